/*
 * Sends a verification code to the signed-in user's phone or email, checks the code the user
 * types, and returns a service token to the caller. startForResult puts the verify type and check
 * type into the intent, and onCreate reads them back. initUI then wires the send button through
 * slide verification to sendCaptcha, and the confirm button to checkCaptcha. changeUi fills
 * userName and the labels that both requests and the sent-to text reuse, so it runs before either
 * request can fire. Back, the toolbar home item and a successful check all leave through
 * setResultAndFinish.
 */
package com.qm.bitdata.proNew.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.modle.CaptchaResult
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityVerifyPhoneOrEmailBinding
import com.qm.bitdata.pro.listener.EditTextListener
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2
import okhttp3.Call
import okhttp3.Response

class VerifyPhoneOrEmailActivity : BaseAcyivity() {

    private lateinit var mBinding: ActivityVerifyPhoneOrEmailBinding
    /**
     * Created in initUI and cancelled in onDestroy; being lateinit, onDestroy relies on initUI
     * having run.
     */
    private lateinit var countDownTimerUtils: CountDownTimerUtils
    private lateinit var slideVerifyUtils: SlideVerifyUtilsV2

    /**
     * 验证类型（1：手机 2：邮箱）
     */
    private var verifyType: Int = VERIFY_TYPE_PHONE

    /**
     * 用户名 （手机号或邮箱）
     */
    private var userName = ""

    /**
     * 验证码类型
     */
    private var typeLabel = ""

    /**
     * 验证码目标
     */
    private var sendToLabel = ""

    /**
     * Replaced in onCreate from the intent extra, which falls back to the same bind-google-auth
     * value.
     */
    private var checkType = "bind-google-auth"

    /**
     * Enabled from the start, so system back finishes with RESULT_OK and an empty token instead of
     * the default finish.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResultAndFinish("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mBinding = ActivityVerifyPhoneOrEmailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // enableEdgeToEdge lets content draw under the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Missing extras fall back to the phone flow and the bind-google-auth check type.
        verifyType = intent.getIntExtra(Constant.KEY_PARAMS_1, VERIFY_TYPE_PHONE)
        checkType = intent.getStringExtra(Constant.KEY_PARAMS_2) ?: CHECK_TYPE_BIND_GOOGLE
        slideVerifyUtils = SlideVerifyUtilsV2(this, activityResultRegistry)
        initToolBar()
        initUI()
    }

    private fun initUI() {
        addBackPressListener()
        changeUi()
        // 验证码倒计时
        countDownTimerUtils = CountDownTimerUtils()
        countDownTimerUtils.setCountListener(SmsTickListener())
        // Confirm is enabled whenever the raw text has at least one character; the length is
        // counted before any trimming.
        mBinding.etCaptcha.addTextChangedListener(object : EditTextListener() {
            override fun afterChange(s: Editable?) {
                val length = s.toString().length
                if (length > 0) {
                    mBinding.btnConfirm.setEnabled(true)
                } else {
                    mBinding.btnConfirm.setEnabled(false)
                }
            }
        })
        mBinding.btnConfirm.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick()) {
                checkCaptcha()
            }
        }
        mBinding.tvSend.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick()) {
                // No code is sent until slide verification reports back; its ticket and randStr
                // are passed on to sendCaptcha.
                slideVerifyUtils.verify(1, object : SlideVerifyUtilsV2.OnVerifyListener {
                    override fun onResult(requestCode: Int, ticket: String, randStr: String) {
                        sendCaptcha(generateSendType(), ticket, randStr)
                    }
                })
            }
        }
        // Switching is one-way: changeUi hides this link in email mode, so nothing on screen
        // returns to the phone flow.
        mBinding.tvChangeToEmail.setOnClickListener {
            verifyType = VERIFY_TYPE_EMAIL
            changeUi()
        }
    }

    /**
     * Reads the stored phone or email into userName and builds the masked sent-to text; it runs at
     * start and again on a switch to email.
     */
    private fun changeUi() {
        if (verifyType == VERIFY_TYPE_PHONE) {
            // 手机
            userName = AppConstantUtils.getPhone(this)
            typeLabel = getString(R.string.phone_captcha)
            sendToLabel = getString(R.string.captcha_will_send_to_format, StringUtils.maskPhone(userName, 4))
            mBinding.tvSendTo.text = typeLabel + sendToLabel
            // 输入框
            mBinding.etCaptcha.setHint(R.string.please_input_phone_captcha_hint)
            // The switch link is VISIBLE only when isbindingEmail returns true; INVISIBLE still
            // keeps its layout space.
            val bindingPhone = AppConstantUtils.isbindingEmail(this)
            if (bindingPhone) {
                mBinding.tvChangeToEmail.visibility = View.VISIBLE
            } else {
                mBinding.tvChangeToEmail.visibility = View.INVISIBLE
            }
        } else {
            // 邮箱
            mBinding.tvChangeToEmail.visibility = View.INVISIBLE
            mBinding.etCaptcha.setHint(R.string.please_input_email_captcha_v2_hint)
            userName = AppConstantUtils.getEmail(this)
            typeLabel = getString(R.string.email_captcha)
            sendToLabel = getString(R.string.captcha_will_send_to_format, StringUtils.maskEmail(userName, 4))
            mBinding.tvSendTo.text = typeLabel + sendToLabel
        }
    }

