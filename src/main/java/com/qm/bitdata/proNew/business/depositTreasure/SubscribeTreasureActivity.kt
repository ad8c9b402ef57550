/*
 * Runs the screen for subscribing to a fixed-term product. It reads a product id and a coin id
 * from the launching Intent, then loads the product detail and the user's spot balance for that
 * coin. The user picks a period, types a number of hands and confirms. Each edit of the input
 * passes through the text watcher into fixAndCalculate, which checks the amount against the
 * balance and the product limits, updates the projected figures and sets whether the confirm
 * button is enabled; warnings go out as delayed Handler messages. Confirming opens a dialog.
 * Depending on the shared dcbConfig video_status, the order is then either sent straight away or
 * only after a camera permission request and a face check succeed. The two network callbacks both
 * fill the shared fields detailInfo, available and handAvailable, in either order.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.Manifest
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity
import com.qm.bitdata.pro.business.polymerization.modle.AssetsSpotBalance
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivitySubscribeTreasureBinding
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
 *  申购定存宝
 */
class SubscribeTreasureActivity : BaseAcyivity(), PermissionUtils.PermissionCallbacks {

    private lateinit var mBinding: ActivitySubscribeTreasureBinding
    /**
     * Sent as is_automatic_survival: 1 when true, 2 when false.
     */
    private var isAuto: Boolean = true //是否自动复投
    /**
     * Cleared only by a successful balance response, so each call to loadData fetches the balance
     * again until one succeeds.
     */
    private var isFirstLoad = true // 是否首次加载

    /**
     * The adapter holds this same list instance, so loadDataToUI clears and refills it in place
     * rather than replacing it.
     */
    private val periodList = mutableListOf<DcbProductPeriodItem>()
    private val periodAdapter by lazy { DcbPeriodAdapter(this, periodList) }

    /**
     * Starts as the Intent extra and is swapped when another period is tapped; getData sends it as
     * product_id.
     */
    private var productId = "" //天数id
    /**
     * Spot balance as a decimal string taken from coinquote_amount; it stays "0" until the balance
     * call succeeds.
     */
    private var available = "0"
    /**
     * Whole hands the balance can buy: available divided by amount_per_hand, floored to two
     * decimals. For example, 250 / 100 gives "2.50".
     */
    private var handAvailable = "0"

    /**
     * Latest product detail from getData, null until the first success; the dialog, the protocol
     * link and the submit step do nothing while it is null, and input checks fall back to
     * disableInputStatus.
     */
    private var detailInfo : DcbProductDetail? = null

    /**
     * Sent as both coinbase_id and coinquote_id in the balance request.
     */
    private var coinId = "" //币种id

    /**
     * Set when submission returns code 10020; the next msg_system_setting_updated event clears it
     * and retries once.
     */
    private var needAutoSubmit: Boolean = false

    /**
     * Built once in initView and reused; showConfirmDialog refreshes its texts each time before
     * showing it.
     */
    private lateinit var confirmDialog: Dialog
    private lateinit var confirmDialogBinding: DcbConfirmDialogBinding

