/*
 * Shows a home board of fund inflow and outflow rows fetched through HomeRequest, with three
 * sortable column headers. onCreate picks the starting sort from the type argument, initView
 * builds the list and registers for EventBus, and onViewCreated wires the header clicks. Each
 * header click or "home_refresh" event calls initData, which requests page 1 through getFundList.
 * FundInOutDialogCallback then fills dataList and clears isLoading; while isLoading is true,
 * header clicks are ignored.
 */
package com.qm.bitdata.proNew.business.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.business.home.modle.HomeListModle
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity
import com.qm.bitdata.pro.databinding.FragmentFundInOutBillboardBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.proNew.business.home.adapter.HomeBillboardItemClick
import com.qm.bitdata.proNew.business.home.adapter.HomeFundInOutAdapter
import com.qm.bitdata.proNew.view.ViewPagerForScrollView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements HomeBoardLoadData so a host can ask it for a refresh or the next page.
 */
class FundInOutBillboardFragment : BaseBoardFragment(),HomeBoardLoadData {

    /**
     * Board kind, TYPE_IN or TYPE_OUT; it drives the starting sort and the pager slot.
     */
    private var type = TYPE_IN
    /**
     * Sent as "per-page" on every request.
     */
    private val pageSize = 10
    /**
     * Page number sent as "page"; initData resets it to 1.
     */
    private var index = 1
    /**
     * Value of the "sort" request parameter; an empty string is sent when no header is active.
     */
    private var sort = ""
    /**
     * True from the moment a request is sent until FundInOutDialogCallback gets a success or an
     * error; it is internal so the callback can clear it.
     */
    internal var isLoading = false

    /**
     * Internal so FundInOutDialogCallback can hide llayLoading; it is only usable after initView.
     */
    internal lateinit var mBinding: FragmentFundInOutBillboardBinding
    internal lateinit var adapter: HomeFundInOutAdapter

    /**
     * Currency label read in onViewCreated and shown in the three column titles.
     */
    private lateinit var unit: String
    /**
     * Active header state: 0 none, 3/4 column two ("in"), 5/6 column three ("out"), 7/8 column
     * four ("net"); the first number of each pair is the unprefixed sort.
     */
    private var sortType = 0

