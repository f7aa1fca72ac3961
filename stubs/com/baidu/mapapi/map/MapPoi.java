// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): a point of interest on the map (none are drawn).
package com.baidu.mapapi.map;

public final class MapPoi {
}
