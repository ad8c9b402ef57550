/*
 * Empty marker type with no fields, so the type itself is the whole signal.
 */
package com.qm.bitdata.pro.business.wallet.bean;

public class RefreshWalletDetailEvent {
}
