/*
 * Works like the email variant: a centered, full-width dialog whose cancel button closes it. Its
 * confirm button, gated by FastClickUtils, passes the dialog to actionCallBack.toKyc and leaves it
 * open.
 */
package com.qm.bitdata.proNew.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.bradebex.library.adapter.util.FastClickUtils
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.NoKycGoogleTipDialogBinding

class NoKycGoogleTipDialog(context: Context) : Dialog(context, R.style.custom_dialog){
    val binding = NoKycGoogleTipDialogBinding.inflate(layoutInflater)
    /**
     * Must be assigned before the user confirms; with a null listener the confirm tap has no
     * effect.
     */
    var actionCallBack: ActionListener? = null


    init {
        setContentView(binding.root)
        // Only outside touches are blocked, so the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.tvCancel.setOnClickListener {
            cancel()
        }

        binding.tvEnsure.setOnClickListener {
            if (FastClickUtils.getInstance().isNotFastClick){
                actionCallBack?.toKyc(this)
            }
        }
    }

    interface ActionListener{
        fun toKyc(dialog: NoKycGoogleTipDialog)
    }
}
