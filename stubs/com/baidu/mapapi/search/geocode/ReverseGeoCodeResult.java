// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry; the real one draws
// with native code and Baidu servers): a reverse-geocode result (the app reads nothing
// from it).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
