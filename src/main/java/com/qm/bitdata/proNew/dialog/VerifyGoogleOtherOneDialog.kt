/*
 * Shows a bottom-sheet dialog that collects two codes: one sent by phone or email, and one typed
 * or pasted into etGoogleCaptcha. The caller first calls setActionCallback and setOtherVerifyType.
 * When the send button is tapped, the caller sends the code through sendNormalCaptcha and then
 * calls notifyCaptchaSent, which starts a countdown that keeps the send button disabled. Confirm
 * is enabled only while both fields hold non-blank text. The dialog can switch itself from phone
 * to email when an email is bound.
 */
package com.qm.bitdata.proNew.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.VerifyGoogleOtherOneDialogBinding
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.helpUtil.ClipboardUtils
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils

class VerifyGoogleOtherOneDialog(context: Context) : Dialog(context, R.style.custom_dialog) {


    /**
     * Inflated when the field is initialised, so the views exist before the init block calls
     * setContentView with binding.root.
     */
    private val binding: VerifyGoogleOtherOneDialogBinding = VerifyGoogleOtherOneDialogBinding.inflate(layoutInflater)
    private var actionCallBack: ActionCallback? = null

    private var userName = ""        //使用的用户名 邮箱或者手机号

    private var normalCaptchaLabel = "" // 手机或者邮箱验证码标签
    private var normalCaptchaSendTo = "" // 原始验证码提示语句

    /**
     * setOtherVerifyType treats any value other than 1 as email. This value is passed unchanged to
     * sendNormalCaptcha and onConfirmClick.
     */
    private var normalCaptchaType: Int = 1 //当前验证码类型，默认是手机=1 邮箱=2

    private val clipboardUtils: ClipboardUtils

    private val countDownUtils: CountDownTimerUtils


