/*
 * Shows a centered, wrap-content dialog on a transparent window whose confirm button closes it and
 * then notifies an optional listener; tapping outside does not close it.
 */
package com.qm.bitdata.proNew.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.TipDialogLayoutBinding

class TipDialog(context: Context) : Dialog(context, R.style.custom_dialog) {

    val binding = TipDialogLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The click handler is set in onStart, so it is set again each time the dialog is shown;
        // cancel runs before onConfirm, and with clickListener null the button only closes the
        // dialog.
        binding.tvBtnConfirm.setOnClickListener {
            cancel()
            clickListener?.onConfirm()
        }
    }

    var clickListener: ClickListener? = null

    interface ClickListener {
        fun onConfirm()
    }
}
