/*
 * Runs the order confirmation for a mining product: it shows the MiningConfirmData passed in the
 * intent, then on confirm walks the user through camera permission, placing the order, a signed
 * agreement, a face liveness check and finally the pay screen. Control moves through async
 * callbacks in this order: permission result, takeOrder response, agreement result (request 1024),
 * face-token response (what 3), liveness listener, then the face-check upload. orderBean holds the
 * placed order between these steps, and the login token is read from ConstantInstance each time.
 * Non-success order types open one reusable tip dialog. A local broadcast or an EventBus message
 * can close the page at any point.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.baidu.idl.face.platform.ui.FaceLivenessActivity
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
import com.qm.bitdata.pro.databinding.ActivityConfirmOrderBinding
import com.qm.bitdata.pro.databinding.HashRateOrderTipsBinding
import com.qm.bitdata.pro.facelivestill.BDFaceCheckManager
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.partner.modle.PlaceOrderBean
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.GsonConvertUtil
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.PermissionUtils
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.proNew.business.KycStateDialogCallback
import com.qm.bitdata.proNew.business.btcMining.bean.MiningConfirmData
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils
import java.util.Locale
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认订单页面
 */
class ConfirmOrderActivity : BaseAcyivity(), PermissionUtils.PermissionCallbacks {

