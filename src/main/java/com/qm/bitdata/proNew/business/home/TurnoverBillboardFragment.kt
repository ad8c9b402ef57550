/*
 * Shows a server-ranked list of HomeListModle rows in a RecyclerView that does not scroll itself,
 * fetched ten at a time through HomeRequest and sortable by three header toggles. getInstance
 * stores the type in the arguments, onCreate reads it back, and initView uses it to register the
 * root view with an optional pager before building the adapter and list. Header clicks and
 * initData restart at page 1, loadMoreData asks for the next page, and every fetch goes through
 * getTurnoverBillboard, which sets isLoading until its callback clears it. The sort string, index
 * and dataList are shared by the click handlers, the request and the callback. EventBus messages,
 * handled on the main thread, can re-bind rows or trigger a reload.
 */
package com.qm.bitdata.proNew.business.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.home.modle.HomeListModle
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentTurnoverBillboardBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.proNew.business.home.adapter.HomeBillboardItemClick
import com.qm.bitdata.proNew.business.home.adapter.HomeTurnoverAdapter
import com.qm.bitdata.proNew.view.ViewPagerForScrollView

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TurnoverBillboardFragment: BaseBoardFragment(), HomeBoardLoadData {

    override fun refreshData() {

    }

    companion object{
        private const val PARMS_TYPE = "parms_type"

        /**
         * Passes type only through the arguments Bundle, so it comes back after the fragment is
         * re-created; onCreate reads it.
         */
        @JvmStatic
        fun getInstance(type:Int):TurnoverBillboardFragment{
            val fragment = TurnoverBillboardFragment()
            val bundle = Bundle()
            bundle.putInt(PARMS_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mBinding: FragmentTurnoverBillboardBinding
    private val dataList = mutableListOf<HomeListModle>()
    private lateinit var adapter: HomeTurnoverAdapter
    private var isLoading = false
    /**
     * Kept when there are no arguments; if arguments exist without the key, getInt gives 0
     * instead.
     */
    private var type = 7
    /**
     * Has effect only if set before initView runs; a null pager is skipped.
     */
    var vp: ViewPagerForScrollView? = null

    private val pageSize = 10
    /**
     * One-based page number sent as page; with pageSize 10, index 3 asks for the third block of
     * ten rows.
     */
    private var index = 1

    /**
     * 0 means no header is active; 1 and 2 belong to the first header, 3 and 4 to the second, 5
     * and 6 to the third. The odd value sends the bare field name, the even value the
     * minus-prefixed one.
     */
    private var sortType = 0
    private var unit: String? = null

    /**
     * Sent as-is in the sort parameter, and as an empty string once a header is toggled off.
     * Before any click it holds the minus-prefixed turnover_rate while sortType is still 0.
     */
    private var sort = "-turnover_rate"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(PARMS_TYPE)
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding= FragmentTurnoverBillboardBinding.inflate(layoutInflater,container,false)

        // The isRegistered check stops a second initView call, for example after the view is
        // recreated, from registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        vp?.let {
            // The pager position is type minus one, so type 7 goes to position 6.
            it.setObjectForPosition(mBinding.root, type - 1)
        }


        // dataList is handed to the adapter and then changed in place, each change followed by a
        // notify call.
        adapter = HomeTurnoverAdapter(dataList, requireContext())
        adapter.anItemClick = (object : HomeBillboardItemClick {
            override fun onClick(item: HomeListModle) {
                L.i("点击了：${item.name}")

                val intent = Intent(context, SingleCurrencyActivity::class.java)
                // The three ids are passed as strings via toString.
                intent.putExtra("exchange_id", item.exchange_id.toString())
                intent.putExtra("coinbase_id", item.coinbase_id.toString())
                intent.putExtra("coinquote_id", item.coinquote_id.toString())
                startActivity(intent)
            }
        })

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_f4f4f4)
        dividerItemDecoration.setDrawable(drawable!!)
        mBinding.recycleViewTurnover.addItemDecoration(dividerItemDecoration)

        mBinding.recycleViewTurnover.adapter = adapter
        mBinding.recycleViewTurnover.setHasFixedSize(true)
        mBinding.recycleViewTurnover.isNestedScrollingEnabled = true
        // Vertical list that never scrolls by itself; the enclosing page does the scrolling
        mBinding.recycleViewTurnover.layoutManager =
            object : LinearLayoutManager(requireContext(),
                RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each header cycles its own sort: the first click picks the bare field, the second the
        // minus-prefixed one, the third clears it. From another header's state the cycle starts
        // over, so sortType 4 clicked here becomes 1 with amount_total.
        mBinding.llayOneSort.setOnClickListener {

            // Ignored while a request is in flight, so sort and the list cannot change under a
            // pending response.
            if (isLoading) return@setOnClickListener

            when (sortType) {
                1 -> {
                    sortType = 2
                    sort = "-amount_total"
                }
                2 -> {
                    sortType = 0
                    sort = ""
                }
                else -> {
                    sortType = 1
                    sort = "amount_total"
                }
            }
            // Clears the old rows and shows the overlay, fetches page 1 with the new sort, then
            // repaints the headers.
            readyToReloadData()
            initData()
            setStatus()
        }

        mBinding.llayTwoSort.setOnClickListener {

            if (isLoading) return@setOnClickListener

            when (sortType) {
                3 -> {
                    sortType = 4
                    sort = "-price"
                }
                4 -> {
                    sortType = 0
                    sort = ""
                }
                else -> {
                    sortType = 3
                    sort = "price"
                }
            }
            readyToReloadData()
            initData()
            setStatus()
        }

        mBinding.llayThreeSort.setOnClickListener {

            if (isLoading) return@setOnClickListener

            when (sortType) {
                5 -> {
                    sortType = 6
                    sort = "-turnover_rate"
                }
                6 -> {
                    sortType = 0
                    sort = ""
                }
                else -> {
                    sortType = 5
                    sort = "turnover_rate"
                }
            }
            readyToReloadData()
            initData()
            setStatus()
        }

    }

    /**
     * The list is emptied before the request so rows in the old order are not shown while the new
     * ones load.
     */
    private fun readyToReloadData() {
        dataList.clear()
        adapter.notifyDataSetChanged()
        mBinding.llayLoading.visibility = View.VISIBLE
    }

    /**
     * Only the active header gets the dark title and the selected icon. That icon is turned 180
     * degrees for the odd sortType and left at 0 for the even one, so sortType 3 flips the second
     * icon and sortType 4 does not.
     */
    private fun setStatus() {

        mBinding.tvOneTitle.setTextColor(ContextCompat.getColor(requireContext(), if(sortType == 1 || sortType == 2) R.color.color_black_333333 else R.color.color_cccccc))
        mBinding.tvTwoTitle.setTextColor(ContextCompat.getColor(requireContext(), if(sortType == 3 || sortType == 4) R.color.color_black_333333 else R.color.color_cccccc))
        mBinding.tvThreeTitle.setTextColor(ContextCompat.getColor(requireContext(), if(sortType == 5 || sortType == 6) R.color.color_black_333333 else R.color.color_cccccc))

        mBinding.ivOneSort.let { iv ->
            iv.setImageDrawable(ContextCompat.getDrawable(iv.context, if(sortType == 1 || sortType == 2) R.mipmap.new_ic_select_down else R.mipmap.new_ic_unselect_sort))
            if (sortType == 1) {
                iv.rotation = 180f
            } else {
                iv.rotation = 0f
            }
        }
        mBinding.ivTwoSort.let { iv ->
            iv.setImageDrawable(ContextCompat.getDrawable(iv.context, if(sortType == 3 || sortType == 4) R.mipmap.new_ic_select_down else R.mipmap.new_ic_unselect_sort))
            if (sortType == 3) {
                iv.rotation = 180f
            } else {
                iv.rotation = 0f
            }
        }
        mBinding.ivThreeSort.let { iv ->
            iv.setImageDrawable(ContextCompat.getDrawable(iv.context, if(sortType == 5 || sortType == 6) R.mipmap.new_ic_select_down else R.mipmap.new_ic_unselect_sort))
            if (sortType == 5) {
                iv.rotation = 180f
            } else {
                iv.rotation = 0f
            }
        }
    }

    /**
     * Delivered on the main thread, so the view and adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        val message = messageEvent.message
        // change_color only re-binds the existing rows and sends no request.
        if (message == "change_color") {
            adapter.notifyDataSetChanged()
        } else if (message == "home_refresh" && !isLoading) {
            if (this.isVisible) {
                initData()
            }
        }
    }

    override fun initData() {
        // Resetting to page 1 makes the success callback replace the list instead of appending to
        // it.
        index = 1
        mBinding.llayLoading.visibility = View.VISIBLE
        getTurnoverBillboard()
    }

    override fun loadMoreData() {
        // Advances the page before fetching, so the callback appends because index is no longer 1.
        index++
        getTurnoverBillboard()
    }


    private fun getTurnoverBillboard() {
        // Set before the request and cleared in both onSuccess and onError.
        isLoading = true
        val home = object : DialogCallback<BaseResponse<MutableList<HomeListModle>?>?>(context, false) {
            override fun onSuccess(
                modle: BaseResponse<MutableList<HomeListModle>?>?,
                call: Call?,
                response: Response?
            ) {
                mBinding.llayLoading.visibility = View.GONE
                isLoading = false
                // A successful response for page 1 replaces the whole list; later pages are
                // appended to it. A null body only hides the loading overlay. A non-200 status
                // with an empty message shows nothing.
                modle?.let {
                    if (it.status == 200) {
                        if (index == 1) dataList.clear()
                        dataList.addAll(it.data.orEmpty())
                        adapter.notifyDataSetChanged()
                        Log.e("FundInOut", "onSuccess: ${it.data?.size}")
                    } else if (it.message.isNotEmpty()) {
                        showToast(modle.message)
                    }
                }
            }

            // On failure the list stays as it was; only the flag and the overlay are reset.
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                isLoading = false
                mBinding.llayLoading.visibility = View.GONE
            }

        }
        // Params are read from the fields when the request starts, so the server gets the sort,
        // page size and index current at that moment.
        val params = HttpParams()
        params.put("sort", sort)
        params.put("per-page", pageSize)
        params.put("page", index)
        HomeRequest.getInstance().getTurnoverBillboard(context, params, home)
    }

}
