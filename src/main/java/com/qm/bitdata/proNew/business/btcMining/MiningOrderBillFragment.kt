/*
 * Shows the bills of one mining order in a pull-to-refresh list that a radio group filters to all
 * bills, status 1 bills or status 2 bills. newInstance stores the order id in the arguments, and
 * onCreate reads it back. initData starts a refresh whose listener calls loadBillData, which
 * replaces billList with the server's list and then calls loadDataToUI to rebuild the adapter's
 * list for the current filter. An EventBus message starts the same refresh, and a row tap opens
 * the detail screen with the name set through setName.
 */
package com.qm.bitdata.proNew.business.btcMining

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentMiningOrderBillBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.view.FundManager.NoLastDividerItemDecoration
import com.qm.bitdata.proNew.business.btcMining.activity.MiningBillDetailActivity
import com.qm.bitdata.proNew.business.btcMining.adapter.BillAdapter
import com.qm.bitdata.proNew.business.btcMining.bean.MiningBillData
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bundle key that newInstance writes and onCreate reads.
 */
private const val PARMS_ORDER_ID = "parms_order_id"

class MiningOrderBillFragment : BaseFragment() {

    private lateinit var mBinding: FragmentMiningOrderBillBinding

    companion object {
        @JvmStatic
        fun newInstance(orderId: String) =
            MiningOrderBillFragment().apply {
                arguments = Bundle().apply {
                    putString(PARMS_ORDER_ID, orderId)
                }
            }
    }

    val TAG = "MiningOrderBillFragment"
    /**
     * Stays "" when no argument was given, and that empty id is still sent with the request.
     */
    private var orderId = ""
    /**
     * Full unfiltered response; each successful load replaces it, and filtering only reads from
     * it.
     */
    private val billList = mutableListOf<MiningBillData>()
    /**
     * The adapter is built with this same instance, so filters change its contents in place with
     * clear and addAll and then notify the adapter.
     */
    private val adapterDataList: MutableList<MiningBillData> = mutableListOf()
    private val adapter = BillAdapter(adapterDataList)
    /**
     * "" means all bills, "1" means status 1, and any other value means status 2.
     */
    private var currentType = ""
    private var orderName = ""
    /**
     * Should be called before any row is tapped, otherwise the detail screen receives an empty
     * name.
     */
    fun setName(name: String) {
        orderName = name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderId = it.getString(PARMS_ORDER_ID, "")
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentMiningOrderBillBinding.inflate(inflater, container, false)
        // initView can run again for the same fragment instance when its view is recreated, and
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initUI()
        return mBinding.root
    }

    private fun initUI() {
        mBinding.refreshLayout.setEnableRefresh(true)
        // Each refresh fetches the whole list and replaces billList, so there is no later page to
        // load.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener {
            loadBillData(orderId)
        }
        mBinding.rvBill.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvBill.setHasFixedSize(true)
        mBinding.rvBill.adapter = adapter
        val recyclerViewDivider =
            NoLastDividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        recyclerViewDivider.setDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_f4f4f4
                )
            )
        )
        mBinding.rvBill.addItemDecoration(recyclerViewDivider)
        // Switching the filter only re-filters the bills already loaded and makes no network call.
        mBinding.rgCheck.setOnCheckedChangeListener { group, checkedId ->
            currentType = when (checkedId) {
                R.id.rbTotal -> ""
                R.id.rbUnPay -> "1"
                else -> "2"
            }
            loadDataToUI()
        }
        // The position indexes the filtered list, so it matches the row the user sees.
        adapter.setOnItemClickListener { _, _, position ->
            MiningBillDetailActivity.startActivity(requireContext(), orderName, adapterDataList[position])
        }
    }

    override fun initData() {
        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // manual pull.
        mBinding.refreshLayout.autoRefresh()
    }

    private fun loadDataToUI() {
        adapterDataList.clear()
        when (currentType) {
            "" -> {
                adapterDataList.addAll(billList)
            }
            "1" -> {
                adapterDataList.addAll(billList.filter { it.status == 1 })
            }
            else -> {
                adapterDataList.addAll(billList.filter { it.status == 2 })
            }
        }
        // For example, with three bills that all have status 2 and the "1" filter selected, the
        // list comes out empty, so the empty layout shows and cvRoot is hidden.
        mBinding.llayBillEmpty.visibility = if(adapterDataList.isEmpty()) View.VISIBLE else View.GONE
        mBinding.cvRoot.visibility = if(adapterDataList.isEmpty()) View.GONE else View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Only this exact message string reloads the list; all other events are ignored.
        if ("msg_update_mining_bill" == messageEvent.message) {
            mBinding.refreshLayout.autoRefresh()
        }
    }

    private fun loadBillData(orderId: String) {
        PartnerRequest.getInstance().getMinerBillList(
            requireActivity(),
            ConstantInstance.getInstance().accountUserLogin,
            orderId,
            "",
            object : DialogCallback<BaseResponse<List<MiningBillData>>>(
                requireContext(),
                false
            ) {
                override fun onSuccess(
                    modle: BaseResponse<List<MiningBillData>>,
                    call: Call?,
                    response: Response?
                ) {
                    // The spinner stops first, so it also ends when the status isn't 200 or the
                    // body handling throws.
                    mBinding.refreshLayout.finishRefresh()
                    L.e(TAG, GsonConvertUtil.toJson(modle))
                    try {
                        if (modle.status == 200) {
                            // The list is cleared before the data is checked, so a 200 response
                            // with null or empty data empties the screen and shows the empty
                            // layout.
                            billList.clear()
                            if (modle.data != null && modle.data.size > 0) {
                                billList.addAll(modle.data)
                            }
                            L.e(TAG, "billSize->${billList.size}")
                            loadDataToUI()
                        } else if (!TextUtils.isEmpty(modle.message)) {
                            showToast(modle.message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.e(TAG, "loadBillData_ex:${e.message}")
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // Stops the spinner on failure and leaves both lists unchanged.
                    mBinding.refreshLayout.finishRefresh()
                }
            }
        )
    }
}
