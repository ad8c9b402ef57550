/*
 * Event with no fields; receivers can only react to its type.
 */
package com.qm.bitdata.pro.business.home.event;

public class RestartCountDownEvent {
    public RestartCountDownEvent(){}
}
