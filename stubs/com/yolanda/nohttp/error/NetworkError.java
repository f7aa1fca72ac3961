// Stand-in for the NoHttp 1.0.x library (not served by any registry): the error of a request that
// could not reach the server.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
