/*
 * Shows a secret key fetched from the server, lets the user copy it to the clipboard, and leads on
 * to VerifyGoogleCaptchaActivity. onCreate reads an optional token from the intent and wires the
 * toolbar, back handling and click listeners. It then starts the secret request, whose callback
 * fills googleSecretKey and the key's text view. A RESULT_OK coming back from the verification
 * screen is passed with its data to this screen's caller, which then closes this screen. Back and
 * toolbar home instead return the success flag as false.
 */
package com.qm.bitdata.proNew.flow.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.modle.GoogleSecret
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityGoogleCopySecretKeyBinding
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.proNew.helpUtil.ClipboardUtils
import okhttp3.Call
import okhttp3.Response

class GoogleCopySecretKeyActivity : BaseAcyivity() {

    companion object {
        @JvmStatic
        fun startForResult(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            resetServiceToken: String? = null
        ) {
            val intent = Intent(context, GoogleCopySecretKeyActivity::class.java)
            // The extra is added only when a token is given; either way, getStringExtra in
            // onCreate reads null for a missing token.
            if (resetServiceToken != null) intent.putExtra(Constant.KEY_PARAMS_1, resetServiceToken)
            launcher.launch(intent)
        }
    }

    lateinit var mBinding: ActivityGoogleCopySecretKeyBinding

    private var resetServiceToken: String? = null

    /**
     * Registered as a property initializer so it exists before the activity starts. Only RESULT_OK
     * is forwarded, with the child's data, so the caller sees the flag set further down the chain.
     * Any other result leaves this screen open.
     */
    private val nextLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, result.data)
                finish()
            }
        }

    private lateinit var clipboardUtils: ClipboardUtils

    /**
     * Stays empty until the secret request succeeds, and the copy listener relies on that.
     */
    var googleSecretKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGoogleCopySecretKeyBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        resetServiceToken = intent.getStringExtra(Constant.KEY_PARAMS_1)

        initToolBar()
        addBackPressListener()

        clipboardUtils = ClipboardUtils(this)

        mBinding.btnNext.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick()) {
                // Passes true and the token from this screen's intent on to the verification
                // screen.
                VerifyGoogleCaptchaActivity.startForResult(this, nextLauncher, true, resetServiceToken)
            }
        }

        mBinding.tvCopySecretKey.setOnClickListener {
            // Copying does nothing before the key arrives, or if the request failed or returned no
            // data.
            if (googleSecretKey.isNotEmpty()) {
                clipboardUtils.setClipText(googleSecretKey)
                showToast(getString(R.string.wallet_copy_success))
            }
        }

        getGoogleSecretKey()
    }

    /**
     * Enabled from construction, so system back always goes through setFalseAndFinish. Without it,
     * finishing would give the caller RESULT_CANCELED and no success flag.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setFalseAndFinish()
        }
    }

    private fun addBackPressListener() {
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    // Returns RESULT_OK to the caller with the success flag set to false
    private fun setFalseAndFinish() {
        val intent = Intent()
        intent.putExtra(VerifyGoogleCaptchaActivity.KEY_RESULT_SUCCESS, false)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun getGoogleSecretKey() {
        // Runs from onCreate, so a recreated activity fetches the secret again.
        UserRequest.getInstance().getGoogleSecret(this, null, object : DialogCallback<BaseResponse<GoogleSecret>>(this) {
            override fun onSuccess(bean: BaseResponse<GoogleSecret>?, call: Call, response: Response) {
                if (bean != null) {
                    // A 200 status with null data changes nothing, and the key stays empty.
                    if (bean.status == 200) {
                        bean.data?.let {
                            googleSecretKey = it.secret
                            mBinding.tvSecretKey.text = googleSecretKey
                        }
                    } else {
                        // On a non-200 status the server's message is shown, falling back to the
                        // no-network text when that message is empty.
                        if (bean.message.isNotEmpty()) {
                            showToast(bean.message)
                        } else {
                            showToast(getString(R.string.no_network))
                        }
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                // A toast appears only when an exception is supplied; otherwise the error passes
                // silently.
                e?.let { showToast(getString(R.string.no_network)) }
            }
        })
    }

    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true);
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.title = "";
        this.setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setFalseAndFinish()
            }
        }
        // Home has already finished the screen with the false flag; super still receives the
        // event.
        return super.onOptionsItemSelected(item)
    }

}
