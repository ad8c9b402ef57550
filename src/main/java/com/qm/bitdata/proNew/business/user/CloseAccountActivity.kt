/*
 * Gates account closure. The screen reads a ClosePageParams from the launching intent and shows
 * the phone number, or the email when there is no phone. It then picks between two states. In the
 * blocked state it shows error rows: one leads through Google verification to a phone or email
 * binding screen, and the other posts an EventBus message and closes so the assets view can be
 * shown. In the clear state it shows two confirmation checkboxes, and both must be ticked before
 * Continue opens CloseVerifyActivity. The screen finishes when a "msg_close_account_success" event
 * arrives.
 */
package com.qm.bitdata.proNew.business.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.constant.Constant
import com.qm.bitdata.pro.databinding.ActivityCloseAccountBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.proNew.business.user.bean.ClosePageParams
import com.qm.bitdata.proNew.flow.BindModifyEmailActivity
import com.qm.bitdata.proNew.flow.BindModifyPhoneActivity
import com.qm.bitdata.proNew.flow.GoogleVerifyActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Key used twice: once for the intent extra that holds a Bundle, and again for the parcelable
 * inside that Bundle.
 */
private const val PARMS_DATA = "parms_data"

class CloseAccountActivity : BaseAcyivity() {

    private lateinit var mBinding: ActivityCloseAccountBinding
    private lateinit var paramsData: ClosePageParams
    /**
     * Toggled by the two confirmation rows; changeButtonStatus enables Continue only when both
     * flags are true.
     */
    private var matchCheck1 = false
    private var matchCheck2 = false

