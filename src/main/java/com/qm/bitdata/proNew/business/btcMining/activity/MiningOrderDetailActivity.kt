/*
 * Shows one mining order's details in a five-page tabbed pager, with a header summary and a popup
 * list of device IDs. onCreate reads the order id and start tab from the intent, then initUI
 * builds the fragments, the tabs and the popup toggle, and finally starts the detail request. A
 * successful response goes through loadDataToUI, which fills the header labels, refills the shared
 * idList and passes the data to the detail, bill and two web fragments. The fragments are created
 * in initUI and must exist before loadDataToUI runs. The popup is built on the first tap, and its
 * height is fixed from the size of idList at that moment.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityMiningOrderDetailBinding
import com.qm.bitdata.pro.databinding.DeviceIdPopLayoutBinding
import com.qm.bitdata.pro.databinding.MingingDeviceIdItemBinding
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.partner.fragment.hashRateMiddle.HashRateWebFragment
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.ScreenUtils
import com.qm.bitdata.proNew.business.btcMining.DetailOrderDetailFragment
import com.qm.bitdata.proNew.business.btcMining.MiningOrderBillFragment
import com.qm.bitdata.proNew.business.btcMining.MiningOrderIncomeFragment
import com.qm.bitdata.proNew.business.btcMining.bean.ProductDetailBean
import okhttp3.Call
import okhttp3.Response
import java.util.ArrayList
import java.util.Locale

class MiningOrderDetailActivity : BaseAcyivity() {

    val TAG = "MiningOrderDetailActivity"

    private lateinit var mBinding: ActivityMiningOrderDetailBinding


    /**
     * Falls back to "" when the extra is missing, and is passed unchanged to the income and bill
     * fragments and to the detail request.
     */
    private var orderId: String = ""
    /**
     * Index of the tab shown first; initUI resets it to 0 when it is not below the number of
     * titles.
     */
    private var defaultTabIndex = 0
    /**
     * Holds the data of the last response with status 200 and stays null until then.
     */
    var orderInfo: ProductDetailBean? = null

    /**
     * Each of these is assigned in initUI; loadDataToUI calls into the bill, detail and both web
     * fragments, so it must not run before initUI.
     */
    private lateinit var orderIncomeFrag: MiningOrderIncomeFragment
    private lateinit var orderDetailFrag: DetailOrderDetailFragment
    private lateinit var introductionFrag: HashRateWebFragment
    private lateinit var riskFrag: HashRateWebFragment
    private lateinit var orderBillFrag: MiningOrderBillFragment


    /**
     * The two lists are index-aligned, so page i shows mFragmentList[i] under the title
     * mTitles[i].
     */
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()
    /**
     * The adapter reads both lists only when the pager asks, so it still works though they are
     * filled later in initUI.
     */
    private val mPageAdapter: MyViewPagerAdapter = MyViewPagerAdapter(supportFragmentManager)


    /**
     * The extras are read before initUI because initUI uses orderId and defaultTabIndex.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMiningOrderDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        orderId = intent.getStringExtra("parms_order_id") ?: ""
        defaultTabIndex = intent.getIntExtra("parms_tab_index", 0)
        initCustomToolBar(true)
        initUI()
    }

    private fun initUI() {
        orderIncomeFrag = MiningOrderIncomeFragment.newInstance(orderId)
        orderDetailFrag = DetailOrderDetailFragment()
        introductionFrag = HashRateWebFragment()
        riskFrag = HashRateWebFragment()
        orderBillFrag = MiningOrderBillFragment.newInstance(orderId)

        // Placeholder buy label built from the plural with quantity 2; loadDataToUI replaces it,
        // using the server unit when one is present.
        mBinding.tvBuyLabel.text = String.format(
            Locale.getDefault(), getString(
                R.string.money_buy_label_format
            ), resources.getQuantityString(R.plurals.btc_mining_tai, 2)
        )

        // Page order is income, detail, bill, introduction, risk; indexes 3 and 4 are the web
        // pages that changeViewPageLayout gives margins.
        mFragmentList.add(orderIncomeFrag)
        mFragmentList.add(orderDetailFrag)
        mFragmentList.add(orderBillFrag)
        mFragmentList.add(introductionFrag)
        mFragmentList.add(riskFrag)
        mTitles.add(getString(R.string.btc_mining_order_income))
        mTitles.add(getString(R.string.btc_mining_detail_order_detail))
        mTitles.add(getString(R.string.btc_mining_bill))
        mTitles.add(getString(R.string.project_introduction))
        mTitles.add(getString(R.string.money_risk_warning))
        mBinding.viewpager.adapter = mPageAdapter
        // Both swipes and tab taps route to changeViewPageLayout, so the margins follow the
        // current page either way.
        mBinding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                changeViewPageLayout(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Needs the adapter and the filled title list, both set up above.
        mBinding.stlToolbar.setViewPager(mBinding.viewpager, mTitles.toTypedArray())
        // With five pages, a limit of 4 keeps every page's view created whichever page is current.
        mBinding.viewpager.offscreenPageLimit = 4
        mBinding.stlToolbar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                changeViewPageLayout(position)
                // setCurrentItem also fires onPageSelected, so the margins can be set twice; both
                // calls set the same values.
                mBinding.viewpager.setCurrentItem(position, true)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // For example, a requested index of 7 with five titles falls back to tab 0.
        if (defaultTabIndex >= mTitles.size) {
            defaultTabIndex = 0
        }

        mBinding.stlToolbar.currentTab = defaultTabIndex //set default select

        // The popup is created on the first tap; later taps dismiss it if it is showing, or show
        // it and flip the arrow up. The dismiss listener flips the arrow back down.
        mBinding.llayNum.setOnClickListener {
            if (devIdPopWindow == null) {
                createPopWindow()
            }
            devIdPopWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                    return@setOnClickListener
                }
                // The popup is 200dp wide, so shifting it by -100dp plus half the anchor width
                // centres it under llayNum. At density 2 with a 240px anchor, the offset is -200 +
                // 120 = -80px.
                it.showAsDropDown(
                    mBinding.llayNum,
                    -ScreenUtils.dp2px(context, 100f) + mBinding.llayNum.width / 2, 0
                )
                mBinding.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.icon_yellow_up
                    )
                )
            }
        }

        // Sent last, so the fragments that loadDataToUI fills already exist.
        loadOrderDetail(orderId)

    }

    /**
     * Pages 3 and 4 get 10dp top and bottom margins and every other page gets 0; the params are
     * reassigned so the view lays out again.
     */
    private fun changeViewPageLayout(selectPosition: Int) {
        val mParms = mBinding.viewpager.layoutParams as ConstraintLayout.LayoutParams
        if (selectPosition == 3 || selectPosition == 4) {
            mParms.topMargin = ScreenUtils.dp2px(context, 10f)
            mParms.bottomMargin = ScreenUtils.dp2px(context, 10f)
            mBinding.viewpager.layoutParams = mParms
        } else {
            mParms.topMargin = 0
            mParms.bottomMargin = 0
            mBinding.viewpager.layoutParams = mParms
        }
    }

    /**
     * Backs IdAdapter; loadDataToUI refills it in place, so the adapter keeps the same list.
     */
    private val idList = mutableListOf<String>()

    inner class MyViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {

            return mTitles[position]
        }

    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task, so onCreate does
     * not run again with the new extras.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context, orderId: String, tabIndex: Int) {
            val intent = Intent(context, MiningOrderDetailActivity::class.java)
            intent.putExtra("parms_order_id", orderId)
            intent.putExtra("parms_tab_index", tabIndex)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Context, orderId: String) {
            val intent = Intent(context, MiningOrderDetailActivity::class.java)
            intent.putExtra("parms_order_id", orderId)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }


    private lateinit var idPopBinding: DeviceIdPopLayoutBinding

    /**
     * The width is fixed at 200dp. The height counts at most 6 IDs: 35dp times (count + 1), plus
     * 0.5dp, plus 1dp for each gap between IDs. For 3 IDs that is 140 + 0.5 + 2 = 142.5dp, and an
     * empty list gives 35.5dp. Lists longer than 6 get a permanent scrollbar.
     */
    private fun createPopWindow() {
        idPopBinding = DeviceIdPopLayoutBinding.inflate(layoutInflater, null, false)
        idPopBinding.rvIdList.adapter = idListAdapter
        idPopBinding.rvIdList.layoutManager = LinearLayoutManager(context)
        idPopBinding.rvIdList.setHasFixedSize(true)
        devIdPopWindow =
            PopupWindow(idPopBinding.root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        devIdPopWindow?.run {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            isOutsideTouchable = true
            // A focusable popup with outside touch enabled and a background set is dismissed by a
            // tap outside it, which then runs the dismiss listener below.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            width = ScreenUtils.dp2px(context, 200f)
            val count: Int = if (idList.size > 6) 6 else idList.size
            idPopBinding.svContent.isVerticalScrollBarEnabled = idList.size > 6
            idPopBinding.svContent.isScrollbarFadingEnabled = idList.size <= 6
            if (count > 0) {
                height =
                    ScreenUtils.dp2px(context, 35f) * (count + 1) + ScreenUtils.dp2px(context, 0.5f) + ScreenUtils.dp2px(context, 1f) * (count - 1)
            } else {
                height =
                    ScreenUtils.dp2px(context, 35f) + ScreenUtils.dp2px(context, 0.5f)
            }
            setOnDismissListener {
                mBinding.ivIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.icon_yellow_down
                    )
                )
            }
        }
    }

    private val idListAdapter = IdAdapter(idList)


    private var devIdPopWindow: PopupWindow? = null

    /**
     * Clears and refills idList, which stays empty when order is null. Missing values fall back to
     * "--", the coin to "BTC" and the unit to the plural label.
     */
    fun loadDataToUI(obj: ProductDetailBean) {
        idList.clear()
        obj.order?.let {
            val list = it.miner_list
            idList.addAll(list)
        }
        idListAdapter.notifyDataSetChanged()

        // Needs orderBillFrag, which is created in initUI.
        orderBillFrag.setName(obj.name)

        mBinding.tvItemTitle.text = obj.name
        mBinding.tvOrderId.text = obj.order?.order_id ?: ""
        mBinding.tvBuyNum.text = obj.order?.purchase_quantity ?: ""
        mBinding.tvBuyLabel.text = String.format(
            Locale.getDefault(), getString(
                R.string.money_buy_label_format
            ), obj.order?.purchase_quantity_unit_view ?: resources.getQuantityString(R.plurals.btc_mining_tai, 2)
        )
        mBinding.tvLeftLabel.text = String.format(
            Locale.getDefault(), getString(
                R.string.money_predict_day_out
            ), obj.order?.output_coin_view ?: "BTC"
        )

        mBinding.tvMiddleLabel.text = String.format(
            Locale.getDefault(), getString(
                R.string.money_yesterday_out
            ), obj.order?.output_coin_view ?: "BTC"
        )

        mBinding.tvRightLabel.text = String.format(
            Locale.getDefault(), getString(
                R.string.money_total_out
            ), obj.order?.output_coin_view ?: "BTC"
        )

        mBinding.tvLeftValue.text = obj.order?.output_coin_expected ?: "--"
        mBinding.tvMiddleValue.text = obj.order?.yesterday_income ?: "--"
        mBinding.tvRightValue.text = obj.order?.summary_income ?: "--"
        mBinding.tvStatus.text = obj.order?.order_status_view ?: ""


        orderDetailFrag.setData(obj)
        introductionFrag.loadDataWithBaseUrl(obj.project_introduction)
        riskFrag.loadDataWithBaseUrl(obj.risk_warning)
    }


    /**
     * Status 200 stores and renders the data. Otherwise code 20106 opens LoginRegistActivity and
     * finishes this screen, and any other failure shows a non-empty server message as a toast.
     */
    private fun loadOrderDetail(orderId: String) {
        val modleCall =
            object : DialogCallback<BaseResponse<ProductDetailBean>>(context, true) {
                override fun onSuccess(
                    modle: BaseResponse<ProductDetailBean>,
                    call: Call,
                    response: Response
                ) {
                    // The try also covers loadDataToUI, so an exception while rendering is logged
                    // instead of propagating.
                    try {
                        if (modle.status == 200) {
                            orderInfo = modle.data
                            loadDataToUI(modle.data)
                        } else {
                            if (20106 == modle.code) {
                                startActivity(
                                    Intent(
                                        context, LoginRegistActivity::class.java
                                    )
                                )
                                finish()
                                return
                            }
                            val errmsg = modle.message
                            if (errmsg.isNotEmpty()) {
                                showToast(errmsg)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.e(TAG, "loadProductDetail_ex:" + e.message)
                    }
                }

                // After the super call this only logs, so the header keeps its placeholder labels.
                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    super.onError(call, response, e)
                    L.e(TAG, "onError:" + e?.message)
                }
            }
        PartnerRequest
            .getInstance()
            .getPartnerOrderDetail(
                this,
                ConstantInstance.getInstance().accountUserLogin,
                orderId,
                modleCall
            )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishes the screen, and the item is still handed to the superclass afterwards.
            android.R.id.home -> this.finish()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Each item is either "id" or "id,colour"; the id becomes the row text and the colour, when
     * parseable, its text colour.
     */
    inner class IdAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.minging_device_id_item, data) {
        /**
         * Binding is done in the position-aware overload below; this one is empty.
         */
        override fun convert(helper: BaseViewHolder, item: String) {}

        override fun convert(helper: BaseViewHolder, item: String, position: Int) {
            val binding = MingingDeviceIdItemBinding.bind(helper.itemView)
            // The text view's original colours are stored in its tag on first bind and reapplied
            // each time, so a recycled row does not keep a colour from an earlier item.
            val defaultColors = (binding.tvId.tag as? ColorStateList)
                ?: binding.tvId.textColors.also { binding.tvId.tag = it }
            binding.tvId.setTextColor(defaultColors)
            // Splits on commas: "A1,#FF0000" shows A1 in red, and any part after the second is
            // ignored.
            val vals = item.split(",")
            if (vals.isNotEmpty()) {
                binding.tvId.text = vals[0]
                if (vals.size > 1) {
                    try {
                        // Color.parseColor throws on an unknown colour string. The ID then keeps
                        // its default text colour.
                        val tempColor: Int = Color.parseColor(vals[1])
                        binding.tvId.setTextColor(tempColor)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                binding.tvId.text = item
            }
            // Only the last row hides its divider line; every other row shows it.
            if (position == data.size - 1) {
                helper.getView<View>(R.id.vLine).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.vLine).visibility = View.VISIBLE
            }
        }

    }

}