    /**
     * 验证码发送监听
     */
    inner class CaptchaTickListener : CountDownTimerUtils.CountListener {

        /**
         * Disables the send button for the whole countdown so no second code can be requested.
         * onFinish and onCancel restore the label and enable it again.
         */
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


    init {
        clipboardUtils = ClipboardUtils(context)
        countDownUtils = CountDownTimerUtils()
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // Registered before any countdown can start, so the first tick already updates tvSend.
        countDownUtils.setCountListener(CaptchaTickListener())


        // Builds the link text from two strings: the first in black and the second in the accent
        // color.
        SpanUtils.with(binding.tvChangeToEmail)
            .append(context.getString(R.string.phone_can_not_receive_code))
            .setForegroundColor(ContextCompat.getColor(context, R.color.black))
            .append(context.getString(R.string.send_captcha_to_my_email))
            .setForegroundColor(ContextCompat.getColor(context, R.color.color_5f51f0))
            .create()

        // Both fields re-check the confirm button after every edit, so it follows whichever field
        // changed last.
        binding.etGoogleCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkButtonStatus()
            }

        })

        binding.etNormalCaptcha.addTextChangedListener(object : TextWatcher {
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
     * Trims both fields before checking them, so a field holding only spaces counts as empty. For
     * example, "123456" and "   " leave confirm disabled. Any exception also leaves it disabled.
     */
    private fun checkButtonStatus() {
        try {
            binding.btnConfirm.isEnabled = binding.etNormalCaptcha.text.toString().trim().isNotEmpty() && binding.etGoogleCaptcha.text.toString().trim().isNotEmpty()
        } catch (e: Exception) {
            binding.btnConfirm.isEnabled = false
        }
    }

    /**
     * The send, unavailable and confirm buttons get click handlers only here. Until this is
     * called, tapping them does nothing. Each handler drops taps that FastClickUtils reports as
     * too fast.
     */
    fun setActionCallback(listener: ActionCallback): VerifyGoogleOtherOneDialog {
        actionCallBack = listener
        listener?.let {
            binding.tvSend.setOnClickListener {
                if (!FastClickUtils.getInstance().isNotFastClick()) return@setOnClickListener
                listener.sendNormalCaptcha(this, normalCaptchaType)
            }

            binding.tvUnUse.setOnClickListener {
                if (!FastClickUtils.getInstance().isNotFastClick()) return@setOnClickListener
                listener.secretUnavailable(this)
            }

            binding.btnConfirm.setOnClickListener {
                if (!FastClickUtils.getInstance().isNotFastClick()) return@setOnClickListener
                // Passes the trimmed values, so surrounding spaces never reach the caller.
                listener.onConfirmClick(this, normalCaptchaType, binding.etNormalCaptcha.text.toString().trim(), binding.etGoogleCaptcha.text.toString().trim())
            }
        }

        return this
    }

    /**
     * 手机或者邮箱验证码方式入口函数
     * normalCaptchaType 1 手机  2邮箱
     */
    fun setOtherVerifyType(normalCaptchaType: Int, realUserName: String): VerifyGoogleOtherOneDialog {
        // Type 1 uses the phone label, masks the phone number and shows the switch-to-email link.
        // Every other type uses the email label and hides that link.
        this.normalCaptchaType = normalCaptchaType

        userName = realUserName

        // 手机
        if (1 == normalCaptchaType) {
            normalCaptchaLabel = context.getString(R.string.phone_captcha)
            normalCaptchaSendTo = context.getString(R.string.captcha_will_send_to_format, StringUtils.maskPhone(realUserName, 4))
            binding.etNormalCaptcha.setHint(R.string.please_input_phone_captcha_hint)
            binding.tvChangeToEmail.visibility = View.VISIBLE
        } else { // 邮箱
            binding.tvChangeToEmail.visibility = View.GONE
            normalCaptchaLabel = context.getString(R.string.email_captcha)
            normalCaptchaSendTo = context.getString(R.string.captcha_will_send_to_format, StringUtils.maskEmail(realUserName, 4))
            binding.etNormalCaptcha.setHint(R.string.please_input_email_captcha_v2_hint)

        }

        // Rebuilds the tip from the label and the masked target. This drops any captcha number
        // that notifyCaptchaSent appended earlier.
        binding.labelNormalTip.setText("$normalCaptchaLabel$normalCaptchaSendTo")
        return this
    }

    /**
     * 告知dialog验证码已经发送，开始倒计时并在提示语后追加验证码序号
     */
    @SuppressLint("SetTextI18n")
    fun notifyCaptchaSent(captchaIndex: String) {
        // Starts the countdown, then appends the formatted captchaIndex to the same label and
        // target that setOtherVerifyType built.
        countDownUtils.start()
        val captchaNumberTemplate = context.getString(R.string.captcha_number_format, captchaIndex)
        binding.labelNormalTip.setText("$normalCaptchaLabel$normalCaptchaSendTo$captchaNumberTemplate")
    }

    /**
     * Runs each time the dialog starts. It pins the window to the bottom at full width with a
     * transparent background, then sets the close, paste and switch handlers again.
     */
    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.dialog_anim_bottom)

        binding.llayClose.setOnClickListener {
            this.cancel()
        }

        // A non-empty clipboard replaces the text in etGoogleCaptcha, and its watcher then
        // re-checks the confirm button. An empty clipboard only notifies clipIsEmpty.
        binding.tvPaste.setOnClickListener {
            if (clipboardUtils.getClipText().isNotEmpty()) {
                binding.etGoogleCaptcha.setText(clipboardUtils.getClipText())
            } else {
                actionCallBack?.clipIsEmpty()
            }
        }


        // When an email is bound, this switches to email with type 2, which also hides this link.
        // Otherwise the caller is asked to handle binding through needBindEmail.
        binding.tvChangeToEmail.setOnClickListener {
            // 切换成邮箱
            if (AppConstantUtils.isbindingEmail(context)) {
                val email = AppConstantUtils.getEmail(context)
                setOtherVerifyType(2, email)
            } else {
                actionCallBack?.needBindEmail(this)
            }

        }


    }

    /**
     * 用于处理回调，canel将不进行自动处理
     */
    interface ActionCallback {


        /**
         *  未绑定邮箱，无法切换到邮箱验证，通知调用者
         */
        fun needBindEmail(dialog: VerifyGoogleOtherOneDialog)

        /**
         *  点击确定按钮
         */
        fun onConfirmClick(dialog: VerifyGoogleOtherOneDialog, normalCaptchaType: Int, normalCaptcha: String, googleCaptcha: String);

        /**
         * 发送验证码
         */
        fun sendNormalCaptcha(dialog: VerifyGoogleOtherOneDialog, type: Int);

        /**
         * 切换成收不到验证码 通知调用者
         */
        fun secretUnavailable(dialog: VerifyGoogleOtherOneDialog)

        /**
         * 复制为空，如果需要提示用户，在此可以处理
         */
        fun clipIsEmpty()

    }

    /**
     * These hold the same values, 1 and 2, that setOtherVerifyType and the switch handler use as
     * literals.
     */
    companion object {
        const val TYPE_PHONE = 1
        const val TYPE_EMAIL = 2
    }

}
