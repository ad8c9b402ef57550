/*
 * Carries no data, so only its type tells it apart from other events.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.event;

public class ConversationListFinish {

}