    /**
     * tvSend stays disabled from onStart until onFinish or onCancel, which blocks a resend during
     * the countdown.
     */
    inner class SmsTickListener : CountDownTimerUtils.CountListener {
        override fun onStart(totalSecond: Int) {
            mBinding.tvSend.setText("$totalSecond s")
            mBinding.tvSend.setEnabled(false)
        }

        override fun onTick(remainSecond: Int) {
            mBinding.tvSend.setText("$remainSecond s")
        }

        override fun onFinish() {
            mBinding.tvSend.setText(getString(R.string.send_captcha))
            mBinding.tvSend.setEnabled(true)
        }

        override fun onCancel() {
            mBinding.tvSend.setText(getString(R.string.send_captcha))
            mBinding.tvSend.setEnabled(true)
        }
    }

    /**
     * 生成发送的验证码类型
     */
    fun generateSendType(): Int {
        // Phone maps to 90, and every other value maps to 91, including an unexpected extra such
        // as 3.
        return when (verifyType) {
            VERIFY_TYPE_PHONE -> 90
            else -> 91
        }
    }

    /**
     * 发送验证码
     */
    fun sendCaptcha(sendType: Int, ticket: String, randStr: String) {
        // userName comes from changeUi, so the code goes to whichever address the screen currently
        // shows.
        val params = HttpParams()
        params.put("type", sendType)
        params.put("username", userName)
        params.put("ticket", ticket)
        params.put("randstr", randStr)
        UserRequest.getInstance().getCaptcha(this, params,
            object : DialogCallback<BaseResponse<CaptchaResult>>(this) {
                override fun onSuccess(t: BaseResponse<CaptchaResult>?, call: Call?, response: Response?) {
                    // A null body returns silently and leaves tvSend enabled.
                    t ?: return
                    // The countdown starts only on status 200, so a failed send can be retried at
                    // once. When sms_number is non-empty, its formatted text is appended after the
                    // sent-to label.
                    if (t.status == 200) {
                        if (t.data.sms_number.isEmpty()) {
                            mBinding.tvSendTo.setText(typeLabel + sendToLabel)
                        } else {
                            val number = getString(R.string.captcha_number_format, t.data.sms_number)
                            mBinding.tvSendTo.setText(typeLabel + sendToLabel + number)
                        }
                        countDownTimerUtils.start()
                    } else {
                        // A non-200 status shows a toast only when the server supplied a message.
                        if (t.message.isNotEmpty()) {
                            showToast(t.message)
                        }
                    }
                }
            })
    }

    /**
     * 验证验证码
     */
    private fun checkCaptcha() {
        // The caller's checkType, the current userName and the trimmed input are sent. For
        // example, " 123456 " is sent as "123456".
        val params = HttpParams()
        params.put("check_type", checkType)
        params.put("username", userName)
        params.put("captcha", mBinding.etCaptcha.text.toString().trim())
        UserRequest.getInstance().checkNormalCaptcha(this, params,
            object : DialogCallback<BaseResponse<CaptchaCheckModel>>(this) {
                override fun onSuccess(t: BaseResponse<CaptchaCheckModel>?, call: Call?, response: Response?) {
                    t ?: return
                    if (t.status == 200) {
                        // When data is missing the token is empty, which the caller receives in
                        // the same form as a back press.
                        val serviceToken = t.data?.service_token ?: ""
                        setResultAndFinish(serviceToken)
                    } else {
                        if (t.message.isNotEmpty()) {
                            showToast(t.message)
                        }
                    }
                }

            })
    }

    /**
     * Always reports RESULT_OK; the token under KEY_PARAMS_1 is non-empty only when it comes from
     * a successful check.
     */
    fun setResultAndFinish(serviceToken: String) {
        val returnIntent = Intent()
        returnIntent.putExtra(Constant.KEY_PARAMS_1, serviceToken)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun addBackPressListener() {
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")
        // Uses the white colour resource from the agentweb library's R class.
        setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops countdown callbacks from writing to tvSend after
        // the screen is gone.
        countDownTimerUtils.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Home finishes with an empty token, but the item is still passed to super, and
            // super's return value is what this method returns.
            android.R.id.home -> setResultAndFinish("")
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val VERIFY_TYPE_PHONE = 1
        const val VERIFY_TYPE_EMAIL = 2
        const val CHECK_TYPE_BIND_GOOGLE = "bind-google-auth"

        @JvmStatic
        fun startForResult(context: Context, launcher: ActivityResultLauncher<Intent>, verifyType: Int, checkType: String) {
            val intent = Intent(context, VerifyPhoneOrEmailActivity::class.java)
            intent.putExtra(Constant.KEY_PARAMS_1, verifyType)
            intent.putExtra(Constant.KEY_PARAMS_2, checkType)
            launcher.launch(intent)
        }
    }
}
