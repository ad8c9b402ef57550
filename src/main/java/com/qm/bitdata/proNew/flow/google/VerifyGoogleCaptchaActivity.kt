/*
 * Takes a Google authenticator code from the user and submits it to bind or unbind Google
 * verification, then reports the outcome to the launching screen through an activity result.
 * Callers launch it with startForResult, passing a flag that picks bind or unbind and an optional
 * service token that only the bind request forwards. On confirm the input is checked and the
 * matching request is sent. On status 200 the user info is fetched again and stored before the
 * screen finishes with success true. Back press, toolbar home and several failure paths finish
 * through setResultAndFinish, while the not-logged-in path finishes without setting any result.
 */
package com.qm.bitdata.proNew.flow.google

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.business.user.modle.LoginModle
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityVerifyGoogleCaptchaBinding
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.proNew.helpUtil.ClipboardUtils
import okhttp3.Call
import okhttp3.Response

class VerifyGoogleCaptchaActivity : BaseAcyivity() {

    companion object {
        /**
         * Boolean extra choosing bind (true) or unbind (false); onCreate treats a missing extra as
         * true.
         */
        private const val KEY_TO_OPEN = "toOpen"
        /**
         * Result extra the caller reads; it is true only after a bind or unbind succeeds and the
         * refreshed user info has been stored.
         */
        val KEY_RESULT_SUCCESS = "result_success"

        /**
         * @param toOpen true:open,false:close
         */
        @JvmStatic
        fun startForResult(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            toOpen: Boolean,
            resetServiceToken: String? = null
        ) {
            launcher.launch(
                Intent(context, VerifyGoogleCaptchaActivity::class.java).apply {
                    putExtra(KEY_TO_OPEN, toOpen)
                    // The token is added only when non-null, so onCreate then reads null and
                    // bindGoogle leaves out service_token.
                    resetServiceToken?.let { token -> putExtra(Constant.KEY_PARAMS_1, token) }
                }
            )
        }

    }


    private lateinit var clipboardUtils: ClipboardUtils
    private lateinit var mBinding: ActivityVerifyGoogleCaptchaBinding
    private var resetServiceToken: String? = null
    /**
     * Defaults to true, matching the getBooleanExtra default, so a missing flag means bind mode.
     */
    private var toOpen = true

