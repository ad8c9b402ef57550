/*
 * Holds one label and value string pair, exposed only through getters.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

public class ContractDetailsModle {
    private String label, value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

}