    /**
     * Runs after Google verification for phone binding. Only RESULT_OK with a non-empty code under
     * KEY_PARAMS_1 opens phone binding, passing the email and the code, then posts the finish
     * message and closes; any other result leaves this screen open.
     */
    private val verifyGoogleForPhoneLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val code = it.getStringExtra(Constant.KEY_PARAMS_1) ?: ""
                if (code.isNotEmpty()) {
                    BindModifyPhoneActivity.startActivity(this,paramsData.email,BindModifyPhoneActivity.ACTION_BIND , code)
                    EventBus.getDefault().post(MessageEvent("msg_need_finish_close_account"))
                    finish()
                }
            }
        }
    }

    /**
     * Same flow as the phone launcher, but opens email binding, which receives only the code and
     * no account value.
     */
    private val verifyGoogleForEmailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val code = it.getStringExtra(Constant.KEY_PARAMS_1) ?: ""
                if (code.isNotEmpty()) {
                    BindModifyEmailActivity.startActivity(this,BindModifyEmailActivity.ACTION_BIND, code)
                    EventBus.getDefault().post(MessageEvent("msg_need_finish_close_account"))
                    finish()
                }
            }
        }
    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context, data: ClosePageParams) {
            val intent = Intent(context, CloseAccountActivity::class.java)
            // The parcelable is wrapped in a Bundle, and onCreate unwraps it with getBundleExtra
            // and then getParcelable under the same key, so both sides must change together.
            val bundle = Bundle()
            bundle.putParcelable(PARMS_DATA, data)
            intent.putExtra(PARMS_DATA, bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityCloseAccountBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        // paramsData is assigned only inside this block. If the Bundle extra is absent, the first
        // later read of paramsData throws; if the parcelable inside is null, the !! throws.
        intent.getBundleExtra(PARMS_DATA)?.also {
            // The typed getParcelable overload exists only from API 33 (TIRAMISU), so older
            // releases use the deprecated untyped call.
            paramsData = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                it.getParcelable<ClosePageParams>(PARMS_DATA)
            } else {
                it.getParcelable(PARMS_DATA, ClosePageParams::class.java)
            }!!
        }

        mBinding.tvAccount.text = paramsData.phone.ifEmpty { paramsData.email }

        mBinding.llayMatchCheck1.setOnClickListener {
            matchCheck1 = !matchCheck1
            mBinding.ivMatchCheck1.setImageResource(if(matchCheck1) R.mipmap.ic_circle_selected else R.mipmap.ic_circle_unselect)
            changeButtonStatus()
        }

        mBinding.llayMatchCheck2.setOnClickListener {
            matchCheck2 = !matchCheck2
            mBinding.ivMatchCheck2.setImageResource(if(matchCheck2) R.mipmap.ic_circle_selected else R.mipmap.ic_circle_unselect)
            changeButtonStatus()
        }

        mBinding.llayAccountBindError.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                // A missing phone means phone binding is needed. Otherwise the phone is set, so in
                // the blocked account state the email is the missing value and email binding is
                // started.
                if(paramsData.phone.isNullOrEmpty()){
                    GoogleVerifyActivity.startForResult(this, GoogleVerifyActivity.TYPE_BIND_PHONE,verifyGoogleForPhoneLauncher)
                }else{
                    GoogleVerifyActivity.startForResult(this, GoogleVerifyActivity.TYPE_BIND_EMAIL,verifyGoogleForEmailLauncher)
                }
            }
        }

        mBinding.llayAssetError.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                // Leaves showing the assets to whichever subscriber handles this message, then
                // closes this screen.
                EventBus.getDefault().post(MessageEvent("assetsDetailFragment"))
                finish()
            }
        }
        // Continue is enabled only through changeButtonStatus, so this click is reachable only
        // after both boxes are ticked.
        mBinding.tvBtnContinue.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                CloseVerifyActivity.startActivity(this, paramsData)
            }
        }

        // Uses infix `and`, so both sides are evaluated. The account state counts as clear only
        // when both phone and email are non-empty, and the balance flag is passed through
        // unchanged.
        val accountMatch = paramsData.phone.isNotEmpty() and paramsData.email.isNotEmpty()
        val assetMatch = paramsData.balance

        changeUIStatus(accountMatch, assetMatch)
    }

    private fun changeButtonStatus() {
        mBinding.tvBtnContinue.isEnabled = matchCheck1 && matchCheck2
    }

    private fun resetMatchCheck(){
        matchCheck1 = false
        matchCheck2 = false
        mBinding.ivMatchCheck1.setImageResource(R.mipmap.ic_circle_unselect)
        mBinding.ivMatchCheck2.setImageResource(R.mipmap.ic_circle_unselect)
        changeButtonStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        // Closes this screen once the closure flow reports success.
        if (messageEvent.message == "msg_close_account_success"){
            finish()
        }
    }


    private fun changeUIStatus(phoneMatch: Boolean, assetMatch: Boolean) {
        // Example: phone empty, email set, balance true. phoneMatch is false, so the error block
        // and bind row are shown, the asset row is hidden, and the checkboxes are hidden.
        mBinding.llayError.visibility = if (phoneMatch and assetMatch) View.GONE else View.VISIBLE
        mBinding.llayAccountBindError.visibility = if (phoneMatch) View.GONE else View.VISIBLE
        mBinding.llayAssetError.visibility = if (assetMatch) View.GONE else View.VISIBLE

        // Chooses the message from whether the phone is empty, matching the branch the bind row
        // takes when clicked.
        mBinding.tvAccountError.text = getString(if(paramsData.phone.isNullOrEmpty()) R.string.need_bind_phone_to_close else R.string.need_bind_email_to_close)

        mBinding.llayMatchCheck1.visibility = if (phoneMatch and assetMatch) View.VISIBLE else View.GONE
        mBinding.llayMatchCheck2.visibility = if (phoneMatch and assetMatch) View.VISIBLE else View.GONE

        // In the blocked state any earlier ticks are cleared, which also disables Continue.
        if (!(phoneMatch and assetMatch)){
            resetMatchCheck()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Home closes the screen, and the return value still comes from the base handler.
        return super.onOptionsItemSelected(item)
    }
}
