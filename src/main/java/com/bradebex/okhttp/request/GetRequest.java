package com.bradebex.okhttp.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET request; the params go into the query string. */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(HttpUrl httpUrl) {
        return new Request.Builder().url(urlWithQuery(httpUrl)).get();
    }
}