    companion object {
        private const val PARAMS_PRODUCT_ID = "params_product_id"
        private const val PARAMS_COIN_ID = "params_coin_id"
        @JvmStatic
        fun startActivity(context: Context, productId: String, coinId: String) {
            val intent = Intent(context, SubscribeTreasureActivity::class.java)
            intent.putExtra(PARAMS_PRODUCT_ID, productId)
            intent.putExtra(PARAMS_COIN_ID, coinId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySubscribeTreasureBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        // Read before loadData, because getData and getAssetsSpotBalance send these ids in their
        // requests.
        productId = intent.getStringExtra(PARAMS_PRODUCT_ID) ?: ""
        coinId = intent.getStringExtra(PARAMS_COIN_ID) ?: ""

        initView()

        loadData()
    }

    /**
     * Without a login token, it registers itself as the token listener and calls
     * getAccountUserLogin. With a token, it asks for the balance only while isFirstLoad is still
     * true and for the product detail every time.
     */
    private fun loadData() {
        if (ConstantInstance.getInstance().accountUserLogin.isNullOrEmpty()){
            setOnUserTokenListener {
                loadData()
            }
            getAccountUserLogin()
        } else {
            if (isFirstLoad) {
                getAssetsSpotBalance()
            }
            getData()
        }
    }

    private var bdFaceCheckManager: BDFaceCheckManager? = null

    /**
     * When video_status is 1, submission goes through the camera permission request, then
     * onPermissionsGranted and the face check; only the check's onSuccess calls
     * submitSubscribeOrder. Any other value submits at once.
     */
    private fun checkFaceStatusAndSubmit() {
        if (ConstantInstance.getInstance().dcbConfig.video_status == 1){
            // 相机权限
            val neededPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
            PermissionUtils.requestPermissions(this, neededPermissions, CODE_CHECK_FACE)
        } else {
            submitSubscribeOrder()
        }
    }

    private fun initView() {
        confirmDialogBinding = DcbConfirmDialogBinding.inflate(LayoutInflater.from(this))
        // The confirm button dismisses the dialog first, then starts the face-check or direct
        // submit path.
        confirmDialog = CustomDialog.showNotShowDialog(this, confirmDialogBinding.root, false)

        confirmDialogBinding.tvCancel.setOnClickListener { confirmDialog.dismiss() }

        confirmDialogBinding.tvConfirm.setOnClickListener {
            confirmDialog.dismiss()
            checkFaceStatusAndSubmit()
        }

        periodAdapter.clickListener = object : DcbPeriodAdapter.PeriodItemClick{
            override fun onItemClick(position: Int, item: DcbProductPeriodItem) {
                // Tapping the period that is already selected does nothing; another period
                // replaces productId and reloads through loadData.
                if (productId != item.id.toString()) {
                    productId = item.id.toString()
                    loadData()
                }
            }
        }
        mBinding.etInput.addTextChangedListener(inputTextWatcher)
        mBinding.rvTimePeriod.setHasFixedSize(true)
        mBinding.rvTimePeriod.adapter = periodAdapter
        mBinding.rvTimePeriod.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        mBinding.tvBtnMax.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                // Fills in only the whole-number part of handAvailable, so "2.75" becomes "2". The
                // text watcher then runs the usual checks on it.
                mBinding.etInput.setText(handAvailable.toDouble().toInt().toString())
            }
        }

        mBinding.ivSwitch.setOnClickListener {
            // Only flips the local flag and the icon; the value is read when the order is
            // submitted.
            isAuto = !isAuto
            mBinding.ivSwitch.setImageResource(if (isAuto) R.mipmap.wallet_open else R.mipmap.wallet_close)
        }

        mBinding.llayProtocol.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                // Opens the loaded product's agreement_url in InviteRebateActivity through the
                // invite_url extra; nothing happens before the detail has loaded.
                detailInfo?.run {
                    val intent = Intent(this@SubscribeTreasureActivity,
                            InviteRebateActivity::class.java)
                    intent.putExtra("invite_url", agreement_url)
                    startActivity(intent)
                }
            }
        }

        mBinding.tvBtnConfirm.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                showConfirmDialog()
            }
        }
    }

    /**
     * Shows the raw input text as the amount, the current time in seconds as the subscribe time
     * and the product's interest_time. If the dialog is already showing, this call dismisses it
     * instead.
     */
    private fun showConfirmDialog() {
        detailInfo?.run {
            confirmDialogBinding.tvAmount.text = "${mBinding.etInput.text} ${getString(R.string.subscribe_unit)}"
            confirmDialogBinding.tvSubscribeTime.text = DateUtil.getTimeLable(System.currentTimeMillis() / 1000)
            confirmDialogBinding.tvEarningTime.text = interest_time
            if (!confirmDialog.isShowing) {
                confirmDialog.show()
            } else {
                confirmDialog.dismiss()
            }
        }
    }

    /**
     * Called from both the balance and the detail responses, so the figure is right whichever
     * arrives last. An empty or "0" amount_per_hand gives "0" instead of dividing by zero.
     */
    fun calculateAvailableHand() {
        detailInfo?.run {
            handAvailable = if (amount_per_hand.isNullOrEmpty() || amount_per_hand == "0") "0" else
                BigDecimal(available).divide(BigDecimal(amount_per_hand)).setScale(2, RoundingMode.FLOOR).toPlainString()
            mBinding.tvAvailable.text = "${getString(R.string.subscribe_available_dot)} ${
                StringUtilsKt.formatAssetDot(handAvailable)} ${getString(R.string.subscribe_unit)}"
        }
    }

    /**
     * 加载数据
     */
    fun loadDataToUI(detail: DcbProductDetail) {
        // Clearing the input fires the text watcher, which resets the projected figures. Status 2
        // shows confirm_subscribe, 1 shows will_start and any other value shows sell_all.
        // Exceptions are logged, not rethrown, so a bad field can leave the screen half filled.
        try {
            mBinding.etInput.setText("")
            mBinding.tvBtnConfirm.text = if (detail.status == 2) getString(R.string.confirm_subscribe) else
                (if (detail.status == 1) getString(R.string.will_start) else getString(R.string.sell_all))
            calculateAvailableHand()
            mBinding.tvTitle.text = detail.title
            mBinding.etInput.hint = getString(R.string.subscribe_min_format, detail.min_hand.toString())
            mBinding.tvAmountPerHand.text = "${detail.amount_per_hand_view} ${detail.coin_name}"
            mBinding.tvPersonalMax.text = "${detail.max_hand_everyone} ${getString(R.string.subscribe_unit)}"
            mBinding.tvEarningsPerHand.text = "${detail.income_per_hand} ${detail.coin_name}" +
                    "(${getString(R.string.year_earnings_percent_format, detail.annualized_yield_view)})"
            mBinding.tvInterestTime.text = detail.interest_time
            mBinding.tvRedeemTime.text = detail.redeem_time
            // The field was just cleared, so with status 2 the button usually starts disabled
            // until the user types.
            mBinding.tvBtnConfirm.isEnabled = if (detail.status == 2) !mBinding.etInput.text.isNullOrEmpty() else false

            periodList.clear()
            for (item in detail.product_list) {
                // Only items whose duration equals the detail's duration are marked selected; all
                // others are unselected.
                item.isSelect = item.duration == detail.duration
                periodList.add(item)
            }
            periodAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            L.e("SubscribeTreasureActivity","loadDataToUI_ex:" + e.message)
            XLog.e("SubscribeTreasureActivity#loadDataToUI() error->" + e.message)
        }
    }

    /**
     * A leading zero clears the whole field. Every setText here re-enters this method through the
     * text watcher, so a trimmed value is checked again on that second pass.
     */
    fun fixAndCalculate(input: String) {
        if (input.startsWith("0")) {
            mBinding.etInput.setText("")
            disableInputStatus()
            return
        }
        detailInfo?.run {
            // The longest allowed input is one more than the digit count of the larger limit. For
            // example, max_hand_everyone 50 and max_hand 200 allow 4 characters, so "12345" is cut
            // to "1234".
            if (input.length > max_hand_everyone.toString().length.coerceAtLeast(max_hand.toString().length) + 1) {
                val fix = input.substring(0, input.length -1)
                mBinding.etInput.setText(fix)
                mBinding.etInput.setSelection(fix.length)
                return
            }
            val curHand = input.toDouble()
            // Any tip still pending is dropped before each check, so during fast typing only the
            // tip for the latest value appears, one second later.
            handler.removeMessages(MSG_SHOW_TIP)
            // First failing check wins, in this order: balance, min_hand, max_hand, personal
            // limit. Each failure disables the button and schedules its tip.
            if (curHand > handAvailable.toDouble()) { // 持仓量不足
                disableInputStatus()
                val msg = handler.obtainMessage(MSG_SHOW_TIP)
                val b = Bundle()
                b.putString("msg", getString(R.string.balance_not_enough))
                msg.data = b
                handler.sendMessageDelayed(msg, 1000)
                return
            }
            handler.removeMessages(MSG_SHOW_TIP)
            if (curHand < min_hand) { // 最小申购手数
                disableInputStatus()
                val msg = handler.obtainMessage(MSG_SHOW_TIP)
                val b = Bundle()
                b.putString("msg", getString(R.string.min_hand_tip_format, min_hand.toString()))
                msg.data = b
                handler.sendMessageDelayed(msg, 1000)
                return
            }
            handler.removeMessages(MSG_SHOW_TIP)
            if (curHand > max_hand) { // 单笔最大申购手数
                disableInputStatus()
                val msg = handler.obtainMessage(MSG_SHOW_TIP)
                val b = Bundle()
                b.putString("msg", getString(R.string.max_hand_tip_format, max_hand.toString()))
                msg.data = b
                handler.sendMessageDelayed(msg, 1000)
                return
            }
            handler.removeMessages(MSG_SHOW_TIP)
            if (user_purchase_quantity.toDouble() > max_hand_everyone) { // 个人最大申购手数
                disableInputStatus()
                val msg = handler.obtainMessage(MSG_SHOW_TIP)
                val b = Bundle()
                b.putString("msg", getString(R.string.personal_max_hand_tip_format, max_hand_everyone.toString()))
                msg.data = b
                handler.sendMessageDelayed(msg, 1000)
                return
            }
            handler.removeMessages(MSG_SHOW_TIP)
            // Daily income is income_per_hand times hands, floored at 8 decimals; the total is
            // amount_per_hand times hands, rounded up. For example, 0.123456789 × 2 = 0.246913578
            // gives income 0.24691357 but total 0.24691358.
            val dayIncome = BigDecimal(income_per_hand).multiply(BigDecimal(input)).setScale(8, RoundingMode.FLOOR).toPlainString()
            mBinding.tvIncomePerDay.text = "${StringUtils.stripTrailingZeros(dayIncome)} ${coin_name}"
            val total = BigDecimal(amount_per_hand).multiply(BigDecimal(input)).setScale(8, RoundingMode.UP).toPlainString()
            mBinding.tvTotal.text = "${StringUtils.stripTrailingZeros(total)} ${coin_name}"
            // Even when every check passes, the button is enabled only when status is 2.
            mBinding.tvBtnConfirm.isEnabled = status == 2
        } ?: kotlin.run {
            disableInputStatus()
        }
    }

    /**
     * Also cancels any queued tip, so clearing the field drops a warning that has not been shown
     * yet.
     */
    fun disableInputStatus() {
        handler.removeMessages(MSG_SHOW_TIP)
        mBinding.tvBtnConfirm.isEnabled = false
        mBinding.tvIncomePerDay.text = "--"
        detailInfo?.let {
            mBinding.tvTotal.text = "0 ${it.coin_name}"
        } ?: kotlin.run {
            mBinding.tvTotal.text = "0"
        }
    }

    /**
     * Acts only after a 10020 response set needAutoSubmit: it hides the loading shown then and
     * runs the face check or submit path again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        if (event.message == "msg_system_setting_updated") {
            if (needAutoSubmit) {
                needAutoSubmit = false
                dismissLoading()
                checkFaceStatusAndSubmit()
            }
        }
    }

    /**
     * 提交申购订单
     */
    fun submitSubscribeOrder() {
        // Nothing is sent while detailInfo is null; the order uses this detail's id, not
        // productId.
        detailInfo?.run {
            val callback: DialogCallback<BaseResponse<String>> = object : DialogCallback<BaseResponse<String>>(this@SubscribeTreasureActivity, true) {
                override fun onSuccess(response: BaseResponse<String>?, call: Call?, responseRaw: Response?) {
                    response?.run {
                        // On status 200 it releases the face checker, posts
                        // msg_dcb_subscribe_success, opens the success screen with the returned
                        // data and closes this screen.
                        if (this.status == 200) {
                            bdFaceCheckManager?.release()
                            EventBus.getDefault().post(MessageEvent("msg_dcb_subscribe_success"))
                            SubscribeSuccessActivity.startActivity(this@SubscribeTreasureActivity, this.data)
                            finish()
                        } else if (code == 60002) {
                            setOnUserTokenListener {
                                submitSubscribeOrder()
                            }
                            getAccountUserLogin()
                        } else if (code == 10020) { // 系统设置未更新
                            needAutoSubmit = true
                            showLoading()
                            // The spinner stays up until onEvent receives
                            // msg_system_setting_updated and dismisses it.
                            EventBus.getDefault().post(MessageEvent("msg_need_update_system_setting"))
                        } else if (code == 20106) {
                            // Code 20106 sends the user to the login screen and closes this one.
                            startActivity(Intent(this@SubscribeTreasureActivity, LoginRegistActivity::class.java))
                            finish()
                        } else {
                            if (this.message.isNotEmpty()) {
                                showToast(this.message)
                            }
                        }
                    }
                    // Runs after every response that reaches onSuccess, whatever its status or
                    // code.
                    InfoRecordUtils.addFaceRecordCount(this@SubscribeTreasureActivity)
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    e?.run {
                        if (!e.message.isNullOrEmpty()) {
                            showToast(e.message)
                        }
                        XLog.e("SubscribeTreasureActivity#submitSubscribeOrder() error->" + e.message)
                    }
                }
            }
            // Without a token, this method runs again through the token listener instead of
            // sending the request.
            if (ConstantInstance.getInstance().accountUserLogin.isNullOrEmpty()){
                setOnUserTokenListener {
                    submitSubscribeOrder()
                }
                getAccountUserLogin()
            } else {
                val httpParams = HttpParams()
                httpParams.put("product_id", this.id)
                httpParams.put("purchase_quantity", "${mBinding.etInput.text}")
                httpParams.put("is_automatic_survival", if (isAuto)  1 else 2)
                if (ConstantInstance.getInstance().dcbConfig.video_status == 1) {
                    // Attached only when video checking is on; it is the file saved by the face
                    // check that led here.
                    httpParams.put("meglive_data", bdFaceCheckManager?.getSavedImageFile())
                }
                httpParams.put("token", ConstantInstance.getInstance().accountUserLogin)
                HomeRequest.getInstance().submitDcbSubscribeOrder(this@SubscribeTreasureActivity, httpParams, callback)
            }
        }
    }

    /**
     * 获取定存宝产品信息
     */
    private fun getData() {
        // A success replaces detailInfo and redraws the screen. A non-200 status keeps the
        // previous detail and only shows the message.
        val callback: DialogCallback<BaseResponse<DcbProductDetail>> = object : DialogCallback<BaseResponse<DcbProductDetail>>(this@SubscribeTreasureActivity, true) {
            override fun onSuccess(response: BaseResponse<DcbProductDetail>?, call: Call?, responseRaw: Response?) {
                response?.run {
                    if (this.status == 200) {
                        detailInfo = this.data
                        detailInfo?.let { loadDataToUI(it) }
                    } else {
                        if (!this.message.isNullOrEmpty()) {
                            showToast(this.message)
                        }
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                e?.run {
                    e.message?.let { showToast(it) }
                }
            }
        }
        val httpParams = HttpParams()
        httpParams.put("token", ConstantInstance.getInstance().accountUserLogin)
        httpParams.put("product_id", this.productId)
        HomeRequest.getInstance().getDcbProductDetail(this@SubscribeTreasureActivity, httpParams, callback)
    }

    /**
     * 获取现货资产余额信息
     */
    private fun getAssetsSpotBalance() {
        // Errors inside onSuccess are caught and logged. Code 20106 opens login but does not
        // finish this screen, unlike the submit path.
        val callback: DialogCallback<BaseResponse<AssetsSpotBalance>> = object : DialogCallback<BaseResponse<AssetsSpotBalance>>(this@SubscribeTreasureActivity, false) {
            override fun onSuccess(response: BaseResponse<AssetsSpotBalance>?, call: Call?, responseRaw: Response?) {
                response?.run {
                    try {
                        if (this.status == 200) {
                            isFirstLoad = false
                            // A null data object leaves the balance at "0", so handAvailable
                            // becomes "0" too.
                            available = data?.coinquote_amount ?: "0"
                            calculateAvailableHand()
                        } else if (code == 20106) {
                            startActivity(Intent(this@SubscribeTreasureActivity, LoginRegistActivity::class.java))
                        } else {
                            if (!this.message.isNullOrEmpty()) {
                                showToast(this.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.e("SubscribeTreasureAct", e.message)
                    }
                }
            }
        }
        val httpParams = HttpParams()
        httpParams.put("token", ConstantInstance.getInstance().accountUserLogin)
        httpParams.put("coinbase_id", this.coinId)
        httpParams.put("coinquote_id", this.coinId)
        PolymerizationRequest.getInstance().getSuperAsssetsSpotBalance(this@SubscribeTreasureActivity, httpParams, callback)
    }

    /**
     * Shows the "msg" string from the message bundle as a toast. fixAndCalculate queues these with
     * what = MSG_SHOW_TIP so later input can cancel them.
     */
    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            val msgStr = msg.data.getString("msg")
            showToast(msgStr)
            super.handleMessage(msg)
        }
    }

    /**
     * The only what code used; removeMessages with it drops every pending tip.
     */
    private val MSG_SHOW_TIP = 1
    private val handler = MyHandler()

    /**
     * Lazy, so it is created the first time initView attaches it to the input field.
     */
    private val inputTextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Non-empty text gets a 24dp font and is checked. Empty text gets a 15dp font for
                // the hint, and the figures are reset.
                if (s != null && s.isNotEmpty()) {
                    mBinding.etInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                    fixAndCalculate(s.toString())
                } else {
                    disableInputStatus()
                    mBinding.etInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_question, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The question item opens FaqsActivity. The home item finishes the screen and still falls
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuQuestion) {
            startActivity(Intent(this, FaqsActivity::class.java))
            return true
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code for the camera permission; onPermissionsGranted starts the face check only for
     * this code.
     */
    private val CODE_CHECK_FACE = 1
    // 权限申请结果处理
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        // The face manager is created once and kept for later attempts, with its listener set at
        // creation; each grant starts a new check.
        if (perms != null && CODE_CHECK_FACE == requestCode) {
            if (bdFaceCheckManager == null) {
                bdFaceCheckManager = BDFaceCheckManager(this)
                bdFaceCheckManager!!.setResultListener(MyBDFaceResultListener())
            }
            bdFaceCheckManager?.start()
        }
    }

    /**
     * The init start and end show and hide the loading. A successful check submits the order,
     * which reads the saved image file; a failure only shows a toast and leaves the user on the
     * screen.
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
            showToast(getString(R.string.face_plus_error_verify_error ))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the face manager if a check was ever started.
        bdFaceCheckManager?.release()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }
}
