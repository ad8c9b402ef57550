/*
 * An empty class with no state; an instance carries nothing but its type.
 */
package com.qm.bitdata.pro.business.wallet.event;

public class BackupWordsTwoFinishEvent {
}
