/*
 * Collects two verification codes in a bottom-anchored dialog. The email code is always required.
 * The second code is a Google authenticator code when the stored account has Google auth on, and
 * an SMS code otherwise. The caller supplies an ActionCallback through setActionCallback, performs
 * the sends itself, and reports each successful send back through notifyCaptchaSent, which starts
 * the matching countdown and appends the captcha number to the label. Confirm passes both trimmed
 * codes with secondCaptchaType to onConfirmClick.
 */
package com.qm.bitdata.proNew.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.VerifyEmailOtherOneDialogBinding
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.helpUtil.ClipboardUtils
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils

/**
 * des：验证邮件参数验证 其中一个
 */
class VerifyEmailOtherOneDialog(context: Context) : Dialog(context, R.style.custom_dialog) {
    /**
     * Values passed to sendNormalCaptcha, onConfirmClick and notifyCaptchaSent to say which code a
     * call concerns.
     */
    companion object{
        const val TYPE_PHONE = 1
        const val TYPE_EMAIL = 2
        const val TYPE_GOOGLE = 3
    }

    private val binding = VerifyEmailOtherOneDialogBinding.inflate(layoutInflater)
    private var actionCallBack: ActionCallback? = null
    /**
     * These account values are read once in init, so an open dialog does not see later changes to
     * the account settings.
     */
    private var hasGoogle = false
    private var mPhone = ""
    private var mEmail = ""

    /**
     * Each label and its "send to" text are kept apart so notifyCaptchaSent can rebuild the label
     * from them plus the captcha number, instead of stacking numbers from repeated sends.
     */
    private var normalCaptchaLabel = ""
    private var normalCaptchaSendTo = ""
    private var secondCaptchaLabel = ""
    private var secondCaptchaSendTo = ""
    private val clipboardUtils = ClipboardUtils(context)
    /**
     * Two separate timers let the email and SMS send buttons count down independently.
     */
    private val emailCountDownUtils = CountDownTimerUtils()
    private val smsCountDownUtils = CountDownTimerUtils()
    /**
     * Fixed in init from hasGoogle and reported to onConfirmClick so the caller knows what the
     * second field holds.
     */
    private var secondCaptchaType = TYPE_PHONE

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        hasGoogle = AppConstantUtils.isOpenGoogleAuth(context)
        mPhone = AppConstantUtils.getPhone(context)
        mEmail = AppConstantUtils.getEmail(context)

        normalCaptchaLabel = context.getString(R.string.email_captcha)
        normalCaptchaSendTo = context.getString(R.string.captcha_will_send_to_format, StringUtils.maskEmail(mEmail, 4))
        binding.labelNormalTip.text = normalCaptchaLabel + normalCaptchaSendTo
        emailCountDownUtils.setCountListener(EmailCaptchaTickListener())

        // etGoogleCaptcha and tvPaste serve both cases. With Google auth they hold the
        // authenticator code and a paste button; without it they hold the SMS code and a send
        // button.
        if (hasGoogle){
            secondCaptchaType = TYPE_GOOGLE
            secondCaptchaLabel = context.getString(R.string.google_captcha)
            binding.labelGoogle.text = secondCaptchaLabel
            binding.etGoogleCaptcha.setHint(R.string.please_input_google_captcha_hint)
            binding.tvPaste.text = context.getString(R.string.click_paste)
        } else {
            secondCaptchaType = TYPE_PHONE
            secondCaptchaLabel = context.getString(R.string.phone_captcha)
            secondCaptchaSendTo = context.getString(R.string.captcha_will_send_to_format, StringUtils.maskPhone(mPhone, 4))
            // Only the SMS case gets a listener on the SMS timer, because only then does tvPaste
            // act as a send button.
            smsCountDownUtils.setCountListener(SmsCaptchaTickListener())
            binding.labelGoogle.text =
               secondCaptchaLabel + secondCaptchaSendTo

            binding.etGoogleCaptcha.setHint(R.string.please_input_phone_captcha_hint)
            binding.tvPaste.text = context.getString(R.string.send_captcha)
        }

