package com.qm.bitdata.pro.business.oneclickpurchasecoins.event;

/**
 * 刷新所有资产的列表
 * */
public class ReFreshAssetsAllEvent {
}
