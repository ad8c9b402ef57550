package com.qm.bitdata.pro.business.oneclickpurchasecoins.database;

import java.io.Serializable;

/**
 * An order handed to MyOrderTypeAdapter's onUnpaid / onWaiteAllow callbacks; the callbacks read
 * nothing from it.
 */
public class MyOrderTypeBean implements Serializable {
}
