/*
 * Callback the home list adapters use to report a tapped row's item.
 */
package com.qm.bitdata.proNew.business.home.adapter

import com.qm.bitdata.pro.business.home.modle.HomeListModle

interface HomeBillboardItemClick {
    fun onClick(item:HomeListModle)
}
