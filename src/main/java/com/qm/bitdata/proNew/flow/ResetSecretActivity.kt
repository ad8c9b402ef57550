/*
 * Runs the reset screen where the user picks email, phone or Google authenticator as the route to
 * rebind. The email and phone rows appear only when that contact is bound, and the confirm button
 * opens a verification screen for the chosen route. Each verification screen returns a ticket
 * under Constant.KEY_PARAMS_1, and the ticket is passed on to BindModifyEmailActivity,
 * BindModifyPhoneActivity or OpenGoogleOneActivity. The row click listeners write checkType,
 * updateUICheckStatus redraws from it and the confirm handler branches on it. All launchers are
 * field initializers, so they are registered before the activity starts, as the result API
 * requires.
 */
package com.qm.bitdata.proNew.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityResetSecretBinding
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.flow.google.OpenGoogleOneActivity
import com.qm.bitdata.proNew.flow.google.VerifyGoogleCaptchaActivity

/**
 * [重置MFA]
 */
class ResetSecretActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivityResetSecretBinding
    /**
     * -1 means no route chosen. The value is not written to the saved state bundle, so after
     * recreation it starts again at -1 and the button is disabled.
     */
    private var checkType = -1
    private val CHECKT_TYPE_NOTHING = -1
    /**
     * 0, 1 and 2 are compared against checkType both by updateUICheckStatus and by the confirm
     * handler, so the three values must stay distinct from each other and from -1.
     */
    private var CHECK_TYPE_EMAIL = 0
    private val CHECK_TYPE_PHONE = 1
    private val CHECK_TYPE_GOOGLE = 2

    /**
     * Used only on the Google route. It receives the result of VerifyPhoneOrEmailActivity and
     * hands it to handleCheckCaptchaResult.
     */
    private val checkCaptchaLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCheckCaptchaResult(result)
    }

    private val openGoogleLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // 处理 OpenGoogleOneActivity 的返回结果
            val data = result.data
            if (data != null) {
                // The success flag is read with VerifyGoogleCaptchaActivity's key and defaults to
                // false, so a result without it leaves this screen open and shows no toast.
                val isSuccess = data.getBooleanExtra(VerifyGoogleCaptchaActivity.KEY_RESULT_SUCCESS, false)
                if (isSuccess) {
                    showToast(getString(R.string.google_auth_reset))
                    // The finish is posted through the confirm button's handler, so the screen
                    // stays up 500 ms after the toast instead of closing at once.
                    mBinding.btnConfirm.postDelayed({
                        finish()
                    }, 500L)
                }
            }
        }
    }

    //google验证码
    private val verifyGoogleForPhoneLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                // A missing extra becomes "", and the empty check below then skips all navigation.
                val ticket:String = data.getStringExtra(Constant.KEY_PARAMS_1)?:""
                if (ticket.isNotEmpty()){
                    // Bind status is read when the result arrives. The phone screen opens in
                    // modify mode if a phone is bound, otherwise in bind mode, and both calls pass
                    // the stored email and the ticket.
                    if (AppConstantUtils.isbindingPhone(this@ResetSecretActivity)){
                        //已绑定手机，修改手机号
                        BindModifyPhoneActivity.startActivity(this@ResetSecretActivity,
                            AppConstantUtils.getEmail(this@ResetSecretActivity),
                            BindModifyPhoneActivity.ACTION_MODIFY, ticket)
                    }else{
                        //未绑定手机号，进行绑定
                        BindModifyPhoneActivity.startActivity(this@ResetSecretActivity,
                            AppConstantUtils.getEmail(this@ResetSecretActivity),
                            BindModifyPhoneActivity.ACTION_BIND, ticket)
                    }
                    // Closing here means backing out of the phone screen does not return to this
                    // chooser.
                    finish()
                }
            }
        }
    }

    private val verifyGoogleForEmailLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val ticket:String = data.getStringExtra(Constant.KEY_PARAMS_1)?:""
                if (ticket.isNotEmpty()){
                    // Same pattern as the phone route, except the email screen gets only the
                    // action and the ticket.
                    if (AppConstantUtils.isbindingEmail(this@ResetSecretActivity)){
                        BindModifyEmailActivity.startActivity(this@ResetSecretActivity,
                            BindModifyEmailActivity.ACTION_MODIFY,ticket)
                    }else{
                        BindModifyEmailActivity.startActivity(this@ResetSecretActivity,
                            BindModifyEmailActivity.ACTION_BIND,ticket)
                    }
                    // Removes this chooser from the back stack once the email screen has been
                    // launched.
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing puts content under the system bars, which is why the insets
        // listener below is needed.
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // False selects light bar icons, which suit the dark bars this screen uses.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        mBinding = ActivityResetSecretBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Pads the root view by the system bar insets so the toolbar and content are not hidden
        // behind the bars.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.main){ v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The toolbar is set up before initUI so the action bar exists before any row is shown.
        initToolBar()
        initUI()
    }

    private fun initUI(){
        if (AppConstantUtils.isbindingEmail(this)){
            mBinding.llayEmail.visibility = View.VISIBLE
            // The stored email is masked with an argument of 4 before being put into the format
            // string.
            mBinding.tvEmailInfo.text = getString(R.string.email_useless_format,
                StringUtils.maskEmail(AppConstantUtils.getEmail(this),4))
        }else{
            mBinding.llayEmail.visibility = View.GONE
        }

        if (AppConstantUtils.isbindingPhone(this)){
            mBinding.llayPhone.visibility = View.VISIBLE
            mBinding.tvPhoneInfo.text = getString(R.string.phone_useless_format,
                StringUtils.maskPhone(AppConstantUtils.getPhone(this),4))
        }else{
            mBinding.llayPhone.visibility = View.GONE
        }
        // On first creation checkType is -1, so every circle starts grey and confirm starts
        // disabled.
        updateUICheckStatus(checkType)

        mBinding.llayPhone.setOnClickListener {
            checkType = CHECK_TYPE_PHONE
            updateUICheckStatus(checkType)
        }
        mBinding.llayEmail.setOnClickListener {
            checkType = CHECK_TYPE_EMAIL
            updateUICheckStatus(checkType)
        }
        // The Google row has no bind check and can always be selected.
        mBinding.llayGoogle.setOnClickListener {
            checkType = CHECK_TYPE_GOOGLE
            updateUICheckStatus(checkType)
        }


        mBinding.btnConfirm.setOnClickListener{
           // Repeated fast taps are dropped, so one tap launches only one verification screen.
           if (FastClickUtils.getInstance().isNotFastClick){
               if (checkType == CHECK_TYPE_EMAIL){
                   //邮箱
                   GoogleVerifyActivity.startForResult(this,
                       GoogleVerifyActivity.TYPE_BIND_EMAIL,verifyGoogleForEmailLauncher)
               }else if (checkType == CHECK_TYPE_PHONE){
                   //短信
                   GoogleVerifyActivity.startForResult(this,
                       GoogleVerifyActivity.TYPE_BIND_PHONE,verifyGoogleForPhoneLauncher)
               }else if (checkType == CHECK_TYPE_GOOGLE){
                   //谷歌验证码
                   if (AppConstantUtils.isbindingPhone(this)){
                       // Phone wins when both contacts are bound: this branch passes 1 and the
                       // email branch passes 2. If neither is bound, the tap does nothing.
                       VerifyPhoneOrEmailActivity.startForResult(this,
                           checkCaptchaLauncher,1,"bind-google-auth")
                   }else if (AppConstantUtils.isbindingEmail(this)){
                       VerifyPhoneOrEmailActivity.startForResult(this,
                           checkCaptchaLauncher,2,"bind-google-auth")
                   }
               }else{
                   // Reached only when checkType is -1, which updateUICheckStatus already covers
                   // by disabling the button.
                   L.e("未选择重置方式")
               }
           }
        }
    }

    /**
     * Only RESULT_OK is handled. A cancelled verification or an empty ticket leaves the user on
     * this screen.
     */
    private fun handleCheckCaptchaResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                val data = result.data
                if (data != null) {
                    val ticket: String = data.getStringExtra(Constant.KEY_PARAMS_1) ?: ""
                    if (ticket.isNotEmpty()) {
                        // The ticket from the phone or email check is forwarded, and
                        // openGoogleLauncher receives the outcome.
                        OpenGoogleOneActivity.startForResult(this, openGoogleLauncher, ticket)
                    }
                }
            }
        }
    }

    /**
     * Each row is redrawn from type alone. The matching row shows its check icon with the 5f51f0
     * stroke, and the others hide it with the 979797 stroke. Example: type 1 selects phone, greys
     * email and Google, and enables confirm. Type -1 greys all three rows.
     */
    private fun updateUICheckStatus(type:Int){
       if (CHECK_TYPE_EMAIL == type){
           mBinding.ivEmailCircle.visibility = View.VISIBLE
           mBinding.llayEmailCircle.setBackgroundResource(R.drawable.bg_stroke_5f51f0_circle_width_1)
       }else{
           mBinding.ivEmailCircle.visibility = View.GONE
           mBinding.llayEmailCircle.setBackgroundResource(R.drawable.bg_stroke_979797_circle_width_1)
       }
        if (CHECK_TYPE_PHONE == type){
            mBinding.ivPhoneCircle.visibility = View.VISIBLE
            mBinding.llayPhoneCircle.setBackgroundResource(R.drawable.bg_stroke_5f51f0_circle_width_1)
        }else{
            mBinding.ivPhoneCircle.visibility = View.GONE
            mBinding.llayPhoneCircle.setBackgroundResource(R.drawable.bg_stroke_979797_circle_width_1)
        }
        if (CHECK_TYPE_GOOGLE == type){
            mBinding.ivGoogleCircle.visibility = View.VISIBLE
            mBinding.llayGoogleCircle.setBackgroundResource(R.drawable.bg_stroke_5f51f0_circle_width_1)
        }else{
            mBinding.ivGoogleCircle.visibility = View.GONE
            mBinding.llayGoogleCircle.setBackgroundResource(R.drawable.bg_stroke_979797_circle_width_1)
        }
        // Only -1 disables the button; 0, 1 and 2 all enable it.
        mBinding.btnConfirm.isEnabled = type != CHECKT_TYPE_NOTHING

    }


    //初始化toolbar
    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            // The title is blanked so the toolbar shows only the up arrow.
            supportActionBar!!.title = ""
        }
        // The colour is passed as a resource id taken from the agentweb library's R class.
        setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen, but the call still falls through to super and
            // returns its value.
            android.R.id.home -> finish()
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Starts the screen with no extras and no result callback; every value shown is read from
         * AppConstantUtils at runtime.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, ResetSecretActivity::class.java)
            context.startActivity(intent)
        }
    }
}
