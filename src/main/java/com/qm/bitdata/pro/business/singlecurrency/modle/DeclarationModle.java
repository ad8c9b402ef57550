/*
 * Holds a fields list and buys and sells tables, each row a list of strings; row length is
 * unchecked.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

public class DeclarationModle {
    private List<String> fields;
    private List<List<String>> buys, sells;

    public List<String> getFields() {
        return fields;
    }

    public List<List<String>> getBuys() {
        return buys;
    }

    public List<List<String>> getSells() {
        return sells;
    }
}
