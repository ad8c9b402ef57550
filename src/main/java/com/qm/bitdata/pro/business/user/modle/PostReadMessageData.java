/*
 * Pairs a type string with a list of id strings. m_id starts as an empty ArrayList, and the
 * two-argument constructor keeps that list when given null, so getM_id is non-null unless
 * setM_id(null) is called. A non-null list passed in is stored itself, not copied.
 */
package com.qm.bitdata.pro.business.user.modle;

import java.util.ArrayList;
import java.util.List;

public class PostReadMessageData {
    private String m_type;
    private List<String> m_id = new ArrayList<>();

    public PostReadMessageData(String type, List<String> m_ids) {
        m_type = type;
        if (m_ids != null){
            m_id = m_ids;
        }
    }

    public PostReadMessageData() {
    }

    public String getM_type() {
        return m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public List<String> getM_id() {
        return m_id;
    }

    public void setM_id(List<String> m_id) {
        this.m_id = m_id;
    }
}
