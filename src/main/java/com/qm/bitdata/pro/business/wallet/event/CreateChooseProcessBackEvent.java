/*
 * An empty marker; the wallet fragment's subscriber rebuilds its whole list on each one received.
 */
package com.qm.bitdata.pro.business.wallet.event;

public class CreateChooseProcessBackEvent {
}
