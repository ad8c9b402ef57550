/*
 * Formats a decimal string with comma grouping and exactly two fraction digits.
 */
package com.qm.bitdata.proNew.helpUtil

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object StringUtilsKt {


    /**
     * For example, "1234.5" formats to "1,234.5" and gets "0" appended, giving "1,234.50"; "1000"
     * formats to "1,000" and gets ".00". Extra digits are rounded by DecimalFormat, and input that
     * BigDecimal cannot parse is returned unchanged.
     */
    fun formatAssetDot(value: String):String {
        try {
            var formattedValue = DecimalFormat(",###.##", DecimalFormatSymbols(Locale.US)).format(BigDecimal(value))
            if (formattedValue.contains(".")){
                val array=formattedValue.split(".").toMutableList()
                if (array[1].length==1){
                    formattedValue +="0"
                }else if (array[1].length==0){
                    formattedValue +="00"
                }
            }else{
                formattedValue +=".00"
            }
            return formattedValue
        } catch (e: Exception) {
            e.printStackTrace()
            return value.toString()
        }
    }
}
