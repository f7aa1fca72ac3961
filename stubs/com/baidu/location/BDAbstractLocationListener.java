// Stand-in for the Baidu Location SDK (com.baidu.location, not served by any registry; the real one
// uses native code and Baidu servers): the abstract form of the location listener.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
