/*
 * Runs the screen for composing and sending a red packet: the user enters an amount and a count,
 * and every edit recomputes the displayed total and its converted price. onCreate starts three
 * independent loads: account assets, team info and the red packet config. Submitting checks the
 * loaded role level and then posts the packet. If the screen cannot update its UI at that moment,
 * the post waits for onResume through a flag. A successful reply supplies an id that opens a ready
 * dialog, and confirming that dialog opens a share sheet. The sheet sends a link built from
 * language, unit and that id to WeChat, WhatsApp or Telegram. The isNormal extra switches the
 * labels and makes the entered amount a per-packet value that is multiplied by the count.
 */
package com.qm.bitdata.proNew.business.redpackage

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.AppConstant
import com.qm.bitdata.pro.databinding.ActivitySendRedPackageBinding
import com.qm.bitdata.pro.databinding.AuthTipDialogBinding
import com.qm.bitdata.pro.databinding.RedRuleTipDialogBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean
import com.qm.bitdata.pro.partner.modle.TeamPerformanceBean
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.BitmapUtils
import com.qm.bitdata.pro.utils.HeaderUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.pro.view.IosDialog
import com.qm.bitdata.pro.wxapi.Util
import com.qm.bitdata.proNew.business.btcMining.activity.PartnerAccountSysNewActivity
import com.qm.bitdata.proNew.business.redpackage.bean.RedPacketConfig
import com.qm.bitdata.proNew.business.view.RedPacketReadyDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendRedPackageActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivitySendRedPackageBinding
    /**
     * Stays null until getRedPacketConfig succeeds. While it is null, calculateTotalAmount shows
     * "--", shows the error and keeps submit disabled.
     */
    var redPacketConfig : RedPacketConfig?= null
    private var isNormal = false //是否普通红包
    private var tipDialogBinding: AuthTipDialogBinding?=null
    private var tipDialog: Dialog?=null
    /**
     * Set when a submit is accepted while isStateEnable is false. onResume clears it before
     * calling submit, so each deferred request is posted once.
     */
    private var isNeedSubmitOnResume = false
    private var redPacketReadyDialog: RedPacketReadyDialog?=null
    private var mFingerprintIdentify: FingerprintIdentify?=null
    private var ruleTipDialogBinding: RedRuleTipDialogBinding?= null
    private var ruleTipDialog: Dialog?=null
    /**
     * Stays null until getAccountAssetsInfo gets a 200 reply. While it is null, checkAndSubmit
     * only shows a retry toast.
     */
    var accountAssetInfoBean: PartnerAccountAssetInfoBean?=null

    private var shareDialog: IosDialog? = null
    private var api: IWXAPI?=null
    /**
     * Only its invite_url is read here, and it is passed to the upgrade screen. An empty string is
     * passed if the team info has not loaded.
     */
    var teamInfo: TeamPerformanceBean?=null

    /**
     * Holds the id returned by the last successful send. Every share link is built from it, and it
     * is empty before the first send.
     */
    var redId : String =""

    /**
     * These three defaults are replaced in onCreate by the header language and the saved unit and
     * unit label.
     */
    private var language : String = "zh_CN"
    private var unit : String = "USD"
    private var unitLabel : String = "$"
    /**
     * Codes 0 and 1 go to shareWeiXin, which maps 0 to a chat session and any other value to the
     * timeline. Codes 6 and 7 share the same link as text through WhatsApp and Telegram. Any other
     * code does nothing.
     */
    val shareActionListener: IosDialog.ShareClickListener = object : IosDialog.ShareClickListener {
        override fun share(shareCode: Int) {
            when (shareCode) {
                0 -> {
                    shareWeiXin(0)
                }
                1 -> {
                    shareWeiXin(1)
                }
                6 -> {
                    shareDialog?.shareWhatsAppTextOrLink(StringUtils.getRedShareUrl(language,unit,redId),null)
                }
                7 ->{
                    shareDialog?.shareTelegramTextOrLink(StringUtils.getRedShareUrl(language,unit,redId),null)
                }
            }
        }
    }
    private val shareIcon = "https://cdn.example/0e1dc4cd6385577ec9eb61515290e539.png"
    /**
     * Used as the WeChat message description.
     */
    private var desc = ""
    /**
     * Sent as the "type" request parameter, chosen by isNormal.
     */
    private val TYPE_NORMAL : Int = 1
    private val TYPE_LUCK : Int = 2

    /**
     * The binding must be inflated before mToolBar is assigned and the toolbar is set up. The
     * language must be read before it decides the visibility of the count unit label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySendRedPackageBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar

        initCustomToolBar(true)
        language = HeaderUtils.getLaguage(this)
        unit = SPUtils.getUnit(this)
        unitLabel = SPUtils.getUnitLable(this)
        isNormal = intent.getBooleanExtra("isNormal",false)
        mBinding.labelNumUnit.visibility = if (language == "en-US") { View.GONE }else { View.VISIBLE }
        mBinding.tvTitle.text = getString(if (isNormal) R.string.normal_red_packet else R.string.luck_red_packet)
        mBinding.labelAmount.text = getString(if (isNormal) R.string.single_red_packet_amount else R.string.total_amount)
        // Starts the converted value at zero, for example "≈$0" when the unit label is "$".
        mBinding.tvTotalCalculate.text =  "≈$unitLabel" + "0"
        // Both loads are asynchronous and finish in any order. Submitting checks for null instead
        // of relying on the order.
        loadAccountConfig()
        getRedPacketConfig()

        // The API must be registered with the app id before shareWeixinBitmap can send requests
        // through it.
        api = WXAPIFactory.createWXAPI(this,AppConstant.getWeChatId(this),true)
        api?.registerApp(AppConstant.getWeChatId(this))

        // A failure here is only logged, so the screen still opens. mFingerprintIdentify stays
        // null if the constructor throws.
        try {
            mFingerprintIdentify = FingerprintIdentify(this)
            mFingerprintIdentify!!.init()
        }catch (ex : Exception){
            L.e("SendRedPackageActivity","手势Error->" + ex.message)
        }

        // Any change to the amount or the count recomputes the total and the button state,
        // including the clearing done after a send.
        mBinding.etTotal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
               calculateTotalAmount()
            }
        })
        mBinding.etRedNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                calculateTotalAmount()
            }
        })

        // The fast-click guard drops repeated taps, so one tap cannot start two submissions.
        mBinding.tvBtnSubmit.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick){
                checkAndSubmit()
            }
        }
        mBinding.llayTitle.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick){
                showRuleTipDialog()
            }
        }
    }

    /**
     * The binding and the dialog are created once and reused. Any visible copy is cancelled before
     * it is shown again, and the close listener is attached on every call.
     */
    private fun showRuleTipDialog(){
        ruleTipDialog?.cancel()
        if (ruleTipDialogBinding == null){
            ruleTipDialogBinding = RedRuleTipDialogBinding.inflate(LayoutInflater.from(this))
        }
        if (ruleTipDialog == null){
            ruleTipDialog = CustomDialog.showNotShowDialog(this,ruleTipDialogBinding!!.root,true)
        }
        ruleTipDialogBinding?.let {
            it.llayClose?.setOnClickListener {
                ruleTipDialog?.cancel()
            }
        }
        ruleTipDialog?.show()
    }

    /**
     * The dialog is built lazily and its texts and listeners are set on each call. Going to
     * upgrade opens PartnerAccountSysNewActivity with the team invite url and finishes this
     * screen.
     */
    private fun showLevelTipDialog(){
        tipDialog?.cancel()
        if (tipDialogBinding == null){
            tipDialogBinding = AuthTipDialogBinding.inflate(LayoutInflater.from(this))
        }
        tipDialogBinding!!.tvNext.text = getString(R.string.go_to_upgrade_level)
        tipDialogBinding!!.tvContent.text = getString(R.string.red_packet_level_not_enough_tip)
        if (tipDialog == null){
            tipDialog = CustomDialog.showNotShowDialog(this,tipDialogBinding!!.root,false)
        }
        tipDialogBinding!!.tvCancel.setOnClickListener {
            tipDialog?.cancel()
        }

        tipDialogBinding!!.tvNext.setOnClickListener {
            val intent = Intent(this@SendRedPackageActivity, PartnerAccountSysNewActivity::class.java)
            intent.putExtra("invite_url",teamInfo?.invite_url ?: "")
            startActivity(intent)
            tipDialog?.cancel()
            finish()
        }
        tipDialog?.show()
    }
    /**
     * There are three outcomes. With no asset info, a toast is shown. With role_level below 7, for
     * example 6, the level tip is shown. With 7 or more, the code sets the shared gesture flags
     * and then submits now or on resume.
     */
    private fun checkAndSubmit(){
        when {
            accountAssetInfoBean == null -> {
                showToast(getString(R.string.wallet_try_again))
            }
            accountAssetInfoBean!!.role_level < 7 -> {
                showLevelTipDialog()
            }
            else -> {
                ConstantInstance.getInstance().isRedPacketNeedGesture = false
                ConstantInstance.getInstance().isHaveCheckGestureOrPrinter = true
                if (isStateEnable){
                    //可以刷新
                    submit()
                }else{
                    //不可以刷新
                    isNeedSubmitOnResume = true
                }
            }
        }
    }
    /**
     * A gesture-success event follows the same path as an accepted submit. It sets the same shared
     * flags and submits now or defers to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "msg_base_red_packet_gesture_success" -> {
                ConstantInstance.getInstance().isRedPacketNeedGesture = false
                ConstantInstance.getInstance().isHaveCheckGestureOrPrinter = true
                if (isStateEnable){
                    //可以刷新
                    submit()
                }else{
                    //不可以刷新
                    isNeedSubmitOnResume = true
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        if (isNeedSubmitOnResume){
            isNeedSubmitOnResume = false
            submit()
        }
    }
    /**
     * Does nothing once the activity is destroyed or cannot update its state. setData receives the
     * current total and count before the inputs are cleared. Clearing them then runs
     * calculateTotalAmount, which resets the total to "0" and disables submit.
     */
    internal fun showRedPacketReadyDialog(){
        if (context != null && !isDestroyed && isStateEnable){
            if (redPacketReadyDialog == null){
                redPacketReadyDialog = RedPacketReadyDialog(this)
            }
            // The listener is replaced on every call, so confirming opens the share sheet for the
            // current redId.
            redPacketReadyDialog?.confirmListener = object : RedPacketReadyDialog.ConfirmListener{
                override fun onConfirm() {
                    //展示分享弹框
                    showShareDialog()
                }
            }
            // The total as calculateTotalAmount works it out (amount × count for a normal packet).
            redPacketReadyDialog?.setData(mBinding.tvTotal.text.toString(),mBinding.etRedNum.text.toString())
            if (redPacketReadyDialog == null || !redPacketReadyDialog!!.isShowing){
                redPacketReadyDialog?.show()
            }
            mBinding.etTotal.setText("")
            mBinding.etRedNum.setText("")
        }

    }

    private fun submit(){
        // Passing true to DialogCallback here, unlike the asset and team loads, shows a progress
        // dialog while sending.
        var callback : DialogCallback<BaseResponse<SendRedPacketRes>> = object : DialogCallback<BaseResponse<SendRedPacketRes>>(context, true) {
            override fun onSuccess(t: BaseResponse<SendRedPacketRes>?, call: Call?, response: Response?) {
                if (t != null) {
                    if (t.status == 200) {
                        try {
                            if (t.data.errcode != null){
                                // An errcode that is present and not zero shows errmsg and stops,
                                // so no ready dialog opens and redId keeps its old value.
                                if (t.data.errcode == null || t.data.errcode!!.toInt() != 0){
                                    showToast(t.data.errmsg)
                                    return
                                }
                            }
                            // With status 200 and an empty or missing id, nothing is shown.
                            redId = t.data?.id ?: ""
                            if (redId.isNotEmpty()){
                                showRedPacketReadyDialog()
                            }
                        }catch (ex : Exception){
                            L.e("SendRedPackageActivity","submit_ex:" + ex.message)
                        }
                    }else {
                        // For a non-200 status, a toast appears only if the server sent a message.
                        if (t.message.isNotEmpty()){
                            showToast(t.message)
                        }
                    }
                }
            }
            override fun onError(call: Call?, response: Response?, e: Exception?, what: Int) {
                super.onError(call, response, e, what)
                showToast(getString(R.string.network_disconnected_hint))
            }
        }
        val params : HttpParams = HttpParams()
        // For a normal packet, the total sent is the amount times the count at scale 8: for
        // example 1.5 and 4 give 6. For a lucky packet, the entered total is sent unchanged.
        params.put("total",if (isNormal) StringUtils.mul(mBinding.etTotal.text.toString(),mBinding.etRedNum.text.toString(),8)
        else mBinding.etTotal.text.toString())
        params.put("num",mBinding.etRedNum.text.toString())
        params.put("type",if (isNormal) TYPE_NORMAL else TYPE_LUCK)
        var str = mBinding.etDesc.text.toString()
        // An empty greeting is replaced by the hint text, so the content sent is not empty.
        if (str.isEmpty()){
            str = getString(R.string.red_desc_hint)
        }
        params.put("content",str)
        // hasCheck is true as initialised, which sends tag 1. False would send tag 2.
        params.put("tag",if (!hasCheck) 2 else 1)
        HomeRequest.getInstance().sendRedPacket(this,params,callback)
    }


    /**
     * The home arrow finishes the screen, and the item is still passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
    private var hasCheck = true
    /**
     * Shows the available total_amount with its trailing zeros removed as the hint of the amount
     * field.
     */
    internal fun loadConfigToUI(config: RedPacketConfig){
        mBinding.etTotal.hint = getString(R.string.available_red_amount,StringUtils.stripTrailingZeros(config.total_amount))

    }
    /**
     * Example with a normal packet, amount 2 and count 3: the total is 6 and tvTotal shows "6".
     * With a bdt_price of 0.5, the converted text becomes "≈$3" and submit is enabled. When
     * StringUtils.compare(total, total_amount) returns true, the error shows and submit is
     * disabled. In that case the converted text keeps its previous value.
     */
    private fun calculateTotalAmount(){
        // Either field being empty resets both totals and disables submit. The error view keeps
        // whatever visibility it had.
        if (mBinding.etTotal.text.isNullOrEmpty()|| mBinding.etRedNum.text.isNullOrEmpty()){
            mBinding.tvTotal.text = "0"
            mBinding.tvTotalCalculate.text =  "≈$unitLabel" + "0"
            mBinding.tvBtnSubmit.isEnabled = false
            return
        }
        val total = if (isNormal) StringUtils.mul(mBinding.etTotal.text.toString(),mBinding.etRedNum.text.toString(),8) else  mBinding.etTotal.text.toString()
        mBinding.tvTotal.text = StringUtils.stripTrailingZeros(total)
        redPacketConfig?.let {
            if (StringUtils.compare(total,it.total_amount)){
                mBinding.tvError.visibility = View.VISIBLE
                mBinding.tvBtnSubmit.isEnabled = false
                return
            }
            val price = StringUtils.mul(total,it.bdt_price)
            mBinding.tvTotalCalculate.text = "≈$unitLabel" + StringUtils.stripTrailingZeros(price)
            mBinding.tvError.visibility = View.GONE
            mBinding.tvBtnSubmit.isEnabled = true
            return
        }
        // This branch is reached only while redPacketConfig is null.
        mBinding.tvTotalCalculate.text =  "≈$unitLabel--"
        mBinding.tvError.visibility = View.VISIBLE
        mBinding.tvBtnSubmit.isEnabled = false
    }

    /**
     * Without a login token, the code registers a retry callback and requests login. When the
     * token arrives the method runs again and takes the else branch. With a token, it loads the
     * assets and the team info.
     */
    private fun loadAccountConfig(){
        if (TextUtils.isEmpty(ConstantInstance.getInstance().accountUserLogin)) {
            setOnUserTokenListener { loadAccountConfig() }
            getAccountUserLogin()
        } else {
            getAccountAssetsInfo()
            getTeamInfo()
        }
    }


    /**
     * Only a 200 reply stores the data. Any other status leaves accountAssetInfoBean unchanged,
     * null if it was never set, and shows no message.
     */
    private fun getAccountAssetsInfo() {
        val callback = object : DialogCallback<BaseResponse<PartnerAccountAssetInfoBean?>>(this, false) {
            override fun onSuccess(
                modle: BaseResponse<PartnerAccountAssetInfoBean?>?,
                call: Call,
                response: Response
            ) {
                // A null reply leaves the stored bean unchanged.
                if (modle != null){
                    if (modle.status == 200){
                        accountAssetInfoBean = modle.data
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                showToast(getString(R.string.network_disconnected_hint))
            }
        }
        PartnerRequest.getInstance().getAccountAssetsInfo(
            context as Activity,
            ConstantInstance.getInstance().accountUserLogin,
            callback
        )
    }

    /**
     * Passes null parameters. A 200 reply stores the config and fills the amount hint, while any
     * other status shows the server message if there is one.
     */
    private fun getRedPacketConfig() {
        val callback = object : DialogCallback<BaseResponse<RedPacketConfig>>(context, true) {
            override fun onSuccess(
                t: BaseResponse<RedPacketConfig>?,
                call: Call?,
                response: Response?
            ) {
                if (t != null) {
                    if (t.status == 200) {
                        redPacketConfig = t.data
                        redPacketConfig?.let { loadConfigToUI(it) }
                    } else if (t.message.isNotEmpty()) {
                        showToast(t.message)
                    }
                }
            }
            override fun onError(call: Call?, response: Response?, e: Exception?, what: Int) {
                super.onError(call, response, e, what)
                showToast(getString(R.string.network_disconnected_hint))
            }
        }
        HomeRequest.getInstance().getRedPacketConfig(this,null,callback)
    }

    /**
     * A 200 reply stores the team info, and any other status is ignored. Its only use here is the
     * invite url in showLevelTipDialog.
     */
    private fun getTeamInfo() {
        val callback = object : DialogCallback<BaseResponse<TeamPerformanceBean?>>(context, false) {
            override fun onSuccess(
                t: BaseResponse<TeamPerformanceBean?>?,
                call: Call?,
                response: Response?
            ) {

                if (t != null) {
                    if (t.status == 200) {
                        teamInfo = t.data
                    }
                }
            }
            override fun onError(call: Call?, response: Response?, e: Exception?, what: Int) {
                super.onError(call, response, e, what)
                showToast(getString(R.string.network_disconnected_hint))
            }
        }
        PartnerRequest.getInstance().getAccountTeamPerformance(
            context as Activity,
            ConstantInstance.getInstance().accountUserLogin,
            callback
        )
    }

    /**
     * The dialog fragment is created once and reused. While it is added, further calls return
     * early, so it is never shown twice.
     */
    private fun showShareDialog() {
        if (shareDialog == null) {
            shareDialog = IosDialog()
        }
        if (shareDialog != null && shareDialog!!.isAdded) {
            return
        }
        shareDialog?.show(supportFragmentManager, "iosDialog")
        // The listener is attached after show, on every call that reaches here.
        shareDialog?.clickListener = shareActionListener

    }


    /**
     * The remote icon loads as a bitmap, with the bundled logo as placeholder and error image. The
     * WeChat share starts only once a bitmap is ready.
     */
    private fun shareWeiXin(type : Int){
        Glide.with(this).asBitmap()
            .load(shareIcon)
            .error(R.mipmap.share_logo_image)
            .placeholder(R.mipmap.share_logo_image)
            .into(object : SimpleTarget<Bitmap?>() {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // Skips the share if the activity is gone. A recycled bitmap is replaced by
                    // the bundled logo, and any exception is dropped.
                    if (context != null && !context.isDestroyed) {
                        try {
                            shareWeixinBitmap(type, if (resource.isRecycled) BitmapUtils.getBitmap(this@SendRedPackageActivity, R.mipmap.share_logo_image) else resource)
                        }catch (ex : Exception){
                        }
                    }
                }
            })
    }

    /**
     * A null bitmap sends nothing. Otherwise the source is scaled to a 150x150 thumbnail,
     * recycled, and the request is sent to a chat session for type 0 and to the timeline for any
     * other value.
     */
    fun shareWeixinBitmap(type : Int,bitmap: Bitmap?){
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = StringUtils.getRedShareUrl(language,unit,redId)
        val media = WXMediaMessage(webpageObject)
        // The title uses the nickname, or the id view when the nickname is empty.
        var nickName = AppConstantUtils.getNickNameView(this)
        if (nickName.isEmpty()){
            nickName= AppConstantUtils.getIdView(this)
        }
        media.title = getString(R.string.red_packet_from_format,nickName)
        media.description = desc
        if (bitmap != null){
            val thumbBitmap: Bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
            bitmap.recycle()
            media.thumbData = Util.bmpToByteArray(thumbBitmap, true)
            val req: SendMessageToWX.Req = SendMessageToWX.Req()
            // The current time in milliseconds serves as the transaction tag of the request.
            req.transaction = System.currentTimeMillis().toString()
            req.message = media
            req.scene = if (type == 0) {
                SendMessageToWX.Req.WXSceneSession
            } else {
                SendMessageToWX.Req.WXSceneTimeline
            }
            api?.sendReq(req)
        }
    }

    /**
     * A null errcode skips the error check in submit, so the id alone decides whether the ready
     * dialog opens.
     */
    data class SendRedPacketRes(val errcode : Int?,val errmsg : String?, val data : SendResPacketResData,val id : String? )

    data class SendResPacketResData(val result : List<Any>?)
    companion object {

        @JvmStatic
        fun startActivity(context: Context, isNormal: Boolean) {
            val intent = Intent(context, SendRedPackageActivity::class.java)
            intent.putExtra("isNormal",isNormal)
            context.startActivity(intent)
        }
    }
}
