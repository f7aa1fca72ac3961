// Stand-in for the NoHttp 1.0.x library (not served by any registry): the response headers handed
// to DownloadListener.onStart.
package com.yolanda.nohttp;

public class Headers {

    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String getValue(String name) {
        return headers.get(name);
    }
}
