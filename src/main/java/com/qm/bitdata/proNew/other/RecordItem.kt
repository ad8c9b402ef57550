/*
 * One table row holding an item name, its purpose, its scenario and a status string that defaults
 * to "0".
 */
package com.qm.bitdata.proNew.other

data class RecordItem(
    val name: String,
    val useFor: String,
    val scenario: String,
    var recordCount: String = "0"
)
