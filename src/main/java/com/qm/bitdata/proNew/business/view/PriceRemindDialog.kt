/*
 * Shows a two-button prompt whose text is taken from content when the dialog is first created, and
 * forwards each button tap, together with the dialog itself, to buttonClick.
 */
package com.qm.bitdata.proNew.business.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.qm.bitdata.pro.R

class PriceRemindDialog(context: Context) : Dialog(context, R.style.mystyle) {

    private var layoutResId: Int = R.layout.layout_price_remind_dialog

    private lateinit var tvLeftBtn: TextView
    private lateinit var tvRightBtn: TextView
    private lateinit var tvContent: TextView

    var content: String = ""
    var buttonClick: DialogButtonClick? = null

    interface DialogButtonClick {
        fun leftClick(dialog: Dialog)
        fun rightClick(dialog: Dialog)
    }

    /**
     * content must be set before the first show, because later changes are not copied to the view.
     * Neither button dismisses the dialog, so the callback has to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)

        tvLeftBtn = findViewById<TextView>(R.id.tvLeftBtn)!!
        tvRightBtn = findViewById<TextView>(R.id.tvRightBtn)!!
        tvContent = findViewById<TextView>(R.id.tvContent)!!

        tvContent.text = content

        tvLeftBtn.setOnClickListener {
            buttonClick?.leftClick(this)
        }
        tvRightBtn.setOnClickListener {
            buttonClick?.rightClick(this)
        }
    }

}