    /**
     * Log tag used when parsing the face-token response fails.
     */
    val TAG = "ConfirmOrderActivity"
    private lateinit var mBinding: ActivityConfirmOrderBinding
    private lateinit var data: MiningConfirmData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityConfirmOrderBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        // The extra is a Bundle stored under the same key as the serializable inside it, matching
        // what startActivity writes. The typed getSerializable overload is used from API 33 on;
        // older versions use the deprecated untyped call and a cast.
        intent.getBundleExtra("parms_data")?.apply {
            data = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION") this.getSerializable("parms_data") as MiningConfirmData
            } else {
                this.getSerializable("parms_data", MiningConfirmData::class.java)!!
            }
        }

        // Registered here and unregistered in onDestroy; any interrupt broadcast from the liveness
        // screen closes this page.
        val filter = IntentFilter()
        filter.addAction(FaceLivenessActivity.BROAD_CAST_BD_FACE_CHECK_INTERRUPT)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(bdCheckFaceInterruptReceiver, filter)
        // Read so that English inserts a space between the day count and its plural unit word,
        // while other languages join them directly.
        val lan = SPUtils.get(context, "language", Locale.getDefault().language).toString()

        data.apply {
            mBinding.tvProjectName.text = name
            mBinding.tvBuyNum.text =
                "${amount} ${resources.getQuantityString(R.plurals.btc_mining_tai, amount)}"
            // prepay_electricity_fee_days_view must be an integer string: parseInt picks the
            // plural form and throws NumberFormatException for anything else. For "30" the text is
            // "30" followed by the plural of tian for 30.
            mBinding.tvPrepayDay.text =
                "${prepay_electricity_fee_days_view} ${
                    resources.getQuantityString(
                        R.plurals.tian,
                        Integer.parseInt(prepay_electricity_fee_days_view)
                    )
                }"

            mBinding.labelPrePayElectricity.text = String.format(
                Locale.getDefault(), getString(R.string.prepay_electricity_money_format),
                "${prepay_electricity_fee_days_view}" + (if (lan == "en") " " else "") +
                        resources.getQuantityString(
                            R.plurals.tian,
                            Integer.parseInt(prepay_electricity_fee_days_view)
                        )
            )
            mBinding.tvTotalHashRate.text = totalHashRate.toString()
            mBinding.tvManagerFee.text = managerFee
            mBinding.tvProductPeriod.text = duration_view
            mBinding.tvProductMoney.text = devicePrice
            mBinding.tvPrePayMoney.text = prePayElectricity
            mBinding.tvTotalMoney.text = total
        }

        // Debounced tap; the order is only placed after the camera permission with request code 1
        // is granted, because the liveness check later needs the camera.
        mBinding.btnConfirm.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                PermissionUtils.requestPermissions(
                    this, arrayOf(Manifest.permission.CAMERA),
                    1
                )
            }
        }
    }

    private var mTipDialog: Dialog? = null
    private var tipDialogBinding: HashRateOrderTipsBinding? = null
    /**
     * Set before the dialog is shown and read by the right-button listener when it is clicked, so
     * listeners attached once still act on the latest type.
     */
    private var currentType = 0 //当前显示的类型

    /**
     *  下单
     */
    private fun takeOrder() {
        // Users who are not logged in are sent to login and no order request is made.
        if (!AppConstantUtils.isLogin(this)) {
            startActivity(Intent(context, LoginRegistActivity::class.java))
            return
        }
        val token = ConstantInstance.getInstance().accountUserLogin
        // With no cached account token, a lambda that reruns takeOrder goes to
        // setOnUserTokenListener before getAccountUserLogin is called, so no order is sent with an
        // empty token.
        if (token.isEmpty()) {
            setOnUserTokenListener { takeOrder() }
            getAccountUserLogin()
            return
        }

        val callback = object : DialogCallback<BaseResponse<PlaceOrderBean>>(context, true) {
            override fun onSuccess(
                modle: BaseResponse<PlaceOrderBean>?,
                call: Call?,
                response: Response?
            ) {
                modle?.apply {
                    if (60002 == code) {
                        ConstantInstance.getInstance().accountUserLogin = ""
                        takeOrder()
                        return
                    }

                    // Here data is the response payload. Type 3 with a non-empty order_id goes to
                    // the agreement step, and any other type opens the tip dialog. The return
                    // skips the error handling below; a 200 with null data falls through and shows
                    // nothing.
                    if (status == 200) {
                        data?.let {
                            orderBean = it
                            if (it.type == 3) {
                                if (it.order_id.isNotEmpty()) {
                                    confirmUserAgreement()
                                }
                            } else {
                                showCheckResultDialog(it.type)
                            }
                            return
                        }
                    } else {
                        // 20106 means not logged in: the login screen opens and this page closes.
                        // Other failures show the server message if it has one.
                        if (code == 20106) { //未登录
                            startActivity(Intent(context, LoginRegistActivity::class.java))
                            finish()
                            return
                        }

                        if (message.isNotEmpty()) {
                            showToast(message)
                        }
                    }
                }
            }
        }
        // Sends amount, item and id of the confirmation data as strings, together with the current
        // token.
        data.apply {
            PartnerRequest.getInstance()
                .takeOrder(
                    this@ConfirmOrderActivity, ConstantInstance.getInstance().accountUserLogin,
                    amount.toString(), item.toString(), id.toString(),
                    callback
                )
        }

    }

    /**
     * Set only by a successful takeOrder response. Every later step (agreement, face token, face
     * check, continue-pay) works on it and silently does nothing while it is null.
     */
    private var orderBean: PlaceOrderBean? = null
    /**
     * Opens the agreement page for result with request code 1024; onActivityResult continues only
     * on RESULT_OK, so backing out leaves the order unconfirmed.
     */
    private fun confirmUserAgreement() {
        orderBean?.apply {
            val intent = Intent(context, InviteRebateActivity::class.java)
            intent.putExtra("invite_url", data.agreement_url)  //投资协议
            intent.putExtra("orderId", order_id) //订单id
            startActivityForResult(intent, 1024)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            startMotionLiveness()
        }
    }

    /**
     * Request id passed to httpRequest so onSuccess can tell the face-token reply from other
     * base-class requests.
     */
    private val USER_INFO_GET_TOKEN = 3

    /**
     * Asks the server for a face token for the current order; the reply comes back through
     * onSuccess with what equal to USER_INFO_GET_TOKEN.
     */
    private fun startMotionLiveness() {
        orderBean?.apply {
            val params = HttpParams()
            params.put("token", ConstantInstance.getInstance().accountUserLogin)
            params.put("order_id", order_id)
            httpRequest(
                context,
                "partner/order/get-face-token",
                "get",
                params,
                USER_INFO_GET_TOKEN,
                true
            )
        }
    }

    /**
     * Re-serializes the untyped data and parses it as AliFaceToken. Only auth_type "3" starts the
     * check, and any other value does nothing. The manager is created and given its listener once,
     * then reused on later attempts. A parse exception is logged and the loading view is
     * dismissed.
     */
    override fun onSuccess(modle: BaseResponse<Any>?, what: Int) {
        super.onSuccess(modle, what)
        if (what == USER_INFO_GET_TOKEN) {
            modle?.let {
                try {
                    if (modle.status == 200) {
                        val json = GsonConvertUtil.toJson(modle.data)
                        val aliFaceToken: AliFaceToken =
                            GsonConvertUtil.fromJson(json, object : TypeToken<AliFaceToken>() {}.type)
                        if ("3" == aliFaceToken.auth_type) {
                            if (bdFaceCheckManager == null) {
                                bdFaceCheckManager =
                                    BDFaceCheckManager(context)
                                bdFaceCheckManager?.setResultListener(MyBDFaceResultListener())
                            }
                            bdFaceCheckManager?.start()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    L.e(TAG, "onSuccess_ex:" + e.message)
                    dismissLoading()
                }
            }
        }
    }

    /**
     * Loading is shown while the manager initializes. A successful capture uploads it for the
     * stored order, and a failed capture shows a toast while the order stays unverified.
     */
    private inner class MyBDFaceResultListener : BDFaceCheckManager.BDFaceResultListener {
        override fun beginInit() {
            showLoading()
        }

        override fun endInit(isSuccess: Boolean) {
            dismissLoading()
        }

        override fun onSuccess(bmpStr: String?) {
            orderBean?.let {
                bdCheckUser(
                    ConstantInstance.getInstance().accountUserLogin, it.order_id
                )
            }
        }

        override fun onError() {
            showToast(this@ConfirmOrderActivity.getString(R.string.face_plus_error_verify_error))
        }
    }

    var bdFaceCheckManager: BDFaceCheckManager? = null
    /**
     * Posts the manager's savedImageFile with token and order id. On status 200 the manager is
     * released, the pay screen opens and this page finishes; otherwise the server message is
     * shown.
     */
    private fun bdCheckUser(token: String, orderId: String) {
        val callback =
            object : DialogCallback<BaseResponse<Any>>(context, true) {
                override fun onSuccess(
                    t: BaseResponse<Any>?,
                    call: Call?,
                    response: Response?
                ) {
                    t?.apply {
                        if (t.status == 200) {
                            bdFaceCheckManager?.release()
                            MiningPayActivity.startActivity(context, orderBean!!.order_id)
                            finish()
                        } else {
                            if (!TextUtils.isEmpty(t.message)) {
                                showToast(t.message)
                            }
                        }
                    }
                    // Counted after every successful HTTP reply, whether or not status was 200.
                    InfoRecordUtils.addFaceRecordCount(this@ConfirmOrderActivity)
                }

                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    super.onError(call, response, e)
                    e?.apply {
                        if (!TextUtils.isEmpty(message)) {
                            showToast(message)
                        }
                    }
                }
            }
        // The request goes out only while a manager exists, since the image file comes from it.
        bdFaceCheckManager?.apply {
            val params = HttpParams()
            params.put("token", token)
            params.put("order_id", orderId)
            params.put("meglive_data", savedImageFile)
            UserRequest.getInstance().bdCheckOrder(this@ConfirmOrderActivity, params, callback)
        }
    }

    /**
     * Either of two event messages closes this page, so other screens in the order flow can close
     * it; all other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        if ("msg_partner_order_flow_close" == messageEvent.message) {
            finish()
            return
        }
        if ("close_hash_rate_order_page" == messageEvent.message) {
            finish()
            return
        }
    }

    /**
     * The binding and dialog are built on the first call only; later calls reuse them and only
     * change the texts and visibility for the new type.
     */
    private fun showCheckResultDialog(type: Int) {
        currentType = type
        if (tipDialogBinding == null) {
            tipDialogBinding = HashRateOrderTipsBinding.inflate(layoutInflater)
            mTipDialog = CustomDialog.showNotShowDialog(this, tipDialogBinding!!.root, false)
            tipDialogBinding?.apply {
                tvLeftBtn.setOnClickListener {
                    mTipDialog?.dismiss()
                }
                // Types 5, 4, 1 and 2 act on the right button; for type 6 it only dismisses.
                tvRightBtn.setOnClickListener {
                    mTipDialog?.dismiss()
                    if (5 == currentType) { //资金划转
                        data.apply {
                            val _intent =
                                Intent(this@ConfirmOrderActivity.context, FundsTransferActivity::class.java)
                            val infoBean = AccountOtcRecordBean.InfoBean().apply {
                                coinbase_name = this@ConfirmOrderActivity.data.pay_coin_view
                                coinbase_id = this@ConfirmOrderActivity.data.pay_coin_id.toString()
                            }
                            _intent.putExtra("infoBean", infoBean)
                            _intent.putExtra("type", 7)
                            startActivity(_intent)
                        }
                    } else if (4 == currentType) { //继续支付
                        orderBean?.let {
                            MiningPayActivity.startActivity(context, it.order_id)
                            finish()
                        }
                    } else if (1 == currentType || 2 == currentType) { //去认证
                        UserRequest.getInstance().getCheckState(
                            this@ConfirmOrderActivity, HttpParams(),
                            KycStateDialogCallback(this@ConfirmOrderActivity, true)
                        )
                    }
                }
            }
        }
        // The left button and divider are shown again first, so a dialog reused after type 6 shows
        // them for other types. For example, type 6 and then type 4 brings both back. Unknown
        // types keep the previous texts.
        tipDialogBinding?.apply {
            tvLeftBtn.visibility = View.VISIBLE
            vLineV.visibility = View.VISIBLE
            when (currentType) {
                1, 2 -> {
                    tvNormalContent.text = getString(R.string.partner_hash_rate_not_authentication)
                    tvRightBtn.text = getString(R.string.partner_go_to_authentication)
                    tvLeftBtn.text = getString(R.string.cancel)
                    tvTip.visibility = View.INVISIBLE
                }
                4 -> {
                    tvNormalContent.text = getString(R.string.btc_mining_has_order_tips)
                    tvRightBtn.text = getString(R.string.money_enter)
                    tvLeftBtn.text = getString(R.string.money_ignore)
                    tvTip.visibility = View.INVISIBLE
                }
                5 -> {
                    tvNormalContent.text =
                        getString(R.string.partner_account_has_no_enough_money_tips)
                    tvRightBtn.text = getString(R.string.partner_account_trans_immediately)
                    tvLeftBtn.text = getString(R.string.cancel)
                    tvTip.visibility = View.INVISIBLE
                }
                6 -> {
                    tvNormalContent.text = getString(R.string.partner_hash_rate_area_not_support)
                    tvRightBtn.text = getString(R.string.wallet_i_know)
                    // Type 6 hides the left button and divider; they are shown again before
                    // the other types are applied.
                    tvLeftBtn.visibility = View.GONE
                    tvTip.text = getString(R.string.partner_area_only_china_tip)
                    tvTip.visibility = View.VISIBLE
                    vLineV.visibility = View.GONE
                }
            }
        }
        // Shown only if not already visible, so repeated results do not stack show calls on the
        // one dialog.
        mTipDialog?.apply {
            if (!isShowing) this.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only request code 1 with a non-null list places the order.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>?) {
        if (null != perms)
            if (1 == requestCode) {
                takeOrder()
            }
    }

    /**
     * A denied camera permission does nothing, so no order is placed.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>?) {
    }

    /**
     * Forwards the system result to PermissionUtils, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this@ConfirmOrderActivity
        )
    }

    /**
     * Entry point that wraps the data in a Bundle under "parms_data", the form onCreate expects.
     */
    companion object {
        @JvmStatic
        fun startActivity(context: Context, data: MiningConfirmData) {
            val intent = Intent(context, ConfirmOrderActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("parms_data", data)
            intent.putExtra("parms_data", bundle)
            context.startActivity(intent)
        }
    }

    // 声明一个广播接收器. 这个类主要用于监听百度动作活体检测中断消息
    private val bdCheckFaceInterruptReceiver = BDFaceCheckInterruptReceiver()

    /**
     * Any broadcast on the registered interrupt action finishes this page, whatever the intent
     * contents.
     */
    private inner class BDFaceCheckInterruptReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, so it never outlives this page.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(bdCheckFaceInterruptReceiver)
    }

}
