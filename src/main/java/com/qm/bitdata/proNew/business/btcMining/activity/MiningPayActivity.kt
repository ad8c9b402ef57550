/*
 * Shows one mining hash-rate order that is waiting for payment, loads its detail from the server
 * by order id, and lets the user pay for it, cancel it or leave the page. The order status from
 * the detail picks the path: status "2" pays at once, while status "3" first runs camera
 * permission, then an agreement screen, then a face-token request, then a face check and a server
 * verification, and only then pays. A countdown built from the order's remaining seconds disables
 * the actions when it ends and sets hasOutTime, which the back handling and the face-check steps
 * read. detailBean is the shared state: it is set by each detail response and read by nearly every
 * action, and actions taken before it arrives do nothing. EventBus messages can also close the
 * page.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import com.google.gson.reflect.TypeToken
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.modle.AliFaceToken
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityMiningPayBinding
import com.qm.bitdata.pro.databinding.HashRateOrderTipsBinding
import com.qm.bitdata.pro.facelivestill.BDFaceCheckManager
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.partner.modle.PayResult
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.PermissionUtils
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.proNew.business.btcMining.bean.ProductDetailBean
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import java.util.Locale

/**
 * 算力订单支付页面
 */
class MiningPayActivity : BaseAcyivity(), PermissionUtils.PermissionCallbacks {

    /**
     * Log tag passed to every L.e and L.i call in this activity.
     */
    val TAG: String = "MiningPayActivity"

    /**
     * Filled from the launch intent in onCreate and used only for the detail request; pay, cancel
     * and face requests take order.order_id from detailBean instead.
     */
    private var orderId: String = ""

    lateinit var mBinding: ActivityMiningPayBinding

    /**
     * Set to true only by the countdown's onFinish and never set back, even by a later refresh;
     * once true, back exits directly and the permission and agreement callbacks stop the
     * face-check flow.
     */
    var hasOutTime: Boolean = false

    /**
     * At most one live timer: showCountDownTime cancels the previous one before it creates a new
     * one, and onDestroy cancels the current one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Null until the first detail response with status 200, and replaced by each later refresh,
     * including by a null data field.
     */
    var detailBean: ProductDetailBean? = null

    /**
     * Request code passed to httpRequest together with the face-token request.
     */
    private val USER_INFO_GET_TOKEN = 3

    /**
     * Created the first time a face token with auth_type "3" arrives, then reused; bdCheckUser
     * reads its savedImageFile and releases it after a verification with status 200.
     */
    var bdFaceCheckManager: BDFaceCheckManager? = null

    /**
     * Inflated once, on the first showCheckResultDialog call; later calls only change its texts
     * and visibility.
     */
    private var tipDialogBinding: HashRateOrderTipsBinding? = null

    /**
     * Created together with tipDialogBinding; the right-button listener attached at that point
     * keeps the type passed on that first call.
     */
    private var mTipDialog: Dialog? = null

