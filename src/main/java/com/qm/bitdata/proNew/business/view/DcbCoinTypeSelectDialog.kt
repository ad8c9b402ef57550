/*
 * A bottom sheet dialog that lists coin types through DcbCoinTypeSelectAdapter. The dialog and the
 * adapter share one list: setData replaces its contents and notifies the adapter. Callers hook up
 * taps through the public adapter's clickListener.
 */
package com.qm.bitdata.proNew.business.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.DcbCoinTypeSelectBinding

class DcbCoinTypeSelectDialog(context: Context) : Dialog(context, R.style.mystyle) {
    private val itemList = mutableListOf<DcbCoinTypeItem>()
    val adapter = DcbCoinTypeSelectAdapter(context, itemList)
    val binding = DcbCoinTypeSelectBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.llayCancel.setOnClickListener {
            dismiss()
        }
        binding.recyclerViewCoinType.apply {
            adapter = this@DcbCoinTypeSelectDialog.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
        }

    }

    /**
     * Copies the items into the shared list and does not keep the caller's list. Later changes to
     * data do not show until setData runs again.
     */
    fun setData(data: List<DcbCoinTypeItem>) {
        itemList.clear()
        itemList.addAll(data)
        adapter.notifyDataSetChanged()
    }

    /**
     * The window settings are applied here, once the window exists. They pin the dialog full width
     * at the bottom, with a transparent background and the bottom animation style.
     */
    override fun onStart() {
        super.onStart()
        window?.run {
            this.setGravity(Gravity.BOTTOM)
            this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setWindowAnimations(R.style.dialog_anim_bottom)
        }

    }
}