    /**
     * Enabled from construction, so system back always finishes with an explicit success=false
     * result instead of the default cancel.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResultAndFinish(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityVerifyGoogleCaptchaBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        toOpen = intent.getBooleanExtra(KEY_TO_OPEN, true)
        resetServiceToken = intent.getStringExtra(Constant.KEY_PARAMS_1)
        clipboardUtils = ClipboardUtils(this)

        initToolBar()
        addBackPressListener()

        mBinding.tvTitle.text = if (toOpen) {
            getString(R.string.open_reset_google)
        } else {
            getString(R.string.close_google_auth)
        }

        mBinding.tvPaste.setOnClickListener {
            // An empty clipboard only shows a toast and leaves the current input untouched.
            if (clipboardUtils.getClipText().isNotEmpty()) {
                mBinding.etCaptcha.setText(clipboardUtils.getClipText())
            } else {
                showToast(getString(R.string.clipboard_empty))
            }
        }
        mBinding.btnConfirm.setOnClickListener {
            // Returns early when FastClickUtils reports a repeated tap, before validation, so
            // rapid taps do not send duplicate requests.
            if (!FastClickUtils.getInstance().isNotFastClick) return@setOnClickListener
            if (!checkInput()) return@setOnClickListener
            if (toOpen) {
                bindGoogle()
            } else {
                unBindGoogle()
            }
        }
    }

    private fun checkInput(): Boolean {
        // Text is trimmed, so whitespace-only input counts as empty; the same trimmed value is
        // what gets sent.
        if (mBinding.etCaptcha.text.toString().trim().isEmpty()) {
            showToast(getString(R.string.please_input_google_captcha))
            return false
        }
        return true
    }

    private fun addBackPressListener() {
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }


    private fun bindGoogle() {
        // Status 200 does not finish directly but refreshes user info first, so success is
        // reported only once the new state is saved; other statuses show the server message and
        // keep the screen open for another try.
        val callback = object : DialogCallback<BaseResponse<Any>>(this) {
            override fun onSuccess(t: BaseResponse<Any>?, call: Call?, response: Response?) {
                t?.let {
                    if (t.status == 200) {
                        refreshUserInfo()
                    } else {
                        if (t.message.isNotEmpty()) {
                            showToast(t.message)
                        }
                    }
                }
            }
        }
        val httpParams = HttpParams()
        httpParams.put("google_captcha", mBinding.etCaptcha.text.toString().trim())
        // service_token is sent only when the screen was launched with a reset token.
        resetServiceToken?.let {
            httpParams.put("service_token", it)
        }
        UserRequest.getInstance().bindGoogle(this, httpParams, callback)
    }

    private fun unBindGoogle() {
        val callback = object : DialogCallback<BaseResponse<Any>>(this) {
            override fun onSuccess(t: BaseResponse<Any>?, call: Call?, response: Response?) {
                t?.let {
                    if (t.status == 200) {
                        refreshUserInfo()
                    } else {
                        if (t.message.isNotEmpty()) {
                            showToast(t.message)
                        }
                    }
                }
            }
        }
        // Unbind sends only the code, never service_token.
        val httpParams = HttpParams()
        httpParams.put("google_captcha", mBinding.etCaptcha.text.toString().trim())

        UserRequest.getInstance().unBindGoogle(this, httpParams, callback)
    }

    private fun refreshUserInfo() {
        // When not logged in, it opens login and finishes without setResult, so the caller gets
        // the default canceled result with no data.
        if (!AppConstantUtils.isLogin(this)) {
            startActivity(Intent(this, LoginRegistActivity::class.java))
            finish()
            return
        }
        val callback = object : DialogCallback<BaseResponse<LoginModle>>(this) {
            override fun onSuccess(
                t: BaseResponse<LoginModle>?, call: Call?,
                response: Response?
            ) {
                t?.let {
                    if (t.status == 200) {
                        // A 200 response with null data neither stores anything nor finishes,
                        // leaving the user on this screen.
                        if (t.data != null) {
                            AppConstantUtils.addUserInfo(t.data, this@VerifyGoogleCaptchaActivity)
                            setResultAndFinish(true)
                        }
                    } else {
                        // For code 20106 it opens login and reports failure; the return skips the
                        // message toast.
                        if (t.code == 20106) {
                            startActivity(
                                Intent(
                                    this@VerifyGoogleCaptchaActivity,
                                    LoginRegistActivity::class.java
                                )
                            )
                            setResultAndFinish(false)
                            return
                        }
                        if (t.message.isNotEmpty()) {
                            showToast(t.message)
                        }
                    }
                }
            }
        }
        UserRequest.getInstance().getUserinfo(this, null, callback)
    }

    private fun initToolBar() {

        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
        // Colors the status bar area behind the toolbar white; the true flag is passed to the base
        // class helper.
        setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)

    }

    private fun setResultAndFinish(actionSuccess: Boolean) {

        // The result code is RESULT_OK even on failure; the outcome is only in the
        // KEY_RESULT_SUCCESS extra.
        Intent().apply {
            putExtra(KEY_RESULT_SUCCESS, actionSuccess)
        }.also { data ->
            setResult(RESULT_OK, data)
            finish()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { //  因为处理了返回键，所以toolbar返回键的点击事件和onBackPressedDispatcher处理是一致的
            L.e("VerifyGoogle", "onOptionsItemSelected: 返回")
            setResultAndFinish(false)
        }
        // The super call still runs after home has already finished the activity.
        return super.onOptionsItemSelected(item)
    }

}
