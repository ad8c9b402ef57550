/*
 * Holds the six text cells of one row in the third-party table.
 */
package com.qm.bitdata.proNew.other

data class RecordThirdItem(
    val companyName:String,
    val personalInfo:String,
    val useFor:String,
    val useScenario:String,
    val collectMethod:String,
    val privacyPolicy:String
)
