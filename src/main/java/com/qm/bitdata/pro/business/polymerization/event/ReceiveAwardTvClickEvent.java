package com.qm.bitdata.pro.business.polymerization.event;

/**
 * 立即领取点击Event
 */
public class ReceiveAwardTvClickEvent {
}
