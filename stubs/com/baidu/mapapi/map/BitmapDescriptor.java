// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): a marker icon, kept as its drawable resource id
// (no bitmap is held, so recycle() has nothing to free).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}
