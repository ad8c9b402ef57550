package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.qm.bitdata.pro.R

/**
 * Table of the identity records kept for the user: phone, email, login password, real-name
 * verification, face verification and Google verification, each with its count. The rows and
 * their texts come from the layout; setData fills the counts ("1"/"0" flags or a number).
 */
class IdentityTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvPhoneCount: TextView
    private val tvEmailCount: TextView
    private val tvLoginPsdCount: TextView
    private val tvRealPersonalCount: TextView
    private val tvFaceCount: TextView
    private val tvGoogleCount: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.identity_table_view, this)
        tvPhoneCount = findViewById<TextView>(R.id.tvPhoneCount)!!
        tvEmailCount = findViewById<TextView>(R.id.tvEmailCount)!!
        tvLoginPsdCount = findViewById<TextView>(R.id.tvLoginPsdCount)!!
        tvRealPersonalCount = findViewById<TextView>(R.id.tvRealPersonalCount)!!
        tvFaceCount = findViewById<TextView>(R.id.tvFaceCount)!!
        tvGoogleCount = findViewById<TextView>(R.id.tvGoogleCount)!!
    }

    fun setData(
        bindPhone: String,
        bindEmail: String,
        loginPsd: String,
        realPersonalVerify: String,
        faceCount: String,
        googleService: String
    ) {
        tvPhoneCount.text = context.getString(R.string.record_count_format, bindPhone)
        tvEmailCount.text = context.getString(R.string.record_count_format, bindEmail)
        tvLoginPsdCount.text = context.getString(R.string.record_count_format, loginPsd)
        tvRealPersonalCount.text = context.getString(R.string.record_count_format, realPersonalVerify)
        tvFaceCount.text = context.getString(R.string.record_count_format, faceCount)
        tvGoogleCount.text = context.getString(R.string.record_count_format, googleService)
    }
}
