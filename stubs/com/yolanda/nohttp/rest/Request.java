// Stand-in for the NoHttp 1.0.x library (not served by any registry): a request with its URL, method
// and parameters. GET puts the parameters in the query string; POST sends them as
// application/x-www-form-urlencoded, or as multipart/form-data once a BitmapBinary is added.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.BitmapBinary;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private boolean hasBinary;
    private Object tag;

    public Request(String url) {
        this(url, RequestMethod.GET);
    }

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void add(String key, String value) {
        if (value != null) {
            keys.add(key);
            values.add(value);
        }
    }

    public void add(String key, int value) {
        add(key, Integer.toString(value));
    }

    public void add(String key, long value) {
        add(key, Long.toString(value));
    }

    public void add(String key, float value) {
        add(key, Float.toString(value));
    }

    public void add(String key, double value) {
        add(key, Double.toString(value));
    }

    public void add(String key, boolean value) {
        add(key, Boolean.toString(value));
    }

    public void add(String key, BitmapBinary binary) {
        if (binary != null) {
            keys.add(key);
            values.add(binary);
            hasBinary = true;
        }
    }

    /** Turns the body text of a response into the result type. */
    protected abstract T parseResponse(String body);

    okhttp3.Request buildOkHttpRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (method == RequestMethod.GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (int i = 0; i < keys.size(); i++) {
                if (values.get(i) instanceof String)
                    urlBuilder.addQueryParameter(keys.get(i), (String) values.get(i));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (hasBinary) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < keys.size(); i++) {
                Object value = values.get(i);
                if (value instanceof BitmapBinary) {
                    BitmapBinary binary = (BitmapBinary) value;
                    multipart.addFormDataPart(keys.get(i), binary.getFileName(),
                            RequestBody.create(MediaType.parse(binary.getMimeType()), binary.getBytes()));
                } else {
                    multipart.addFormDataPart(keys.get(i), (String) value);
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                form.add(keys.get(i), (String) values.get(i));
            }
            body = form.build();
        }
        return builder.url(httpUrl).post(body).build();
    }
}
