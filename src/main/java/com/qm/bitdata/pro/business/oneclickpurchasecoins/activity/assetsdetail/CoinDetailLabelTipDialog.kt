/*
 * Bottom-anchored dialog that shows a title and description set through setTipText. It closes on
 * its OK button or on a tap outside it. init creates the binding lazily and sets it as content, so
 * the views exist before any text is set. onStart applies the window's gravity, full-width size,
 * transparent background and slide animation each time the dialog starts.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.CoinDetailLabelTipDialogBinding

class CoinDetailLabelTipDialog(context: Context) : Dialog(context, R.style.custom_dialog) {

    val binding by lazy { CoinDetailLabelTipDialogBinding.inflate(layoutInflater) }

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Works before or after show, because init has already created the views.
     */
    fun setTipText(title: String, tipDesc: String) {
        binding.tvTitle.text = title
        binding.tvDesc.text = tipDesc
    }

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.dialog_anim_bottom)
        // Uses cancel rather than dismiss, so any cancel listener also runs before the dialog
        // closes.
        binding.btnOk.setOnClickListener {
            cancel()
        }
    }

}
