/*
 * Shows a read-only summary of a finished mining purchase from a ProductDetailBean that arrives as
 * a parcelable extra, then leaves the purchase flow. onCreate binds the views and fills each row
 * from the bean and its nested order. The confirm button, the toolbar home button and the system
 * back button each post a MessageEvent carrying "msg_partner_order_flow_close". Confirm also opens
 * the order detail screen when an order is present. Launch it through the companion startActivity
 * so the bean is stored under the key that onCreate reads.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.databinding.ActivityMiningOrderSuccessBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.proNew.business.btcMining.bean.ProductDetailBean
import org.greenrobot.eventbus.EventBus

private const val PARMS_DATA = "parms_data"

class MiningOrderSuccessActivity : BaseAcyivity() {
    private lateinit var mBinding: ActivityMiningOrderSuccessBinding
    private var data: ProductDetailBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityMiningOrderSuccessBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        mBinding = viewBinding
        mToolBar = viewBinding.toolbar
        initCustomToolBar(true)
        // If the extra is absent, data stays null and every row keeps its layout text. Confirm
        // then only posts the close event and finishes.
        data = intent.getParcelableExtra(PARMS_DATA)
        data?.let {
            viewBinding.ttitProjectName.rightTextView().text = it.name
            viewBinding.ttitElectrity.rightTextView().text =
                "${it.electricity_fee_price}${getString(R.string.btc_mining_electricity_unit)}"

            viewBinding.ttitManagerFee.rightTextView().text = it.service_rate_view
            // A null order makes the plural lookup use a count of 0.
            viewBinding.ttitBuyNum.rightTextView().text =
                "${it.order?.purchase_quantity} ${
                    resources.getQuantityString(
                        R.plurals.btc_mining_tai,
                        it.order?.purchase_quantity?.toInt() ?: 0
                    )
                }"
            viewBinding.ttitHashRateTotal.rightTextView().text = it.order?.sum_computer_power
            viewBinding.ttitPayAccount.rightTextView().text = it.order?.pay_account_view
            viewBinding.ttitPayCoinType.rightTextView().text = it.order?.pay_coin_view
            viewBinding.ttitOnLineTime.rightTextView().text = it.production_time
            viewBinding.ttitYield.rightTextView().text = it.yield
            viewBinding.ttitOrderId.rightTextView().text = it.order?.order_id
        }

        mBinding.btnConfirm.setOnClickListener {
            data?.order?.let {
                MiningOrderDetailActivity.startActivity(context, it.order_id)
            }
            // On this path the event is posted after the detail screen is started and before this
            // screen finishes.
            EventBus.getDefault().post(MessageEvent("msg_partner_order_flow_close"))
            this.finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // leftBack posts the close event itself, and the superclass handler still runs
            // afterward.
            leftBack()
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        EventBus.getDefault().post(MessageEvent("msg_partner_order_flow_close"))
        super.onBackPressed()
    }

    override fun leftBack() {
        EventBus.getDefault().post(MessageEvent("msg_partner_order_flow_close"))
        super.leftBack()
    }

    companion object {
        /**
         * This lets Java code call the method as a static method on the class.
         */
        @JvmStatic
        fun startActivity(context: Context, data: ProductDetailBean) {
            context.startActivity(Intent(context, MiningOrderSuccessActivity::class.java).apply {
                putExtra(PARMS_DATA, data)
            })
        }
    }
}
