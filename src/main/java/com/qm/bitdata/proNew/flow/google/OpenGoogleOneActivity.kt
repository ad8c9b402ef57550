/*
 * Opens a flow as an intro screen whose continue button launches GoogleCopySecretKeyActivity,
 * handing on the token read from its own intent. A RESULT_OK coming back is relayed with its data
 * to this screen's caller, which then closes this screen. As a result, the outcome from the end of
 * the chain passes back through each screen in turn. System back and toolbar home end the screen
 * with RESULT_OK and the success flag set to false.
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
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityOpenGoogleOneBinding

class OpenGoogleOneActivity : BaseAcyivity() {

    companion object {
        @JvmStatic
        fun startForResult(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            resetServiceToken: String? = null
        ) {
            val intent = Intent(context, OpenGoogleOneActivity::class.java)
            // Unlike the copy screen, this puts the extra even when the token is null, and the
            // receiver still reads null.
            intent.putExtra(Constant.KEY_PARAMS_1, resetServiceToken)
            launcher.launch(intent)
        }
    }

    private lateinit var mBinding: ActivityOpenGoogleOneBinding

    private var resetServiceToken: String? = null

    /**
     * Forwards only RESULT_OK and its data, then closes. Any other result code leaves this screen
     * showing.
     */
    private val nextLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, result.data)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOpenGoogleOneBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        resetServiceToken = intent.getStringExtra(Constant.KEY_PARAMS_1)

        initToolBar()
        addBackPressListener()

        mBinding.btnContinue.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick()) {
                // Launches only when isNotFastClick returns true, and passes the token through
                // unchanged.
                GoogleCopySecretKeyActivity.startForResult(this, nextLauncher, resetServiceToken)
            }
        }
    }

    /**
     * Enabled from the start, so system back is intercepted and gives the same false result as
     * toolbar home rather than RESULT_CANCELED.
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

    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "";
        this.setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setFalseAndFinish()
            }
        }
        // Home has already finished the screen through setFalseAndFinish before super handles the
        // item.
        return super.onOptionsItemSelected(item)
    }

}
