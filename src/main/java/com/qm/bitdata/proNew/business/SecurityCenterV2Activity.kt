/*
 * Security settings screen with rows for the password, phone, email, Google authenticator switch
 * and KYC level; each tap on a row starts a bind or modify flow. Every row reads its state from
 * AppConstantUtils. refreshStatus rewrites the labels, masks and switch on each onResume, so
 * changes made in child screens appear when the user comes back. To modify a bound phone or email,
 * Google authentication must be on. A confirm dialog leads to GoogleVerifyActivity, and its result
 * launcher reads a token and starts the bind or modify screen with it. The Google switch starts
 * the open or close flow only when its new state differs from the cached isOpenGoogle.
 */
package com.qm.bitdata.proNew.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.activity.result.contract.ActivityResultContracts

import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.business.user.activity.ChangePasswordActivity
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivitySecurityCenterV2Binding
import com.qm.bitdata.pro.request.UserRequest
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.pro.view.CustomDialog
import com.qm.bitdata.proNew.flow.BindModifyEmailActivity
import com.qm.bitdata.proNew.flow.BindModifyPhoneActivity
import com.qm.bitdata.proNew.flow.GoogleVerifyActivity
import com.qm.bitdata.proNew.flow.google.OpenGoogleOneActivity
import com.qm.bitdata.proNew.flow.google.VerifyGoogleCaptchaActivity

class SecurityCenterV2Activity : BaseAcyivity() {

    private lateinit var mBinding: ActivitySecurityCenterV2Binding
    /**
     * Cached Google-auth flag. It is set in onCreate and refreshStatus, and the switch listener
     * compares against it to decide whether a toggle should start a flow.
     */
    private var isOpenGoogle: Boolean = false
    /**
     * Kept in a field so the dialog's own click listener can cancel it. Each show replaces the
     * earlier reference.
     */
    private var modifyConfirmDialog: CustomDialog? = null
    private var noGoogleTipDialog: CustomDialog? = null

