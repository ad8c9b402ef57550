/*
 * Holds only the bound phone number as text, which stays null when the reply leaves it out.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 绑定手机、找回密码、绑定钱包的返回：the phone now bound.
 */
public class RegisterModle implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }

}
