/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.qm.bitdata.pro.business.wallet.bean.walletdetail;

import java.io.Serializable;

public class GetBtcFeeBean implements Serializable{
}
