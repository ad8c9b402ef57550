/*
 * Shows a vertical list of SingleCurrencyModle.ModleData rows through OptionsSwapsAdapter,
 * separated by divider lines, inside a pull-to-refresh layout. initView builds the binding, the
 * adapter and the list decoration, and initData then attaches refresh and load-more handlers. Both
 * handlers end their gesture at once, and nothing in this class adds to dataList.
 */
package com.qm.bitdata.proNew.business.newQuotation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle
import com.qm.bitdata.pro.databinding.FragmentForeverSwapsBinding
import com.qm.bitdata.proNew.business.newQuotation.adapter.OptionsSwapsAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class ForeverSwapsFragment : BaseFragment() {
    private lateinit var mBinding: FragmentForeverSwapsBinding
    /**
     * The same list object is handed to the adapter in initView, so any rows added to it later
     * would be the adapter's rows.
     */
    private val dataList: MutableList<SingleCurrencyModle.ModleData> = ArrayList()
    private lateinit var adapter: OptionsSwapsAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is lateinit. initData reads it, so initView must run first or initData throws
        // UninitializedPropertyAccessException.
        mBinding = FragmentForeverSwapsBinding.inflate(layoutInflater, container, false)
        adapter = OptionsSwapsAdapter(dataList, context)
        mBinding.recycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mBinding.recycleView.adapter = adapter
        //添加分割线
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The !! throws if the drawable cannot be resolved, so the divider resource must exist.
        divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_f4f4f4)!!)
        mBinding.recycleView.addItemDecoration(divider)
        return mBinding.root
    }

    override fun initData() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Ending the refresh at once only stops the spinner; no data is reloaded.
                mBinding.refreshLayout.finishRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mBinding.refreshLayout.finishLoadMore()
            }
        })

    }
}