    companion object {
        /**
         * Puts the order id extra that onCreate reads with a non-null assertion, so this extra
         * must be present when the screen is opened.
         */
        @JvmStatic
        fun startActivity(context: Context, orderId: String) {
            val intent = Intent(context, MiningPayActivity::class.java)
            intent.putExtra(PARMS_ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Order matters here: the binding must exist before the toolbar and views are used, and initUI
     * sets up the refresh layout before the first detail request, which shows a loading dialog
     * instead of the pull-to-refresh indicator.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        mBinding = ActivityMiningPayBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // The `!!` throws if the activity was started without this extra.
        orderId = intent.getStringExtra(PARMS_ORDER_ID)!!

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        initUI()

        getOrderDetail(true)
    }



    /**
     * Wires the pull-to-refresh, the confirm button and the cancel link; none of them does
     * anything useful until detailBean has loaded.
     */
    private fun initUI() {

        //SmartRefreshLayout
        mBinding.refreshLayout.setEnableRefresh(true)

        mBinding.refreshLayout.setEnableLoadMore(false)

        // Passes showLoading = false, so the callback closes the refresh indicator on both success
        // and error and shows no loading dialog.
        mBinding.refreshLayout.setOnRefreshListener {
            getOrderDetail(false)
        }

        mBinding.btnConfirm.setOnClickListener {
            // Drops taps that come too close together, so one double tap does not send two
            // payments or two permission requests.
            if (FastClickUtils.getInstance().isNotFastClick) {
                detailBean?.order?.let {
                    // Only status "2" (pay now) and "3" (face check needed, starting with a CAMERA
                    // request whose code 1 is handled in onPermissionsGranted) react; any other
                    // status, or a null order, makes the button do nothing.
                    when(it.status){
                        //1.点击确认支付
                        "2"->{
                            buy()
                        }
                        //2.未验证人脸
                        "3"->{
                            //请求拍照权限
                            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
                        }
                    }
                }
            }
        }

        // Opens a confirm dialog first; the order is cancelled only from that dialog's left
        // button.
        mBinding.tvCancelOrder.setOnClickListener {
                if (FastClickUtils.getInstance().isNotFastClick) {
                    showCancelDialog()
                }
        }

    }

    //填充数据
    fun loadDataToUI(data: ProductDetailBean?) {
        // Does nothing when data or its order is null, so a response without data leaves the
        // previous values on screen.
        data?.let {
            it.order?.let {order->
                //订单支付金额
                mBinding.tvPayValue.setText("${order.amount} ${data.pay_coin_view}")
                //项目名称
                mBinding.ttitProjectName.rightTextView().text=data.name
                mBinding.ttitElectricityFee.rightTextView().text="${data.electricity_fee_price} ${getString(R.string.btc_mining_electricity_unit)}"
                mBinding.ttitManagerFee.rightTextView().text=data.service_rate_view
                // The quantity is converted to Int to pick the plural string, for example "3"
                // shows "3" followed by the resource's form for 3.
                mBinding.ttitBuyNum.rightTextView().text="${order.purchase_quantity} ${resources.getQuantityString(R.plurals.btc_mining_tai,order.purchase_quantity.toInt())}"
                mBinding.ttitTotalHashRate.rightTextView().text=order.sum_computer_power
                mBinding.ttitPayAccount.rightTextView().text=order.pay_account_view
                mBinding.ttitPayCoinType.rightTextView().text=order.pay_coin_view
                mBinding.ttitOnLineTime.rightTextView().text=data.production_time
                mBinding.ttitAnnualizedReturn.rightTextView().text=data.yield

                // Status and remaining seconds from the same order go on to set the tips, the
                // visibility and the countdown.
                handlerOrderStatus(order.status,order.finished_timestamp)
            }
        }
    }

    /**
     * Hides the remaining-time row first, so any status other than "2", "3" or "4" leaves it
     * hidden; "2" and "3" produce the same screen and differ only in what the confirm button does.
     */
    private fun handlerOrderStatus(status: String,finishTime:String) {

        mBinding.llayRemainPayTime.visibility=View.GONE
        when (status) {
            "2" -> {
                detailBean?.let { detail ->
                    detail.order?.let { order->
                        val orderValue = String.format(Locale.getDefault(), "%s %s", order.amount, order.pay_coin_view)
                        mBinding.tvTips.text =
                            String.format(
                                Locale.getDefault(),
                                getString(R.string.money_will_pay_from_account),
                                orderValue
                            )
                    }
                }

                mBinding.tvCancelOrder.visibility=View.VISIBLE
                mBinding.llayRemainPayTime.visibility=View.VISIBLE
                mBinding.labelRemainTime.text=getString(R.string.partner_remain_pay_time)
                //显示倒计时
                showCountDownTime(finishTime)
            }
            // 3.未验证人脸
            "3" -> {
                detailBean?.let { detail ->
                    detail.order?.let { order->
                        val orderValue = String.format(Locale.getDefault(), "%s %s", order.amount, order.pay_coin_view)
                        mBinding.tvTips.text =
                            String.format(
                                Locale.getDefault(),
                                getString(R.string.money_will_pay_from_account),
                                orderValue
                            )
                    }
                }
                mBinding.tvCancelOrder.visibility=View.VISIBLE
                mBinding.llayRemainPayTime.visibility=View.VISIBLE
                mBinding.labelRemainTime.text=getString(R.string.partner_remain_pay_time)
                //显示倒计时
                showCountDownTime(finishTime)

            }
            // 4.过期
            "4"->{
                // Expired orders disable confirm, hide cancel and show the timed-out label in
                // place of a countdown.
                mBinding.btnConfirm.isEnabled=false
                mBinding.tvCancelOrder.visibility= View.GONE
                mBinding.llayRemainPayTime.visibility=View.VISIBLE
                mBinding.labelRemainTime.text=getString(R.string.partner_order_out_time)
                mBinding.tvRemainTime.visibility= View.GONE
            }
        }
    }

    /**
     * Reads finishTime as seconds left, not as a point in time; for example "125" shows 02:05 and
     * runs a 125000 ms timer that ticks every 1000 ms. Text that is not a number throws in toLong,
     * and the catch leaves the screen without a timer.
     */
    private fun showCountDownTime(finishTime: String) {
        try {
            val time = finishTime.toLong()

            // Cancels the old timer so that a refresh does not leave two timers writing to the
            // same view.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
                countDownTimer = null
            }

            val min = (time / 60).toInt()
            val second = (time % 60).toInt()
            // Shows the full time right away, before the first onTick arrives.
            mBinding.tvRemainTime.text = String.format(Locale.getDefault(), "%02d:%02d", min, second)
            countDownTimer = object : CountDownTimer(time * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so 64999 ms left becomes 64 seconds and shows
                    // 01:04.
                    val surplus = millisUntilFinished / 1000
                    val residueMin = (surplus / 60).toInt()
                    val residueSecond = (surplus % 60).toInt()
                    mBinding.tvRemainTime.text = String.format(Locale.getDefault(), "%02d:%02d", residueMin, residueSecond)
                }

                // Makes only local changes when time runs out, with no new detail request;
                // hasOutTime then stops the face-check steps and lets back exit without a prompt.
                override fun onFinish() {
                    mBinding.llayRemainPayTime.visibility = View.GONE
                    mBinding.btnConfirm.isEnabled=false
                    mBinding.tvCancelOrder.visibility= View.GONE
                    hasOutTime = true
                }
            }
            countDownTimer!!.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    //确认支付
    //http请求 购买
    fun buy(){
        // Sends the pay request with a loading dialog. With status 200 and data present, type 0
        // opens the success page and closes this one, type 5 opens the balance-transfer prompt,
        // and other types do nothing; any other status shows the server message.
        val callback: DialogCallback<BaseResponse<PayResult>> = object : DialogCallback<BaseResponse<PayResult>>(
            this,
            true
        ) {
            override fun onSuccess(modle: BaseResponse<PayResult>?, call: Call?, response: Response?) {
                if (modle != null) {
                    try {
                        if (modle.status == 200 && modle.data != null) {
                            if (modle.data!!.type == 0) {
                                //成功
                                MiningOrderSuccessActivity.startActivity(this@MiningPayActivity.context, detailBean!!)
                                finish()
                            } else if (modle.data!!.type == 5) {
                                showCheckResultDialog(modle.data!!.type)
                            }
                        } else {
                            if (!TextUtils.isEmpty(modle.message)) {
                                showToast(modle.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.e(TAG, "buy_ex:" + e.message)
                        if (!TextUtils.isEmpty(e.message)) {
                            showToast(e.message)
                        }
                    }
                }
            }
        }
        // The request goes out only when the detail and its order are loaded, and it uses the
        // order id from the detail, not the one from the intent.
        detailBean?.let {
            it.order?.let { order->
                PartnerRequest.getInstance()
                        .payPartnerProduct(
                                this,
                                ConstantInstance.getInstance().accountUserLogin,
                                order.order_id,
                                callback
                        )
            }
        }
    }

    //显示支付结果提示
    fun showCheckResultDialog(type: Int) {
        // The dialog is built once and each call then rewrites its texts for types 1, 2, 4, 5 and
        // 6; any other type shows whatever texts the previous call left. In this file it is called
        // only with type 5.
        if (tipDialogBinding == null) {
            tipDialogBinding = HashRateOrderTipsBinding.inflate(layoutInflater)
            mTipDialog = CustomDialog.showNotShowDialog(
                this, tipDialogBinding!!.root, false
            )
            tipDialogBinding!!.tvLeftBtn.setOnClickListener { view: View? -> mTipDialog?.dismiss() }
            // For type 5, opens the funds-transfer screen with the pay coin's name and id and type
            // 7, but only when detailBean is set; the dialog is closed in every case.
            tipDialogBinding!!.tvRightBtn.setOnClickListener { v ->

                if (5 == type) {
                    //现货余额不足，是否划转
                    if (detailBean != null) {
                        val intent = Intent(context, FundsTransferActivity::class.java)
                        val account = AccountOtcRecordBean.InfoBean()
                        account.coinbase_name = detailBean!!.pay_coin_view
                        // The transfer screen's bean takes the coin id as a String, so the numeric
                        // id is converted here.
                        account.coinbase_id = detailBean!!.pay_coin_id.toString()
                        intent.putExtra("infoBean", account as Serializable)
                        intent.putExtra("type", 7)
                        startActivity(intent)
                    }
                }
                mTipDialog?.dismiss()
            }
        }
        tipDialogBinding?.let {
            // Restores the left button and the divider on every call, because type 6 hides them
            // and the binding is reused.
            it.tvLeftBtn.visibility = View.VISIBLE
            it.vLineV.visibility = View.VISIBLE
            when (type) {
                //请先认证
                1, 2 -> {
                    it.tvNormalContent.text = getString(R.string.partner_hash_rate_not_authentication)
                    it.tvRightBtn.text = getString(R.string.partner_go_to_authentication)
                    it.tvLeftBtn.text = getString(R.string.cancel)
                    it.tvTip.visibility = View.INVISIBLE
                }
                //区域不支持
                6 -> {
                    it.tvNormalContent.text =getString(R.string.partner_hash_rate_area_not_support)
                    it.tvRightBtn.text=getString(R.string.wallet_i_know)
                    it.tvLeftBtn.visibility= View.GONE

                    it.tvTip.text=getString(R.string.partner_area_only_china_tip)
                    it.tvTip.visibility= View.VISIBLE
                    it.vLineV.visibility= View.GONE
                }
                //活动余额不足,是否划转
                5 -> {
                    it.tvNormalContent.text =getString(R.string.partner_account_has_no_enough_money_tips)
                    it.tvRightBtn.text=getString(R.string.partner_account_trans_immediately)
                    it.tvLeftBtn.text=getString(R.string.cancel)
                    it.tvTip.visibility= View.INVISIBLE
                }
                4 -> {
                    it.tvNormalContent.text = getString(R.string.btc_mining_has_order_tips)
                    it.tvRightBtn.text = getString(R.string.money_enter)
                    it.tvLeftBtn.text = getString(R.string.money_ignore)
                    it.tvTip.visibility = View.INVISIBLE
                }
            }
        }

        // Shows the dialog only when it is not already showing, so repeated results do not stack
        // it.
        if (mTipDialog != null) {

            if (!mTipDialog!!.isShowing) {
                mTipDialog!!.show()
            }
        }

    }

    //订单详情
    private fun getOrderDetail(showLoading:Boolean = false) {
        val callback: DialogCallback<BaseResponse<ProductDetailBean>> =
            object : DialogCallback<BaseResponse<ProductDetailBean>>(this.context, showLoading) {
                override fun onSuccess(modle: BaseResponse<ProductDetailBean>, call: Call?, response: Response?) {
                    try {
                        if (!showLoading) {
                            mBinding.refreshLayout.finishRefresh()
                        }
                        if (modle.status == 200) {
                            // This assignment replaces detailBean even when data is null, and
                            // loadDataToUI then draws nothing.
                            detailBean = modle.data
                            //加载数据
                            loadDataToUI(detailBean)
                        } else if (20106 == modle.code) {
                            startActivity(Intent(this@MiningPayActivity.context, LoginRegistActivity::class.java))
                            finish()
                        } else {
                            if (modle.message.isNotEmpty()) {
                                showToast(modle.message)
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        L.e(TAG, "loadProductDetail_ex:" + ex.message)
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    L.e(TAG, "onError:" + e?.message)
                    if (!showLoading) {
                        mBinding.refreshLayout.finishRefresh()
                    }
                }
            }

        PartnerRequest.getInstance().getPartnerOrderDetail(
                            this,
                            ConstantInstance.getInstance().accountUserLogin,
                            orderId,
                            callback
        )
    }

    //取消订单弹框
    private fun showCancelDialog() {
        // The left button cancels the order and the right button only dismisses; nothing happens
        // when the detail or its order has not loaded.
        val dialog: CustomDialog =
            CustomDialog.showNormalDialog(this, "", getString(R.string.btc_mining_order_uncomplete_tips),
                    getString(R.string.partner_cancel_order), getString(R.string.cancel), false, false)
        dialog.setCilckListener(object : CustomDialog.SelectOnclikLisener() {
            override fun rightClick() {
                dialog.dismiss()
            }

            override fun leftClick() {
                super.leftClick()
                detailBean?.let {
                    it.order?.let { order ->
                        cancelOrder(order.order_id)
                    }
                }
            }
        })
    }

    /**
     * Closes the page after a status-200 reply; otherwise it shows the server message, and request
     * errors are only logged.
     */
    fun cancelOrder(orderId: String) {
        L.i(TAG, "取消订单")
        val callback: DialogCallback<BaseResponse<Any>> =
            object : DialogCallback<BaseResponse<Any>>(this, true) {
                override fun onSuccess(model: BaseResponse<Any>, call: Call, response: Response) {
                    try {
                        if (model.status == 200) {
                            finish()
                        } else {
                            if (!TextUtils.isEmpty(model.message)) {
                                showToast(model.message)
                            }
                        }
                    } catch (ex: Exception) {
                        L.e(TAG, "cancelOrder_ex:" + ex.message)
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    e?.printStackTrace()
                    L.e(TAG, "cancelOrder_error:" + e?.message)
                }
            }
        PartnerRequest.getInstance().cancleOrder(
                        this,
                        ConstantInstance.getInstance().accountUserLogin,
                        orderId,
                        callback
        )
    }

    /**
     * Does not call super, so the system back action always goes through interceptBack instead of
     * closing the page directly.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        interceptBack()
    }

    override fun leftBack() {
        interceptBack()
    }



    //拦截返回按键
    //其他情况 弹框提示
    private fun interceptBack() {
        if (hasOutTime) {
            finish()
            return
        }
        if (detailBean != null && detailBean!!.order != null) {
            when (detailBean!!.order!!.status) {
                "1","4"->{
                    finish()
                    return
                }
            }
        } else {
            finish()
            return
        }

        val dialog: CustomDialog =
            CustomDialog.showNormalDialog(this, "", getString(R.string.btc_mining_order_uncomplete_tips),
                                          getString(R.string.pay_later), getString(R.string.pay_continue), false, false)
        dialog.setCilckListener(object : CustomDialog.SelectOnclikLisener() {
            override fun rightClick() {
                dialog.dismiss()
            }

            override fun leftClick() {
                super.leftClick()
                finish()
            }
        })
    }

    /**
     * The toolbar home item takes the same path as system back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == android.R.id.home) {
            interceptBack()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Cancels the timer so that it stops writing to views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }



    //活体检测
    private fun startMotionLiveness() {
        detailBean?.let {
            it.order?.let {order->
                val params = HttpParams()
                params.put("token", ConstantInstance.getInstance().accountUserLogin)
                params.put("order_id", order.order_id)
                //request_type get
                httpRequest(context, "partner/order/get-face-token", "get", params, USER_INFO_GET_TOKEN, true)
            }
        }
    }

    /**
     * Starts the face check only for a status-200 reply whose token has auth_type "3"; other auth
     * types do nothing. A conversion error is logged and closes the loading indicator.
     */
    override fun onSuccess(modle: BaseResponse<Any>?, what: Int) {
        super.onSuccess(modle, what)
        try {
            modle?.let {
                if (it.status == 200) {
                    // Serializes the untyped data and parses it again so that Gson can bind it to
                    // AliFaceToken.
                    val token = GsonConvertUtil.fromJson<AliFaceToken>(
                            GsonConvertUtil.toJson(it.data),
                            object : TypeToken<AliFaceToken>() {}.type
                    )
                    if ("3" == token.auth_type) {
                        //百度UI
                        if (bdFaceCheckManager == null) {
                            // The listener is attached only when the manager is created, so later
                            // starts reuse the same listener.
                            bdFaceCheckManager = BDFaceCheckManager(context)
                            bdFaceCheckManager!!.setResultListener(MyBDFaceResultListener())
                        }
                        bdFaceCheckManager?.start()

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "onSuccess_ex:" + e.message)
            dismissLoading()
        }
    }

    /**
     * Either close message ends this page, for example when another screen in the order flow
     * finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        if ("msg_partner_order_flow_close".equals(messageEvent.message)) {
            finish()
            return
        }
        if ("close_hash_rate_order_page".equals(messageEvent.message)) {
            finish()
            return
        }
    }

    //百度人脸
    private fun bdCheckUser(token: String,orderId:String) {
        val callback: DialogCallback<BaseResponse<Any>> = object : DialogCallback<BaseResponse<Any>>(context, true) {
            override fun onSuccess(t: BaseResponse<Any>?, call: Call?, response: Response?) {
                if (t != null) {
                    if (t.status == 200) {
                        if (bdFaceCheckManager != null) {
                            bdFaceCheckManager?.release()
                        }
                        //进入确认支付
                        buy()
                    } else {
                        if (!TextUtils.isEmpty(t.message)) {
                            showToast(t.message)
                        }
                    }
                }
                //统计用户活体检测次数
                InfoRecordUtils.addFaceRecordCount(this@MiningPayActivity)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                if (e != null && !TextUtils.isEmpty(e.message)) {
                    showToast(e.message)
                }
            }
        }

        if (null != bdFaceCheckManager) {
            val params = HttpParams()
            params.put("token", token)
            params.put("order_id", orderId)
            params.put("meglive_data", bdFaceCheckManager!!.savedImageFile)
            UserRequest.getInstance().bdCheckOrder(this, params, callback)
        }
    }

    /**
     * Connects the face SDK events to this page: loading is shown during start-up, a passed check
     * goes to server verification, and a failed check only shows a toast.
     */
    private inner class MyBDFaceResultListener : BDFaceCheckManager.BDFaceResultListener {
        override fun beginInit() {
            showLoading()
        }

        override fun endInit(isSuccess: Boolean) {
            dismissLoading()
        }

        /**
         * The bitmap string is not used; the server verification relies on savedImageFile read in
         * bdCheckUser.
         */
        override fun onSuccess(bmpStr: String?) {
            detailBean?.let {
                it.order?.let { order->

                    bdCheckUser( ConstantInstance.getInstance().accountUserLogin,order.order_id)
                }
            }
        }

        override fun onError() {
            showToast(this@MiningPayActivity.getString(R.string.face_plus_error_verify_error))
        }
    }

    /**
     * Opens the agreement page with the detail's agreement URL and order id under request code
     * 1024; the result comes back in onActivityResult.
     */
    private fun confirmUserAgreement() {
        detailBean?.let {
            it.order?.let { order->
                val intent = Intent(context, InviteRebateActivity::class.java)
                intent.putExtra("invite_url", it.agreement_url)
                intent.putExtra("orderId", order.order_id)
                startActivityForResult(intent, 1024)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the agreement page moves on, and only if the countdown has not
        // ended, to the face-token request.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            //如果未过期，则进行活体检测
            if (!hasOutTime) {
                startMotionLiveness()
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        if (perms==null) {
            return
        }
        // Code 1 is the camera request from the confirm button; the flow continues only when the
        // order id is not empty and time has not run out.
        if (1 == requestCode) {
            detailBean?.let {
                it.order?.let { order->

                    if (!TextUtils.isEmpty(order.order_id)) {
                        //判断订单是否过期
                        if (!hasOutTime) {
                            confirmUserAgreement()
                        }
                    }
                }
            }

        }
    }

    /**
     * A denied camera permission leaves the page as it was, so the user can tap confirm again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
    }

    /**
     * Passes the results to PermissionUtils together with this activity, which receives them
     * through the granted and denied callbacks above.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }




}
