/*
 * Runs a purchase screen for a fixed-term product where the user types a number of hands, sees the
 * derived income, fees and total, and submits an order. Two requests start it: the product detail
 * fills `detailInfo`, and the spot balance fills `available`. `calculateAvailableHand` joins both
 * into `handAvailable`, which caps the input. Every edit runs through `fixAndCalculate`, which
 * either enables the confirm button or resets the figures through `disableInputStatus`. Submission
 * goes from the agreement screen to the confirm dialog, then through an optional camera face
 * check, and ends in `submitSubscribeOrder`, whose error codes can retry after a token refresh or
 * after an EventBus settings update.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elvishew.xlog.XLog
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.polymerization.modle.AssetsSpotBalance
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityDepositFundBuyBinding
import com.qm.bitdata.pro.databinding.DcbConfirmDialogBinding
import com.qm.bitdata.pro.facelivestill.BDFaceCheckManager
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.request.PolymerizationRequest
import com.qm.bitdata.pro.utils.DateUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.PermissionUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils
import com.qm.bitdata.proNew.helpUtil.StringUtilsKt

import java.math.BigDecimal
import java.math.RoundingMode

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Both `onPermissionsGranted` and `onPermissionsDenied` come from
 * `PermissionUtils.PermissionCallbacks`; only the grant path starts the face check.
 */
class DepositFundBuyActivity : BaseAcyivity(), PermissionUtils.PermissionCallbacks {
    /**
     * Assigned in `onCreate` before any other member touches a view.
     */
    internal lateinit var mBinding: ActivityDepositFundBuyBinding
    private val CODE_AGREEMENT = 1
    /**
     * Stays null until the first successful `getData` response, so every reader guards against
     * null.
     */
    internal var detailInfo: DcbProductDetail? = null

    private var productId = ""
    private val periodList = ArrayList<DcbProductPeriodItem>()
    private var isAuto = false
    /**
     * Set to false only after a balance response with status 200, so a failed balance request is
     * tried again on the next `loadData`.
     */
    internal var isFirstLoad = true
    /**
     * Lazy so the adapter is built on first use in `initView`, sharing `periodList`, which
     * `loadDataToUI` refills in place.
     */
    private val periodAdapter by lazy { DcbPeriodAdapter(this, periodList) }

    // 可用余额
    internal var available = "0"

    //最大手数
    private var handAvailable = "0"//手数

    /**
     * Sent as both `coinbase_id` and `coinquote_id` in the balance request.
     */
    private var coinId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `mToolBar` must be assigned before `initCustomToolBar` runs.
        mBinding = ActivityDepositFundBuyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // Missing extras become empty strings, so the request parameters are never null.
        productId = intent.getStringExtra(PARAMS_PRODUCT_ID) ?: ""
        coinId = intent.getStringExtra(PARAMS_COIN_ID) ?: ""

