/*
 * A table holder with column names in fields and row cells in values; it has getters only.
 */
package com.qm.bitdata.pro.business.singlecurrency.modle;

import java.util.List;

public class SpreadModle {
    private List<String> fields;

    private List<List<Object>> values;

    public List<String> getFields() {
        return fields;
    }

    public List<List<Object>> getValues() {
        return values;
    }
}
