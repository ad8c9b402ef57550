package com.qm.bitdata.pro.business.oneclickpurchasecoins.event;

/**
 * 资产清除完毕
 * */
public class ClearAssetsFinishSuccessEvent {

}
