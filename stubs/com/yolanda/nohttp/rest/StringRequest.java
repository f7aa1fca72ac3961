// Stand-in for the NoHttp 1.0.x library (not served by any registry): a request whose result is the
// response body as text.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

public class StringRequest extends Request<String> {

    public StringRequest(String url) {
        super(url);
    }

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(String body) {
        return body;
    }
}
