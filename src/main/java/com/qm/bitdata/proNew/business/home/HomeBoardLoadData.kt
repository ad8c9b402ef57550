/*
 * Contract the board fragments implement so a host can trigger a refresh or load more data.
 */
package com.qm.bitdata.proNew.business.home

interface HomeBoardLoadData {
    fun refreshData()
    fun loadMoreData()
}
