/*
 * A vertical linear layout manager that reports it cannot scroll vertically.
 */
package com.qm.bitdata.proNew.business.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class FundInOutLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun canScrollVertically():Boolean{
        return false
    }

}
