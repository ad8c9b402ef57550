/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.qm.bitdata.pro.business.user.modle;

public class MyNoticeModle {


}
