// Stand-in for the Baidu map SDK's PoiIndoorResult: never delivered, the POI search service is not rebuilt.
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
