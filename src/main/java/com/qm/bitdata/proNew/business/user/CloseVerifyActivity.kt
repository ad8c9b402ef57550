/*
 * Runs the second check in closing an account: it takes the close parameters, asks for a phone
 * code and an email code, and then submits the closure. Each send button first passes a slide
 * check, and the slide check's ticket and random string go to sendCaptcha. A successful send
 * starts that channel's countdown, which locks its send button until the countdown ends. Typing in
 * the two code fields updates a shared bitmask, and the continue button is enabled only while both
 * bits are set. A successful submit posts an event, opens the result screen and finishes this one.
 */
package com.qm.bitdata.proNew.business.user

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MenuItem

import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.modle.CaptchaResult
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityCloseVerifyBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.proNew.business.user.bean.ClosePageParams
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus

/**
 * Key for the page parameters; the same string names both the extra bundle and the parcelable
 * inside it.
 */
private const val PARMS_DATA = "parms_data"

/** 账户注销二次验证 */
class CloseVerifyActivity : BaseAcyivity() {
    companion object {

        /**
         * Puts data in a Bundle under "parms_data" and adds that bundle as an extra under the same
         * key. onCreate reads it back in the same two steps, so both keys must stay matched.
         */
        fun startActivity(context: Context, data: ClosePageParams) {
            val intent = Intent(context, CloseVerifyActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("parms_data", data)
            intent.putExtra("parms_data", bundle)
            context.startActivity(intent)
        }
    }

    //check start
    private val CHECK_SMS_SUCCESS = 1
    /**
     * 254 is 11111110 in binary, so ANDing with it clears the phone bit and keeps the email bit.
     * Example: 3 and 254 gives 2.
     */
    private val CHECK_SMS_SUCCESS_NOT = 254
    private val CHECK_EMAIL_SUCCESS = 2
    /**
     * 253 is 11111101 in binary, so ANDing with it clears the email bit. Example: 3 and 253 gives
     * 1.
     */
    private val CHECK_EMAIL_SUCCESS_NOT = 253
    /**
     * Bitmask of which code fields have text: bit 1 is phone, bit 2 is email, and 3 means both are
     * filled.
     */
    private var checkResult = 0
    //check end
    private lateinit var slideVerifyUtils: SlideVerifyUtilsV2
    /**
     * Each channel has its own timer, so the phone and email send buttons count down
     * independently.
     */
    internal val smsCountDownUtils = CountDownTimerUtils()
    internal val emailCountDownUtils = CountDownTimerUtils()

    internal lateinit var mBinding: ActivityCloseVerifyBinding
    internal lateinit var paramsData: ClosePageParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCloseVerifyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        slideVerifyUtils = SlideVerifyUtilsV2(this,activityResultRegistry)
        // Precondition: the intent must carry the bundle and parcel from startActivity. A null
        // parcel throws at the !!, and a missing bundle leaves paramsData unset, so its first read
        // below throws.
        intent.getBundleExtra("parms_data")?.apply {
            val paramsData: ClosePageParams? =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) getParcelable("parms_data") else getParcelable("parms_data",ClosePageParams::class.java)
            this@CloseVerifyActivity.paramsData = paramsData!!
        }
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // The listeners are attached before any click can start a timer, so the first countdown
        // already updates the buttons.
        smsCountDownUtils.setCountListener(SmsTickListener())
        emailCountDownUtils.setCountListener(EmailTickListener())
        // The first tips name the target phone and email; a successful send later rewrites them
        // with the code number added.
        mBinding.tvPhoneTip.text =getString(R.string.close_account_send_captcha_to, paramsData.phone)
        mBinding.tvEmailTip.text =getString(R.string.close_account_send_captcha_to, paramsData.email)
        initInputCheck()

