/*
 * Collects a Google authenticator code and returns a service token to whichever screen launched
 * it. startForResult passes a check type as the "checkType" extra. onCreate reads that extra, and
 * the user types or pastes the code. The confirm button then calls checkGoogleCaptcha, which sends
 * the check type and the code through UserRequest. A status 200 reply finishes with the token,
 * while system back and the toolbar home arrow finish with an empty one. Every exit sets
 * RESULT_OK, so callers tell success from cancellation only by whether the token is empty.
 */
package com.qm.bitdata.proNew.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher

import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityGoogleVerifyBinding
import com.qm.bitdata.pro.listener.EditTextListener
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.proNew.helpUtil.ClipboardUtils

import kotlin.jvm.JvmStatic

import okhttp3.Call
import okhttp3.Response

/**
 * @desc 谷歌验证码验证
 */
class GoogleVerifyActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivityGoogleVerifyBinding
    /**
     * Starts as bind-phone and is overwritten in onCreate from the "checkType" extra, which also
     * falls back to bind-phone when the extra is missing.
     */
    private var checkType = TYPE_BIND_PHONE
    private lateinit var clipboardUtils: ClipboardUtils

    /**
     * Enabled from construction, so system back never just finishes; it always goes through
     * setResultAndFinish with an empty token.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResultAndFinish("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGoogleVerifyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initToolBar()

        checkType = intent.getStringExtra("checkType") ?: TYPE_BIND_PHONE
        clipboardUtils = ClipboardUtils(this)

        // 系统返回
        addBackPressListener()

        mBinding.tvPaste.setOnClickListener {
            // Only non-empty clipboard text replaces the field; otherwise a toast reports that the
            // clipboard is empty.
            if (clipboardUtils.getClipText().isNotEmpty()) {
                mBinding.etCaptcha.setText(clipboardUtils.getClipText())
            } else {
                showToast(getString(R.string.clipboard_empty))
            }
        }
        mBinding.btnConfirm.setOnClickListener {
            // Taps that FastClickUtils does not report as "not fast" are dropped, which keeps
            // rapid repeated taps from sending duplicate verification requests.
            if (!FastClickUtils.getInstance().isNotFastClick) return@setOnClickListener
            if (!mBinding.etCaptcha.text.isNullOrEmpty()) {
                checkGoogleCaptcha()
            } else {
                showToast(getString(R.string.please_input_google_captcha))
            }
        }
        mBinding.etCaptcha.addTextChangedListener(object : EditTextListener() {
            override fun afterChange(s: Editable?) {
                // The confirm button follows the field: it is enabled while the text is non-empty
                // and disabled once the field is cleared.
                if (s.toString().isNotEmpty()) {
                    mBinding.btnConfirm.isEnabled = true
                } else {
                    mBinding.btnConfirm.isEnabled = false
                }
            }
        })
    }

    private fun addBackPressListener() {
        // Registering with this activity as the lifecycle owner ties the callback to the
        // activity's lifecycle, so it is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }
    // 验证google验证码
    private fun checkGoogleCaptcha() {
        val callback = object : DialogCallback<BaseResponse<GoogleVerifyModel>>(this) {
            override fun onSuccess(
                t: BaseResponse<GoogleVerifyModel>?,
                call: Call,
                response: Response
            ) {
                t?.let {
                    // Only status 200 closes the screen with the token, and a null data becomes an
                    // empty token. Any other status leaves the screen open and shows the server
                    // message if it is non-empty.
                    if (it.status == 200) {
                        val serviceToken = t.data?.service_token ?: ""
                        setResultAndFinish(serviceToken)
                    } else {
                        if (t.message.isNotEmpty()) showToast(t.message)
                    }
                }
            }
        }
        val params = HttpParams().apply {
            put("check_type", checkType)
            // The code is trimmed, so pasted text with surrounding spaces is still sent as the
            // bare digits.
            put("google_captcha", mBinding.etCaptcha.text.toString().trim())
        }
        UserRequest.getInstance().checkGoogleCaptcha(this, params, callback)
    }

    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    /**
     * Always sets RESULT_OK, even on cancellation. The token is stored under
     * Constant.KEY_PARAMS_1, and an empty string means nothing was verified.
     */
    fun setResultAndFinish(serviceToken: String) {
        val intent = Intent()
        intent.putExtra(Constant.KEY_PARAMS_1, serviceToken)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves like system back by returning an empty token; super is
        // still called afterward.
        if (item.itemId == android.R.id.home) {
            L.e("VerifyGoogle", "onOptionsItemSelected: 返回")
            setResultAndFinish("")
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        @JvmStatic
        fun startForResult(
            context: Context,
            checkType: String,
            launcher: ActivityResultLauncher<Intent>
        ) {
            Intent(context, GoogleVerifyActivity::class.java).apply {
                putExtra("checkType", checkType)
            }.also {
                launcher.launch(it)
            }
        }

        /**
         * Allowed checkType values, sent to the server unchanged as check_type.
         */
        val TYPE_BIND_PHONE = "bind-phone"
        val TYPE_BIND_EMAIL = "bind-email"
    }


}
