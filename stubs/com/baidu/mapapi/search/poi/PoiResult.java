// Stand-in for the Baidu search SDK's PoiResult (not served; no POI search is asked for).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
