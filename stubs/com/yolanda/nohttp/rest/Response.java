// Stand-in for the NoHttp 1.0.x library (not served by any registry): the outcome of one request.
// It succeeded when the server answered (whatever the status code); otherwise it holds the exception.
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final Request<T> request;
    private final int responseCode;
    private final T result;
    private final Exception exception;

    Response(Request<T> request, int responseCode, T result, Exception exception) {
        this.request = request;
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    public int responseCode() {
        return responseCode;
    }

    public T get() {
        return result;
    }

    /** The tag that the request carried when it was sent. */
    public Object getTag() {
        return request.getTag();
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        return exception == null;
    }
}