        // `initView` must come first, because the responses triggered by `loadData` write into the
        // adapter, the input watcher and the dialog that it sets up.
        initView()
        loadData()
    }

    /**
     * With no login token, `loadData` is registered as the token listener and
     * `getAccountUserLogin` is called. The whole load then runs again through that callback,
     * rather than sending requests with an empty token.
     */
    private fun loadData() {
        val token = ConstantInstance.getInstance().accountUserLogin
        if (!token.isNullOrEmpty()) {
            // A period switch calls `loadData` again, but the balance is fetched only until one
            // request succeeds; after that only the product detail is reloaded.
            if (isFirstLoad) {
                getAssetsSpotBalance()
            }
            getData()
        } else {
            setOnUserTokenListener {
                loadData()
            }
            getAccountUserLogin()
        }
    }

    /**
     * `video_status == 1` sends the flow through the camera permission and `onPermissionsGranted`.
     * Any other value submits at once.
     */
    private fun checkFaceStatusAndSubmit() {
        val dcbConfig = ConstantInstance.getInstance().dcbConfig
        if (dcbConfig.video_status == 1) {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CODE_CHECK_FACE
            )
        } else {
            submitSubscribeOrder()
        }
    }


    private lateinit var confirmDialogBinding: DcbConfirmDialogBinding
    private lateinit var confirmDialog: Dialog
    /**
     * Builds the confirm dialog once and keeps it, so `showConfirmDialog` only refreshes its
     * texts.
     */
    private fun initView() {
        confirmDialogBinding = DcbConfirmDialogBinding.inflate(LayoutInflater.from(this))
        // The dialog is created here and is shown only from `showConfirmDialog`.
        confirmDialog = CustomDialog.showNotShowDialog(this, confirmDialogBinding.root, false)
        confirmDialogBinding.tvCancel.setOnClickListener {
            confirmDialog.dismiss()
        }
        // The dialog closes before the face check or submit starts, so a loading view is not
        // covered by it.
        confirmDialogBinding.tvConfirm.setOnClickListener {
            confirmDialog.dismiss()
            checkFaceStatusAndSubmit()
        }
        periodAdapter.clickListener = object : DcbPeriodAdapter.PeriodItemClick {
            override fun onItemClick(position: Int, item: DcbProductPeriodItem) {
                // Tapping the period that is already selected does nothing. Any other period
                // replaces `productId` and reloads the detail for it.
                if (productId != item.id.toString()) {
                    productId = item.id.toString()
                    loadData()
                }
            }

        }

        // The watcher also fires for programmatic `setText` calls, including those inside
        // `fixAndCalculate` and `loadDataToUI`.
        mBinding.etInput.addTextChangedListener(inputTextWatcher)

        mBinding.rvTimePeriod.setHasFixedSize(true)
        mBinding.rvTimePeriod.adapter = periodAdapter
        mBinding.rvTimePeriod.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        //最大
        mBinding.tvBtnMax.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick()) {
                // `handAvailable` can hold two decimals, and `toInt` drops them, e.g. "12.50"
                // fills the field with 12.
                val hand = handAvailable.toDouble().toInt()
                mBinding.etInput.setText(hand.toString())
            }
        }

        // The order is not sent here. It first opens the agreement page with `agreement_url`, and
        // only a `RESULT_OK` from that page leads on to the confirm dialog.
        mBinding.tvBtnConfirm.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick()) {
                detailInfo?.let {
                    val intent = Intent(this, DepositFireAggrementActivity::class.java)
                    intent.putExtra("url", it.agreement_url)
                    startActivityForResult(intent, CODE_AGREEMENT)
                }
            }
        }
    }

    /**
     * Only a `CODE_AGREEMENT` result of `RESULT_OK` opens the dialog; a cancelled agreement leaves
     * the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CODE_AGREEMENT && resultCode == Activity.RESULT_OK) {
            showConfirmDialog()
        }

    }

    private val inputTextWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A non-empty input gets the larger text size and is validated. Clearing the field
                // resets the numbers and returns the hint to the smaller size.
                if (s != null && s.isNotEmpty()) {
                    mBinding.etInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24F)
                    fixAndCalculate(s.toString())
                } else {
                    disableInputStatus()
                    mBinding.etInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F)
                }
            }
        }
    }

    // 修正用户输入值并处理各项数值显示
    internal fun fixAndCalculate(input: String) {
        //如果首个字符是0，清空输入
        if (input.startsWith("0")) {
            // Clearing the field runs the watcher again with empty text, which takes the reset
            // branch.
            mBinding.etInput.setText("")
            disableInputStatus()
            return
        }
        // Without product detail no limits are known, so the input is only reset.
        val info = detailInfo ?: run {
            disableInputStatus()
            return
        }
        // Caps the length at one more digit than the longer limit. E.g. with `max_hand_everyone`
        // 500 and `max_hand` 10000, `topLen` is 6.
        val topLen = maxOf("${info.max_hand_everyone}".length, "${info.max_hand}".length) + 1
        if (input.length > topLen) {
            // Dropping the last character and calling `setText` starts the watcher again. The
            // shortened value is then checked from the top, and the cursor is moved to the end.
            val inputFix = input.substring(0, input.length - 1)
            mBinding.etInput.setText(inputFix)
            mBinding.etInput.setSelection(inputFix.length)

        } else {
            // The checks run in order: balance, minimum, maximum, personal limit. The first one
            // that fails returns, so only its tip is queued.
            if (input.toDouble() > handAvailable.toDouble()) {
                disableInputStatus() // 不可用状态
                // Each tip is delayed 1000 ms, and `disableInputStatus` first removes any pending
                // tip. While the user keeps typing invalid values, only the tip for the last value
                // is shown, once a second passes without a newer edit.
                val message = handler.obtainMessage(MSG_SHOW_TIP)
                val bundle = Bundle()
                bundle.putString("msg", getString(R.string.balance_not_enough))
                message.data = bundle
                handler.sendMessageDelayed(message, 1000)
                return

            } else {
                // A passing check cancels a tip queued by an earlier, invalid value.
                handler.removeMessages(MSG_SHOW_TIP)
            }

            if (input.toDouble() < info.min_hand) {  // 小于最小手数
                disableInputStatus() // 不可用状态
                val message = handler.obtainMessage(MSG_SHOW_TIP)
                val bundle = Bundle()
                bundle.putString("msg", getString(R.string.min_hand_tip_format, "${info.min_hand}"))
                message.data = bundle
                handler.sendMessageDelayed(message, 1000)
                return
            } else {
                handler.removeMessages(MSG_SHOW_TIP)
            }

            if (input.toDouble() > info.max_hand) { // 大于最大手数
                disableInputStatus() // 不可用状态
                val message = handler.obtainMessage(MSG_SHOW_TIP)
                val bundle = Bundle()
                bundle.putString("msg", getString(R.string.max_hand_tip_format, "${info.max_hand}"))
                message.data = bundle
                handler.sendMessageDelayed(message, 1000)
                return
            } else {
                handler.removeMessages(MSG_SHOW_TIP)
            }

            // Compares the quantity the user has already bought with the personal limit. This
            // check does not use the typed input.
            if (info.user_purchase_quantity.toDouble() > info.max_hand_everyone) { // 大于个人限购最大手数
                disableInputStatus() // 不可用状态
                val message = handler.obtainMessage(MSG_SHOW_TIP)
                val bundle = Bundle()
                bundle.putString("msg", getString(R.string.personal_max_hand_tip_format, "${info.max_hand_everyone}"))
                message.data = bundle
                handler.sendMessageDelayed(message, 1000)
                return
            } else {
                handler.removeMessages(MSG_SHOW_TIP)
            }

            // Income is floored to 8 decimals. E.g. 3 hands × 0.123456789 = 0.370370367, shown as
            // 0.37037036.
            val res = BigDecimal(input).multiply(BigDecimal(info.income_per_hand)).setScale(8, RoundingMode.FLOOR).toPlainString()
            mBinding.tvIncomePerDay.text = "${StringUtils.stripTrailingZeros(res)} ${info.coin_name}"

            // `avail` is the principal; both fees are rates applied to it. E.g. 3 hands × 100 =
            // 300; a `selling_fee` of 0.001 gives 0.3.
            val avail = BigDecimal(input).multiply(BigDecimal(info.amount_per_hand))
            val sellingFeeRate = BigDecimal(info.selling_fee)// 赎回费率
            val sellingFee = avail.multiply(sellingFeeRate)
            // Fees are rounded up to 8 decimals, the opposite of the floored income.
            val sellingFeeNum = sellingFee.setScale(8, RoundingMode.UP).toPlainString()
            mBinding.tvSellingFee.text = "${StringUtils.stripTrailingZeros(sellingFeeNum)} ${info.coin_name}"
            // A null `manage_fee` counts as zero, so no manage-fee amount is written.
            val riskHoldRate = BigDecimal(info.manage_fee ?: "0")
            val resultString: String
            if (riskHoldRate > BigDecimal.ZERO) {
                val riskHold = avail.multiply(riskHoldRate)
                val riskHoldNum = riskHold.setScale(8, RoundingMode.UP).toPlainString()
                mBinding.tvManF.text = "${StringUtils.stripTrailingZeros(riskHoldNum)} ${info.coin_name}"
                // The total adds the unrounded parts and then rounds up once. E.g. 300 + 0.6 (rate
                // 0.002) + 0.3 = 300.9.
                resultString = avail.add(riskHold).add(sellingFee).setScale(8, RoundingMode.UP).toPlainString()
            } else {
                val num = avail.add(sellingFee).setScale(8, RoundingMode.UP).toPlainString()
                resultString = num
            }
            mBinding.tvTotal.text = "${StringUtils.stripTrailingZeros(resultString)} ${info.coin_name}"

            // Even valid input enables the button only when the product status is 2, the state
            // shown as open for purchase.
            mBinding.tvBtnConfirm.isEnabled = info.status == 2
        }
    }

    // 设置不可用状态
    internal fun disableInputStatus() {
        // Cancels any pending tip, so a cleared or reset field does not show a stale one.
        handler.removeMessages(MSG_SHOW_TIP)
        mBinding.tvBtnConfirm.isEnabled = false
        mBinding.tvIncomePerDay.text = "--"
        mBinding.tvManF.text = "--"
        mBinding.tvSellingFee.text = "--"
        // Before the detail arrives there is no coin name, so the total shows a bare 0.
        detailInfo?.run { mBinding.tvTotal.text = "0 $coin_name" } ?: run { mBinding.tvTotal.text = "0" }
    }


    /**
     * 计算可投手数
     * 可投
     */
    internal fun calculateAvailableHand() {
        // Both inputs are needed. Whichever of the balance and detail responses arrives second
        // produces the real figure, and a call made before the detail exists returns without
        // effect.
        val info = detailInfo ?: return
        // Divides to 2 decimals, rounding down. E.g. balance 1250.5 at 100 per hand gives "12.50".
        // An empty or "0" price yields "0", which avoids a division by zero.
        handAvailable = if (info.amount_per_hand.isNullOrEmpty() || info.amount_per_hand == "0") "0"
        else BigDecimal(available).divide(BigDecimal(info.amount_per_hand), 2, RoundingMode.FLOOR).toPlainString()
        mBinding.tvAvailable.text = "${getString(R.string.subscribe_available_dot)} ${StringUtilsKt.formatAssetDot(handAvailable)} ${getString(R.string.subscribe_unit)}"
    }

    //更新详情页面ui
    internal fun loadDataToUI(detail: DcbProductDetail) {
        try {
            // Clearing the input first resets the old product's figures through the watcher before
            // the new detail is written.
            mBinding.etInput.setText("")
            mBinding.tvBtnConfirm.text = when (detail.status) {
                2 -> getString(R.string.confirm_subscribe) // 立即申购
                1 -> getString(R.string.will_start) // 即将开始
                else -> getString(R.string.sell_all) // 已满额
            }

            // Recomputes the cap against the new `amount_per_hand` when a period switch changes
            // the price.
            calculateAvailableHand()

            mBinding.tvTitle.text = detail.title
            mBinding.etInput.hint = getString(R.string.subscribe_min_format, "${detail.min_hand}")
            mBinding.tvAmountPerHand.text = "${detail.amount_per_hand_view} ${detail.coin_name}"
            mBinding.tvPersonalMax.text = "${detail.max_hand_everyone} ${getString(R.string.subscribe_unit)}"
            mBinding.tvEarningsPerHand.text = "${detail.income_per_hand} ${detail.coin_name}(${getString(R.string.year_earnings_percent_format, "${detail.annualized_yield_view}")})"
            mBinding.tvInterestTime.text = detail.interest_time
            mBinding.tvRedeemTime.text = detail.redeem_time
            mBinding.tvBtnConfirm.isEnabled = detail.status == 2 && mBinding.etInput.text.isNullOrEmpty().not()
            mBinding.tvIncomeFrequency.text = detail.income_frequency_view
            // `compareTo` is used so that values such as "0.00" also hide the manage-fee row;
            // `equals` would compare scale too.
            if (BigDecimal(detail.manage_fee ?: "0").compareTo(BigDecimal.ZERO) == 0) {
                mBinding.llayManagerFee.visibility = View.GONE
            } else {
                mBinding.llayManagerFee.visibility = View.VISIBLE
            }

            // Entries from `product_list` are added to `periodList` as they are, and an item is
            // marked selected when its duration equals the detail's own duration.
            periodList.clear()
            detail.product_list.forEach {
                val isSelect = it.duration == detail.duration
                it.isSelect = isSelect
                periodList.add(it)
            }
            periodAdapter.notifyDataSetChanged()

        } catch (ex: Exception) {
            ex.printStackTrace()
            L.e("DepositFundBuyActivity", "loadDataToUI_ex:${ex.message}")
            XLog.e("DepositFundBuyActivity#loadDataToUI() error->${ex.message}")
        }
    }

    private fun getData() {
        // `DialogCallback` is built with `true` here and `false` in the balance request.
        val callback = object : DialogCallback<BaseResponse<DcbProductDetail>>(this, true) {
            override fun onSuccess(data: BaseResponse<DcbProductDetail>?, call: Call?, response: Response?) {
                data ?: return
                // Only status 200 replaces `detailInfo`. Other statuses leave the previous detail
                // in place and show the server message if there is one.
                if (data.status == 200) {
                    detailInfo = data.data
                    detailInfo?.let { loadDataToUI(it) }
                } else {
                    if (data.message.isNotEmpty()) showToast(data.message)
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                e?.run {
                    XLog.e("DepositFundBuyActivity#getData_error:$message")
                    // A failure with a null message is logged but shows no toast.
                    if (message == null) return
                    showToast(getString(R.string.face_plus_error_net_exception))
                }
            }
        }
        val params = HttpParams().apply {
            put("token", ConstantInstance.getInstance().accountUserLogin)
            put("product_id", productId)
        }
        HomeRequest.getInstance().getDcbProductDetail(this, params, callback)
    }

    private fun getAssetsSpotBalance() {
        val callback = object : DialogCallback<BaseResponse<AssetsSpotBalance>>(this, false) {
            override fun onSuccess(data: BaseResponse<AssetsSpotBalance>?, call: Call?, response: Response?) {
                data ?: return
                try {
                    if (data.status == 200) {
                        // `coinquote_amount` becomes the available balance. A null amount counts
                        // as zero, which gives zero available hands.
                        isFirstLoad = false
                        //可用余额
                        available = data.data?.coinquote_amount ?: "0"
                        calculateAvailableHand()
                    } else if (data.code == 20106) {
                        startActivity(Intent(this@DepositFundBuyActivity, LoginRegistActivity::class.java))
                    } else {
                        if (data.message.isNotEmpty()) showToast(data.message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    L.e("SubscribeTreasureAct", e.message)
                }
            }
        }
        val params = HttpParams().apply {
            put("token", ConstantInstance.getInstance().accountUserLogin)
            put("coinbase_id", coinId)//币币ID
            put("coinquote_id", coinId)// 符号ID
        }
        PolymerizationRequest.getInstance().getSuperAsssetsSpotBalance(this, params, callback)
    }

    /**
     * Sends the typed hand count as the purchase quantity. The value has already passed
     * `fixAndCalculate`, since the confirm button is enabled only on valid input.
     */
    private fun submitSubscribeOrder() {
        val info = detailInfo ?: return
        val callback = object : DialogCallback<BaseResponse<String>>(this, true) {
            override fun onSuccess(data: BaseResponse<String>?, call: Call?, response: Response?) {
                if (data != null) {
                    if (data.status == 200) {
                        // On success the face session is released before the success screen opens
                        // and this screen finishes. An EventBus message tells other screens the
                        // purchase went through.
                        bdFaceCheckManager?.release()
                        EventBus.getDefault().post(MessageEvent("msg_dcb_subscribe_success"))
                        SubscribeSuccessActivity.startActivity(this@DepositFundBuyActivity, data.data, info.type)
                        finish()
                    } else if (data.code == 60002) {
                        setOnUserTokenListener { submitSubscribeOrder() }
                        getAccountUserLogin()
                    } else if (data.code == 10020) {//更新系统配置信息
                        // Code 10020 keeps the loading view up and asks for a system-settings
                        // refresh. `onEvent` resubmits when `msg_system_setting_updated` comes
                        // back, running the face check again if it is required.
                        needAutoSubmit = true
                        showLoading()
                        EventBus.getDefault().post(MessageEvent("msg_need_update_system_setting"))
                    } else if (data.code == 20106) {//需要登录
                        startActivity(Intent(this@DepositFundBuyActivity, LoginRegistActivity::class.java))
                        finish()
                    } else {
                        if (data.message.isNotEmpty()) showToast(data.message)
                    }
                }
                // Runs after every successful HTTP callback, whatever the status, including a null
                // body.
                InfoRecordUtils.addFaceRecordCount(this@DepositFundBuyActivity)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                XLog.e("DepositFundBuyActivity#submitSubscribeOrder_error:${e?.message}")
                e?.run {
                    // Like `getData`'s error path, a failure with no message text shows no toast.
                    if (message == null || message!!.isEmpty()) return
                    showToast(getString(R.string.face_plus_error_net_exception))
                }

            }
        }
        // A missing token defers the request, registering this method to run again through the
        // token listener.
        val token = ConstantInstance.getInstance().accountUserLogin
        if (!token.isNullOrEmpty()) {
            val params = HttpParams().apply {
                put("product_id", info.id)
                put("purchase_quantity", mBinding.etInput.text.toString())
                // The face image is attached only when face video is required.
                // `bdFaceCheckManager` is set only in `onPermissionsGranted`, so without a grant
                // the value is null.
                if (ConstantInstance.getInstance().dcbConfig.video_status == 1) {
                    put("meglive_data", bdFaceCheckManager?.savedImageFile)
                }
                put("token", ConstantInstance.getInstance().accountUserLogin)
            }
            HomeRequest.getInstance().submitDcbSubscribeOrder(this, params, callback)

        } else {
            setOnUserTokenListener { submitSubscribeOrder() }
            getAccountUserLogin()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_question, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The home item finishes the screen and still falls through to `super`. The question item
     * opens the FAQ screen and consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuQuestion) {
            startActivity(Intent(this, FaqsActivity::class.java))
            return true
        }else if(item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private val CODE_CHECK_FACE = 1
    private var bdFaceCheckManager: BDFaceCheckManager? = null
    /**
     * The manager is created once and keeps its listener. Later grants restart it, for example
     * after a failed check, and do not build a new one.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        if (perms != null && CODE_CHECK_FACE == requestCode) {
            if (bdFaceCheckManager == null) {
                bdFaceCheckManager = BDFaceCheckManager(this)
                bdFaceCheckManager!!.setResultListener(MyBDFaceResultListener())
            }
            bdFaceCheckManager!!.start()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {

    }

    /**
     * Releases the face session if the screen closes without a successful order.
     */
    override fun onDestroy() {
        super.onDestroy()
        bdFaceCheckManager?.release()
    }

    /**
     * `beginInit` and `endInit` drive the loading view. Only a successful check submits the order;
     * a failure shows a toast and leaves the user on the screen.
     */
    inner class MyBDFaceResultListener : BDFaceCheckManager.BDFaceResultListener {
        override fun beginInit() {
            showLoading()
        }

        override fun endInit(isSuccess: Boolean) {
            dismissLoading()
        }

        override fun onSuccess(bmpStr: String?) {
            submitSubscribeOrder()
        }

        override fun onError() {
            showToast(getString(R.string.face_plus_error_verify_error))
        }

    }

    /**
     * Set only by code 10020 and cleared when the settings update arrives, so a later update event
     * does not submit again.
     */
    private var needAutoSubmit = false

    /**
     * Runs on the main thread, so it can touch dialogs and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.message) {
            "msg_system_setting_updated" -> {
                if (needAutoSubmit) {
                    needAutoSubmit = false
                    dismissLoading()
                    checkFaceStatusAndSubmit()
                }
            }
        }
    }

    /**
     * Fills in the amount, the current time (milliseconds divided into seconds) and the interest
     * start time. Then it toggles the dialog: an open dialog is closed and a closed one is shown.
     */
    private fun showConfirmDialog() {
        detailInfo?.let { info ->
            confirmDialogBinding.tvAmount.text = "${mBinding.etInput.text} ${getString(R.string.subscribe_unit)}"
            confirmDialogBinding.tvSubscribeTime.text = DateUtil.getTimeLable(System.currentTimeMillis() / 1000)
            confirmDialogBinding.tvEarningTime.text = info.interest_time
            if (confirmDialog.isShowing) {
                confirmDialog.dismiss()
            } else {
                confirmDialog.show()
            }
        }
    }

    /**
     * Shows as a toast the `msg` string put in the bundle by `fixAndCalculate`.
     */
    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            val msgShow = msg.data.getString("msg")
            this@DepositFundBuyActivity.showToast(msgShow)
            super.handleMessage(msg)
        }
    }

    /**
     * Every tip uses the `MSG_SHOW_TIP` message code, so `removeMessages` on it cancels any
     * pending tip.
     */
    private val handler = MyHandler()
    private val MSG_SHOW_TIP = 1 // 延迟提示消息

    companion object {

        private val PARAMS_PRODUCT_ID = "params_product_id"
        private val PARAMS_COIN_ID = "params_coin_id"

        /**
         * The product and coin ids passed here are the ones `onCreate` reads back under the same
         * keys.
         */
        @JvmStatic
        fun startActivity(context: Context, productId: String, coinId: String) {
            val intent = Intent(context, DepositFundBuyActivity::class.java)
            intent.putExtra(PARAMS_PRODUCT_ID, productId)
            intent.putExtra(PARAMS_COIN_ID, coinId)
            context.startActivity(intent)
        }

    }
}
