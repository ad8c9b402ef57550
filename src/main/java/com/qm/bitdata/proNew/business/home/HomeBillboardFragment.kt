/*
 * Shows one coin ranking board, chosen by an integer type from 1 to 4 that sets the server sort
 * key, the column headers and whether live prices are merged into the list. initData resets to the
 * first page and calls getListData, which posts sort, page size and page index. On success it
 * replaces dataList, re-sorts it by change percentage for types 1 and 2, and refreshes the
 * adapter. Socket price updates come in through handleDynamicData; while a request is in flight
 * the newest one is parked in socketData and applied after the response. EventBus messages trigger
 * a redraw or a reload.
 */
package com.qm.bitdata.proNew.business.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.home.modle.HomeListModle
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.FragmentHomeBillboardBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle
import com.qm.bitdata.proNew.business.home.adapter.HomeBillboardAdapter
import com.qm.bitdata.proNew.business.home.adapter.HomeBillboardItemClick
import com.qm.bitdata.proNew.view.ViewPagerForScrollView
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

/**
 * Implements HomeBoardLoadData, so the host can drive it through initData, refreshData and
 * loadMoreData.
 */
class HomeBillboardFragment : BaseBoardFragment(), HomeBoardLoadData {

    val TAG = "HomeBillboardFragment"
    private var dataList: MutableList<HomeListModle> = ArrayList()
    private lateinit var mBinding: FragmentHomeBillboardBinding
    /**
     * True from the start of getListData until its success or error callback. It blocks
     * home_refresh reloads and decides whether socket updates are applied at once or buffered.
     */
    private var isLoading = false

    /**
     * Holds only the latest socket update received during a load; a newer one overwrites it. It is
     * drained and cleared after the next successful response.
     */
    private var socketData: SocketPriceSpecModle? = null
    private lateinit var adapter: HomeBillboardAdapter

