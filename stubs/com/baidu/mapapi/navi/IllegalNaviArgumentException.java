// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): thrown when a navigation lacks its start or end.
package com.baidu.mapapi.navi;

public class IllegalNaviArgumentException extends RuntimeException {

    public IllegalNaviArgumentException(String message) {
        super(message);
    }
}
