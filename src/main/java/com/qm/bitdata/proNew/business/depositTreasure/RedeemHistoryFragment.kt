/*
 * Shows a user's redeem records as a paged list with pull-to-refresh and load-more, filtered by
 * the coin ID set through setSelectCoinId. Both gestures go through getData, which checks the
 * login token, asks HomeRequest for page currentPage and handles the reply in an anonymous
 * callback. A reply with items is added to dataList, which the adapter also holds, and advances
 * currentPage. A failed first-page reply puts back the page saved when the refresh started. For a
 * missing token or code 60002, getAccountUserLogin is called and the listener set just before it
 * runs getData again.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentRedeemHistoryBinding
import com.qm.bitdata.pro.request.HomeRequest
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import okhttp3.Call
import okhttp3.Response

class RedeemHistoryFragment : BaseFragment() {

    private lateinit var mBinding: FragmentRedeemHistoryBinding
    private val dataList = mutableListOf<RedeemListItem>()
    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter holds
     * dataList itself, so changes to dataList show after notifyDataSetChanged.
     */
    private val mAdapter: RedeemHistoryAdapter by lazy {
        RedeemHistoryAdapter(requireContext(), dataList)
    }
    /**
     * The next page to request, starting at 1; it goes up only when a page brings back at least
     * one item.
     */
    private var currentPage = 1
    /**
     * Restored into currentPage when a refresh fails, so paging carries on where it was.
     */
    private var pageBeforeRefresh = 1
    private val pageSize = 20
    private var selectCoinId = "" // 选中的币种ID

    companion object {
        @JvmStatic
        fun newInstance() = RedeemHistoryFragment()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentRedeemHistoryBinding.inflate(inflater, container, false)

        mBinding.smartRefresh.apply {
            setEnableAutoLoadMore(false)
            setEnableRefresh(true)
            // Load-more stays off until a first page returns data.
            setEnableLoadMore(false)
            setEnableScrollContentWhenRefreshed(false)
        }

        mBinding.recyclerViewRedeem.apply {
            adapter = mAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        mBinding.smartRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Example: after pages 1 and 2 load, currentPage is 3; a refresh saves 3 and asks
                // for page 1; if that fails, currentPage goes back to 3.
                pageBeforeRefresh = currentPage
                currentPage = 1
                getData()
            }
        })

        return mBinding.root
    }

    override fun initData() {
        // autoRefresh fires onRefresh above, so the first load also resets the page and calls
        // getData.
        mBinding.smartRefresh.autoRefresh()
    }

    /**
     * Needs initView to have run first, since mBinding is lateinit; the new coin ID applies from
     * page 1.
     */
    fun setSelectCoinId(coinId: String) {
        selectCoinId = coinId
        mBinding.smartRefresh.autoRefresh()
    }

    private fun getData() {
        val mCallback = object : DialogCallback<BaseResponse<List<RedeemListItem>>>(requireContext(), false) {
            override fun onSuccess(
                response: BaseResponse<List<RedeemListItem>>?,
                call: Call?,
                response1: Response?
            ) {
                response?.let {
                    if (it.status == 200) {
                        // A first-page reply turns load-more on only if it has items; an empty
                        // first page marks the list as having no more data.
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

                        // An empty page leaves currentPage as it is, so a later load-more asks for
                        // the same page again.
                        if (!it.data.isNullOrEmpty()) {
                            if (currentPage == 1) {
                                dataList.clear()
                            }
                            dataList.addAll(it.data)
                            currentPage++
                        }
                        mAdapter.notifyDataSetChanged()
                    } else if (it.code == 60002) {
                        // This path leaves currentPage as it is, and the listener re-runs getData
                        // with that page.
                        if (currentPage == 1) {
                            mBinding.smartRefresh.finishRefresh(false)
                        } else {
                            mBinding.smartRefresh.finishLoadMore(false)
                        }
                        setOnUserTokenListener {
                            getData()
                        }
                        getAccountUserLogin()
                    } else {
                        // Other statuses end the gesture as failed; only a first-page failure puts
                        // back the saved page.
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

                    // The list and the empty view switch on what dataList holds after this reply.
                    mBinding.recyclerViewRedeem.isVisible = dataList.isNotEmpty()
                    mBinding.defaultViewNew.isVisible = dataList.isEmpty()
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                // A network error is handled the same way as a non-200 status.
                if (currentPage == 1) {
                    mBinding.smartRefresh.finishRefresh(false)
                    currentPage = pageBeforeRefresh
                } else {
                    mBinding.smartRefresh.finishLoadMore(false)
                }
                e?.let {
                    if (!it.message.isNullOrEmpty()) {
                        showToast(it.message)
                    }
                }
            }
        }
        val userToken = ConstantInstance.getInstance().accountUserLogin

        // Without a token no request is sent; getAccountUserLogin is called, and the listener runs
        // getData again, building a new callback.
        if (userToken.isNullOrEmpty()) {
            setOnUserTokenListener {
                getData()
            }
            getAccountUserLogin()
            return
        }

        val activity = requireActivity()
        HomeRequest.getInstance().getDcbRedeemRecords(activity, HttpParams().apply {
            put("page", currentPage)
            put("per-page", pageSize)
            put("coin_id", selectCoinId) // 传入选中的币种ID
            // The token is read again here, after the empty check above.
            put("token", ConstantInstance.getInstance().accountUserLogin)
        }, mCallback)
    }
}
