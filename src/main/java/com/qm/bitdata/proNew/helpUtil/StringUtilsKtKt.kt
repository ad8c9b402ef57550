/*
 * InputFilter that caps the digits after the decimal point at StringUtils.VALUE_PRECISION_8 by
 * trimming the end of the inserted text.
 */
@file:JvmName("StringUtilsKtKt")

package com.qm.bitdata.proNew.helpUtil

import android.text.InputFilter
import com.qm.bitdata.pro.utils.StringUtils

val fractionLengthFilter: InputFilter =
    InputFilter { source, start, end, dest, dstart, dend ->
        if ("" == source.toString()) {
            null
        } else {
            val dPositionValue = dest.toString().split(".")
            // Only applies when the field already has a point and the edit starts after the
            // integer part; typing the point itself is not limited.
            if (dPositionValue.size > 1 && dstart > dPositionValue[0].length) {
                // f is how many characters too many the fraction would have after this replacement.
                val f = dPositionValue[1].length - (dend - dstart) + (end - start) - StringUtils.VALUE_PRECISION_8
                if (f > 0) {
                    // For example, with the fraction already full and three characters inserted
                    // without replacing any, f is 3 and all three are cut off.
                    return@InputFilter source.subSequence(start, end - f)
                }
            }
            null
        }
    }
