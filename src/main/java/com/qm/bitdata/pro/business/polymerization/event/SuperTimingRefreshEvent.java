/*
 * Empty marker type: the event's class alone is the signal, and it carries no data.
 */
package com.qm.bitdata.pro.business.polymerization.event;

public class SuperTimingRefreshEvent {
    //定时刷新查询当前的委托来更新各重的数据
}
