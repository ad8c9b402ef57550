/*
 * An empty class with no fields or methods, so an instance carries no data beyond its type.
 */
package com.qm.bitdata.pro.business.user.event;

public class UserInfoStepThrSuccessEvent {
}
