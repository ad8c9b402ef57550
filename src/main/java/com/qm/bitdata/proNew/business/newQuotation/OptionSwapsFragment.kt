/*
 * Shows either a list of trading pairs with sort headers or a panel of recommended pairs,
 * depending on the hasOption flag. initView inflates the layout, binds the two included
 * sub-layouts, registers with EventBus and attaches adapters that keep references to the
 * fragment's own lists. initData starts a pull-to-refresh. EventBus messages rebind the adapters
 * or clear the lists and refresh. Every click goes through one shared listener, which flips
 * hasOption and calls setLayout to swap which views are visible.
 */
package com.qm.bitdata.proNew.business.newQuotation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.business.Quotation.adapter.CoinRecommendAdapter
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle
import com.qm.bitdata.pro.business.search.SearchActivity
import com.qm.bitdata.pro.databinding.FragmentOptionSwapsBinding
import com.qm.bitdata.pro.databinding.IncludeRecommendLayoutBinding
import com.qm.bitdata.pro.databinding.SwapSortTitleBinding
import com.qm.bitdata.pro.listener.OnClickFastListener
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.proNew.business.newQuotation.adapter.OptionsSwapsAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OptionSwapsFragment : BaseFragment() {

    /**
     * Assigned in initView. The click listener, the event handler and setLayout all read it, so
     * none of them may run before the view exists.
     */
    private lateinit var mBinding: FragmentOptionSwapsBinding
    /**
     * Bound to the recommendLayout view inside mBinding, so it shares the same view tree rather
     * than inflating a new one.
     */
    private lateinit var recommandLayoutBinding: IncludeRecommendLayoutBinding
    private lateinit var sortTitleBinding: SwapSortTitleBinding

    /**
     * Wraps dataList itself, so clearing dataList and then notifying the adapter is enough to
     * empty the visible list.
     */
    private lateinit var adapter: OptionsSwapsAdapter

    //交易对列表
    private val dataList = arrayListOf<SingleCurrencyModle.ModleData>()


    //推荐交易对列表
    private val recommendList = arrayListOf<SingleCurrencyModle.ModleData>()
    /**
     * This is the list handed to recommendAdapter. The login and logout events clear it together
     * with recommendList.
     */
    private val showRecommendList = arrayListOf<SingleCurrencyModle.ModleData>()
    private lateinit var recommendAdapter: CoinRecommendAdapter

    /**
     * When true, the sort header, the pair list, and the add and load-more rows are shown, with
     * refresh enabled. When false, only the recommendation panel is shown. setLayout applies this.
     */
    private var hasOption = true
    private var isScroll = false


    private val drawble = mutableListOf(
        R.mipmap.ic_unselect_sort,
        R.mipmap.ic_select_up_5f51f0,
        R.mipmap.ic_select_down_5f51f0
    )

    //页码
    private var currentPage = 0

    //排序规则
    private var sortType = 0
    private val listId = mutableListOf<String>()
    private  val dataHashMap = hashMapOf<String,Int>()
    private var sort = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Uses the fragment's layoutInflater rather than the inflater parameter. attachToRoot is
        // false because the root is returned to the fragment instead.
        mBinding = FragmentOptionSwapsBinding.inflate(layoutInflater, container, false)
        recommandLayoutBinding = IncludeRecommendLayoutBinding.bind(mBinding.recommendLayout)

        sortTitleBinding = SwapSortTitleBinding.bind(mBinding.sortTitle)

        // Guarded because registering an already registered subscriber makes EventBus throw, and
        // initView can run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recommendAdapter = CoinRecommendAdapter(showRecommendList, context)
        // Two spans, so recommended pairs appear in two columns.
        recommandLayoutBinding.recommendRecycleview.layoutManager = GridLayoutManager(context, 2)
        recommandLayoutBinding.recommendRecycleview.adapter = recommendAdapter

        adapter = OptionsSwapsAdapter(dataList, context)
        mBinding.recyclerview.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.recyclerview.isNestedScrollingEnabled = false
        mBinding.recyclerview.adapter = adapter

        val itemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_f4f4f4)
        // The !! throws if the divider drawable cannot be resolved.
        itemDecoration.setDrawable(drawable!!)
        mBinding.recyclerview.addItemDecoration(itemDecoration)


        // Load-more starts disabled; setLayout enables it again whenever hasOption is true.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setEnableScrollContentWhenLoaded(false);
        // Both callbacks only end the indicator, so a pull or an autoRefresh shows the animation
        // and closes it at once.
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mBinding.refreshLayout.finishRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mBinding.refreshLayout.finishLoadMore()

            }

        })

        // All clickable views share fastListener, and onFastClick tells them apart by the view
        // passed in.
        mBinding.addOptionLayout.setOnClickListener(fastListener)
        mBinding.llayClickLoadMore.setOnClickListener(fastListener)
        sortTitleBinding.sortOneLayout.setOnClickListener(fastListener)
        sortTitleBinding.sortTwoLayout.setOnClickListener(fastListener)
        sortTitleBinding.sortThreeLayout.setOnClickListener(fastListener)
        sortTitleBinding.fourSortImage.setOnClickListener(fastListener)
        recommandLayoutBinding.changeBatchTv.setOnClickListener(fastListener)
        recommandLayoutBinding.clickToAddTv.setOnClickListener(fastListener)
        recommandLayoutBinding.customizeTv.setOnClickListener(fastListener)


        return mBinding.root
    }

    override fun initData() {
        // Refresh is re-enabled first because setLayout may have turned it off. Otherwise
        // autoRefresh would not trigger onRefresh.
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.autoRefresh()

    }

    /**
     * Delivered on the main thread, so the handler can touch adapters and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // A null message is ignored, and any string not listed below falls through the when
        // without effect.
        val message = messageEvent.message ?: return
        when (message) {
            "change_color" -> {
                //涨跌色切换
                adapter.notifyDataSetChanged()
                // A colour change only needs the existing rows to be rebound, not reloaded.
                recommendAdapter.notifyDataSetChanged()
            }
            "change_system_unit" -> {
                //货币单位切换
                mBinding.refreshLayout.setEnableRefresh(true)
                mBinding.refreshLayout.autoRefresh()
            }
            "login_success" -> {
                // Login and logout reset in the same way: empty all three lists, redraw the main
                // list, reapply the layout for the current hasOption, then refresh.
                dataList.clear()
                recommendList.clear()
                showRecommendList.clear()
                adapter.notifyDataSetChanged()
                setLayout()
                initData()

            }
            "login_out" -> {
                dataList.clear()
                recommendList.clear()
                showRecommendList.clear()
                adapter.notifyDataSetChanged()
                setLayout()
                initData()

            }
        }
    }

    /**
     * Initialised when the fragment is constructed, before initView. It only reads the bindings
     * inside onFastClick, which runs after the views are bound.
     */
    val fastListener: OnClickFastListener = object : OnClickFastListener() {
        override fun onFastClick(v: View) {

            // View does not override equals, so each branch matches the exact view instance that
            // was clicked.
            when (v) {
                mBinding.addOptionLayout -> {
                    // The add row, the load-more row and the first sort header all switch to the
                    // recommendation panel. clickToAddTv switches back.
                    hasOption = false
                    setLayout()
                }
                mBinding.llayClickLoadMore -> {
                    hasOption = false
                    setLayout()
                }
                sortTitleBinding.sortOneLayout -> {
                    hasOption = false
                    setLayout()
                }
                sortTitleBinding.sortTwoLayout -> {

                }
                sortTitleBinding.sortThreeLayout -> {

                }
                sortTitleBinding.sortFourLayout -> {

                }
                recommandLayoutBinding.changeBatchTv -> {

                }
                recommandLayoutBinding.clickToAddTv -> {
                    hasOption = true
                    setLayout()
                }
                recommandLayoutBinding.customizeTv -> {
                    startActivity(Intent(context, SearchActivity::class.java))


                }

            }

        }

        init {
            // Passes 900 ms to the base listener's delay setting.
            setDELAY_TIME(900L)
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun setLayout() {
        // The recommendation panel always takes the opposite visibility to the list views. For
        // example, with hasOption false, the sort header, list, add row and load-more row are
        // hidden, the panel is shown, and both refresh and load-more are disabled.
        mBinding.sortTitle.isVisible = hasOption
        mBinding.recommendLayout.isVisible = !hasOption
        mBinding.recyclerview.isVisible = hasOption
        mBinding.refreshLayout.setEnableRefresh(hasOption)
        mBinding.refreshLayout.setEnableLoadMore(hasOption)
        mBinding.addOptionLayout.isVisible = hasOption
        mBinding.llayClickLoadMore.isVisible = hasOption


    }

    @SuppressLint("SetTextI18n")
    private fun setStatus() {

    }


}