        mBinding.tvSendPhoneCaptcha.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                // The code is requested only inside the slide-check callback, so no request goes
                // out without a ticket and random string.
                slideVerifyUtils.verify(1,object : SlideVerifyUtilsV2.OnVerifyListener {
                    override fun onResult(requestCode: Int, ticket: String, randStr: String) {
                        sendCaptcha(true, ticket, randStr)
                    }
                })
            }
        }

        mBinding.tvSendEmailCaptcha.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                slideVerifyUtils.verify(1,object : SlideVerifyUtilsV2.OnVerifyListener {
                    override fun onResult(requestCode: Int, ticket: String, randStr: String) {
                        sendCaptcha(false, ticket, randStr)
                    }
                })
            }
        }

        mBinding.tvBtnContinue.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                submit()
            }
        }
    }


    /**
     * Requests a code for one channel; isPhone picks both the type code and whether the phone or
     * the email is sent as username. Only a 200 status updates the tip and starts the countdown.
     * Any other status shows the server message if there is one.
     */
    internal fun sendCaptcha(isPhone:Boolean,ticket:String,randstr:String){
        UserRequest.getInstance().sendCaptcha(this, HttpParams().apply {
            put("type",  if (isPhone) "201" else "202")
            put("username", if (isPhone) paramsData.phone else paramsData.email)
            put("ticket", ticket)
            put("randstr", randstr)
        }, object :DialogCallback<BaseResponse<CaptchaResult>>(this,true) {
            override fun onSuccess(
                t: BaseResponse<CaptchaResult>?,
                call: Call?,
                response: Response?
            ) {
                t?:return
                if (t.status == 200) {
                    // A failure while building the new tip, such as missing data, is only logged,
                    // and the countdown below still starts.
                    try {
                        if (isPhone) {
                            val newtip = getString(
                                R.string.close_account_send_captcha_to,
                                paramsData.phone
                            ) + getString(R.string.captcha_number_format, t.data.sms_number)

                            mBinding.tvPhoneTip.text = newtip
                        } else {
                            val newtip = getString(
                                R.string.close_account_send_captcha_to,
                                paramsData.email
                            ) + getString(R.string.captcha_number_format, t.data.sms_number )
                            mBinding.tvEmailTip.text = newtip
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isPhone) smsCountDownUtils.start() else emailCountDownUtils.start()
                } else {
                    if (!TextUtils.isEmpty(t.message)) {
                        showToast(t.message)
                    }
                }
            }
        })
    }

    /**
     * Sends the login token, the close type, both typed codes and the description, which is added
     * only when it is not null.
     */
    private fun submit() {
        val param = HttpParams().apply {
            put("token",ConstantInstance.getInstance().getAccountUserLogin())
            put("close_type",paramsData.close_type)
            paramsData.close_desc?.apply {
                put("close_desc",this)
            }
            put("phone_captcha",mBinding.etPhoneCaptcha.text.toString())
            put("email_captcha",mBinding.etEmailCaptcha.text.toString())
        }
        UserRequest.getInstance().submitCloseAccounts(this,param,object :DialogCallback<BaseResponse<Any>>(this,true) {
            override fun onSuccess(t: BaseResponse<Any>?, call: Call?, response: Response?) {
                t?:return
                if (t.status == 200) {
                    // Posts msg_close_account_success for EventBus subscribers, then opens the
                    // result screen. Finishing this screen keeps back from returning to this step.
                    EventBus.getDefault().post(MessageEvent("msg_close_account_success"))
                    startActivity(Intent(this@CloseVerifyActivity, CloseAccountResultActivity::class.java))
                    finish()
                    return
                }
                if (!TextUtils.isEmpty(t.message)) {
                    showToast(t.message)
                }
            }
        })
    }

    /**
     * Controls the phone send button: while counting it shows the seconds left and stays disabled.
     * On finish or cancel it gets its label and enabled state back, so a new code can be
     * requested.
     */
    inner class SmsTickListener(): CountDownTimerUtils.CountListener{
        override fun onStart(totalSecond: Int) {
            mBinding.tvSendPhoneCaptcha.setText(totalSecond.toString() + "s")
            mBinding.tvSendPhoneCaptcha.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            mBinding.tvSendPhoneCaptcha.setText(remainSecond.toString() + "s")
        }

        override fun onFinish() {
            mBinding.tvSendPhoneCaptcha.setText(
                getString(
                    R.string.one_click_sell_send_check_code
                )
            )
            mBinding.tvSendPhoneCaptcha.isEnabled = true
        }

        override fun onCancel() {
            mBinding.tvSendPhoneCaptcha.setText(
                getString(
                    R.string.one_click_sell_send_check_code
                )
            )
            mBinding.tvSendPhoneCaptcha.isEnabled = true
        }
    }

    /**
     * Does the same for the email send button.
     */
    inner class EmailTickListener(): CountDownTimerUtils.CountListener{
        override fun onStart(totalSecond: Int) {
            mBinding.tvSendEmailCaptcha.text = totalSecond.toString() + "s"
            mBinding.tvSendEmailCaptcha.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            mBinding.tvSendEmailCaptcha.text = remainSecond.toString() + "s"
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

    private fun initInputCheck(){
        mBinding.etPhoneCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Text in the field sets the phone bit and enlarges the text to 18dp; clearing the
                // field drops the bit and returns the text to 14dp. Each change rechecks the
                // continue button.
                if (s != null && s.isNotEmpty()) {
                    mBinding.etPhoneCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    checkResult = checkResult or CHECK_SMS_SUCCESS
                } else {
                    mBinding.etPhoneCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    checkResult = checkResult and CHECK_SMS_SUCCESS_NOT
                }
                changeSubmitBtnStatus()
            }
        })
        mBinding.etEmailCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Does the same for the email field, using bit 2.
                if (s != null && s.isNotEmpty()) {
                    mBinding.etEmailCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    checkResult = checkResult or CHECK_EMAIL_SUCCESS
                } else {
                    mBinding.etEmailCaptcha.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    checkResult = checkResult and CHECK_EMAIL_SUCCESS_NOT
                }
                changeSubmitBtnStatus()
            }
        })
    }

    private fun changeSubmitBtnStatus() {
        // The button is enabled only when checkResult is exactly 3, meaning both fields hold some
        // text; their content is not checked here.
        if (checkResult == (CHECK_SMS_SUCCESS or CHECK_EMAIL_SUCCESS)) {
            mBinding.tvBtnContinue.setEnabled(true)
        } else {
            mBinding.tvBtnContinue.setEnabled(false)
        }
    }

    override fun onDestroy() {
        // Stops both countdowns when the screen is destroyed, before the base class runs its own
        // cleanup.
        smsCountDownUtils.cancel()
        emailCountDownUtils.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow closes this step, and the event is still passed to the base
        // handler.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
