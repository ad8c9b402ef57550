/*
 * Shows the details of a just-completed deposit order and lets the user switch its auto-renewal on
 * or off. The static starter puts the order id and trade type into the Intent. onCreate reads
 * them, sets the income label from the type, wires the click handlers and loads the order through
 * getOrderDetail, which fills the views in loadDataToUI on success. A switch tap flips isAuto
 * locally and sends modifyAutomaticSurvivalStatus, whose success reloads the details so the screen
 * shows the server's value. Both requests share the same token handling: code 60002 re-logs in and
 * then reloads the details, and code 20106 opens the login screen and closes this one.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivitySubscribeSuccessBinding
import com.qm.bitdata.pro.request.HomeRequest
import okhttp3.Call
import okhttp3.Response

/**
 * 认购成功界面【启航宝】
 */
class SubscribeSuccessActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivitySubscribeSuccessBinding

    /**
     * Stays empty if the extra is missing; the copy handler then does nothing, but both requests
     * still send the empty id.
     */
    private var orderId: String = ""
    /**
     * Picks the income label and which field fills the income row; any value other than 1 or 2
     * hides the auto-renewal row.
     */
    private var type: Int = 1  //交易类型（1、2）
    /**
     * Set from the tap before the request is answered, then overwritten by is_automatic_survival
     * on every successful detail load.
     */
    private var isAuto: Boolean = false  //是否开启自动续存  true 已开启  false 已关闭

    companion object {
        private const val PARAMS_ORDER_ID = "params_order_id"
        private const val PARAMS_TYPE = "params_type"

        /**
         * The default type 1 matches the fallback used by getIntExtra in onCreate.
         */
        fun startActivity(context: Context, orderId: String, type: Int = 1) {
            val starter = Intent(context, SubscribeSuccessActivity::class.java).apply {
                putExtra(PARAMS_ORDER_ID, orderId)
                putExtra(PARAMS_TYPE, type)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySubscribeSuccessBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        orderId = intent.getStringExtra(PARAMS_ORDER_ID) ?: ""
        type = intent.getIntExtra(PARAMS_TYPE, 1)

        mToolBar = mBinding.toolbar
        initCustomToolBar(false)

        // Runs before any data arrives so the label is right at once; for type 2 the auto row
        // keeps its layout state, because loadDataToUI only changes it for type 1.
        switchUI(type)

        mBinding.tvBtnSeeHistory.setOnClickListener {
            SubscribeHistoryActivity.startActivity(this, SubscribeHistoryActivity.TAB_SUBSCRIBE)
            // Finishing means Back from the history screen does not return here.
            finish()
        }

        mBinding.llayOrderId.setOnClickListener {
            if (orderId.isNotEmpty()) {
                ClipboardUtils.copyText(orderId)
                showToast(getString(R.string.wallet_copy_success))
            }
        }

        mBinding.ivSwitch.setOnClickListener {
            // Ignores rapid repeat taps so one tap sends at most one change request.
            if (FastClickUtils.getInstance().isNotFastClick) {
                // The icon changes before the server answers; if the request fails with a non-200
                // status, isAuto and the icon stay flipped until the next detail load.
                isAuto = !isAuto
                mBinding.ivSwitch.setImageResource(if (isAuto) R.mipmap.wallet_open else R.mipmap.wallet_close)
                //修改自动续存状态请求
                modifyAutomaticSurvivalStatus()
            }
        }

        getOrderDetail()
    }

    /**
     * For example, type 1 shows the distribution label, type 2 the frequency label, and type 3
     * leaves the label unchanged and hides the auto row.
     */
    private fun switchUI(type: Int) {
        when (type) {
            1 -> mBinding.labelIncomeTime.text = getString(R.string.income_distribution)
            2 -> mBinding.labelIncomeTime.text = getString(R.string.income_frequency)
            else -> mBinding.clAuto.visibility = View.INVISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                finish()
            }
            else -> {
            }
        }
        // After finish() on Home, the event is still passed to the base class.
        return super.onOptionsItemSelected(item)
    }

    internal fun loadDataToUI(dcbOrderDetail: DcbOrderDetail) {
        mBinding.tvAmount.text = "${dcbOrderDetail.purchase_quantity} ${getString(R.string.subscribe_unit)}"
        // The plural form follows the duration, so 1 and 30 can get different day words in
        // languages that have them.
        mBinding.tvPeriod.text = "${dcbOrderDetail.duration} ${resources.getQuantityString(R.plurals.tian, dcbOrderDetail.duration)}"
        mBinding.tvSubscribeTime.text = dcbOrderDetail.pay_at

        mBinding.tvInterestStartTime.text = dcbOrderDetail.interest_start_at
        mBinding.tvRedeemTime.text = dcbOrderDetail.redeem_time

        mBinding.tvIncomeTime.text = if (type == 2) dcbOrderDetail.income_frequency_view else dcbOrderDetail.income_distribution_start_at
        mBinding.tvOrderId.text = dcbOrderDetail.order_id

        // Only 1 counts as on; the change request sends 2 for off, and any other value is also
        // read as off.
        isAuto = dcbOrderDetail.is_automatic_survival == 1

        if (type == 1) {
            // Only orders with status 1 show the switch; any other status hides the row.
            if (dcbOrderDetail.status == 1) {
                // The row stays visible whether auto-renewal is on or off, so it can be switched
                // either way from this screen.
                mBinding.clAuto.visibility = View.VISIBLE
                mBinding.ivSwitch.setImageResource(if (isAuto) R.mipmap.wallet_open else R.mipmap.wallet_close)
            } else {
                mBinding.clAuto.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 修改自动续存状态请求
     */
    private fun modifyAutomaticSurvivalStatus() {
        // 回调
        val callback: DialogCallback<BaseResponse<Boolean>> =
            object : DialogCallback<BaseResponse<Boolean>>(this, true) {
                override fun onSuccess(
                    response: BaseResponse<Boolean>?,
                    call: Call?,
                    response2: Response?,
                ) {
                    // A null response is dropped without a message.
                    if (response != null) {
                        if (response.status == 200) { //返回成功
                            getOrderDetail()
                        } else if (response.code == 60002) { //token失效，重新登录获取long token
                            // The retry listener is registered before re-login starts, and it
                            // reloads the details rather than repeating the change request.
                            setOnUserTokenListener { getOrderDetail() }
                            getAccountUserLogin()
                        } else if (response.code == 20106) { //token无效/未传递  跳入登录界面
                            startActivity(Intent(this@SubscribeSuccessActivity, LoginRegistActivity::class.java))
                            finish()
                        } else {
                            if (response.message.isNotEmpty()) {
                                showToast(response.message)
                            }
                        }
                    }
                }
            }

        val accountUserLogin: String? = ConstantInstance.getInstance().accountUserLogin
        // Without a stored login token no change request is sent; a re-login runs instead, and the
        // switch keeps its local flip until the details reload.
        if (!accountUserLogin.isNullOrEmpty()) {
            val params = HttpParams()
            params.put("order_id", orderId)
            params.put("token", ConstantInstance.getInstance().accountUserLogin)
            params.put("is_automatic_survival", if (isAuto) 1 else 2)  //是否自动续存(1是,2否)
            HomeRequest.getInstance().modifyDcbAutomaticSurvival(this, params, callback)
        } else {
            setOnUserTokenListener { getOrderDetail() }
            getAccountUserLogin()
        }
    }

    /**
     * 获取启航宝申购详情请求
     */
    internal fun getOrderDetail() {
        // 回调
        val callback: DialogCallback<BaseResponse<DcbOrderDetail>> =
            object : DialogCallback<BaseResponse<DcbOrderDetail>>(this, true) {
                override fun onSuccess(
                    response: BaseResponse<DcbOrderDetail>?,
                    call: Call?,
                    response2: Response?,
                ) {
                    if (response != null) {
                        // Success is read from status, while the error branches look at code.
                        if (response.status == 200) { //返回成功
                            val data = response.data
                            loadDataToUI(data)
                        } else if (response.code == 60002) { //token失效，重新登录获取long token
                            setOnUserTokenListener { getOrderDetail() }
                            getAccountUserLogin()
                        } else if (response.code == 20106) { //token无效/未传递  跳入登录界面
                            startActivity(Intent(this@SubscribeSuccessActivity, LoginRegistActivity::class.java))
                            finish()
                        } else {
                            if (response.message.isNotEmpty()) {
                                showToast(response.message)
                            }
                        }
                    }
                }
            }

        // The same token gate as the change request: an empty token triggers re-login, which calls
        // this method again through the listener.
        val accountUserLogin: String? = ConstantInstance.getInstance().accountUserLogin
        if (!accountUserLogin.isNullOrEmpty()) {
            val params = HttpParams()
            params.put("order_id", orderId)
            params.put("token", ConstantInstance.getInstance().accountUserLogin)
            HomeRequest.getInstance().getDcbOrderDetail(this, params, callback)
        } else {
            setOnUserTokenListener { getOrderDetail() }
            getAccountUserLogin()
        }
    }
}
