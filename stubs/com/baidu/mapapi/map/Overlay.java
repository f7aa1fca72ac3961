// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): the base of what addOverlay() puts on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
