/*
 * Builds immutable events through Builder. Each setter stores one value and returns the builder,
 * so calls can be chained.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * An EventBus event about a conversation (created, deleted, a draft left in it), made with
 * Builder.
 */
public class Event {

    private final EventType type;
    private final Conversation conversation;
    private final String draft;

    /**
     * The values are copied when build() runs, so later builder calls do not change events already
     * built; any value never set stays null.
     */
    private Event(Builder builder) {
        this.type = builder.type;
        this.conversation = builder.conversation;
        this.draft = builder.draft;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;
        private String draft;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            this.draft = draft;
            return this;
        }

        /**
         * Each call makes a new Event, so one builder can produce several events.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
