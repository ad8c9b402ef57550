/*
 * Shows a centered confirm dialog, not closed by touching outside, with a count line whose marked
 * part is enlarged. Both the close and confirm icons cancel it, and confirm then calls
 * confirmListener.
 */
package com.qm.bitdata.proNew.business.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.RedPacketReadyDialogBinding

class RedPacketReadyDialog(context: Context) : Dialog(context, R.style.mystyle) {

    interface ConfirmListener {
        fun onConfirm()
    }

    private val mBinding = RedPacketReadyDialogBinding.inflate(LayoutInflater.from(context))
    var confirmListener: ConfirmListener? = null

    init {
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)

        mBinding.ivClose.setOnClickListener {
            cancel()
        }
        mBinding.ivConfirm.setOnClickListener {
            cancel()
            confirmListener?.onConfirm()
        }
    }

    fun setData(total: String, num: String) {
        val numTotal = context.getString(
            R.string.amount_red_packet_total_format, num, total
        )
        // The text between the '#' markers is shown in a larger size
        val start = numTotal.indexOf("#")
        // Subtracting one offsets the removal of the first marker. For "a#12#b", start is 1 and
        // the last '#' is at 4, so end is 3, and in "a12b" the span [1, 3) covers "12".
        val end = numTotal.lastIndexOf("#") - 1

        val str = numTotal.replace("#", "")
        val spannableString = SpannableString(str)
        // The size 40 is in dp because the second argument is true; flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        val sizeSpan = AbsoluteSizeSpan(40, true)
        spannableString.setSpan(sizeSpan, start, end, 33)
        mBinding.tvNum.text = spannableString
    }

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.fade_in_out)
    }

}
