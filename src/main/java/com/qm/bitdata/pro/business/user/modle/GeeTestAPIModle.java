/*
 * Four private fields, with no constructor or accessors declared in this class.
 */
package com.qm.bitdata.pro.business.user.modle;

public class GeeTestAPIModle {

    private int success;
    private String challenge;
    private String gt;
    private boolean new_captcha;

}
