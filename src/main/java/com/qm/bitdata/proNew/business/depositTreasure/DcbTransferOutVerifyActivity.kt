/*
 * Confirms a transfer-out of income with a one-time code sent by SMS or email, then submits the
 * transfer. The launcher passes the order id, amount and coin id as Intent extras. The screen
 * starts in phone mode when a phone number is stored, otherwise in email mode. Each send button
 * runs a slide verification first, and its ticket goes into the code request; a successful request
 * starts that channel's countdown. captchaType is the shared state that decides which layout is
 * visible, which field enables the continue button and which code is sent on submit. A status-200
 * submit broadcasts an EventBus message, opens the success screen and closes this one.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.modle.CaptchaResult
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityDcbTransferOutVerifyBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * 转出收益，验证码界面
 */
class DcbTransferOutVerifyActivity : BaseAcyivity() {

    lateinit var mBinding: ActivityDcbTransferOutVerifyBinding
    /**
     * There is one countdown per channel, so the phone and email send buttons lock and unlock
     * independently. Both are cancelled in onDestroy.
     */
    var smsCountDownUtils: CountDownTimerUtils? = null
    var emailCountDownUtils: CountDownTimerUtils? = null
    /**
     * Filled from AppConstantUtils in onCreate. An empty phone forces email mode, and an empty
     * email hides the switch-to-email link.
     */
    var phone = ""
    var email = ""
    private var orderId = "" // 订单号
    private var amount = "" // 金额
    var coinId = ""

    /**
     * Mode values for captchaType. Only their equality is tested, so the numbers carry no meaning
     * beyond being distinct.
     */
    private val CAPTCHA_PHONE = 1
    private val CAPTCHA_EMAIL = 2
    /**
     * Set once in onCreate and changed only by the switch-to-email link. Nothing here switches
     * back to phone mode.
     */
    private var captchaType = CAPTCHA_PHONE
    private lateinit var slideVerifyUtils : SlideVerifyUtilsV2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDcbTransferOutVerifyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Built during onCreate, before any click handler can call verify. It is given the
        // activity's result registry.
        slideVerifyUtils = SlideVerifyUtilsV2(this,activityResultRegistry)

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // A missing extra becomes an empty string instead of null. submit would then send an empty
        // order_id or amount.
        orderId = intent.getStringExtra("orderId") ?: ""
        amount = intent.getStringExtra("amount") ?: ""
        coinId = intent.getStringExtra("coinId") ?: ""

        phone = AppConstantUtils.getPhone(this)
        email = AppConstantUtils.getEmail(this)
        smsCountDownUtils = CountDownTimerUtils().apply {
            setCountListener(SmsTickListener())
        }
        emailCountDownUtils = CountDownTimerUtils().apply {
            setCountListener(EmailTickListener())
        }
        // Picks the starting mode. For example, a user with no phone but an email gets the email
        // layout straight away.
        if (phone.isNotEmpty()) {
            captchaType = CAPTCHA_PHONE
        } else {
            captchaType = CAPTCHA_EMAIL
        }
        // Applies the chosen mode to the layouts and tip text before any listener is attached.
        changeCaptchaType()

        // Cancelling the SMS countdown triggers its onCancel, which re-enables the phone send
        // button. The button state is re-checked because a code already typed in the phone field
        // no longer counts in email mode.
        mBinding.tvChangeToEmail.setOnClickListener {
            captchaType = CAPTCHA_EMAIL
            smsCountDownUtils?.cancel()
            changeCaptchaType()
            changeSubmitBtnStatus()
        }

        initInputCheck()

        mBinding.tvSendPhoneCaptcha.setOnClickListener {
            // Ignores taps that isNotFastClick rejects, so one tap cannot start two slide
            // verifications or two submits.
            if (!FastClickUtils.getInstance().isNotFastClick) return@setOnClickListener
            // The code is only requested after the slide check succeeds. Its ticket and random
            // string are forwarded to the server, and the request code 1 is ignored by the
            // listener.
            slideVerifyUtils.verify(1,object : SlideVerifyUtilsV2.OnVerifyListener{
                override fun onResult(requestCode: Int, ticket: String, randStr: String) {
                    sendCaptcha(true,ticket,randStr)
                }

            })
        }
        mBinding.tvSendEmailCaptcha.setOnClickListener {
            if (!FastClickUtils.getInstance().isNotFastClick) return@setOnClickListener
            // Same flow as the phone button, but sendCaptcha gets false, so the email type and
            // address are used.
            slideVerifyUtils.verify(1,object : SlideVerifyUtilsV2.OnVerifyListener{
                override fun onResult(requestCode: Int, ticket: String, randStr: String) {
                    sendCaptcha(false,ticket,randStr)
                }

            })
        }

