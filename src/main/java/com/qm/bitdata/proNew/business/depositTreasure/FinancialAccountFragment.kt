/*
 * Shows a financial account screen with an asset and income summary plus a list of orders, all
 * loaded over the network with the stored account token. initView inflates the binding, registers
 * on EventBus and wires two navigation buttons. initData builds the adapter and pull-to-refresh,
 * then calls loadNetData, which runs getAssetsData and getOrderList. When the token is empty, each
 * of these three registers a listener that reruns itself and then calls getAccountUserLogin.
 * EventBus messages either reload everything or redraw the summary from the cached assetsInfo, and
 * the hide flag always comes from AssetsDetailFragment.mIsHideNum.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ReFreshAssetsAllEvent
import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.AssetsDetailFragment
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.FragmentFinancialAccountBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FinancialAccountFragment : BaseFragment() {

    /**
     * Assigned in initView; every UI method and callback dereferences it, so initView must run
     * before initData or any event handler.
     */
    private lateinit var mBinding: FragmentFinancialAccountBinding

    /**
     * Created in initData, before the first request, so the event handlers that reach it through
     * the assetsInfo guard never see it uninitialised.
     */
    lateinit var orderAdapter: FinancialOrderAdapter

    /**
     * Shared by reference with the adapter; getOrderList replaces its contents in place and then
     * notifies, so no new list is ever handed over.
     */
    private val dataList: MutableList<FinancialOrderItem> = mutableListOf()
    /**
     * Holds the last successful asset response. It stays null until the first success, and the
     * event handlers use it as the "data has loaded" guard.
     */
    var assetsInfo: FinancialAccountAssets? = null

    /**
     * Filled by getUnit. mUnitSign keeps its previous value, initially empty, when the stored unit
     * matches neither USD nor CNY.
     */
    private var mUnit = ""
    private var mUnitSign = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFinancialAccountBinding.inflate(inflater, container, false)
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mBinding.tvBtnToDcb.setOnClickListener {
            // Taps that FastClickUtils reports as fast are ignored, so repeated taps do not stack
            // activities.
            if (FastClickUtils.getInstance().isNotFastClick) {
                startActivity(Intent(requireContext(), DepositTreasureActivity::class.java))
            }

        }
        mBinding.llayHistory.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                startActivity(Intent(requireContext(), SubscribeHistoryActivity::class.java))
            }
        }
        return mBinding.root

    }

    override fun initData() {
        orderAdapter = FinancialOrderAdapter(requireContext(), dataList)
        // Copies the static flag once at creation; it is not linked, so the event handlers copy it
        // again.
        orderAdapter.isHide = AssetsDetailFragment.mIsHideNum
        orderAdapter.clickListener = object : FinancialOrderAdapter.FinancialItemClick {
            override fun onItemClick(position: Int, item: FinancialOrderItem) {
                DcbAssetsDetailsActivity.startActivity(requireContext(),item.order_id,item.product_type)
            }
        }
        mBinding.recyclerViewFin.adapter = orderAdapter
        mBinding.recyclerViewFin.setHasFixedSize(true)
        mBinding.recyclerViewFin.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        mBinding.smartRefresh.setEnableRefresh(true)
        // Load-more is off because getOrderList fetches the whole list in one request, and its
        // only parameter is the token.
        mBinding.smartRefresh.setEnableLoadMore(false)
        mBinding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull refresh runs without the loading dialog; the spinner is stopped only by
                // getAssetsData's callback.
                loadNetData()

            }

        })
        getUnit()
        // Only the first load shows the loading dialog.
        loadNetData(true)
    }

    //申购或转出收益成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Events can arrive while the fragment is not attached; skipping them then avoids
        // requireActivity throwing inside the request methods.
        if (isAdded && !isDetached) {

            when (event.getMessage()) {
                "msg_dcb_subscribe_success", "msg_transfer_out_income_success" -> {
                    loadNetData()

                }
            }
        }

    }

    //显示或隐藏资产
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(hideAssetEvent: HideAssetEvent?) {
        // Before the first asset response there is nothing to redraw, so only the summary fields
        // are re-rendered from the cache.
        if (hideAssetEvent != null && assetsInfo != null) {
            orderAdapter.isHide = AssetsDetailFragment.mIsHideNum
            loadAssetsToUI(assetsInfo!!)
        }
    }

    private fun loadNetData(showLoading: Boolean = false) {
        // With no token, the listener reruns the whole load, keeping the same showLoading flag,
        // once it is invoked.
        if (!ConstantInstance.getInstance().accountUserLogin.isNullOrEmpty()) {
            getUnit()
            getAssetsData(showLoading)
            getOrderList()
        } else {
            setOnUserTokenListener(object : BaseAcyivity.OnUserTokenListener {
                override fun UserTokenListener() {
                    loadNetData(showLoading)
                }

            })
            getAccountUserLogin()
        }
    }


    //统一资产修改后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(reFreshAssetsAllEvent: ReFreshAssetsAllEvent?) {
        // Ignored until the first asset load has succeeded; after that it copies the hide flag and
        // reloads both requests.
        if (assetsInfo != null) {
            orderAdapter.isHide = AssetsDetailFragment.mIsHideNum
            loadNetData()
        }

    }

    fun loadAssetsToUI(info: FinancialAccountAssets) {
        // When hiding is on, all four fields are masked whatever info contains.
        if (AssetsDetailFragment.mIsHideNum) {
            mBinding.tvAssets.setText("****")
            mBinding.tvAssetsToBtc.setText("≈****")
            mBinding.tvTotalIncome.setText("****")
            mBinding.tvYesterdayIncome.setText("****")

        } else {
            mBinding.tvAssets.setText(info.balance)
            // The prefix is mUnitSign from getUnit, which is empty if the stored unit matched
            // neither constant.
            mBinding.tvAssetsToBtc.setText("≈" + mUnitSign + info.balance_view)

            mBinding.tvTotalIncome.setText(
                StringUtils.formatDot(StringUtils.stripTrailingZeros(info.total_income_amount))
            )
            mBinding.tvYesterdayIncome.setText(
                StringUtils.formatDot(StringUtils.stripTrailingZeros(info.yesterday_income_amount))
            )
        }
    }

    private fun getUnit() {
        // Reads the "system_unit" preference and falls back to "USD" when it is absent.
        mUnit = SPUtils[context, "system_unit", "USD"].toString()
        //金额单位符号
        if (Constant.USD == mUnit) {
            mUnitSign = Constant.USD_SIGN
        } else if (Constant.CNY == mUnit) {
            mUnitSign = Constant.CNY_SIGN
        }
    }

    //获取理财资产
    fun getAssetsData(showLoading: Boolean) {
        // showLoading is passed to DialogCallback, so only the initial load from initData shows a
        // dialog.
        val dialogCallback: DialogCallback<BaseResponse<FinancialAccountAssets>> =
            object : DialogCallback<BaseResponse<FinancialAccountAssets>>(
                requireActivity(),
                showLoading
            ) {
                override fun onSuccess(
                    t: BaseResponse<FinancialAccountAssets>?,
                    call: Call?,
                    response: Response?
                ) {
                    if (t != null) {
                        try {
                            // Runs before the status check, so the refresh spinner also stops on
                            // error codes. A null body leaves it running.
                            mBinding.smartRefresh.finishRefresh()
                            if (t.status == 200) {
                                assetsInfo = t.data
                                assetsInfo?.let { loadAssetsToUI(it) }

                            } else {

                                // Code 60002 retries only this request through the token listener.
                                // Code 20106 opens the login screen and posts BACK_TO_FIRST_PAGE.
                                if (t.code == 60002) {

                                    setOnUserTokenListener(object : BaseAcyivity.OnUserTokenListener {
                                        override fun UserTokenListener() {
                                            getAssetsData(showLoading)
                                        }
                                    })
                                    getAccountUserLogin()
                                } else if (20106 == t.code) {
                                    startActivity(
                                        Intent(
                                            requireContext(), LoginRegistActivity::class.java
                                        )
                                    )
                                    EventBus.getDefault().post(MessageEvent("BACK_TO_FIRST_PAGE"))
                                } else {
                                    // Other failure codes show the server message, or nothing when
                                    // it is empty.
                                    if (!t.message.isNullOrEmpty()) showToast(t.message)
                                }
                            }
                        } catch (e: Exception) {

                        }

                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // Stops the refresh spinner on network failure as well.
                    mBinding.smartRefresh.finishRefresh()
                }

            }

        // The token is checked again here because the retry listeners call getAssetsData directly,
        // not through loadNetData.
        if (!ConstantInstance.getInstance().accountUserLogin.isNullOrEmpty()) {
            val params = HttpParams()
            params.put("token", ConstantInstance.getInstance().accountUserLogin)
            HomeRequest.getInstance().getFinancialAssets(requireActivity(), params, dialogCallback)
        } else {
            setOnUserTokenListener(object : BaseAcyivity.OnUserTokenListener {
                override fun UserTokenListener() {
                    getAssetsData(showLoading)
                }

            })
            getAccountUserLogin()
        }

    }

    //获取订单列表
    fun getOrderList() {

        val dialogCallback: DialogCallback<BaseResponse<List<FinancialOrderItem>>> =
            object : DialogCallback<BaseResponse<List<FinancialOrderItem>>>(requireActivity(), false) {
                override fun onSuccess(t: BaseResponse<List<FinancialOrderItem>>?, call: Call?, response: Response?) {
                    try {
                        if (t != null) {
                            if (t.status == 200) {
                                // Clearing before adding means a repeated response replaces the
                                // list instead of appending to it. An empty response empties the
                                // list.
                                dataList.clear()
                                dataList.addAll(t.data)
                                orderAdapter.notifyDataSetChanged()

                            } else {

                                // Only 60002 is handled here; any other failure code leaves the
                                // list unchanged, with no message.
                                if (t.code == 60002) {

                                    setOnUserTokenListener(object : BaseAcyivity.OnUserTokenListener {
                                        override fun UserTokenListener() {

                                            getOrderList()
                                        }
                                    })
                                    getAccountUserLogin()
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

            }

        // Uses the same token guard as getAssetsData, because the retry listeners also call this
        // method directly.
        if (!ConstantInstance.getInstance().accountUserLogin.isNullOrEmpty()) {
            val params = HttpParams()
            params.put("token", ConstantInstance.getInstance().accountUserLogin)
            HomeRequest.getInstance().getDcbOrderList(requireActivity(), params, dialogCallback)
        } else {
            setOnUserTokenListener(object : BaseAcyivity.OnUserTokenListener {
                override fun UserTokenListener() {

                    getOrderList()
                }
            })
            getAccountUserLogin()
        }

    }

}
