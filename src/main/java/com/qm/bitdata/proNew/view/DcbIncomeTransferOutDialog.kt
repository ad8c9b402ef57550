/*
 * A centered dialog for entering an amount to transfer out. setData clears the field, stores the
 * remaining balance and shows it in a label. The Max button copies that stored balance into the
 * field, and Confirm or the keyboard's Done action passes the trimmed text to confirmListener.
 * Cancel notifies the listener and closes the dialog, while confirming leaves the dialog open for
 * the caller to close.
 */
package com.qm.bitdata.proNew.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.TransferIncomeOutViewBinding
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.helpUtil.fractionLengthFilter

class DcbIncomeTransferOutDialog(context: Context) : Dialog(context, R.style.custom_dialog) {
    private val binding =
        TransferIncomeOutViewBinding.inflate(LayoutInflater.from(context))

    var confirmListener: ConfirmClick? = null
    /**
     * Starts as "0", so Max fills in zero if setData has not been called yet.
     */
    private var _remain: String = "0"

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.tvBtnCancel.setOnClickListener {
            confirmListener?.onCancel()
            cancel()
        }
        binding.tvBtnConfirm.setOnClickListener {
            // An empty field only regains focus. Text made only of spaces is not empty here, so it
            // reaches onConfirm as an empty string after trim.
            if (binding.etAmount.text.isNullOrEmpty()) {
                binding.etAmount.requestFocus()
                return@setOnClickListener
            }
            confirmListener?.onConfirm(binding.etAmount.text.toString().trim())
        }
        binding.tvBtnMax.setOnClickListener {
            // 全额转出
            binding.etAmount.setText(_remain)
        }

        binding.etAmount.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!binding.etAmount.text.isNullOrEmpty()) {
                        confirmListener?.onConfirm(binding.etAmount.text.toString().trim())
                    }
                }
                // Returning false leaves the action unconsumed, so the default Done handling also
                // runs.
                return false
            }
        })

        // Assigning filters replaces any filters set in the layout, so only fractionLengthFilter
        // limits the input.
        binding.etAmount.filters = arrayOf(fractionLengthFilter)
    }


    fun setData(remain: String, unit: String) {
        // Clears earlier input so that each call starts with an empty field.
        binding.etAmount.setText("")
        _remain = remain
        binding.tvUnit.text = unit
        // Only this label is formatted with formatDot; _remain keeps the raw string, so Max
        // inserts it unformatted.
        binding.tvRemain.text = context.getString(R.string.income_remain_dot_format, "${StringUtils.formatDot(remain)} $unit")
    }


    override fun onStart() {
        super.onStart()
        val win = window
        // Centered, full width and content height, with a transparent window background so only
        // the layout's own background shows.
        win?.setGravity(Gravity.CENTER)
        win?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        win?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        win?.setWindowAnimations(R.style.dialog_anim_bottom)
    }

    interface ConfirmClick {
        fun onConfirm(amount: String)
        fun onCancel()
    }
}
