/*
 * Callback contract for asking a board for more data and reporting whether loading succeeded and
 * whether more data remains.
 */
package com.qm.bitdata.proNew.business.home

interface HomeBoardDataListener {
    fun needLoadMore()

    fun loadMore(success:Boolean,hasMoreData:Boolean)
}
