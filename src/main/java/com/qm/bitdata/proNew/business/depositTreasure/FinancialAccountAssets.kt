/*
 * Holds an account's balance and income figures as strings, with an integer account status.
 */
package com.qm.bitdata.proNew.business.depositTreasure

data class FinancialAccountAssets(
    val balance : String,
    val balance_view: String,
    val amount: String,
    val total_income_amount: String,
    val yesterday_income_amount: String,
    val account_status : Int
)
