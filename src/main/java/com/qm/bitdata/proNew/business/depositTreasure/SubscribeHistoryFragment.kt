/*
 * Shows a paged list of subscription records for the selected coin. The records come from
 * HomeRequest.getDcbSubscribeRecords and are shown in a RecyclerView inside a SmartRefresh layout
 * that handles pull-to-refresh and load-more. A refresh saves currentPage in pageBeforeRefresh and
 * restarts at page 1. Each page that returns items is added to dataList and moves currentPage
 * forward, so the next load-more asks for the following page. If no token is stored, or the server
 * answers code 60002, a login is started and getData runs again through the token listener.
 * initView must set mBinding before setSelectCoinId or any callback uses it.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentSubscribeHistoryBinding
import com.qm.bitdata.pro.request.HomeRequest
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.Call
import okhttp3.Response

class SubscribeHistoryFragment:BaseFragment() {
    private lateinit var mBinding: FragmentSubscribeHistoryBinding

    private val dataList = mutableListOf<SubscribeListItem>()
    private val mAdapter by lazy {
        SubscribeHistoryAdapter(requireContext(),dataList)
    }

    private var currentPage = 1
    /**
     * Page number in effect before the latest refresh. A failed refresh puts it back, so a later
     * load-more carries on from where the list already was.
     */
    private var pageBeforeRefresh = 1
    private val pageSize = 20

    companion object{
        @JvmStatic
        fun newInstance():SubscribeHistoryFragment = SubscribeHistoryFragment()
    }

    private var selectCoinId = ""

    /**
     * Changes the coin_id filter and starts a refresh, so the list reloads from page 1 for the new
     * coin. Because mBinding is lateinit, calling this before initView throws.
     */
    fun setSelectCoinId(coinId: String){
        selectCoinId = coinId
        mBinding.smartRefresh.autoRefresh()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentSubscribeHistoryBinding.inflate(inflater,container,false)

        mBinding.smartRefresh.setEnableAutoLoadMore(false)
        mBinding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Example: after pages 1 and 2 have loaded, currentPage is 3. A refresh saves 3
                // and asks for page 1, and if that refresh fails, currentPage goes back to 3.
                pageBeforeRefresh = currentPage
                currentPage = 1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // currentPage was already moved past the last loaded page, so load-more sends it
                // unchanged.
                getData()
            }
        })

        mBinding.smartRefresh.setEnableRefresh(true)
        // Load-more stays off until a refresh returns a non-empty first page.
        mBinding.smartRefresh.setEnableLoadMore(false)
        mBinding.smartRefresh.setEnableScrollContentWhenRefreshed(false)

        mBinding.recyclerViewSubHistory.adapter = mAdapter
        mBinding.recyclerViewSubHistory.setHasFixedSize(true)
        mBinding.recyclerViewSubHistory.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)

        return mBinding.root
    }

    override fun initData() {
        mBinding.smartRefresh.autoRefresh()
    }

    private fun getData(){
        val callback = object : DialogCallback<BaseResponse<List<SubscribeListItem>>>(requireContext(),false) {
            override fun onSuccess(
                t: BaseResponse<List<SubscribeListItem>>?,
                call: Call?,
                response: Response?,
            ) {
                t?.apply {
                    if(status == 200){
                        // currentPage == 1 marks this as a refresh response. An empty first page
                        // turns load-more off and flags the list as having no more data.
                        if (currentPage == 1) {
                            mBinding.smartRefresh.finishRefresh()
                            mBinding.smartRefresh.setEnableLoadMore(data.isNullOrEmpty().not())
                            mBinding.smartRefresh.setNoMoreData(data.isNullOrEmpty())
                            dataList.clear()
                        } else {
                            if (data.isNullOrEmpty().not()) {
                                mBinding.smartRefresh.finishLoadMore(true)
                            } else {
                                mBinding.smartRefresh.finishLoadMoreWithNoMoreData()
                            }
                        }

                        // currentPage only moves forward when items arrive, so an empty page
                        // leaves it unchanged.
                        if (data.isNullOrEmpty().not()) {
                            if (currentPage == 1) {
                                dataList.clear()
                            }
                            dataList.addAll(data)
                            ++currentPage
                        }
                        mAdapter.notifyDataSetChanged()
                    }else if(code == 60002){
                        if (currentPage == 1) {
                            mBinding.smartRefresh.finishRefresh(false)
                        } else {
                            mBinding.smartRefresh.finishLoadMore(false)
                        }
                        //token失效,重新登录
                        setOnUserTokenListener {
                            this@SubscribeHistoryFragment.getData()
                        }
                        getAccountUserLogin()
                    }else {
                        if (currentPage == 1) {
                            mBinding.smartRefresh.finishRefresh(false)
                            currentPage = pageBeforeRefresh
                        } else {
                            mBinding.smartRefresh.finishLoadMore(false)
                        }
                        if (t.message.isNotEmpty()) {
                            showToast(t.message)
                        }
                    }
                    // The list and the empty-state view swap places depending on whether dataList
                    // holds anything after this response.
                    mBinding.recyclerViewSubHistory.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
                    mBinding.defaultViewNew.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
                }
            }

            // Transport failures follow the non-200 branch: a failed refresh gets its saved page
            // back, and the exception message is shown when there is one.
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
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

        // Without a stored token no request is sent. getData is queued as the listener that runs
        // after login.
        if (ConstantInstance.getInstance().getAccountUserLogin().isNullOrEmpty()) {
            //token失效,重新登录
            setOnUserTokenListener {
                getData()
            }
            getAccountUserLogin()
        } else {
            val params = HttpParams()
            // Pages are 1-based and hold at most pageSize (20) items per request.
            params.put("page", currentPage)
            params.put("per-page", pageSize)
            params.put("coin_id", selectCoinId)
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin())

            HomeRequest.getInstance().getDcbSubscribeRecords(requireActivity(),params, callback)
        }
    }
}
