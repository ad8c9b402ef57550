/*
 * Binds one mining bill row: name, status text, cost with a currency suffix, machine number, bill
 * time and repair time. On each bind, a ConstraintSet moves the name field to match the language
 * stored in preferences. Under English the name sits below its label and reaches the cost column's
 * end; otherwise it sits beside the label and ends at the status text. Text colours then follow
 * item.status. The same ten views are coloured in both branches, so a recycled row does not keep
 * colours from its previous item.
 */
package com.qm.bitdata.proNew.business.btcMining.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.MinerBillItemBinding
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.ScreenUtils
import com.qm.bitdata.proNew.business.btcMining.bean.MiningBillData
import java.util.Locale

class BillAdapter (data: MutableList<MiningBillData>) : BaseQuickAdapter<MiningBillData, BaseViewHolder>(
    R.layout.miner_bill_item,
    data
) {
    val TAG = "BillAdapter"
    override fun convert(helper: BaseViewHolder, item: MiningBillData, position: Int) {
        val billItemBinding = MinerBillItemBinding.bind(helper.itemView)
        billItemBinding.tvName.text = item.name
        billItemBinding.tvStatus.text = item.status_view
        // The R.string.yuan text is appended directly, so a cost_view of "12.5" shows "12.5"
        // followed by that string, with no separator added here.
        billItemBinding.tvCost.text = item.cost_view + mContext.getString(R.string.yuan)
        billItemBinding.tvMachineId.text = item.miner_number
        billItemBinding.tvBillTime.text = item.created_at
        billItemBinding.tvRepairTime.text = item.start_at
        // The language is read again on every bind, and the device locale's language code is the
        // fallback when nothing is stored. The result is turned into text with toString() before
        // it is compared to "en".
        val languageState = SPUtils.get(
            mContext,
            "language",
            Locale.getDefault().getLanguage()
        ).toString()
        L.e(TAG, "language:" + languageState)
        // Only the exact value "en" selects the stacked layout; any other stored code, such as
        // "zh", takes the side-by-side branch.
        if ("en" == languageState) {
            val constraintSet = ConstraintSet()
            // clone copies the row's current constraints, so only tvName's anchors change and the
            // rest of the item layout is kept.
            constraintSet.clone(billItemBinding.clRoot)
            constraintSet.connect(
                billItemBinding.tvName.id,
                ConstraintSet.START,
                billItemBinding.labelName.id,
                ConstraintSet.START,
                0
            )
            constraintSet.connect(
                billItemBinding.tvName.id,
                ConstraintSet.TOP,
                billItemBinding.labelName.id,
                ConstraintSet.BOTTOM
            )
            // END is cleared and then pointed at tvCost's END, and BOTTOM is cleared below. This
            // leaves tvName held only by its start, top and end anchors, so the name can use the
            // width under its label.
            constraintSet.clear(billItemBinding.tvName.id, ConstraintSet.END)
            constraintSet.connect(
                billItemBinding.tvName.id,
                ConstraintSet.END,
                billItemBinding.tvCost.id,
                ConstraintSet.END
            )
            constraintSet.clear(billItemBinding.tvName.id, ConstraintSet.BOTTOM)
            // applyTo writes the edited constraints back to clRoot. The margin set next goes on
            // tvName's own LayoutParams, using the pixel value that dp2px returns for 5F.
            constraintSet.applyTo(billItemBinding.clRoot)

            // The top margin adds a gap between the label and the name, which is now stacked under
            // it.
            var layoutParams = billItemBinding.tvName.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ScreenUtils.dp2px(mContext, 5F)
            billItemBinding.tvName.layoutParams = layoutParams

        } else {
            // Outside English, tvName starts at labelName's end and shares its top, so the name
            // reads on the label's line, and its end is bounded by the status text.
            val constraintSet = ConstraintSet()
            constraintSet.clone(billItemBinding.clRoot)
            constraintSet.connect(
                billItemBinding.tvName.id,
                ConstraintSet.START,
                billItemBinding.labelName.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                billItemBinding.tvName.id,
                ConstraintSet.TOP,
                billItemBinding.labelName.id,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                billItemBinding.tvName.id,
                ConstraintSet.END,
                billItemBinding.tvStatus.id,
                ConstraintSet.START
            )
            constraintSet.applyTo(billItemBinding.clRoot)

            // The end margin keeps the name from running into tvStatus.
            var layoutParams = billItemBinding.tvName.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = ScreenUtils.dp2px(mContext, 5F)
            billItemBinding.tvName.layoutParams = layoutParams
        }
        // Status 2 greys every label and value with color_95A1B3. Any other status uses
        // color_black_333333 for the text and color_f0230d for the status text only.
        if (item.status == 2) {
            billItemBinding.labelName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.tvStatus.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.tvCost.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.tvMachineId.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.tvBillTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.tvRepairTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.tvName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.labelMachineNum.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.labelRepairTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
            billItemBinding.labelBillTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_95A1B3
                )
            )
        } else {
            billItemBinding.labelName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.tvName.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.tvStatus.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_f0230d
                )
            )
            billItemBinding.tvCost.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.tvMachineId.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.tvBillTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.tvRepairTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.labelMachineNum.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.labelRepairTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
            billItemBinding.labelBillTime.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_black_333333
                )
            )
        }
    }

    /**
     * This overload is empty; the class does all binding in the overload that also takes the
     * position.
     */
    override fun convert(helper: BaseViewHolder?, item: MiningBillData?) {}

}
