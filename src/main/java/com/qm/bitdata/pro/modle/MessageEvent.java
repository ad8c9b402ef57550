package com.qm.bitdata.pro.modle;

/**
 * EventBus event carrying a message key (see EventMsgType) and up to two strings: an id and a
 * type. Fields not given are null.
 */
public class MessageEvent {

    private String message;
    private String id;
    private String type;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String id) {
        this.message = message;
        this.id = id;
    }

    public MessageEvent(String message, String id, String type) {
        this.message = message;
        this.id = id;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
