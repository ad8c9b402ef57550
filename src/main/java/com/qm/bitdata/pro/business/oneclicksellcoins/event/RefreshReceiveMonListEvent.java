/*
 * Declares no fields or methods, so only the class type itself tells it apart from other objects.
 */
package com.qm.bitdata.pro.business.oneclicksellcoins.event;

public class RefreshReceiveMonListEvent {
}
