// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): makes marker icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
