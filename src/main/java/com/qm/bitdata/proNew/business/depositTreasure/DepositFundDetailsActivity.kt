/*
 * Shows the detail page of a deposit product. On creation it requests the product detail and the
 * FAQ list, then fills the views, the FAQ list and a description image that can be expanded or
 * collapsed. The product detail request waits for a user token first if none is held yet. The
 * stored detail, `detailInfo`, drives the manual link and the subscribe button. The subscribe
 * button sends a logged-in user through a verification-level check, whose result is kept in
 * `checkStatusData` for the authentication dialog's Next button.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.activity.MessageDetailActivity
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityDepositFundDetailsBinding
import com.qm.bitdata.pro.databinding.AuthTipDialogBinding
import com.qm.bitdata.pro.gesture.util.BitmapUtil
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.FileUtils
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.ScreenUtils
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.pro.view.PdfViewActivity
import com.qm.bitdata.proNew.helpUtil.AnimUtil

import java.math.BigDecimal
import java.util.Locale

import kotlin.math.roundToInt

import okhttp3.Call
import okhttp3.Response

class DepositFundDetailsActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivityDepositFundDetailsBinding
    /**
     * Read from the "productId" intent extra in onCreate, empty if absent, and sent as
     * "product_id" by getData.
     */
    private var productId = ""
    /**
     * Whether the description image panel is expanded; flipped only by the description click
     * handler, and only after the image has loaded.
     */
    private var descExpend = false
    /**
     * Set to true in Glide's onResourceReady; until then clicks on the description row do nothing.
     */
    private var isImageLoaded = false
    /**
     * Backing list handed to the FAQ adapter; getFaqsData appends to it and then notifies the
     * adapter.
     */
    val dataList: MutableList<FaqsItem> = arrayListOf()
    /**
     * Taken from the "language" preference, falling back to the device language; the value "en"
     * switches the manager fee to the styled "p.a." form.
     */
    private var language: String = ""
    lateinit var authDialog: Dialog
    private lateinit var authTipDialogBinding: AuthTipDialogBinding
    /**
     * Null until getData succeeds; the manual and confirm click handlers return early while it is
     * null.
     */
    var detailInfo: DcbProductDetail? = null
    /**
     * Filled by getCheckStatus on a 200 response and read by the dialog's Next button.
     */
    var checkStatusData: CheckUserStateModle? = null
    /**
     * Created on first access, which happens in onCreate after dataList already exists.
     */
    private val adapter: FaqsFireAdapter by lazy {
        FaqsFireAdapter(this, dataList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDepositFundDetailsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        language = SPUtils.get(
            this,
            "language",
            Locale.getDefault().language
        ).toString()
        // Built once here and reused; getCheckStatus shows it only when it is not already showing.
        authTipDialogBinding = AuthTipDialogBinding.inflate(LayoutInflater.from(this))
        authDialog = CustomDialog.showNotShowDialog(this, authTipDialogBinding.root, false)
        with(authTipDialogBinding) {
            tvCancel.setOnClickListener {
                authDialog.dismiss()
            }
            // Next dismisses the dialog, then, if a check result exists, passes it as JSON under
            // "stateModle" to the authentication screen and closes this one; with no result it
            // only dismisses.
            tvNext.setOnClickListener {
                authDialog.dismiss()
                val data = checkStatusData
                if (data != null) {
                    val intent = Intent(
                        this@DepositFundDetailsActivity, UserAuthenticationActivity::class.java
                    )
                    intent.putExtra("stateModle", GsonConvertUtil.toJson(data))
                    startActivity(intent)
                    finish()
                }
            }
        }
        productId = intent.getStringExtra("productId") ?: ""
        with(mBinding) {
            recyclerViewDeposit.setHasFixedSize(true)
            recyclerViewDeposit.adapter = adapter
            recyclerViewDeposit.layoutManager = LinearLayoutManager(
                this@DepositFundDetailsActivity, LinearLayoutManager.VERTICAL, false
            )
        }
        // Both requests start together; loadData may defer the detail request until a token
        // arrives, while the FAQ request does not wait.
        loadData()
        getFaqsData()
        with(mBinding) {
            llayProductManual.setOnClickListener {
                // A false value from isNotFastClick means a rapid repeat tap, which is ignored.
                if (!FastClickUtils.getInstance().isNotFastClick) return@setOnClickListener
                with(detailInfo ?: return@setOnClickListener) {
                    //产品说明书
                    val url = qqh_introduction_url ?: ""
                    // The suffix check ignores case, so "Manual.PDF" opens the PDF viewer; any
                    // other URL, including an empty one, goes to MessageDetailActivity under the
                    // "url" extra.
                    if (url.endsWith(".pdf", true)) {
                        PdfViewActivity.startActivity(
                            this@DepositFundDetailsActivity, getString(R.string.product_manual), qqh_introduction_url ?: ""
                        )
                        return@setOnClickListener
                    }
                    val intent = Intent(
                        this@DepositFundDetailsActivity, MessageDetailActivity::class.java
                    )
                    intent.putExtra("url", qqh_introduction_url)
                    startActivity(intent)
                }

            }
            //展开收纳控制
            llayProductDesc.setOnClickListener {
                if (isImageLoaded){
                    if (descExpend) {
                        // Expand and collapse are given the same 180dp value so the two animations
                        // stay symmetric.
                        AnimUtil.collapse(llayDescImage, ScreenUtils.dp2px(this@DepositFundDetailsActivity, 180F))
                        descExpend = false
                    } else {
                        AnimUtil.expand(llayDescImage, ScreenUtils.dp2px(this@DepositFundDetailsActivity, 180F))
                        descExpend = true
                    }
                    // Icon and label are set after the flag flips, so they show the new state.
                    ivDescAction.setImageResource(if (descExpend) R.mipmap.icon_up else R.mipmap.icon_down)
                    tvDescAction.text = getString(if (descExpend) R.string.show_less else R.string.show_more)
                }
            }
            tvConfirm.setOnClickListener {
                if (!FastClickUtils.getInstance().isNotFastClick) return@setOnClickListener
                detailInfo?.let {
                        // Logged-in users go on to the verification check; others are sent to
                        // login and this screen closes.
                        if(AppConstantUtils.isLogin(this@DepositFundDetailsActivity)){
                            getCheckStatus(it)
                        }else{
                            startActivity(Intent(this@DepositFundDetailsActivity,LoginRegistActivity::class.java))
                            finish()
                        }
                    }
            }
        }
    }

    /**
     * Appends "p.a." and colours and sizes only that suffix; for "0.4%" the text is "0.4%p.a." and
     * the spans cover indices 4 to 8.
     */
    private fun getManagerFeeEnText(managerFee: String): SpannableString {
        //"0.4%p.a.",
        val tgStr = "p.a."
        val spanfoot = SpannableString(managerFee + tgStr)
        val colorSpanResource = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_5f51f0))
        val sizeSpanResource = AbsoluteSizeSpan(ScreenUtils.dp2px(this, 13f))
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of the suffix take the same
        // style.
        spanfoot.setSpan(colorSpanResource, managerFee.length, spanfoot.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spanfoot.setSpan(sizeSpanResource, managerFee.length, spanfoot.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spanfoot
    }

    /**
     * Builds "<number> <unit>" and enlarges only the space and unit to 14dp; for 7 the span starts
     * at index 1, after "7".
     */
    private fun getDurationSpannableStr(duration: Int): SpannableString {
        val durStr = StringBuffer("")
        durStr.append(duration.toString())
        // The plural form of the unit is chosen by the duration count.
        val dayStr: String = context.resources.getQuantityString(R.plurals.tian, duration)
        durStr.append(" ").append(dayStr)
        val spannableString = SpannableString(durStr.toString())
        val sizeSpanResource = AbsoluteSizeSpan(ScreenUtils.dp2px(this, 14f))
        spannableString.setSpan(
            sizeSpanResource,
            duration.toString().length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableString
    }

    /**
     * Hides the manager fee pair when the fee is numerically zero and moves the sell-once fee into
     * its place; a non-numeric string makes the BigDecimal constructor throw, and a non-zero fee
     * leaves the layout unchanged.
     */
    private fun changeManagerFeeUI(managerFee: String) {
        // compareTo is used instead of equals, so "0", "0.0" and "0.00" all count as zero.
        val bgManageFee = BigDecimal(managerFee)
        //当管理费为 0
        if (bgManageFee.compareTo(BigDecimal.ZERO) == 0) {
            mBinding.labelManFee.visibility = View.GONE
            mBinding.tvManFee.visibility = View.GONE
            // The constraints are cloned from the current layout and then re-anchored under
            // tvCoin; applyTo commits them, and without it the connects have no effect.
            val constraintSet = ConstraintSet()
            constraintSet.clone(mBinding.clRoot)
            constraintSet.connect(
                mBinding.labelSellOnceFee.id,
                ConstraintSet.START,
                mBinding.tvCoin.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                mBinding.labelSellOnceFee.id,
                ConstraintSet.TOP,
                mBinding.tvCoin.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                mBinding.labelSellOnceFee.id,
                ConstraintSet.END,
                mBinding.labelHoldAction.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                mBinding.tvSellOnceFee.id,
                ConstraintSet.START,
                mBinding.tvCoin.id,
                ConstraintSet.START
            )
            constraintSet.connect(
                mBinding.tvSellOnceFee.id,
                ConstraintSet.TOP,
                mBinding.labelSellOnceFee.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                mBinding.tvSellOnceFee.id,
                ConstraintSet.END,
                mBinding.tvHoldAction.id,
                ConstraintSet.START
            )
            // Keeps the hold-action text on the same baseline as the moved sell-once fee value.
            constraintSet.connect(
                mBinding.tvHoldAction.id,
                ConstraintSet.BASELINE,
                mBinding.tvSellOnceFee.id,
                ConstraintSet.BASELINE
            )
            constraintSet.applyTo(mBinding.clRoot)
        }
    }

    /**
     * Called from getData's success path; it fills every detail view and starts the description
     * image load.
     */
    fun loadDataToUI(info: DcbProductDetail) {
        mBinding.run {
            tvProductName.text = info.product_title
            tvCoin.text = info.coin_name
            tvYearIncome.text = info.annualized_yield_view
            // Only "en" gets the styled suffix; other languages show the raw view string.
            tvManFee.text = if (language == "en") {
                getManagerFeeEnText(info.manage_fee_view ?: "0")
            } else {
                info.manage_fee_view
            }
            // The numeric fee, not the display string, decides the layout change, defaulting to
            // "0" when null.
            changeManagerFeeUI(info.manage_fee ?: "0")
            tvSellOnceFee.text = info.selling_fee_view
            tvHoldAction.text = getString(R.string.auto_ransom)
            tvDuration.text = getDurationSpannableStr(info.duration)
            // Status 2 enables subscribing and 1 shows a not-yet-started label; every other status
            // shows sell_all and, like 1, leaves the button disabled.
            tvConfirm.text = when (info.status) {
                2 -> getString(R.string.confirm_subscribe_apib)
                1 -> getString(R.string.will_start)
                else -> getString(R.string.sell_all)
            }
            tvConfirm.isEnabled = info.status == 2
            //加载图片
            Glide.with(this@DepositFundDetailsActivity)
                .asBitmap()
                .load(info.introduction_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Bitmap> {
                    // Scales the bitmap to the image view's width, keeping its aspect ratio; for a
                    // 1080px-wide view and a 720×1440 bitmap, scale is 1.5 and height 2160.
                    // Returning true tells Glide the result is handled, so the resized bitmap set
                    // here is what the view shows.
                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        isImageLoaded = true
                        resource?.let {
                            val scale: Double = ivDescImage.width.toDouble() / it.width
                            L.e(
                                "DepositFundDetailsActivity",
                                "target_width->" + ivDescImage.width + ",scale->" + scale +
                                        ",resource_with->" + it.width + ",resource_height->" + it.height
                            )
                            val height: Int = (it.height * scale).roundToInt()
                            val resizeBmp = BitmapUtil.resizeBitmap(ivDescImage.width, height, it)
                            ivDescImage.setImageBitmap(resizeBmp)
                        }
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide's target; isImageLoaded
                        // stays false, so the description toggle stays inactive.
                        return false
                    }
                }).into(ivDescImage)
        }
    }

    /**
     * The toolbar home button finishes the activity; every item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With a null or empty token it registers a listener that re-enters loadData once
     * getAccountUserLogin supplies one, and then it calls getData.
     */
    private fun loadData() {
        val token = ConstantInstance.getInstance().accountUserLogin
        if (token == null || token.isEmpty()) {
            setOnUserTokenListener {
                loadData() //在用户token返回之后，继续加载数据
            }
            getAccountUserLogin()
        } else getData()
    }

    /**
     * Requests the product detail; a 200 response with data is stored in detailInfo and rendered,
     * and any other status shows the server message if it is non-empty.
     */
    private fun getData() {
        val callback = object : DialogCallback<BaseResponse<DcbProductDetail>>(
            this,
            true
        ) {
            override fun onSuccess(
                res: BaseResponse<DcbProductDetail>,
                call: Call?,
                response: Response?,
            ) {
                if (res.status == 200) {
                    res.data?.let {
                        detailInfo = it
                        detailInfo?.let { loadDataToUI(it) }
                    }
                } else {
                    if (res.message.isNotEmpty()) {
                        showToast(res.message)
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                // On failure the file cache is cleared; the log entry and network-error toast
                // appear only when an exception object is present.
                FileUtils.clearCache()
                e?.let {
                    L.e(
                        "DepositFundDetailsActivity",
                        "getData_error:${e.message}"
                    )
                    showToast(getString(R.string.face_plus_error_net_exception))
                }
            }
        }

        val params = HttpParams()
        // The token is read again here, so it is the value held when the request is built.
        params.put("token", ConstantInstance.getInstance().accountUserLogin)
        params.put("product_id", productId)
        HomeRequest.getInstance().getDcbProductDetail(this, params, callback)
    }

    /**
     * 校验用户认证等级
     * 达到要求则跳转到购买界面，未达到则提示去认证
     */
    private fun getCheckStatus(item: DcbProductDetail) {
        val callback = object : DialogCallback<BaseResponse<CheckUserStateModle>>(
            this, true
        ) {
            // A 200 response stores the result; level 3 or higher opens the buy screen, so level 2
            // shows the dialog. Non-200 responses and a null body do nothing.
            override fun onSuccess(
                t: BaseResponse<CheckUserStateModle>?,
                call: Call?,
                response: Response?,
            ) {
                t?.let {
                    if (it.status == 200) {
                        checkStatusData = t.data
                        if (t.data.level >= 3) {
                            //已认证,跳转到购买界面
                            DepositFundBuyActivity.startActivity(
                                this@DepositFundDetailsActivity,
                                item.id.toString(),
                                item.coin_id.toString()
                            )
                        } else {
                            //未认证
                            if (!authDialog.isShowing) authDialog.show()
                        }
                    }
                }
            }
        }
        // The request is sent with null parameters.
        UserRequest.getInstance().getCheckState(this, null, callback)
    }

    /**
     * Requests FAQs of type "2" and appends them to dataList; errors are only logged, with no
     * toast.
     */
    private fun getFaqsData() {
        val callback = object : DialogCallback<BaseResponse<List<FaqsItem>>>(
            this,
            true
        ) {
            override fun onSuccess(
                res: BaseResponse<List<FaqsItem>>,
                call: Call?,
                response: Response?,
            ) {
                if (res.status == 200) {
                    res.data?.let {
                        dataList.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    if (res.message.isNotEmpty()) {
                        showToast(res.message)
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                e?.let {
                    L.e(
                        "DepositFundDetailsActivity",
                        "getFaqsData_error:${e.message}"
                    )
                }
            }
        }
        with(HomeRequest.getInstance()) {
            val params = HttpParams()
            params.put("type", "2")
            getDcbFaqsList(this@DepositFundDetailsActivity, params, callback)
        }
    }

    /**
     * Entry point for other screens; it puts productId under the same key that onCreate reads.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context, productId: String) {
            val intent = Intent(context, DepositFundDetailsActivity::class.java)
            intent.putExtra("productId", productId)
            context.startActivity(intent)
        }
    }
}
