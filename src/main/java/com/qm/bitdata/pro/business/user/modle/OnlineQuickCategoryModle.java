/*
 * Holds one quick category of the online service: an int id, which reads 0 when unset, and its
 * display name.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.io.Serializable;

/**
 * 在线客服快捷分类（user/online/quick-category）。
 */
public class OnlineQuickCategoryModle implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
