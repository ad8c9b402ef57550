/*
 * Single chart point holding a timestamp string and a float value, both read-only.
 */
package com.qm.bitdata.pro.business.position.modle;

public class LineDataModle {

    private String ts;
    private float  value;

    public String getTs() {
        return ts;
    }

    public float getValue() {
        return value;
    }
}
