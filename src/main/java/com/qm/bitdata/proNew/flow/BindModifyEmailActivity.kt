/*
 * Shows a form that binds an email to the account or replaces it, depending on an action code
 * passed in the intent. onCreate reads the intent extras, sets the labels and hints for the chosen
 * mode, and adds text watchers that enable the submit button only when both fields have text. The
 * send button first runs slide verification and then requests a captcha. A successful captcha
 * request starts a countdown that keeps the send button disabled until the countdown finishes or
 * is cancelled. Submitting posts the email, the captcha and an optional service token. On success
 * it saves the email locally, may set a result for the caller, and closes the screen.
 */
package com.qm.bitdata.proNew.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.modle.CaptchaResult
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityBindModifyEmailBinding
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2
import okhttp3.Call
import okhttp3.Response

class BindModifyEmailActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivityBindModifyEmailBinding
    private lateinit var slideVerifyUtils: SlideVerifyUtilsV2
    /**
     * Starts as bind mode and is replaced in onCreate by the intent extra. Any code other than
     * ACTION_BIND takes the modify branches everywhere below.
     */
    private var action = ACTION_BIND
    /**
     * Set by the watchers in initInputCheck and read by updateButtonStatus. Both flags start
     * false, so they only turn true once a field's text changes.
     */
    private var hasEmail = false
    private var hasCaptcha = false
    /**
     * An empty value means bindEmail leaves the service_token parameter out entirely.
     */
    private var serviceToken = ""
    /**
     * Only when this is true does a successful bind return RESULT_OK with an extra to the
     * launcher.
     */
    private var isFromCandyCenter = false
    /**
     * Created in onCreate before any send click can start it, and cancelled in onDestroy.
     */
    private lateinit var countDownTimerUtils: CountDownTimerUtils

    companion object {
        @JvmStatic
        val ACTION_BIND = 0

        @JvmStatic
        val ACTION_MODIFY = 1

        /**
         * Starts the screen without expecting a result. A null serviceToken is stored as a null
         * extra, and onCreate turns it into "".
         */
        @JvmStatic
        fun startActivity(context: Context, action: Int, serviceToken: String? = null) {
            val intent = Intent(context, BindModifyEmailActivity::class.java)
            intent.putExtra(Constant.KEY_PARAMS_1, action)
            intent.putExtra(Constant.KEY_PARAMS_2, serviceToken)
            context.startActivity(intent)
        }

        /**
         * Variant for callers that hold an ActivityResultLauncher. Whatever serviceToken holds
         * ends up under KEY_PARAMS_2, including null.
         */
        @JvmStatic
        fun startActivityForResult(
            context: Context,
            action: Int, isFromCandyCenter: Boolean,
            launcher: ActivityResultLauncher<Intent>,
            serviceToken: String? = null
        ) {
            val intent = Intent(context, BindModifyEmailActivity::class.java)
            intent.putExtra(Constant.KEY_PARAMS_1, action)
            serviceToken?.let { intent.putExtra(Constant.KEY_PARAMS_2, it) }
            intent.putExtra(Constant.KEY_PARAMS_2, serviceToken)
            intent.putExtra(Constant.KEY_PARAMS_3, isFromCandyCenter)
            launcher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBindModifyEmailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        slideVerifyUtils = SlideVerifyUtilsV2(this, activityResultRegistry)
        initToolBar()
        action = intent.getIntExtra(Constant.KEY_PARAMS_1, ACTION_BIND)
        // getStringExtra gives null for a missing or null extra. The elvis operator makes that "",
        // which bindEmail treats as no token.
        serviceToken = intent.getStringExtra(Constant.KEY_PARAMS_2) ?: ""
        isFromCandyCenter = intent.getBooleanExtra(Constant.KEY_PARAMS_3, false)
        // The listener is attached before any start call, so the very first countdown already
        // updates the send button.
        countDownTimerUtils = CountDownTimerUtils().apply {
            setCountListener(SmsTickListener())
        }
        if (ACTION_BIND == action) {
            mBinding.tvTitle.text = getString(R.string.bind_email)
            mBinding.labelEmail.text = getString(R.string.email_address)
            mBinding.etEmail.setHint(R.string.please_input_email_hint)
            mBinding.labelCaptcha.text = getString(R.string.email_captcha_v2)
            mBinding.etCaptcha.setHint(R.string.please_input_email_captcha_v2_hint)
        } else {
            mBinding.tvTitle.text = getString(R.string.modify_email)
            mBinding.labelEmail.text = getString(R.string.email_address_new)
            mBinding.etEmail.setHint(R.string.please_input_email_new_hint)
            mBinding.labelCaptcha.text = getString(R.string.email_captcha_v2_new)
            mBinding.etCaptcha.setHint(R.string.please_input_email_captcha_v2_new_hint)
        }
        initInputCheck()

        mBinding.btnSubmit.setOnClickListener {
            // Taps that come too close together are dropped, so one tap cannot send two bind
            // requests.
            if (!FastClickUtils.getInstance().isNotFastClick) {
                return@setOnClickListener
            }
            bindEmail()
        }

        mBinding.tvSend.setOnClickListener {
            if (!FastClickUtils.getInstance().isNotFastClick) {
                return@setOnClickListener
            }

            // The email is only checked for emptiness after trimming. No format check happens
            // before verification.
            val email = mBinding.etEmail.text.toString().trim()
            if (email.isNotEmpty()) {
                // Slide verification must pass before the captcha is requested
                slideVerifyUtils.verify(1,
                    object : SlideVerifyUtilsV2.OnVerifyListener {
                        override fun onResult(requestCode: Int, ticket: String, randStr: String) {
                            // The ticket and randStr from the slide check are passed through
                            // unchanged as request parameters.
                            sendCaptcha(66, ticket, randStr)
                        }
                    })
            } else {
                if (ACTION_BIND == action) {
                    showToast(getString(R.string.please_input_email))
                } else {
                    showToast(getString(R.string.please_input_email_new))
                }
            }
        }
    }

    private fun initInputCheck() {
        mBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The text is not trimmed here, so spaces alone enable submit even though the
                // requests send trimmed values.
                hasEmail = s != null && s.isNotEmpty()
                updateButtonStatus()
            }
        })


        mBinding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                hasCaptcha = s != null && s.isNotEmpty()
                updateButtonStatus()
            }
        })
    }

    private fun updateButtonStatus() {
        // The button needs both flags. Clearing either field disables it again.
        mBinding.btnSubmit.isEnabled = hasEmail && hasCaptcha
    }

    private fun sendCaptcha(sendType: Int, ticket: String, randStr: String) {
        val callback =
            object : DialogCallback<BaseResponse<CaptchaResult>>(this@BindModifyEmailActivity) {
                override fun onSuccess(
                    data: BaseResponse<CaptchaResult>?, call: Call?,
                    response: Response?,
                ) {
                    // A null response body is ignored with no message.
                    data?.let {
                        if (it.status == 200) {
                            val labelCaptcha: String =
                                if (ACTION_BIND == action) {
                                    getString(R.string.email_captcha_v2)
                                } else {
                                    getString(R.string.email_captcha_v2_new)
                                }
                            val smsNumber: String? = it.data?.sms_number
                            // For example, if sms_number is non-empty, the label becomes the base
                            // captcha label followed by captcha_number_format filled with that
                            // number. If it is null or empty, only the base label is shown.
                            if (smsNumber?.isNotEmpty() == true) {
                                val captchaNumberTxt = getString(
                                    R.string.captcha_number_format,
                                    it.data.sms_number,
                                )
                                mBinding.labelCaptcha.text = labelCaptcha +
                                    captchaNumberTxt
                            } else {
                                mBinding.labelCaptcha.text = labelCaptcha
                            }
                            // The countdown starts only on status 200, so a failed request leaves
                            // the send button usable right away.
                            countDownTimerUtils.start()
                        } else if (it.message.isNotEmpty()) {
                            showToast(it.message)
                        }
                    }
                }
            }
        val params = HttpParams()
        params.put("type", sendType)
        // The email is read again when the request is built, after verification has finished. Text
        // edited during the slide check is what gets sent.
        params.put("username", mBinding.etEmail.getText().toString().trim())
        params.put("ticket", ticket)
        params.put("randstr", randStr)
        UserRequest.getInstance().getCaptcha(this, params, callback)
    }

    private fun bindEmail() {
        val callback = object : DialogCallback<BaseResponse<Any?>>(this) {
            override fun onSuccess(data: BaseResponse<Any?>?, call: Call?, response: Response?) {
                data?.let {
                    if (it.status == 200) {
                        if (action == ACTION_BIND) {
                            showToast(getString(R.string.email_bind_success))
                        } else {
                            showToast(getString(R.string.email_modify_success))
                        }
                        // The trimmed email is stored under the key "mEmail" before the screen
                        // closes, so it is saved in both bind and modify mode.
                        SPUtils.put(
                            this@BindModifyEmailActivity, "mEmail",
                            mBinding.etEmail.text.toString().trim()
                        )
                        // Without this flag no result is set, so a launcher caller gets the
                        // default cancelled result after finish.
                        if (isFromCandyCenter) {
                            val intent = Intent()
                            intent.putExtra("need_show", "need_show")
                            setResult(RESULT_OK, intent)
                        }
                        finish()
                    } else if (it.message.isNotEmpty()) {
                        // As with the captcha request, an empty error message shows no toast, and
                        // the screen stays open so the user can retry.
                        showToast(it.message)
                    }
                }
            }
        }
        val params = HttpParams()
        params.put("email", mBinding.etEmail.getText().toString().trim())
        params.put("captcha", mBinding.etCaptcha.getText().toString().trim())
        // The token is sent only when one was passed in through the intent.
        if (serviceToken.isNotEmpty()) {
            params.put("service_token", serviceToken)
        }
        UserRequest.getInstance().bindingEmail(this, params, callback)
    }

    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    override fun onDestroy() {
        // The countdown is cancelled before the superclass teardown, so its listener stops
        // updating this screen's views.
        countDownTimerUtils.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen, and the superclass result is still returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This is an inner class so it can reach mBinding. onStart disables the send button, and both
     * onFinish and onCancel restore its label and enable it.
     */
    inner class SmsTickListener : CountDownTimerUtils.CountListener {
        override fun onStart(totalSecond: Int) {
            // The value is shown as the number followed by " s". For example, a totalSecond of 60
            // reads "60 s".
            mBinding.tvSend.text = "$totalSecond s"
            mBinding.tvSend.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
            // Each tick replaces the text with the remaining seconds. The button stays disabled
            // from onStart.
            mBinding.tvSend.text = "$remainSecond s"
        }

        override fun onFinish() {
            mBinding.tvSend.text = getString(R.string.send_captcha)
            mBinding.tvSend.isEnabled = true
        }

        override fun onCancel() {
            mBinding.tvSend.text = getString(R.string.send_captcha)
            mBinding.tvSend.isEnabled = true
        }
    }
}
