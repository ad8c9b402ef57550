// Stand-in for com.yanzhenjie.nohttp.Headers (NoHttp, not served here): the headers of an HTTP
// response, each name (matched without regard to case) with its values.
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.TreeMap;

public class Headers extends TreeMap<String, List<String>> {

    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