        mBinding.tvBtnContinue.setOnClickListener {
            if (!FastClickUtils.getInstance().isNotFastClick) return@setOnClickListener
            submit()
        }
    }

    /**
     * Shows exactly one of the SMS or email layouts and sets the masked destination in its tip.
     */
    private fun changeCaptchaType() {
        if (captchaType == CAPTCHA_PHONE) {
            mBinding.tvChangeToEmail.visibility = if (email.isNotEmpty()) View.VISIBLE else View.GONE
            mBinding.llaySms.visibility = View.VISIBLE
            mBinding.llayEmail.visibility = View.GONE
            try {
                // A number starting with "+86", or exactly 11 characters long, uses settingphone.
                // Any other number, such as one starting with "+44" with a different length, uses
                // settingPhoneOther. If masking throws, the catch shows the number unmasked.
                if (phone.startsWith("+86") || phone.length == 11) {
                    mBinding.tvPhoneTip.text = getString(R.string.close_account_send_captcha_to, StringUtils.settingphone(phone))
                } else {
                    mBinding.tvPhoneTip.text = getString(R.string.close_account_send_captcha_to, StringUtils.settingPhoneOther(phone))
                }
            }catch (e : Exception){
                mBinding.tvPhoneTip.text = getString(R.string.close_account_send_captcha_to, phone)
            }
        } else {
            mBinding.tvChangeToEmail.visibility = View.GONE
            mBinding.llaySms.visibility = View.GONE
            mBinding.llayEmail.visibility = View.VISIBLE
            mBinding.tvEmailTip.text = getString(R.string.close_account_send_captcha_to, StringUtils.settingemail(email))
        }
    }

    /**
     * 发送验证码
     */
    fun sendCaptcha(isPhone: Boolean,ticket: String,randStr : String) {
        // On status 200, the tip for the chosen channel is rewritten with the code count from
        // t.data.sms_number appended, and that channel's countdown starts. Other statuses show the
        // server message when it is non-empty. A null response does nothing.
        val dialogCallback: DialogCallback<BaseResponse<CaptchaResult>> =
            object : DialogCallback<BaseResponse<CaptchaResult>>(this@DcbTransferOutVerifyActivity, true) {
                override fun onSuccess(
                    t: BaseResponse<CaptchaResult>?,
                    call: Call?,
                    response: Response?
                ) {
                    if (t != null) {
                        if (t.status == 200) {
                            if (isPhone) {
                                try {
                                    // The inner catch falls back to the unmasked phone number. If
                                    // building that string also throws, the outer catch only logs
                                    // it and the old tip stays.
                                    mBinding.tvPhoneTip.text = try {
                                        if (phone.startsWith("+86") || phone.length == 11) {
                                            getString(R.string.close_account_send_captcha_to, StringUtils.settingphone(phone)) + getString(R.string.captcha_number_format, t.data.sms_number)
                                        } else {
                                            getString(R.string.close_account_send_captcha_to, StringUtils.settingPhoneOther(phone)) + getString(R.string.captcha_number_format, t.data.sms_number)
                                        }
                                    }catch (e : Exception){
                                        getString(R.string.close_account_send_captcha_to, phone) + getString(R.string.captcha_number_format, t.data.sms_number)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                try {
                                    val emailTipStr = getString(R.string.close_account_send_captcha_to, StringUtils.settingemail(email))
                                    mBinding.tvEmailTip.text = emailTipStr + getString(R.string.captcha_number_format, t.data.sms_number)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            (if (isPhone) smsCountDownUtils else emailCountDownUtils)?.start()
                        } else {
                            if (!TextUtils.isEmpty(t.message)) {
                                showToast(t.message)
                            }
                        }
                    }
                }
            }
        UserRequest.getInstance().sendCaptcha(
            this,
            HttpParams().apply {
                // "301" asks for an SMS code to the phone, and "302" asks for an email code to the
                // email address.
                put("type", if (isPhone) "301" else "302")
                put("username", if (isPhone) phone else email)
                put("ticket",ticket)
                put("randstr",randStr)
            },
            dialogCallback
        )
    }

    /**
     * 转让
     */
    private fun submit() {
        // Sends the transfer with the code of the current mode only.
        val dialogCallback: DialogCallback<BaseResponse<Any>> =
            object : DialogCallback<BaseResponse<Any>>(this@DcbTransferOutVerifyActivity, true) {
                override fun onSuccess(
                    t: BaseResponse<Any>?,
                    call: Call?,
                    response: Response?
                ) {
                    if (t != null) {
                        if (t.status == 200) {
                            // 通知转出成功
                            EventBus.getDefault().post(MessageEvent("msg_transfer_out_income_success"))
                            // The success screen receives coinId. finish() removes this screen so
                            // Back does not return to the used code.
                            DcbIncomeTransferSuccessActivity.startActivity(this@DcbTransferOutVerifyActivity, coinId)
                            this@DcbTransferOutVerifyActivity.finish()
                        } else {
                            if (!TextUtils.isEmpty(t.message)) {
                                showToast(t.message)
                            }
                        }
                    }
                }
            }
        val params = HttpParams().apply {
            // The login token, order id and trimmed amount go with every submit, whichever mode is
            // active.
            put("token", ConstantInstance.getInstance().getAccountUserLogin())
            put("order_id", orderId)
            put("amount", amount.trim())
            // Only the active mode's field is sent. A code typed into the phone field before
            // switching to email is dropped.
            if (captchaType == CAPTCHA_PHONE) {
                put("phone_captcha", mBinding.etPhoneCaptcha.text.toString().trim())
            } else {
                put("email_captcha", mBinding.etEmailCaptcha.text.toString().trim())
            }
        }
        HomeRequest.getInstance().submitDcbTransferIncomeReq(this, params, dialogCallback)
    }

    /**
     * Both watchers enlarge the text to 18dp once the field has text and return it to 14dp when it
     * is empty. Every edit re-evaluates the continue button.
     */
    private fun initInputCheck() {
        // 输入过程中，文字有改动，修改文字大小
        mBinding.etPhoneCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length > 0) {
                        mBinding.etPhoneCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    } else {
                        mBinding.etPhoneCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                } else {
                    mBinding.etPhoneCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }
                // Runs after every edit, so clearing the field disables continue again.
                changeSubmitBtnStatus()
            }
        })
        mBinding.etEmailCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length > 0) {
                        mBinding.etEmailCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    } else {
                        mBinding.etEmailCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                } else {
                    mBinding.etEmailCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                }
                changeSubmitBtnStatus()
            }
        })
    }

    /**
     * 校验提交按钮状态
     */
    private fun changeSubmitBtnStatus() {
        // Only the field of the current mode decides whether continue is enabled. Text in the
        // hidden field is ignored.
        mBinding.tvBtnContinue.isEnabled = if (captchaType == CAPTCHA_PHONE) mBinding.etPhoneCaptcha.text?.isNotEmpty() == true else mBinding.etEmailCaptcha.text?.isNotEmpty() == true
    }

    /**
     * Drives the phone send button. onStart and onTick show the remaining seconds, for example
     * "60s" then "59s". onStart also disables the button, and finishing or cancelling restores the
     * label and re-enables it.
     */
    inner class SmsTickListener : CountDownTimerUtils.CountListener {
        override fun onStart(totalSecond: Int) {
            mBinding.tvSendPhoneCaptcha.text = "${totalSecond}s"
            mBinding.tvSendPhoneCaptcha.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            mBinding.tvSendPhoneCaptcha.text = "${remainSecond}s"
        }

        override fun onFinish() {
            mBinding.tvSendPhoneCaptcha.text = getString(R.string.one_click_sell_send_check_code)
            mBinding.tvSendPhoneCaptcha.isEnabled = true
        }

        override fun onCancel() {
            mBinding.tvSendPhoneCaptcha.text = getString(R.string.one_click_sell_send_check_code)
            mBinding.tvSendPhoneCaptcha.isEnabled = true
        }
    }

    /**
     * Same behaviour as SmsTickListener, but for the email send button.
     */
    inner class EmailTickListener : CountDownTimerUtils.CountListener {
        override fun onStart(totalSecond: Int) {
            mBinding.tvSendEmailCaptcha.text = "${totalSecond}s"
            mBinding.tvSendEmailCaptcha.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            mBinding.tvSendEmailCaptcha.text = "${remainSecond}s"
        }

        override fun onFinish() {
            mBinding.tvSendEmailCaptcha.text = getString(R.string.one_click_sell_send_check_code)
            mBinding.tvSendEmailCaptcha.isEnabled = true
        }

        override fun onCancel() {
            mBinding.tvSendEmailCaptcha.text = getString(R.string.one_click_sell_send_check_code)
            mBinding.tvSendEmailCaptcha.isEnabled = true
        }
    }

    /**
     * Cancels both countdowns before the activity is torn down, so no tick tries to update views
     * afterwards.
     */
    override fun onDestroy() {
        smsCountDownUtils?.cancel()
        emailCountDownUtils?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow closes the screen, and the item is still passed to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object{
        /**
         * The extra keys must match the getStringExtra keys read in onCreate, or the values arrive
         * as empty strings.
         */
        fun startActivity(context: Context, orderId: String, amount: String, coinId: String) {
            val intent = Intent(context, DcbTransferOutVerifyActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("amount", amount)
            intent.putExtra("coinId",coinId)
            context.startActivity(intent)
        }
    }


}
