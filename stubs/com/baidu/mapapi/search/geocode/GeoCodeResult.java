// Stand-in for the Baidu search SDK's GeoCodeResult (not served; no forward geocoding is asked for).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
