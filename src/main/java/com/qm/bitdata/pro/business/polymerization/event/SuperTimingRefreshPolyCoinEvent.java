/*
 * Empty marker type that CurrentCommPolyCoinFragment posts after it refills or clears its order
 * list.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class SuperTimingRefreshPolyCoinEvent {
    //定时刷新查询当前的委托来更新超级币币的交易对数据
}
