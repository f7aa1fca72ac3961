// Stand-in for the Baidu Location SDK (com.baidu.location, not served by any registry; the real one
// uses native code and Baidu servers): receives location results.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
