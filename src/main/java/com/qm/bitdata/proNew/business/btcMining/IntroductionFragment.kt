/*
 * Shows a mining product's introduction as label and value rows: issuer, project name, fees,
 * purchase limits, sale window, online time and yield. setData keeps the bean and fills the rows
 * only once the binding exists, and initData replays the kept bean after the view is inflated, so
 * either call order works.
 */
package com.qm.bitdata.proNew.business.btcMining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.base.BaseFragment
import com.qm.bitdata.pro.databinding.FragmentIntroductionBinding
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.proNew.business.btcMining.bean.ProductDetailBean

import java.util.Locale

class IntroductionFragment : BaseFragment() {

    private var mBinding: FragmentIntroductionBinding? = null
    /**
     * Last bean given to setData, held until the view exists.
     */
    private var detailBean: ProductDetailBean? = null

    /**
     * Starts as "zh" and is replaced in onViewCreated by the stored "language" preference, which
     * falls back to the device's language.
     */
    private var curLanguage: String = "zh"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        curLanguage = SPUtils.get(context, "language", Locale.getDefault().language) as String
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentIntroductionBinding.inflate(inflater, container, false)
        return mBinding!!.root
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
        mBinding?.let { binding ->
            binding.ttitIssuer.rightTextView().setText(data.issuer)
            binding.ttitProjectName.rightTextView().setText(data.miner_name)

            binding.ttitElectricityDay.rightTextView().setText(data.prepay_electricity_fee_days_view)
            binding.ttitManagerFee.rightTextView().setText(data.service_rate_view)

            // Each limit is written as the number followed by a unit pluralised for that number,
            // so a min_quantity of 1 and of 3 take the locale's singular and plural forms.
            binding.ttitMinBuy.rightTextView().setText(
                "${data.min_quantity} " + resources.getQuantityString(
                    R.plurals.btc_mining_tai,
                    data.min_quantity.toInt()
                )
            )
            binding.ttitMaxBuy.rightTextView().setText(
                "${data.max_quantity} " + resources.getQuantityString(
                    R.plurals.btc_mining_tai,
                    data.max_quantity.toInt()
                )
            )
            binding.ttitBuyStartTime.rightTextView().setText(data.start_time)
            binding.ttitBuyEndTime.rightTextView().setText(data.end_time)
            binding.ttitOnLineTime.rightTextView().setText(data.production_time)

            binding.ttitAnnualizedReturn.rightTextView().setText(data.yield)
        }
    }

}
