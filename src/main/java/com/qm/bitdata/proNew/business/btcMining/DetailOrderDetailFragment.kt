/*
 * Shows an order's purchase details as label and value rows. setData keeps the bean and fills the
 * rows only when the view binding exists, and initData calls setData again with the kept bean, so
 * data given before the view is inflated still appears.
 */
package com.qm.bitdata.proNew.business.btcMining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.databinding.FragmentDetailOrderDetailBinding
import com.qm.bitdata.proNew.business.btcMining.bean.ProductDetailBean

class DetailOrderDetailFragment : BaseFragment() {

    /**
     * Null until initView inflates the layout; setData checks it to know whether the rows can be
     * filled yet.
     */
    private var mBinding: FragmentDetailOrderDetailBinding? = null
    /**
     * Last bean passed to setData, kept so initData can fill the rows once the view exists.
     */
    private var detailBean: ProductDetailBean? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentDetailOrderDetailBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        mBinding?.let {
            detailBean?.let { bean ->
                setData(bean)
            }
        }
    }

    fun setData(data: ProductDetailBean) {
        detailBean = data
        // Missing order fields show as empty text; with no pay amount the first row shows only a
        // leading space and the coin label.
        mBinding?.let { binding ->
            binding.ttitProductMoney.rightTextView()
                .setText("${data.order?.product_pay_amount ?: ""} ${data.pay_coin_view}")
            // The day count is printed and also picks the plural form of the unit, so a count of 1
            // takes the locale's singular form.
            binding.ttitElectrityDay.rightTextView()
                .setText("${data.prepay_electricity_fee_days_view} " + resources.getQuantityString(
                    R.plurals.tian,
                    data.prepay_electricity_fee_days_view.toInt()
                ))
            binding.ttitManagerFee.rightTextView().setText(data.service_rate_view)
            binding.ttitPayAccount.rightTextView().setText(data.order?.pay_account_view ?: "")
            binding.ttitPayCoinType.rightTextView().setText(data.order?.pay_coin_view ?: "")
            binding.ttitCreateTime.rightTextView().setText(data.order?.created_time ?: "")
            binding.ttitPayTime.rightTextView().setText(data.order?.pay_time ?: "")
            binding.ttitTotalHashRate.rightTextView().setText(data.order?.sum_computer_power ?: "")
            binding.ttitAnnualizedReturn.rightTextView().setText(data.yield)
        }
    }

}
