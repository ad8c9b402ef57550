/*
 * Shows one deposit order. The order id and type come in through the Intent that startActivity
 * builds. getOrderDetail fetches the order with the saved login token, and GetOrderDetailCallback
 * stores it in orderDetail and fills the views through loadDataToUI. The bottom button either
 * opens a transfer-out dialog for accrued income, which passes a checked amount to
 * DcbTransferOutVerifyActivity, or opens a subscribe screen chosen by product type. The auto-renew
 * switch flips isAuto first, then modifyAutomaticSurvivalStatus sends it. Both requests wait for a
 * login when no token is held and then retry through setOnUserTokenListener.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ClipboardUtils
import com.bumptech.glide.Glide
import com.bradebex.library.adapter.util.FastClickUtils
import com.bradebex.okhttp.model.HttpParams
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityDcbAssetsDetailsBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.HomeRequest
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.view.DcbIncomeTransferOutDialog
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DcbAssetsDetailsActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivityDcbAssetsDetailsBinding
    /**
     * Empty until onCreate reads the extra; the copy click checks for empty, so a missing extra
     * copies nothing.
     */
    private var orderId = ""
    /**
     * Defaults to 1 when the extra is absent. Type 2 shows the frequency row and the second
     * product label, and only type 1 lets loadDataToUI drive the auto-renew panel.
     */
    private var type = 1
    /**
     * Null until the first successful detail response, so the bottom button and the dialog confirm
     * do nothing before then.
     */
    private var orderDetail: DcbOrderDetail? = null
    private lateinit var transferDialog: DcbIncomeTransferOutDialog
    /**
     * Local auto-renew state. It is toggled before the request is sent and goes to the server as 1
     * for on and 2 for off.
     */
    private var isAuto = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDcbAssetsDetailsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        orderId = intent.getStringExtra(PARAMS_ORDER_ID) ?: ""
        type = intent.getIntExtra(PARAMS_TYPE, 1)

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)

        // Type 2 shows the frequency row, its divider and the second product label and hides the
        // first label; any other type gets the opposite.
        mBinding.llayFrequency.visibility = if (type == 2) View.VISIBLE else View.GONE
        mBinding.vLineFrequency.visibility = if (type == 2) View.VISIBLE else View.GONE
        mBinding.tvProductItem.visibility = if (type == 2) View.GONE else View.VISIBLE
        mBinding.tvProductItem2.visibility = if (type == 2) View.VISIBLE else View.GONE
        // The request is asynchronous, so orderDetail is still null while the dialog and listeners
        // below are set up.
        getOrderDetail()
        mBinding.tvOrderId.text = orderId

        transferDialog = DcbIncomeTransferOutDialog(this).apply {
            confirmListener = object : DcbIncomeTransferOutDialog.ConfirmClick {
                override fun onConfirm(amount: String) {
                    // Zero or negative amounts are rejected before the balance check, so "0" shows
                    // a toast and the dialog stays open.
                    if (amount.toDouble() <= 0) {
                        showToast(getString(R.string.transfer_out_amount_not_zero))
                        return
                    }
                    orderDetail?.let {
                        // The amount may not exceed income_balance. With a balance of 5.0, an
                        // amount of 5 passes, while 5.01 shows the balance toast and leaves the
                        // dialog open.
                        if (it.income_balance.toDouble() >= amount.toDouble()) {
                            DcbTransferOutVerifyActivity.startActivity(
                                this@DcbAssetsDetailsActivity, it.order_id,
                                amount, it.coin_id.toString()
                            )

                        } else {
                            showToast(getString(R.string.balance_not_enough))
                            return
                        }
                    }
                    // Reached after a valid amount starts the verify screen, or when orderDetail
                    // is still null, so the dialog closes in both cases.
                    transferDialog.cancel()
                }

                override fun onCancel() {

                }
            }
        }

        mBinding.llayOrderId.setOnClickListener {
            if (orderId.isNotEmpty()) {
                ClipboardUtils.copyText(orderId)
                showToast(getString(R.string.wallet_copy_success))
            }
        }
        mBinding.ivSwitch.setOnClickListener {
            // Repeated quick taps are dropped, so one tap sends one change.
            if (FastClickUtils.getInstance().isNotFastClick) {
                // Flipped before the server answers. The icon changes at once, and the callback
                // reverses it if the server returns an error.
                isAuto = !isAuto
                mBinding.ivSwitch.setImageResource(if (isAuto) R.mipmap.wallet_open else R.mipmap.wallet_close)
                modifyAutomaticSurvivalStatus()
            }
        }
        mBinding.tvBtnSubscribe.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick) {
                orderDetail?.let {
                    // is_transfer_out_income == 1 turns the button into a transfer-out action;
                    // loadDataToUI sets the button label from the same flag.
                    if (it.is_transfer_out_income == 1) {
                        orderDetail?.let {orderDetail->
                            transferDialog.setData(orderDetail.income_balance, orderDetail.coin_name)
                            transferDialog.show()
                            // Leaves the click lambda, so the subscribe branch is skipped and this
                            // screen stays open behind the dialog.
                            return@setOnClickListener
                        }
                    } else {
                        // Product type 2 goes to DepositFundBuyActivity and any other type to
                        // SubscribeTreasureActivity; this screen then closes.
                        if (it.product_type == 2) {
                            DepositFundBuyActivity.startActivity(this, it.product_id.toString(), it.coin_id.toString())
                        } else {
                            SubscribeTreasureActivity.startActivity(this, it.product_id.toString(), it.coin_id.toString())
                        }
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. Only the transfer-out success message closes this screen, and all
     * other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun Event(messageEvent: MessageEvent) {
        if (messageEvent.message == "msg_transfer_out_income_success") {
            finish()
        }

    }
    /**
     * Status 200 stores the order and fills the views. Code 60002 registers a retry of
     * getOrderDetail and asks for a login. Code 20106 opens LoginRegistActivity and closes this
     * screen. Any other failure shows the server message if it is not empty, and a null body does
     * nothing.
     */
    private class GetOrderDetailCallback(val activity: DcbAssetsDetailsActivity) :
        DialogCallback<BaseResponse<DcbOrderDetail>>(activity, true) {
        override fun onSuccess(t: BaseResponse<DcbOrderDetail>?, call: Call?, response: Response?) {
            if (t != null) {
                if (t.status == 200) {
                    activity.orderDetail = t.data
                    activity.loadDataToUI(t.data)
                } else if (t.code == 60002) {
                    activity.setOnUserTokenListener { activity.getOrderDetail() }
                    activity.getAccountUserLogin()
                } else if (t.code == 20106) {
                    activity.startActivity(Intent(activity, LoginRegistActivity::class.java))
                    activity.finish()
                } else {
                    if (t.message.isNotEmpty()) {
                        activity.showToast(t.message)
                    }
                }
            }
        }
    }

    /**
     * For type 1 orders with status 1, this also sets isAuto from the server. As a result, the
     * reload after a switch change replaces the local flag with the saved value.
     */
    private fun loadDataToUI(info: DcbOrderDetail) {
        try {
            mBinding.tvBtnSubscribe.text = if (info.is_transfer_out_income == 1) getString(R.string.transfer_out_income) else getString(R.string.tab_subscribe)
            mBinding.tvBtnSubscribe.visibility = View.VISIBLE
            Glide.with(this).asBitmap().load(info.coin_logo).placeholder(R.mipmap.ic_defoult_bit).into(this.mBinding.ivIcon)
            mBinding.tvCoinName.text = info.coin_name
            mBinding.tvProductItem.text = info.product_item
            mBinding.tvProductItem2.text = info.product_item
            mBinding.tvStatus.text = info.status_view

            // Status 1 uses the accent colour and every other status uses grey; the same status
            // decides whether the auto-renew panel is shown.
            mBinding.tvStatus.setTextColor(ContextCompat.getColor(this, if (info.status == 1) R.color.color_5f51f0 else R.color.color_666666))

            // Only amount has trailing zeros stripped before formatDot; the other amounts are
            // passed to formatDot as received.
            mBinding.tvAmount.text = StringUtils.formatDot(StringUtils.stripTrailingZeros(info.amount)) + " " + info.coin_name
            mBinding.tvBuyHand.text = StringUtils.formatDot(info.purchase_quantity) + " ${getString(R.string.subscribe_unit)}"
            mBinding.tvInterestTime.text = info.interest_start_at
            mBinding.tvRedeemTime.text = info.redeem_time
            mBinding.tvTotalIncome.text = StringUtils.formatDot(info.sum_income) + " " + info.coin_name
            mBinding.tvIncomeBalance.text = StringUtils.formatDot(info.income_balance) + " " + info.coin_name
            mBinding.tvYearIncome.text = info.annualized_yield_view
            // The daily income is shown as the raw value followed by the coin and a per-day unit,
            // without formatDot.
            mBinding.tvDayIncome.text = "${info.income_all_hand} ${info.coin_name}/${getString(R.string.tian)}"
            mBinding.tvIncomeFre.text = info.income_frequency_view
            if (type == 1) {
                //自动续存开关只在 type 为 1 时处理
                if (info.status == 1) {
                    isAuto = info.is_automatic_survival == 1
                    mBinding.clAuto.visibility = View.VISIBLE
                    mBinding.ivSwitch.setImageResource(if (isAuto) R.mipmap.wallet_open else R.mipmap.wallet_close)
                } else {
                    mBinding.clAuto.visibility = View.GONE
                }
            }

        } catch (e: Exception) {

        }
    }


    /**
     * Checks for a token first. If there is none, it registers itself to run once a login supplies
     * a token and returns without sending the request.
     */
    private fun getOrderDetail() {
        val detailCallBack = GetOrderDetailCallback(this)
        val token = ConstantInstance.getInstance().accountUserLogin
        if (token == null || token.isEmpty()) {
            setOnUserTokenListener { getOrderDetail() }
            getAccountUserLogin()
            return
        }

        val httpParams = HttpParams()
        httpParams.put("order_id", orderId)
        httpParams.put("token", ConstantInstance.getInstance().accountUserLogin)
        HomeRequest.getInstance().getDcbOrderDetail(this, httpParams, detailCallBack)
    }

    /**
     * On success the detail is reloaded, so the switch and panel reflect the saved state. Error
     * codes are handled the same way as in GetOrderDetailCallback, except that 60002 resends the
     * change and any other error puts the switch back.
     */
    private class ModifyAutomaticSurvivalCallback(val activity: DcbAssetsDetailsActivity) :
        DialogCallback<BaseResponse<Boolean>>(activity, true) {
        override fun onSuccess(t: BaseResponse<Boolean>?, call: Call?, response: Response?) {
            if (t != null) {
                if (t.status == 200) {
                    activity.getOrderDetail()
                } else if (t.code == 60002) {
                    // The retry reads isAuto when it runs, and isAuto still holds the value from
                    // the tap, so the same change is sent again.
                    activity.setOnUserTokenListener { activity.modifyAutomaticSurvivalStatus() }
                    activity.getAccountUserLogin()
                } else if (t.code == 20106) {
                    activity.startActivity(Intent(activity, LoginRegistActivity::class.java))
                    activity.finish()
                } else {
                    activity.isAuto = !activity.isAuto
                    activity.mBinding.ivSwitch.setImageResource(if (activity.isAuto) R.mipmap.wallet_open else R.mipmap.wallet_close)
                    if (t.message.isNotEmpty()) {
                        activity.showToast(t.message)
                    }
                }
            }
        }
    }

    /**
     * Sends whatever isAuto holds when called, so it must run after the click listener has flipped
     * the flag.
     */
    private fun modifyAutomaticSurvivalStatus() {
        val modifyCallback = ModifyAutomaticSurvivalCallback(this)
        val token = ConstantInstance.getInstance().accountUserLogin
        if (token == null || token.isEmpty()) {
            setOnUserTokenListener { modifyAutomaticSurvivalStatus() }
            getAccountUserLogin()
            return
        }

        val httpParams = HttpParams()
        httpParams.put("order_id", orderId)
        httpParams.put("token", ConstantInstance.getInstance().accountUserLogin)
        httpParams.put("is_automatic_survival", if (isAuto) 1 else 2)
        HomeRequest.getInstance().modifyDcbAutomaticSurvival(this, httpParams, modifyCallback)
    }

    /**
     * The toolbar home button closes the screen, and the call still goes on to the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val PARAMS_ORDER_ID = "params_order_id"
        private const val PARAMS_TYPE = "params_type"
        /**
         * type defaults to 1, the same default that onCreate uses when the extra is missing.
         */
        fun startActivity(context: Context, orderId: String, type: Int = 1) {
            val intent = Intent(context, DcbAssetsDetailsActivity::class.java)
            intent.putExtra(PARAMS_ORDER_ID, orderId)
            intent.putExtra(PARAMS_TYPE, type)
            context.startActivity(intent)
        }
    }
}
