/*
 * Shows a centered reward notice with a title chosen by type and a number. Either icon closes it,
 * but touching outside does not.
 */
package com.qm.bitdata.proNew.business.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.SignCandyDialogBinding

class SignCandyDialog(context: Context) : Dialog(context, R.style.mystyle) {

    private val mBinding = SignCandyDialogBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)

        mBinding.ivClose.setOnClickListener {
            cancel()
        }

        mBinding.ivConfirm.setOnClickListener {
            cancel()
        }
    }

    /**
     * Types 1 and 2 each choose their own title; any other value, including 0, falls back to the
     * generic reward title. num is shown as given.
     */
    fun setData(num: String, type: Int) {
        mBinding.labelTitle.text = when (type) {
            1 -> context.getString(R.string.sign_reward)
            2 -> context.getString(R.string.share_reward)
            else -> context.getString(R.string.reward_upper_first)
        }
        mBinding.tvNum.text = num
    }

    /**
     * Runs on each show to center the dialog at full width and wrapped height, with a transparent
     * window background and the fade animation style.
     */
    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setWindowAnimations(R.style.fade_in_out)
    }

}