    private val pageSize = 10
    /**
     * Board kind read from the arguments; it stays 1 when the fragment has no arguments at all.
     */
    private var type = 1
    /**
     * Must be set by the host before initView runs, or the root view is not registered with it.
     */
    var vp: ViewPagerForScrollView? = null
    private var index = 1
    private var sort = ""
    /**
     * Assigned in onViewCreated from SPUtils, so it must not be read before then.
     */
    private lateinit var unit: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the bundle lacks the key, which falls into the else branches
            // (empty sort, volume-style headers).
            type = it.getInt(PARMS_TYPE)
        }
        // Types 1 and 2 differ only by the leading minus on the same change_pct field.
        sort = when (type) {
            1 -> "-change_pct"
            2 -> "change_pct"
            3 -> "-spread"
            4 -> "-volume"
            else -> {
                ""
            }
        }
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentHomeBillboardBinding.inflate(layoutInflater, container, false)
        // For types 1 to 4 this registers the root at pager positions 0 to 3.
        vp?.setObjectForPosition(mBinding.root, type - 1)
        // EventBus throws if the same subscriber registers twice, so the check matters when the
        // view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The adapter gets the same dataList instance, so in-place edits followed by
        // notifyDataSetChanged are what the rows show.
        adapter = HomeBillboardAdapter(dataList, type, requireContext())
        adapter.anItemClick = (object : HomeBillboardItemClick {
            override fun onClick(item: HomeListModle) {
                L.i("点击了：${item.name}")
                val intent = Intent(context, SingleCurrencyActivity::class.java)
                // The ids are passed to the detail screen as strings.
                intent.putExtra("exchange_id", item.exchange_id.toString())
                intent.putExtra("coinbase_id", item.coinbase_id.toString())
                intent.putExtra("coinquote_id", item.coinquote_id.toString())
                startActivity(intent)
            }

        })
        if (type == 3) {
            mBinding.tvLabelTwo.gravity = Gravity.CENTER
        } else {
            mBinding.tvLabelTwo.gravity = Gravity.START
        }

        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.divider_f4f4f4
            )!!
        )
        mBinding.recycleViewBillboard.addItemDecoration(dividerItemDecoration)
        mBinding.recycleViewBillboard.adapter = adapter
        mBinding.recycleViewBillboard.setHasFixedSize(true)
        mBinding.recycleViewBillboard.isNestedScrollingEnabled = true
        // The list never scrolls by itself; scrolling is left to whatever view contains it.
        mBinding.recycleViewBillboard.layoutManager =
            object : androidx.recyclerview.widget.LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            ) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unit = SPUtils.getUnitLable(context)
        // Types 1 and 2 show price and change headers, and type 3 shows exchange price and spread.
        // Any other type hides the second column and right-aligns the volume header.
        when (type) {
            1 -> {
                mBinding.tvLabelTwo.text = "${getString(R.string.latest_price)}($unit)"
                mBinding.tvLabelThree.text = getString(R.string.increase)
            }

            2 -> {
                mBinding.tvLabelTwo.text = "${getString(R.string.latest_price)}($unit)"
                mBinding.tvLabelThree.text = getString(R.string.decline)
            }

            3 -> {
                mBinding.tvLabelTwo.text = "${getString(R.string.exchange_price_label)}($unit)"
                mBinding.tvLabelThree.text = "${getString(R.string.spread)}($unit)"
            }

            else -> {
                mBinding.tvLabelThree.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                mBinding.tvLabelTwo.text = ""
                mBinding.tvLabelTwo.visibility = View.GONE
                mBinding.tvLabelThree.text = getString(R.string.volume_24)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // "change_color" only redraws the rows from the same data. "home_refresh" reloads only
        // when no request is running and the fragment is visible, so hidden boards do not fetch.
        when (messageEvent.getMessage()) {
            "change_color" -> {
                adapter.notifyDataSetChanged()
            }

            "home_refresh" -> {//首页刷新事件，刷新列表数据
                if (!isLoading && isVisible) {
                    L.e(TAG, "Event: 重新加载数据:type->${type}")
                    initData()
                }
            }
        }
    }

    /**
     * Shows the loading overlay and restarts from page 1 before fetching.
     */
    override fun initData() {
        L.e(TAG, "initData: 加载数据:type->${type}")
        index = 1
        mBinding.llayLoading.visibility = View.VISIBLE
        getListData()
    }

    override fun refreshData() {
    }

    /**
     * Only boards 1 and 2 take live prices, and updates arriving while the list is still empty are
     * dropped. During a load, the update waits in socketData and replaces any earlier one.
     */
    fun handleDynamicData(changeData: SocketPriceSpecModle) {
        if (type == 1 || type == 2) {//只有构成上升涨幅和下跌涨幅排行榜才需要处理这个数据
            if (dataList.size > 0) {
                if (!isLoading) {
                    addSocketDataToList(changeData)
                } else {
                    socketData = changeData
                }
            }
        }

    }

    /**
     * Merges one socket price into the ranked list, keeping its order and size. It updates an
     * existing coin row or inserts a new coin, re-sorts, and then trims the list back to its
     * previous length.
     */
    fun addSocketDataToList(data: SocketPriceSpecModle) {
        if (type == 1 || type == 2) {
            var flag = false
            var flagIndex = 0
            val len = dataList.size
            // If several rows share the coin id, the last one wins. Every row's animation flag is
            // cleared, so only the touched row animates.
            for (i in 0 until len) {
                dataList[i]?.needAnimation = false
                if (data.scope == dataList[i]?.coinbase_id.toString()) {
                    flag = true
                    flagIndex = i
                }
            }
            if (flag) {
                // The row's type becomes 1 when the float of StringUtils.sub(old price, new price)
                // is above 0, and 2 otherwise.
                val sub = StringUtils.sub(dataList[flagIndex].spec.price_view, data.price)
                val diff = StringUtils.convertToFloat(sub)
                val flagType = diff > 0f

                dataList[flagIndex].pic = data.icon
                dataList[flagIndex].spec.change_pct_view = data.change_pct
                dataList[flagIndex].spec.price_view = data.price
                dataList[flagIndex].type = if (flagType) 1 else 2
                dataList[flagIndex].needAnimation = true
                dataList[flagIndex].coinbase_id = StringUtils.convertToInt(data.scope)
                try {
                    if (dataList.size > 1) {
                        // Sorting is ascending by change percentage, and the reverse gives
                        // descending order for type 1. A value that does not parse as a float
                        // throws here; the error is logged and the adapter still refreshes.
                        dataList.sortBy {
                            it.spec.change_pct_view.toFloat()
                        }
                    }
                    if (type == 1) {//降序
                        Collections.reverse(dataList);
                    }
                } catch (e: Exception) {
                    L.e(TAG, "addSocketDataToList排序异常_1：${e.message}")
                }

            } else {
                // A coin not yet on the board gets a row built only from the socket data.
                val item = HomeListModle()
                val spec = HomeListModle.SpecBean()
                spec.price_view = data.price
                spec.change_pct_view = data.change_pct
                item.spec = spec
                item.coinbase_name = data.name
                item.name = data.name
                item?.pic = data.icon
                item?.needAnimation = true
                item?.coinbase_id = StringUtils.convertToInt(data.scope)
                dataList.add(item)
                try {
                    if (dataList.size > 1) {
                        dataList.sortBy {
                            it.spec.change_pct_view.toFloat()
                        }
                    }
                    if (type == 1) {//降序
                        Collections.reverse(dataList);
                    }
                } catch (e: Exception) {
                    L.e(TAG, "addSocketDataToList排序异常：${e.message}")
                }
                // Dropping the last row keeps the count unchanged. For example, on a ten-row type
                // 1 board whose lowest row is 2.1%, a new coin at 3.0% enters and the 2.1% row
                // goes; a new coin at 1.0% sorts last and is itself removed. If the list was
                // empty, the new row stays.
                if (dataList.size > 1) {
                    dataList.removeAt(dataList.size - 1)
                }
            }

            adapter.notifyDataSetChanged()
        }

    }


    private fun getListData() {

        // Set before the request so home_refresh and handleDynamicData see a load in progress.
        isLoading = true
        L.e(
            TAG,
            "initData: 加载数据:type->${type},index->${index} ,isLoading->true"
        )
        val dialogCallback: DialogCallback<BaseResponse<List<HomeListModle>>> =
            object : DialogCallback<BaseResponse<List<HomeListModle>>>(context, false) {

                override fun onSuccess(
                    modle: BaseResponse<List<HomeListModle>>?,
                    call: Call?,
                    response: Response?
                ) {
                    if (modle != null) {
                        if (modle.status == 200) {
                            // Only status 200 replaces the rows. Any other status keeps the old
                            // rows and shows the server message, if one is present.
                            dataList.clear()
                            dataList.addAll(modle.data)
                            try {
                                if (type == 1 || type == 2) {
                                    if (dataList.size > 1) {
                                        dataList.sortBy {
                                            it.spec.change_pct_view.toFloat()
                                        }
                                    }
                                    if (type == 1) {//降序
                                        Collections.reverse(dataList);
                                    }
                                }
                            } catch (e: Exception) {
                                L.e(TAG, "排序异常：${e.message}")
                            }
                            adapter.notifyDataSetChanged()
                            L.e(TAG, "onSuccess: ${modle.data.size}")
                        } else {
                            if (!TextUtils.isEmpty(modle.message)) {
                                this@HomeBillboardFragment.showToast(modle.message)
                            }

                        }
                    }
                    // Runs for any parsed response, whether or not the status was 200.
                    mBinding.llayLoading.visibility = View.GONE
                    isLoading = false
                    // The buffer is cleared before use, and the update is applied even after a
                    // non-200 status or onto an empty list.
                    socketData?.let {
                        socketData = null
                        addSocketDataToList(it)//列阵出来后，把正在请求期间添加的socket数据，在填入到列阵的集合中
                    }
                }

                override fun onError(
                    call: Call?,
                    response: Response?,
                    e: java.lang.Exception?
                ) {
                    // The error path leaves socketData in place; it waits for the next successful
                    // response.
                    super.onError(call, response, e)
                    mBinding.llayLoading.visibility = View.GONE
                    isLoading = false
                }

            }
        val params = HttpParams()
        // Sort key, a fixed page size of 10 and the current page number are sent with each
        // request.
        params.put("sort", sort)
        params.put("per-page", pageSize)
        params.put("page", index)
        HomeRequest.getInstance().getListData(context, params, dialogCallback)
    }

    override fun loadMoreData() {
        // Requests the page in index as it currently stands.
        getListData()
    }

    companion object {
        private const val PARMS_TYPE = "parms_type"

        @JvmStatic
        fun getInstance(type: Int): HomeBillboardFragment {
            val f = HomeBillboardFragment()
            val bundle = Bundle()
            bundle.putInt(PARMS_TYPE, type)
            f.arguments = bundle
            return f
        }
    }
}
