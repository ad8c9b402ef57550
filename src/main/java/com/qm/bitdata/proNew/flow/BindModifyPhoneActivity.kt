/*
 * A screen that binds a phone number to an account or replaces it, chosen by an action code read
 * from the launch intent. onCreate reads the extras, sets up the labels, the area-code picker, the
 * send-captcha button and the submit button. Sending a captcha first runs slide verification, then
 * sendCaptcha, whose success starts a countdown that locks the send button. Submitting calls
 * bindPhone, which on success stores the returned phone and closes the screen. Both requests send
 * the number as "areaCode-phone" from the shared selectAreaCode, and the companion launchers write
 * the same extra keys that onCreate reads.
 */
package com.qm.bitdata.proNew.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.SelectAreaCodeActivity
import com.qm.bitdata.pro.business.user.modle.CaptchaResult
import com.qm.bitdata.pro.business.user.modle.RegisterModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityBindModifyPhoneBinding
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.proNew.helpUtil.CountDownTimerUtils
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2
import okhttp3.Call
import okhttp3.Response

class BindModifyPhoneActivity : BaseAcyivity() {

    /**
     * Read from KEY_PARAMS_4; when true, a successful bind sets RESULT_OK with the "need_show"
     * extra before the screen finishes.
     */
    @JvmField
    var isFromCandyCenter = false
    /**
     * Replaced in onCreate by the persisted code, then by the picker's result; it is joined to the
     * typed number as "code-phone" in both requests.
     */
    private var selectAreaCode: String = Constant.default_area_code
    lateinit var mBinding: ActivityBindModifyPhoneBinding
    private lateinit var slideVerifyUtils: SlideVerifyUtilsV2
    /**
     * Stays empty when the launcher passed a null token, because no extra is written and onCreate
     * falls back to "".
     */
    private var serviceToken: String = ""
    private var email: String = ""
    /**
     * hasPhone and hasCaptcha are set only by the text watchers, and submit is enabled only while
     * both are true.
     */
    private var hasPhone: Boolean = false
    private var hasCaptcha: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityBindModifyPhoneBinding.inflate(layoutInflater)
        setContentView(mBinding.getRoot())
        slideVerifyUtils = SlideVerifyUtilsV2(this, activityResultRegistry)
        initToolBar()
        // Missing extra means bind; every value other than ACTION_BIND, not only ACTION_MODIFY,
        // takes the modify texts below.
        action = intent.getIntExtra(Constant.KEY_PARAMS_1, ACTION_BIND)
        serviceToken = intent.getStringExtra(Constant.KEY_PARAMS_2) ?: ""
        email = intent.getStringExtra(Constant.KEY_PARAMS_3) ?: ""
        isFromCandyCenter = intent.getBooleanExtra(Constant.KEY_PARAMS_4, false)

