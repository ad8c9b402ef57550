/*
 * Declares four event kinds as plain enum constants that carry no data.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.entity;

public enum EventType {
    createConversation,
    deleteConversation,
    draft,
    addFriend
}