    /**
     * Backing list shared with the adapter; the callback replaces its contents on each successful
     * response.
     */
    val dataList = mutableListOf<HomeListModle>()
    /**
     * Must be set by the host before initView, or the view is not registered with the pager.
     */
    var vp: ViewPagerForScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, type keeps its TYPE_IN default.
        arguments?.let {
            type = it.getInt(PARMS_TYPE)
        }
        // The inflow board starts with "-net", the outflow board with "net", while sortType stays
        // 0, so no header is highlighted at first.
        sort = if (type == TYPE_IN) {
            "-net"
        } else {
            "net"
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFundInOutBillboardBinding.inflate(layoutInflater,container,false)

        // The page index is type minus one, so TYPE_IN (5) takes slot 4 and TYPE_OUT (6) takes
        // slot 5.
        vp?.setObjectForPosition(mBinding.root,type-1)

        // initView runs again whenever the view is recreated, and EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        adapter = HomeFundInOutAdapter(dataList,requireContext())
        adapter.anItemClick = (object : HomeBillboardItemClick {
            override fun onClick(item: HomeListModle) {

                L.i("点击了："+item.name)

                // Opens the single-currency screen with the row's three ids passed as strings.
                val intent = Intent(context, SingleCurrencyActivity::class.java)
                intent.putExtra("exchange_id", item.exchange_id.toString())
                intent.putExtra("coinbase_id", item.coinbase_id.toString())
                intent.putExtra("coinquote_id", item.coinquote_id.toString())
                startActivity(intent)
            }

        })

        val decoration = DividerItemDecoration(requireContext(),DividerItemDecoration.VERTICAL)
        // The non-null assertion requires the divider drawable to resolve.
        decoration.setDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.divider_f4f4f4)!!)

        mBinding.recycleViewFundInOut.addItemDecoration(decoration)

        mBinding.recycleViewFundInOut.adapter = adapter
        mBinding.recycleViewFundInOut.setHasFixedSize(true)
        mBinding.recycleViewFundInOut.setNestedScrollingEnabled(true)
        // This layout manager refuses vertical scrolling, so the list does not scroll on its own.
        mBinding.recycleViewFundInOut.layoutManager = FundInOutLayoutManager(requireContext())

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        unit = SPUtils.getUnitLable(context)
        // With unit "X", the title reads as the string resource followed by "(X)".
        mBinding.tvTwoTitle.text = getString(R.string.net_inflow) + "(" + unit + ")"
        mBinding.tvThreeTitle.text = getString(R.string.net_outflow) + "(" + unit + ")"
        mBinding.tvFourTitle.text = getString(R.string.Net_inflow) + "(" + unit + ")"

        // Clicks on the first header are consumed and do nothing.
        mBinding.llayOneSort.setOnClickListener {

        }

        mBinding.llayTwoSort.setOnClickListener {

            // Ignores the click while a request is in flight, so sort changes cannot overlap.
            if (isLoading){
                return@setOnClickListener
            }

            // Each click moves one step around the cycle "in" → "-in" → none. If another column is
            // active, the click starts this column at "in".
            if (sortType == 3){
                sortType = 4
                sort = "-in"
            }else if(sortType == 4){
                sortType = 0
                sort = ""
            }else{
                sortType = 3
                sort = "in"
            }

            // The list is cleared before the request so old rows are not shown under the new sort.
            readyToReloadData()
            initData()
            setStatus()
        }

        mBinding.llayThreeSort.setOnClickListener {
            if (isLoading){
                return@setOnClickListener
            }

            if (sortType == 5){
                sortType = 6
                sort = "-out"
            }else if(sortType == 6){
                sortType = 0
                sort = ""
            }else{
                sortType = 5
                sort = "out"
            }

            readyToReloadData()
            initData()
            setStatus()
        }

        mBinding.llayFourSort.setOnClickListener {
            if (isLoading){
                return@setOnClickListener
            }

            if (sortType == 7){
                sortType = 8
                sort = "-net"
            }else if(sortType == 8){
                sortType = 0
                sort = ""
            }else{
                sortType = 7
                sort = "net"
            }

            readyToReloadData()
            initData()
            setStatus()
        }
    }

    /**
     * Darkens the active column's title and shows the selected icon on it, turned 180° for the
     * unprefixed state. The other columns get grey text and the unselected icon.
     */
    private fun setStatus(){
        mBinding.tvTwoTitle.setTextColor(ContextCompat.getColor(requireContext(),if (sortType == 3 || sortType==4) R.color.color_black_333333 else R.color.color_cccccc
        ))
        mBinding.tvThreeTitle.setTextColor(ContextCompat.getColor(requireContext(),if (sortType==5||sortType==6) R.color.color_black_333333 else R.color.color_cccccc
        ))
        mBinding.tvFourTitle.setTextColor(ContextCompat.getColor(requireContext(),if (sortType==7||sortType==8) R.color.color_black_333333 else R.color.color_cccccc
        ))

        mBinding.ivTwoSort.setImageDrawable(ContextCompat.getDrawable(mBinding.ivTwoSort.context,if (sortType==3||sortType==4) R.mipmap.new_ic_select_down else R.mipmap.new_ic_unselect_sort))
        if(sortType == 3) mBinding.ivTwoSort.rotation = 180f else mBinding.ivTwoSort.rotation = 0f
        mBinding.ivThreeSort.setImageDrawable(ContextCompat.getDrawable(mBinding.ivThreeSort.context,if (sortType==5||sortType==6) R.mipmap.new_ic_select_down else R.mipmap.new_ic_unselect_sort))
        if(sortType == 5) mBinding.ivThreeSort.rotation = 180f else mBinding.ivThreeSort.rotation = 0f
        mBinding.ivFourSort.setImageDrawable(ContextCompat.getDrawable(mBinding.ivFourSort.context,if (sortType==7||sortType==8) R.mipmap.new_ic_select_down else R.mipmap.new_ic_unselect_sort))
        if(sortType == 7) mBinding.ivFourSort.rotation = 180f else mBinding.ivFourSort.rotation = 0f
    }


    /**
     * Empties the adapter and shows the loading overlay. initData then sets the page back to 1.
     */
    private fun readyToReloadData() {
        dataList.clear()
        adapter.notifyDataSetChanged()
        mBinding.llayLoading.visibility = View.VISIBLE
    }

    /**
     * "change_color" only redraws the rows. "home_refresh" reloads page 1, but only when no
     * request is running and the fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        val message = messageEvent.message
        if (message == "change_color") {
            adapter.notifyDataSetChanged()
        } else if (message == "home_refresh") {
            if (!isLoading && isVisible){
                initData()
            }
        }
    }

    override fun refreshData() {

    }

    /**
     * Starts over from page 1, keeping the current sort.
     */
    override fun initData() {
        index = 1
        mBinding.llayLoading.visibility = View.VISIBLE
        getFundList()
    }

    /**
     * Requests with the current sort and the current index, without resetting it.
     */
    override fun loadMoreData() {
        getFundList()
    }

    private fun getFundList(){
        // Set before the request; only the callback's onSuccess or onError clears it.
        isLoading = true
        // The cast requires the fragment to be attached to an Activity.
        val callback = FundInOutDialogCallback(this, context as Activity)
        val params = HttpParams()
        params.put("sort", sort)
        params.put("per-page", pageSize)
        params.put("page", index)
        HomeRequest.getInstance().getFundlist(context, params, callback)
    }

    companion object{

        private const val PARMS_TYPE = "parms_type"
        val TYPE_IN = 5
        val TYPE_OUT = 6

        /**
         * Stores the type in the arguments, where onCreate reads it back.
         */
        @JvmStatic
        fun getInstance(type: Int) : FundInOutBillboardFragment{
            return FundInOutBillboardFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARMS_TYPE,type)
                }
            }
        }
    }
}
