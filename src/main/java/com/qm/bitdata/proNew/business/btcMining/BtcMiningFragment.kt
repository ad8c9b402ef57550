/*
 * Shows a two-section list of mining products, running and finished, for the item name passed in
 * through arguments. initData binds each RecyclerView to an adapter over a list this fragment
 * owns, then starts a pull-to-refresh that calls getProductList. The network callback refills both
 * lists in place, notifies the adapters and calls showEmptyView to hide the empty sections. An
 * EventBus message that the order flow has closed triggers the same refresh again. The fragment is
 * registered with EventBus while its view exists.
 */
package com.qm.bitdata.proNew.business.btcMining

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentBtcMiningBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.view.DefaultViewNew
import com.qm.bitdata.proNew.business.btcMining.adapter.BtcMiningListAdapter
import com.qm.bitdata.proNew.business.btcMining.bean.MiningListData
import com.qm.bitdata.proNew.business.btcMining.bean.MiningListItem
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val PARAMS_ITEM_NAME = "parms_item_name"

class BtcMiningFragment : BaseFragment() {

    val TAG = "BtcMiningFragment"

    /**
     * Filled from arguments in initData and sent with every list request. It stays an empty string
     * when the argument is missing.
     */
    private var itemName: String = ""

    lateinit var mBinding : FragmentBtcMiningBinding

    lateinit var mProcessingAdapter: BtcMiningListAdapter
    lateinit var mPassAdapter: BtcMiningListAdapter

    /**
     * The adapters keep these exact list objects, so updates must clear and refill them in place
     * and then notify. Assigning new lists would leave the adapters showing old data.
     */
    val mProcessingData = mutableListOf<MiningListItem>()
    val mPassData = mutableListOf<MiningListItem>()

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentBtcMiningBinding.inflate(inflater,container,false)
        // The check stops a second register, which EventBus would reject, if initView runs again
        // for the same instance. onDestroyView unregisters, so events arrive only while a view
        // exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initData() {
        arguments?.let {
            itemName = it.getString(PARAMS_ITEM_NAME,"")
        }

        mProcessingAdapter = BtcMiningListAdapter(mProcessingData)
        mPassAdapter = BtcMiningListAdapter(mPassData)
        mBinding.rvProcessing.layoutManager = LinearLayoutManager(context)
        mBinding.rvPass.layoutManager = LinearLayoutManager(context)
        mBinding.rvProcessing.adapter = mProcessingAdapter
        mBinding.rvPass.adapter = mPassAdapter

        mBinding.refreshLayout.setEnableRefresh(true)//是否启用下拉刷新功能
        mBinding.refreshLayout.setEnableLoadMore(false)//是否启用上拉加载功能
        mBinding.refreshLayout.setEnableAutoLoadMore(false)//是否启用列表惯性滑动到底部时自动加载更多
        mBinding.refreshLayout.setEnableScrollContentWhenLoaded(true)//是否在加载完成时滚动列表显示新的内容
        mBinding.refreshLayout.setOnRefreshListener {
            getProductList()
        }
        // autoRefresh starts the refresh animation and fires the listener set above, so the first
        // load goes through getProductList.
        mBinding.refreshLayout.autoRefresh()
    }


    /**
     * If both sections are empty, the lists and the finished label are hidden and the empty view
     * offers a refresh. Otherwise each section hides by its own flag, and the label follows the
     * second list. For example, (true, false) hides only the running list.
     */
    internal fun showEmptyView(topEmpty: Boolean, secondEmpty: Boolean) {
        if (topEmpty && secondEmpty) {
            mBinding.rvPass.visibility = View.GONE
            mBinding.rvProcessing.visibility = View.GONE
            mBinding.labelPass.visibility = View.GONE
            mBinding.dvEmpty.setViewStatus(DefaultViewNew.NORMAL_NO_DATA_REFRESH)
            mBinding.dvEmpty.visibility = View.VISIBLE
        } else {
            mBinding.dvEmpty.visibility = View.GONE
            mBinding.rvProcessing.visibility = if (topEmpty) View.GONE else View.VISIBLE
            mBinding.rvPass.visibility = if (secondEmpty) View.GONE else View.VISIBLE
            mBinding.labelPass.visibility = if (secondEmpty) View.GONE else View.VISIBLE
        }

    }

    /**
     * 获取产品列表
     */
    private fun getProductList(){
        PartnerRequest.getInstance().getPartnerProductList(context,itemName , object : DialogCallback<BaseResponse<MiningListData>>(context, false) {
            override fun onSuccess(
                response: BaseResponse<MiningListData>?,
                call: Call?,
                response2: Response?,
            ) {
                // The spinner is stopped before any branch runs, so it also stops on a non-200
                // status, a null response or an exception.
                mBinding.refreshLayout.finishRefresh()
                response?.let {
                    try {
                        // A 200 status with null data shows the empty state for both sections.
                        // Non-null data replaces both lists, so items from an earlier refresh
                        // never remain.
                        if (it?.status == 200) {
                            val listData = response.data
                            listData?.run {
                                this@BtcMiningFragment.mProcessingData.clear()
                                if (started_list.isNotEmpty()) {
                                    this@BtcMiningFragment.mProcessingData.addAll(started_list)
                                }
                                this@BtcMiningFragment.mProcessingAdapter.notifyDataSetChanged()
                                this@BtcMiningFragment.mPassData.clear()
                                if (finished_list.isNotEmpty()) {
                                    this@BtcMiningFragment.mPassData.addAll(finished_list)
                                }
                                this@BtcMiningFragment.mPassAdapter.notifyDataSetChanged()
                                this@BtcMiningFragment.showEmptyView(this@BtcMiningFragment.mProcessingData.size==0,this@BtcMiningFragment.mPassData.size==0)
                            }?:let {
                                this@BtcMiningFragment.showEmptyView(true, true)
                            }

                        } else if (20106 == it?.code) {
                            startActivity(Intent(this@BtcMiningFragment.context, LoginRegistActivity::class.java))
                            requireActivity().finish()
                            EventBus.getDefault().post(MessageEvent("BACK_TO_FIRST_PAGE"))
                        } else {
                            // Any other status with a message shows it and empties both sections.
                            // With an empty message, the screen keeps its previous contents and
                            // state.
                            if (!TextUtils.isEmpty(it?.message)) {
                                this@BtcMiningFragment.showToast(it?.message)
                                this@BtcMiningFragment.showEmptyView(true, true)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        L.e(TAG,"getProductList_ex:${ex.message}")
                    }
                }?:let {
                    this@BtcMiningFragment.showEmptyView(true, true)
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                // Every request failure is reported with the same timeout message, whatever the
                // cause, and both sections are then shown as empty.
                mBinding.refreshLayout.finishRefresh()
                showToast(getString(R.string.face_plus_error_net_time_out))
                showEmptyView(true, true)
            }

        })
    }

    /**
     * Delivered on the main thread, so calling autoRefresh directly on the view is allowed. Only
     * the order-flow-close message is handled; all other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "msg_partner_order_flow_close" -> {
                mBinding.refreshLayout.autoRefresh()
            }
        }
    }

    companion object{
        @JvmStatic
        fun getFragment(itemName: String): BtcMiningFragment {
            val fragment = BtcMiningFragment()
            val bundle = Bundle()
            bundle.putString(PARAMS_ITEM_NAME, itemName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
