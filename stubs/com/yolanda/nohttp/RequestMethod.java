// Stand-in for the NoHttp 1.0.x library (not served by any registry): the HTTP methods a request can use.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
