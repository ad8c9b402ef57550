/*
 * Shows the income entries for one mining order in a pull-to-refresh list, with an empty view when
 * there are none. newInstance puts the order id into the arguments and onCreate reads it back.
 * initView inflates the binding and sets up the list before initData runs, because initData starts
 * the first refresh and the request callbacks write to mBinding. Each refresh sends the id to
 * getMinerOutputs, clears dataList, fills it from the response, then switches between the list and
 * the empty view. dataList is shared with the adapter.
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
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentMiningOrderIncomeBinding
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.view.FundManager.NoLastDividerItemDecoration
import com.qm.bitdata.proNew.business.btcMining.adapter.OrderIncomeAdapter
import com.qm.bitdata.proNew.business.btcMining.bean.OrderIncomeItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.Call
import okhttp3.Response

/**
 * Both newInstance and onCreate use this key, so a change must apply to both.
 */
private const val PARMS_ORDER_ID = "parms_order_id"

class MiningOrderIncomeFragment : BaseFragment() {

    /**
     * Stays empty if there are no arguments or the key is missing, and is still sent with the
     * request.
     */
    private var orderId: String = ""

    private lateinit var mBinding: FragmentMiningOrderIncomeBinding
    private val dataList: MutableList<OrderIncomeItem> = mutableListOf()
    /**
     * The adapter is given this same list, so clearing and refilling dataList plus
     * notifyDataSetChanged is enough to redraw it.
     */
    private val adapter = OrderIncomeAdapter(dataList)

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
    ): View {
        mBinding = FragmentMiningOrderIncomeBinding.inflate(inflater, container, false)
        initUI()
        return mBinding.root
    }

    private fun initUI() {
        // The empty view shows until the first successful response with data.
        mBinding.rvData.visibility = View.GONE
        mBinding.dvEmpty.isVisible = true
        mBinding.refreshLayout.setEnableRefresh(true)
        //加载更多
        mBinding.refreshLayout.setEnableLoadMore(false)
        //联动
        mBinding.refreshLayout.setEnableScrollContentWhenLoaded(true)
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getIncomeData()
            }

            // Load more is turned off, but any stray trigger is finished at once so the footer
            // cannot stay stuck loading.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mBinding.refreshLayout.finishLoadMore()
            }
        })
        mBinding.rvData.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvData.adapter = adapter
        //高度固定
        mBinding.rvData.setHasFixedSize(true)
        val itemDecoration = NoLastDividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        itemDecoration.setDrawable(
            ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.color_f4f4f4)
            )
        )
        mBinding.rvData.addItemDecoration(itemDecoration)
    }

    override fun initData() {
        // autoRefresh fires onRefresh, so the first load takes the same path as a manual pull.
        mBinding.refreshLayout.autoRefresh()
    }

    private fun getIncomeData() {

        val netCallback = object : DialogCallback<BaseResponse<List<OrderIncomeItem>>>(
            requireContext(), false
        ) {
            override fun onSuccess(
                t: BaseResponse<List<OrderIncomeItem>>,
                call: Call?,
                response: Response?
            ) {
                // The spinner is stopped on every success, whatever the status.
                mBinding.refreshLayout.finishRefresh()

                // The list is cleared before the status check, so a non-200 reply or null data
                // empties the list and shows the empty view.
                dataList.clear()
                if (t.status == 200) {
                    t.data?.let {
                        dataList.addAll(it)
                    }
                } else if (!TextUtils.isEmpty(t.message)) {
                    showToast(t.message)
                }


                // For example, 3 items show the list, while 0 hides it and shows the empty view.
                if (dataList.size > 0) {
                    mBinding.dvEmpty.isVisible = false
                    mBinding.rvData.visibility = View.VISIBLE
                } else {
                    mBinding.rvData.visibility = View.GONE
                    mBinding.dvEmpty.isVisible = true
                }
                adapter.notifyDataSetChanged()

            }

            // On error the old list and its visibility are kept, and only the refresh spinner is
            // stopped.
            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                mBinding.refreshLayout.finishRefresh()
            }
        }

        PartnerRequest.getInstance().getMinerOutputs(
            requireActivity(),
            ConstantInstance.getInstance().accountUserLogin,
            orderId,
            netCallback
        )

    }

    companion object {
        /**
         * This lets Java callers use MiningOrderIncomeFragment.newInstance directly.
         */
        @JvmStatic
        fun newInstance(orderId: String) = MiningOrderIncomeFragment().apply {
            val bundle = Bundle().also {
                it.putString(PARMS_ORDER_ID, orderId)
            }
            arguments = bundle
        }
    }
}
