/*
 * Shows a paged list of deposit earnings records from the server, with pull-to-refresh and
 * load-more driven by a SmartRefresh layout. initView wires the adapter and layout listeners, and
 * initData starts the first load through autoRefresh, which goes through onRefresh to getData.
 * getData builds each request from currentPage, pageSize, selectCoinId and the stored login token.
 * Its callback replaces or extends dataList, which the adapter reads, and advances or restores
 * currentPage. setSelectCoinId changes the coin filter and reloads from page 1.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClipboardUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentEarningsBinding
import com.qm.bitdata.pro.request.HomeRequest
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.Call
import okhttp3.Response

class EarningsHistoryFragment : BaseFragment() {

    private lateinit var mBinding:FragmentEarningsBinding

    private val dataList = mutableListOf<EarningsListItem>()
    /**
     * Created on first use in initView. It holds the same dataList instance, so every change to
     * dataList needs a notify call before the rows update.
     */
    private val mAdapter: EarningsAdapter by lazy {
        EarningsAdapter(requireContext(), dataList)
    }
    /**
     * The next page to request. It goes back to 1 on refresh (and back to where it was when the
     * refresh fails) and moves on only after a page with data.
     */
    private var currentPage =  1
    /**
     * Page saved at the start of a refresh so a failed refresh can restore it. For example,
     * refreshing on page 3 sets currentPage to 1, and a failure puts it back to 3.
     */
    private var pageBeforeRefresh = 1
    private val pageSize = 20
    /**
     * Sent as coin_id in every request, and empty until setSelectCoinId is called.
     */
    private var selectCoinId = ""

    companion object {
        @JvmStatic
        fun newInstance() = EarningsHistoryFragment()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentEarningsBinding.inflate(inflater, container, false)
        // Load-more stays off until a first page returns rows, so an empty list cannot start
        // paging.
        mBinding.smartRefresh.setEnableAutoLoadMore(false)
        mBinding.smartRefresh.setEnableLoadMore(false)
        mBinding.smartRefresh.setEnableRefresh(true)
        mBinding.smartRefresh.setEnableScrollContentWhenRefreshed(false)
        mBinding.recyclerViewEarnings.adapter = mAdapter
        mAdapter.clickListener = object : EarningsAdapter.EarningsItemClick {
            override fun onItemClick(position: Int, item: EarningsListItem) {

            }
            override fun onCopyOrderId(position: Int, item: EarningsListItem) {
                ClipboardUtils.copyText(item.order_id)
                showToast(getString(R.string.wallet_copy_success))
            }
        }

        mBinding.recyclerViewEarnings.setHasFixedSize(true)
        mBinding.recyclerViewEarnings.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        mBinding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //下拉刷新
                pageBeforeRefresh = currentPage
                currentPage = 1
                getData()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //上拉加载更多
                getData()
            }
        })
        return mBinding.root
    }

    override fun initData() {
        // autoRefresh fires onRefresh, so the first load goes through the same page reset as a
        // manual pull.
        mBinding.smartRefresh.autoRefresh()
    }

    private fun getData() {
        val callback: DialogCallback<BaseResponse<List<EarningsListItem>>> =
            object : DialogCallback<BaseResponse<List<EarningsListItem>>>(requireContext(), false) {
                override fun onSuccess(
                    t: BaseResponse<List<EarningsListItem>>?,
                    call: Call,
                    response: Response
                ) {
                    t?.let {
                        if (it.status == 200) {
                            // currentPage 1 means this response answers a refresh. A non-empty
                            // page turns load-more on, an empty one marks no more data, and the
                            // old rows are dropped.
                            if (currentPage == 1) {
                                mBinding.smartRefresh.finishRefresh()
                                mBinding.smartRefresh.setEnableLoadMore(!(it.data.isNullOrEmpty()))
                                mBinding.smartRefresh.setNoMoreData(it.data.isNullOrEmpty())
                                dataList.clear()
                            } else {
                                if (it.data.isNullOrEmpty()) {
                                    mBinding.smartRefresh.finishLoadMoreWithNoMoreData()
                                } else {
                                    mBinding.smartRefresh.finishLoadMore(true)
                                }
                            }

                            // The page advances only when rows arrive. A refresh that returns 20
                            // rows moves currentPage to 2, while an empty page leaves it
                            // unchanged, so the same page is requested next time.
                            if (!it.data.isNullOrEmpty()) {
                                if (currentPage == 1) {
                                    dataList.clear()
                                }
                                dataList.addAll(it.data)
                                currentPage += 1
                            }
                            mAdapter.notifyDataSetChanged()
                        } else if (it.code == 60002) {
                            if (currentPage == 1) {
                                mBinding.smartRefresh.finishRefresh(false)
                            } else {
                                mBinding.smartRefresh.finishLoadMore(false)
                            }
                            setOnUserTokenListener {
                                getData()
                            }
                            getAccountUserLogin()
                        }else {
                            if (currentPage == 1) {
                                mBinding.smartRefresh.finishRefresh(false)
                                currentPage = pageBeforeRefresh
                            } else {
                                mBinding.smartRefresh.finishLoadMore(false)
                            }
                            if (it.message.isNotEmpty()) {
                                showToast(it.message)
                            }
                        }
                        // Shows the placeholder view instead of the list whenever no rows are
                        // held, including after a failed first load.
                        mBinding.recyclerViewEarnings.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
                        mBinding.defaultViewNew.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // Same rollback as the non-200 branch: a failed refresh restores the page
                    // saved in onRefresh.
                    if (currentPage == 1) {
                        mBinding.smartRefresh.finishRefresh(false)
                        currentPage = pageBeforeRefresh
                    } else {
                        mBinding.smartRefresh.finishLoadMore(false)
                    }
                    if (!e?.message.isNullOrEmpty()) {
                        showToast(e?.message)
                    }
                }
            }
        // A request is sent only when a login token is stored. Without one, getData is registered
        // as the token listener and getAccountUserLogin is called instead.
        if (!(ConstantInstance.getInstance().accountUserLogin.isNullOrEmpty())) {
            val paramsEntity = HttpParams()
            paramsEntity.put("page", currentPage)
            paramsEntity.put("per-page", pageSize)
            paramsEntity.put("coin_id", selectCoinId)
            paramsEntity.put("token", ConstantInstance.getInstance().accountUserLogin)
            HomeRequest.getInstance()
                .getDcbEarningsRecords(
                    requireActivity(), paramsEntity, callback
                )
        } else {
            setOnUserTokenListener {
                getData()
            }
            getAccountUserLogin()
        }
    }

    /**
     * Uses mBinding, so it must be called after initView. The reload resets currentPage to 1
     * through onRefresh.
     */
    fun setSelectCoinId(coinId: String) {
        selectCoinId = coinId
        mBinding.smartRefresh.autoRefresh()
    }
}
