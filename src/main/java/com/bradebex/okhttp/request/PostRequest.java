/*
 * Builds POST or PUT requests for OkHttp. The params travel only in the body, never in the query.
 * The body is made when the request is built, from whatever upJson, upString and the params hold
 * at that moment.
 */
package com.bradebex.okhttp.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with a body (POST, or PUT). The body is, in this order of preference: the string
 * given to upJson/upString, multipart/form-data when any param is a file, else a url-encoded
 * form of the params.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.get("text/plain; charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.get("application/octet-stream");

    /**
     * Passed as it is to OkHttp, which requires a body for both POST and PUT; generateRequestBody
     * always returns one.
     */
    private final String method;
    /**
     * When set, it is the whole body and the params are not sent; the later of upJson and upString
     * wins.
     */
    private String content;
    private MediaType contentType;

    public PostRequest(String url) {
        this(url, "POST");
    }

    /** @param method "POST" or "PUT" */
    public PostRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public PostRequest upJson(String json) {
        this.content = json;
        this.contentType = MEDIA_TYPE_JSON;
        return this;
    }

    public PostRequest upString(String string) {
        this.content = string;
        this.contentType = MEDIA_TYPE_PLAIN;
        return this;
    }

    @Override
    protected Request.Builder generateRequest(HttpUrl httpUrl) {
        return new Request.Builder().url(httpUrl).method(method, generateRequestBody());
    }

    private RequestBody generateRequestBody() {
        if (content != null) {
            return RequestBody.create(content, contentType);
        }
        // Text params go first as plain form-data parts, then each file as a part under its key,
        // with the file's own name as filename.
        if (params.isMultipart()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    builder.addFormDataPart(e.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File file : e.getValue()) {
                    builder.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, guessMediaType(file)));
                }
            }
            return builder.build();
        }
        // With no params the form has no fields, but it is still a body, so the request keeps its
        // method.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.add(e.getKey(), value);
            }
        }
        return builder.build();
    }

    private static MediaType guessMediaType(File file) {
        // Guessed from the file name's extension, so photo.png gives image/png. An unknown
        // extension, or a type that cannot be parsed, falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
    }
}