    companion object {
        /**
         * Lets Java callers use SecurityCenterV2Activity.startActivity(context) without going
         * through Companion.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, SecurityCenterV2Activity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires. With RESULT_OK and a non-empty
     * token under Constant.KEY_PARAMS_1, it opens BindModifyPhoneActivity in modify mode with the
     * stored email and that token. A cancelled result, missing data or an empty token does
     * nothing.
     */
    private val verifyGoogleForPhoneLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    val token = data.getStringExtra(Constant.KEY_PARAMS_1).orEmpty()
                    if (token.isNotEmpty()) {
                        if (AppConstantUtils.isbindingPhone(this))
                            BindModifyPhoneActivity.startActivity(
                                this,
                                AppConstantUtils.getEmail(this),
                                BindModifyPhoneActivity.ACTION_MODIFY,
                                token
                            )
                        else
                            BindModifyPhoneActivity.startActivity(
                                this,
                                AppConstantUtils.getEmail(this),
                                BindModifyPhoneActivity.ACTION_MODIFY,
                                token
                            )
                    }
                }
            }
        }

    /**
     * Uses the same token check as the phone launcher. A bound email opens the modify flow and
     * returns early; otherwise the bind flow opens. Both receive the token.
     */
    private val verifyGoogleForEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.let { data ->
                    val token = data.getStringExtra(Constant.KEY_PARAMS_1).orEmpty()
                    if (token.isNotEmpty()) {
                        if (AppConstantUtils.isbindingEmail(this)) {
                            BindModifyEmailActivity.startActivity(this, BindModifyEmailActivity.ACTION_MODIFY, token)
                            return@registerForActivityResult
                        }
                        BindModifyEmailActivity.startActivity(this, BindModifyEmailActivity.ACTION_BIND, token)
                    }
                }
            }
        }

    /**
     * The toast appears only for RESULT_OK with KEY_RESULT_SUCCESS true in the result intent. The
     * switch itself is brought back in line with stored state by refreshStatus when the screen
     * resumes.
     */
    private val openGoogleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (result.data?.getBooleanExtra(VerifyGoogleCaptchaActivity.KEY_RESULT_SUCCESS, false) == true) {
                    showToast(getString(R.string.google_auth_opened))
                }
            }
        }

    /**
     * Same check as openGoogleLauncher, used for the close flow that the switch starts.
     */
    private val closeGoogleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (result.data?.getBooleanExtra(VerifyGoogleCaptchaActivity.KEY_RESULT_SUCCESS, false) == true) {
                    showToast(getString(R.string.google_auth_closed))
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySecurityCenterV2Binding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // mToolBar is assigned before initToolBar, which sets the support action bar from the same
        // toolbar view.
        mToolBar = mBinding.toolbar
        initToolBar()

        // Read before the listeners are attached; they branch on this value until refreshStatus
        // updates it.
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(this)

        mBinding.llayPassword.setOnClickListener {
            // Rapid repeated taps are ignored, so a burst of clicks starts only one
            // ChangePasswordActivity.
            if (FastClickUtils.getInstance().isNotFastClick()) {
                val intent = Intent(this, ChangePasswordActivity::class.java)
                intent.putExtra("params_type", 0)
                startActivity(intent)
            }
        }

        // An unbound phone opens the bind screen directly. A bound phone can be changed only with
        // Google auth on; otherwise the user is first asked to turn it on.
        mBinding.llayPhone.setOnClickListener {
            if (AppConstantUtils.isbindingPhone(this)) {
                if (isOpenGoogle) {
                    if (AppConstantUtils.isbindingPhone(this)) {
                        showModifyPhoneEmailConfirm(true)
                    } else {
                        GoogleVerifyActivity.startForResult(
                            this,
                            GoogleVerifyActivity.TYPE_BIND_PHONE,
                            verifyGoogleForPhoneLauncher
                        )
                    }
                } else {
                    showNoGoogleTip()
                }
            } else {
                BindModifyPhoneActivity.startActivity(this, AppConstantUtils.getEmail(this), BindModifyPhoneActivity.ACTION_BIND)
            }
        }

        // Same rule as the phone row. Bind is direct, and modify needs Google auth on and goes
        // through the confirm dialog.
        mBinding.llayEmail.setOnClickListener {
            L.e("SecurityCenterV2Activity", "点击修改邮箱,isBindingEmail=${AppConstantUtils.isbindingEmail(this)}")
            if (AppConstantUtils.isbindingEmail(this)) {
                if (isOpenGoogle) {
                    showModifyPhoneEmailConfirm(false)
                } else {
                    showNoGoogleTip()
                }
            } else {
                BindModifyEmailActivity.startActivity(this, BindModifyEmailActivity.ACTION_BIND)
            }
        }

        // Set before the listener is attached, so this first assignment cannot start a flow.
        mBinding.sbGoogle.isChecked = isOpenGoogle
        mBinding.sbGoogle.setOnCheckedChangeListener { _, isChecked ->
            L.e("SecurityCenterV2Activity", "谷歌验证开关 isChecked = $isChecked, isOpenGoogle = $isOpenGoogle")

            // Example: auth is off, so isOpenGoogle is false, and the user turns the switch on.
            // isChecked is true and differs, so the open flow starts. When refreshStatus later
            // sets the switch to the value it just cached, the two are equal and nothing is
            // launched.
            if (isChecked) {
                if (isChecked != isOpenGoogle) {
                    OpenGoogleOneActivity.startForResult(this, openGoogleLauncher)
                }
            } else {
                if (isChecked != isOpenGoogle) {
                    VerifyGoogleCaptchaActivity.startForResult(this, closeGoogleLauncher, false)
                }
            }
        }

        // Fast-click guarded, so one tap sends one KYC state request.
        mBinding.llayKyc.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick())
                getKycState()
        }
    }

    /**
     * The right button cancels the dialog and starts the open-Google flow. Its result goes through
     * openGoogleLauncher, just like a switch toggle.
     */
    private fun showNoGoogleTip() {
        noGoogleTipDialog = CustomDialog.showConfirmV2(
            this,
            getString(R.string.bind_phone_email_no_google_tip),
            getString(R.string.cancel),
            getString(R.string.open_now)
        )
        noGoogleTipDialog?.setCilckListener(object : CustomDialog.SelectOnclikLisener() {
            override fun rightClick() {
                noGoogleTipDialog?.cancel()
                OpenGoogleOneActivity.startForResult(this@SecurityCenterV2Activity, openGoogleLauncher)
            }

            override fun leftClick() {
                noGoogleTipDialog?.cancel()
            }
        })
    }

    /**
     * isPhone selects both the verification type and the launcher, so the returned token reaches
     * the matching phone or email handler.
     */
    private fun showModifyPhoneEmailConfirm(isPhone: Boolean) {
        modifyConfirmDialog = CustomDialog.showConfirmV2(
            this,
            getString(R.string.modify_phone_email_limit_tip),
            getString(R.string.modify_cancel),
            getString(R.string.modify_continue)
        )
        modifyConfirmDialog?.setCilckListener(object : CustomDialog.SelectOnclikLisener() {
            override fun rightClick() {
                modifyConfirmDialog?.cancel()
                if (isPhone) {
                    GoogleVerifyActivity.startForResult(
                        this@SecurityCenterV2Activity,
                        GoogleVerifyActivity.TYPE_BIND_PHONE,
                        verifyGoogleForPhoneLauncher
                    )
                } else {
                    GoogleVerifyActivity.startForResult(
                        this@SecurityCenterV2Activity,
                        GoogleVerifyActivity.TYPE_BIND_EMAIL,
                        verifyGoogleForEmailLauncher
                    )
                }
            }
        })
    }

    /**
     * Runs on first show and after every child screen returns, so bindings, level and switch state
     * are re-read each time.
     */
    override fun onResume() {
        super.onResume()
        refreshStatus()
    }

    private fun refreshStatus() {
        // A logged-out user has the screen closed.
        if (!AppConstantUtils.isLogin(this)) {
            finish()
        }

        // Levels 1 to 3 map to their labels; any other value, such as 0, leaves the label empty.
        val level = AppConstantUtils.getLevel(this)
        mBinding.tvKycLevel.text = when (level) {
            1 -> getString(R.string.First_level)
            2 -> getString(R.string.Secondary)
            3 -> getString(R.string.Third_level_certification)
            else -> ""
        }

        // A bound phone shows its masked number with a modify action. An unbound phone shows a
        // bind action with an empty mask.
        if (AppConstantUtils.isbindingPhone(this)) {
            val phoneMask = StringUtils.maskPhone(AppConstantUtils.getPhone(this), 4)
            mBinding.tvPhoneMask.text = phoneMask
            mBinding.tvPhoneAction.text = getString(R.string.action_modify)
        } else {
            mBinding.tvPhoneAction.text = getString(R.string.action_bind)
            mBinding.tvPhoneMask.text = ""
        }

        // The email row follows the same pattern, masked through StringUtils.maskEmail.
        if (AppConstantUtils.isbindingEmail(this)) {
            val emailMask = StringUtils.maskEmail(AppConstantUtils.getEmail(this), 3)
            mBinding.tvEmailMask.text = emailMask
            mBinding.tvEmailAction.text = getString(R.string.action_modify)
        } else {
            mBinding.tvEmailAction.text = getString(R.string.action_bind)
            mBinding.tvEmailMask.text = ""
        }

        // The cache is updated before the switch is set, so the listener sees isChecked equal to
        // isOpenGoogle and this sync does not start a flow.
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(this)
        mBinding.sbGoogle.isChecked = isOpenGoogle
    }

    private fun getKycState() {
        // needClose is left at its default of false. The callback shows the dialog during the
        // request and opens UserAuthenticationActivity on status 200.
        val kycCallback = KycStateDialogCallback(this)
        UserRequest.getInstance().getCheckState(this, null, kycCallback)
    }

    private fun initToolBar() {
        setSupportActionBar(mBinding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = ""
        }
        setStatusBarAndTextColor(mBinding.toolbar, com.just.agentweb.R.color.white, true)
    }

    /**
     * The up arrow finishes the screen, and the call still passes on to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