        initInputEvent()
    }

    private fun initInputEvent(){
        binding.etGoogleCaptcha.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Re-checks after every edit of either field, since confirm depends on both.
            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }

        })

        binding.etNormalCaptcha.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }

        })
    }

    /**
     * Enables confirm only when both fields have at least one non-whitespace character; for
     * example, "  " in one field keeps it disabled. Any exception while reading the fields leaves
     * it disabled.
     */
    private fun checkButtonStatus(){
        try {
            binding.btnConfirm.isEnabled = (
                binding.etNormalCaptcha.text.toString().trim().length > 0
                &&
                binding.etGoogleCaptcha.text.toString().trim().length > 0
            )
        } catch (e: Exception){
            binding.btnConfirm.isEnabled = false
        }
    }

    /**
     * The send, tvUnUse and confirm buttons get their listeners only here, so they do not respond
     * until this is called. Returns this so the call can be chained after construction.
     */
    fun setActionCallback(listener: ActionCallback): VerifyEmailOtherOneDialog{
        this.actionCallBack = listener
        if (this.actionCallBack != null){
            actionCallBack?.let { listener->
                binding.tvSend.setOnClickListener {
                    if (FastClickUtils.getInstance().isNotFastClick){
                        listener.sendNormalCaptcha(this, TYPE_EMAIL)
                    }
                }

                binding.tvUnUse.setOnClickListener {
                    if (FastClickUtils.getInstance().isNotFastClick){
                        listener.secretUnavailable(this)
                    }
                }

                binding.btnConfirm.setOnClickListener {
                    if (FastClickUtils.getInstance().isNotFastClick){
                        // The second argument tells the caller whether the last value is a Google
                        // code or an SMS code; the fourth parameter carries either one.
                        listener.onConfirmClick(
                            this, secondCaptchaType,
                            binding.etNormalCaptcha.text.toString().trim(),
                            binding.etGoogleCaptcha.text.toString().trim()
                        )
                    }
                }
            }
        }

        return this
    }

    /**
     * Called by the owner after a send succeeds. TYPE_PHONE, the default, starts the SMS countdown
     * and updates the second label; any other value is treated as email. Each call rebuilds the
     * label from its base parts, so after two sends only the latest captcha number shows.
     */
    fun notifyCaptchaSent(captchaIndex: String, type: Int = TYPE_PHONE){
        val captchaNumber = context.getString(R.string.captcha_number_format, captchaIndex)
        if (type == TYPE_PHONE){
            smsCountDownUtils.start()
            binding.labelGoogle.text = secondCaptchaLabel + secondCaptchaSendTo + captchaNumber
        } else {
            emailCountDownUtils.start()
            binding.labelNormalTip.text = normalCaptchaLabel + normalCaptchaSendTo + captchaNumber
        }

    }

    override fun onStart() {
        super.onStart()
        // Bottom placement with the bottom animation style; the transparent window background
        // leaves the layout's own background visible.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.dialog_anim_bottom)

        binding.llayClose.setOnClickListener {
            cancel()
        }

        // In Google mode this pastes the clipboard text into the second field, or calls
        // clipIsEmpty when the clipboard is empty. In SMS mode it asks the callback to send a
        // phone code. Only the send path goes through the fast-click check.
        binding.tvPaste.setOnClickListener {
            if (hasGoogle){
                if (clipboardUtils.getClipText().isNotEmpty()){
                    binding.etGoogleCaptcha.setText(clipboardUtils.getClipText())
                } else{
                    // If setActionCallback was never called, actionCallBack is null here and
                    // nothing happens.
                    actionCallBack?.clipIsEmpty()
                }
            }else{
                if (FastClickUtils.getInstance().isNotFastClick){
                    actionCallBack?.sendNormalCaptcha(this, TYPE_PHONE)
                }
            }
        }
    }

    interface ActionCallback{
        fun onConfirmClick(dialog: VerifyEmailOtherOneDialog, secondCaptchaType: Int, normalCaptcha: String, googleCaptcha: String)
        fun sendNormalCaptcha(dialog: VerifyEmailOtherOneDialog, type: Int)
        fun clipIsEmpty()
        fun secretUnavailable(dialog: VerifyEmailOtherOneDialog)
    }

    /**
     * Drives tvSend: it disables the button and shows the remaining seconds while counting, then
     * restores the send text and re-enables it on finish or cancel.
     */
    inner class EmailCaptchaTickListener : CountDownTimerUtils.CountListener {
        override fun onStart(totalSecond: Int) {
            binding.tvSend.text = "${totalSecond} s"
            binding.tvSend.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            binding.tvSend.text = "${remainSecond} s"
        }

        override fun onFinish() {
            binding.tvSend.text = context.getString(R.string.send_captcha)
            binding.tvSend.isEnabled = true
        }

        override fun onCancel() {
            binding.tvSend.text = context.getString(R.string.send_captcha)
            binding.tvSend.isEnabled = true
        }

    }

    /**
     * Same behaviour as the email listener, but for tvPaste, which is the SMS send button when
     * Google auth is off.
     */
    inner class SmsCaptchaTickListener : CountDownTimerUtils.CountListener {
        override fun onStart(totalSecond: Int) {
            binding.tvPaste.text = "${totalSecond} s"
            binding.tvPaste.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            binding.tvPaste.text = "${remainSecond} s"
        }

        override fun onFinish() {
            binding.tvPaste.text = context.getString(R.string.send_captcha)
            binding.tvPaste.isEnabled = true
        }

        override fun onCancel() {
            binding.tvPaste.text = context.getString(R.string.send_captcha)
            binding.tvPaste.isEnabled = true
        }

    }
}
