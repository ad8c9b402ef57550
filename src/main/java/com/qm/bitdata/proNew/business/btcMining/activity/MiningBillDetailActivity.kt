/*
 * Shows the details of one mining bill and lets the user pay it. The static starter puts a name
 * and a serialized MiningBillData into the Intent. onCreate reads them back, sets up the detail
 * list and the pay button, and then calls loadDataToUI to fill the views. pay() sends the bill id
 * through PartnerRequest. On status 200 it shows a toast, posts an EventBus message and closes the
 * screen.
 */
package com.qm.bitdata.proNew.business.btcMining.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.ConstantInstance
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseAcyivity
import com.qm.bitdata.pro.base.BaseResponse
import com.qm.bitdata.pro.callback.DialogCallback
import com.qm.bitdata.pro.databinding.ActivityMiningBillDetailBinding
import com.qm.bitdata.pro.databinding.BillDetailItemBinding
import com.qm.bitdata.pro.modle.MessageEvent
import com.qm.bitdata.pro.request.PartnerRequest
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.proNew.business.btcMining.bean.MiningBillData
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.util.Locale

private const val PARMS_NAME = "parms_name"
private const val PARMS_DATA = "parms_data"

/**
 * 矿机账单详情
 */
class MiningBillDetailActivity : BaseAcyivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context, name: String, data: MiningBillData) {
            val intent = Intent(context, MiningBillDetailActivity::class.java)
            intent.putExtra(PARMS_NAME, name)
            // The cast selects the Serializable overload of putExtra, which onCreate reads back
            // with getSerializableExtra.
            intent.putExtra(PARMS_DATA, data as Serializable)
            // With SINGLE_TOP, starting this screen while it is already on top reuses that
            // instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    private var billInfo: MiningBillData? = null

    private lateinit var mBinding: ActivityMiningBillDetailBinding

    private var orderName = ""

    private val detailList = mutableListOf<DetailItem>()

    /**
     * The adapter gets the same detailList object that loadDataToUI fills before it calls
     * notifyDataSetChanged.
     */
    private val adapter = DetailAdapter(detailList)
    var language = "zh"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMiningBillDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mToolBar = mBinding.toolbar
        initCustomToolBar(true)
        // The stored "language" preference falls back to the device locale. It is only compared
        // with "en", to add a space before the currency unit.
        language = SPUtils.get(context, "language", Locale.getDefault().language).toString()
        // If an extra is missing or has the wrong type, the exception is swallowed. billInfo then
        // stays null and loadDataToUI fills nothing. orderName is read after the cast, so it stays
        // "" if the cast throws.
        try {
            billInfo = intent.getSerializableExtra(PARMS_DATA) as MiningBillData
            orderName = intent.getStringExtra(PARMS_NAME) ?: ""
        } catch (e: Exception) {
        }

        mBinding.rvDetail.adapter = adapter
        mBinding.rvDetail.layoutManager = LinearLayoutManager(this)
        mBinding.rvDetail.setHasFixedSize(true)

        mBinding.btnPay.setOnClickListener {
            // Repeated taps that come too fast are dropped, so a single tap does not send two
            // payment requests.
            if (FastClickUtils.getInstance().isNotFastClick) {
                pay()
            }
        }

        loadDataToUI()
    }

    private fun loadDataToUI() {
        billInfo?.let { bill ->
            mBinding.btnPay.isEnabled = bill.status == 1
            mBinding.btnPay.text =
                getString(if (bill.status == 1) R.string.pay_now else R.string.has_pay)
            mBinding.tvItemTitle.text = orderName
            mBinding.tvName.text = bill.name
            mBinding.tvOrderId.text = bill.order_id
            mBinding.tvMachineId.text = bill.miner_number
            mBinding.tvRepairTime.text = bill.start_at
            mBinding.tvBillTime.text = bill.created_at

            // For example, cost_view "120" gives "120 " plus the yuan string when the language is
            // "en", and no space otherwise.
            mBinding.tvCnyMoney.text = bill.cost_view + (if ("en" == language) " " else "") + getString(R.string.yuan)
            mBinding.tvUsdtMoney.text = "≈${bill.cost_usdt} USDT"

            // The format string gets a single argument, cost_usdt followed by " USDT".
            mBinding.tvTips.text = String.format(
                Locale.getDefault(),
                getString(R.string.money_will_pay_from_account),
                bill.cost_usdt + " USDT"
            )
            // Each entry becomes one row, built from its key and value in iteration order. If
            // details is null, the list stays empty.
            bill.details?.forEach {
                detailList.add(DetailItem(it.key, it.value))
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun pay() {
        PartnerRequest.getInstance()
            .payMinerBill(
                this,
                ConstantInstance.getInstance().accountUserLogin,
                billInfo?.id.toString(),
                object :
                    DialogCallback<BaseResponse<Any>>(this@MiningBillDetailActivity, true) {
                    override fun onSuccess(
                        response: BaseResponse<Any>,
                        call: Call?,
                        response1: Response?
                    ) {
                        // Only status 200 counts as success. Any other status shows the server
                        // message if it is not empty.
                        if (response.status == 200) {
                            showToast(getString(R.string.pay_success))
                            // The event is posted before finish(), so subscribers to this tag hear
                            // about the payment.
                            EventBus.getDefault().post(MessageEvent("msg_update_mining_bill"))
                            finish()
                        } else {
                            if (!TextUtils.isEmpty(response.message)) {
                                showToast(response.message)
                            }
                        }
                    }

                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        // The base handling runs first. After that, the exception's message is
                        // shown only if it exists and is not empty.
                        super.onError(call, response, e)
                        if (e != null) {
                            if (!TextUtils.isEmpty(e.message)) {
                                showToast(e.message)
                            }
                        }
                    }
                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // The home button finishes the screen, but the call still goes on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    inner class DetailAdapter(data: MutableList<DetailItem>) :
        BaseQuickAdapter<DetailItem, BaseViewHolder>(R.layout.bill_detail_item, data) {

        /**
         * Rows are bound here, through view binding on the item view. The two-argument overload
         * below is left empty.
         */
        override fun convert(helper: BaseViewHolder, item: DetailItem, position: Int) {
            val binding = BillDetailItemBinding.bind(helper.itemView)
            binding.tvName.text = item.name
            binding.tvValue.text = item.value
        }

        override fun convert(helper: BaseViewHolder, item: DetailItem) {
        }
    }

    data class DetailItem(val name: String, val value: String)
}
