/*
 * Turns any logged object into JSON text through GsonConvertUtil, returning an empty string for
 * null or when serialization throws.
 */
package com.qm.bitdata.pro.utils;

import com.elvishew.xlog.formatter.message.object.ObjectFormatter;

public class XLogCustomObjectFormatter  implements ObjectFormatter<Object> {
    @Override
    public String format(Object data) {
        if (data != null) {
            try {
                return GsonConvertUtil.toJson(data);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