        // The timer and its listener are set up before any click can reach sendCaptcha, whose
        // success calls start().
        countDownTimerUtils = CountDownTimerUtils()
        countDownTimerUtils.setCountListener(SmsTickListener())
        if (ACTION_BIND == action) {
            mBinding.tvTitle.text = getString(R.string.bind_phone)
            mBinding.labelPhone.text = getString(R.string.phone_number)
            mBinding.etPhone.setHint(R.string.please_input_phone_number_hint)
            mBinding.labelCaptcha.text = getString(R.string.phone_captcha)
            mBinding.etCaptcha.setHint(R.string.please_input_phone_captcha_hint)
        } else {
            mBinding.tvTitle.text = getString(R.string.modify_phone)
            mBinding.labelPhone.text = getString(R.string.phone_number_new)
            mBinding.etPhone.setHint(R.string.please_input_phone_number_new_hint)
            mBinding.labelCaptcha.text = getString(R.string.phone_captcha_new)
            mBinding.etCaptcha.setHint(R.string.please_input_phone_captcha_new_hint)
        }
        // The last picked area code is kept in SPUtils, so the screen reopens with it, else with
        // the default.
        selectAreaCode = SPUtils[context, Constant.MOBILE_AREA_CODE, Constant.default_area_code] as String
        mBinding.tvAreaCode.text = selectAreaCode
        initInputCheck()
        mBinding.llayCode.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                val intent = Intent(context, SelectAreaCodeActivity::class.java)
                intent.putExtra("area_code", selectAreaCode)
                areaCodeLauncher.launch(intent)
            }
        }
        // Verification runs only for a non-empty trimmed number; its ticket and randStr go to
        // sendCaptcha with type 66.
        mBinding.tvSend.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                if (mBinding.etPhone.text.toString().trim().isNotEmpty()) {
                    slideVerifyUtils.verify(1, object : SlideVerifyUtilsV2.OnVerifyListener {
                        override fun onResult(requestCode: Int, ticket: String, randStr: String) {
                            sendCaptcha(66, ticket, randStr)
                        }
                    })
                } else {
                    if (ACTION_BIND == action) showToast(getString(R.string.please_input_phone_number))
                    else showToast(getString(R.string.please_input_phone_number_new))
                }
            }
        }
        // No field check here; the button is only clickable once updateButtonStatus has enabled
        // it.
        mBinding.btnSubmit.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                bindPhone()
            }
        }
    }

    /**
     * Both watchers act in afterTextChanged and treat a null Editable as empty, so every edit
     * re-evaluates the submit button.
     */
    private fun initInputCheck() {
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    hasPhone = s.isNotEmpty()
                    updateButtonStatus()
                } else {
                    hasPhone = false
                    updateButtonStatus()
                }
            }
        })
        mBinding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    hasCaptcha = s.isNotEmpty()
                    updateButtonStatus()
                } else {
                    hasCaptcha = false
                    updateButtonStatus()
                }
            }
        })
    }

    private fun updateButtonStatus() {
        mBinding.btnSubmit.isEnabled = hasPhone && hasCaptcha
    }

    @JvmField
    var action: Int = ACTION_BIND
    /**
     * Registered during field initialisation because result launchers must be registered before
     * the activity is started. A cancelled picker leaves the code unchanged; an OK result without
     * the extra falls back to the default, and the value is persisted for the next visit.
     */
    private val areaCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            selectAreaCode = result.data?.getStringExtra("area_code") ?: Constant.default_area_code
            SPUtils.put(context, Constant.MOBILE_AREA_CODE, selectAreaCode)
            mBinding.tvAreaCode.text = selectAreaCode
        }
    }

    lateinit var countDownTimerUtils: CountDownTimerUtils

    /**
     * The username is area code and trimmed number joined by a dash, e.g. code "1" and input "
     * 5550100 " give "1-5550100". On status 200 the captcha label gets the server's sms_number
     * appended and the countdown starts; otherwise a non-empty message is toasted, and a null body
     * does nothing.
     */
    internal fun sendCaptcha(sendType: Int, ticket: String, randStr: String) {
        val phone = mBinding.etPhone.text.toString().trim()
        val callback = object : DialogCallback<BaseResponse<CaptchaResult>>(this) {
            override fun onSuccess(t: BaseResponse<CaptchaResult>?, call: Call?, response: Response?) {
                if (t == null) return
                if (t.status == 200) {
                    val preTip: String? = if (ACTION_BIND == action) getString(R.string.phone_captcha) else getString(R.string.phone_captcha_new)
                    val postText = getString(R.string.captcha_number_format, t.data.sms_number)
                    mBinding.labelCaptcha.text = "$preTip$postText"
                    countDownTimerUtils.start()
                } else if (t.message.isNotEmpty()) {
                    showToast(t.message)
                }
            }
        }
        val params = HttpParams()
        params.put("type", sendType)
        params.put("username", "$selectAreaCode-${phone}")
        params.put("ticket", ticket)
        params.put("randstr", randStr)
        UserRequest.getInstance().getCaptcha(this, params, callback)
    }

    /**
     * Sends email, area-coded phone, trimmed captcha and service token. On status 200 it toasts by
     * action, saves the returned phone under "mPhone", sets the result only for the candy-center
     * flag and finishes; any other status keeps the screen open and toasts a non-empty message.
     */
    private fun bindPhone() {
        val phone = mBinding.etPhone.text.toString().trim()
        val callback: DialogCallback<BaseResponse<RegisterModle>> = object : DialogCallback<BaseResponse<RegisterModle>>(this) {
            override fun onSuccess(t: BaseResponse<RegisterModle>?, call: Call?, response: Response?) {
                if (t == null) return
                if (t.status == 200) {
                    if (action == ACTION_BIND) {
                        showToast(getString(R.string.phone_bind_success))
                    } else {
                        showToast(getString(R.string.phone_modify_success))
                    }
                    SPUtils.put(this@BindModifyPhoneActivity, "mPhone", t.data.phone)
                    if (isFromCandyCenter) {
                        val intent = Intent()
                        intent.putExtra("need_show", "need_show")
                        setResult(RESULT_OK, intent)
                    }
                    finish()
                } else if (t.message.isNotEmpty()) {
                    showToast(t.message)
                }
            }
        }
        val params = HttpParams()
        params.put("email", email)
        params.put("phone", "$selectAreaCode-${phone}")
        params.put("captcha", mBinding.etCaptcha.getText().toString().trim())
        params.put("service_token", serviceToken)
        UserRequest.getInstance().bindingPhone(this, params, callback)
    }

    /**
     * Drives the send button from the countdown: e.g. onTick(42) shows "42 s". onStart disables
     * the button, and both onFinish and onCancel restore the text and re-enable it.
     */
    inner class SmsTickListener : CountDownTimerUtils.CountListener {
        override fun onStart(totalSecond: Int) {
            mBinding.tvSend.text = "$totalSecond s"
            mBinding.tvSend.isEnabled = false
        }

        override fun onTick(remainSecond: Int) {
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

    /**
     * The bar title is blanked because tvTitle shows the screen title; the home arrow is handled
     * in onOptionsItemSelected.
     */
    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        val actionBar = supportActionBar
        //设置可点击，并显示一个返回按钮
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        //设置toolbar显示的title
        actionBar?.setTitle("")
        setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    /**
     * Cancelling before super stops further ticks from writing to the views of a destroyed screen.
     */
    override fun onDestroy() {
        countDownTimerUtils.cancel()
        super.onDestroy()
    }

    /**
     * The home arrow closes the screen, and the item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Action codes written to KEY_PARAMS_1; onCreate only compares against ACTION_BIND.
     */
    companion object {
        @JvmStatic
        val ACTION_BIND: Int = 0

        @JvmStatic
        val ACTION_MODIFY: Int = 1
        
        /**
         * Plain launch with no result: KEY_PARAMS_4 is not written, so isFromCandyCenter stays
         * false, and a null token is left out.
         */
        @JvmStatic
        fun startActivity(context: Context, email: String, action: Int, serviceToken: String? = null) {
            val intent = Intent(context, BindModifyPhoneActivity::class.java)
            intent.putExtra(Constant.KEY_PARAMS_1, action)

            if (serviceToken != null) {
                intent.putExtra(Constant.KEY_PARAMS_2, serviceToken)
            }

            intent.putExtra(Constant.KEY_PARAMS_3, email)
            context.startActivity(intent)
        }

        /**
         * Launch through the caller's launcher; the caller gets RESULT_OK with "need_show" only
         * when isFromCandyCenter is true and the bind succeeds.
         */
        @JvmStatic
        fun startActivityForResult(
            context: Context, email: String, action: Int,
            isFromCandyCenter: Boolean, launcher: ActivityResultLauncher<Intent>, serviceToken: String? = null
        ) {
            val intent = Intent(context, BindModifyPhoneActivity::class.java)
            intent.putExtra(Constant.KEY_PARAMS_1, action)

            if (serviceToken != null) {
                intent.putExtra(Constant.KEY_PARAMS_2, serviceToken)
            }

            intent.putExtra(Constant.KEY_PARAMS_3, email)
            intent.putExtra(Constant.KEY_PARAMS_4, isFromCandyCenter)
            launcher.launch(intent)
        }
    }
}
