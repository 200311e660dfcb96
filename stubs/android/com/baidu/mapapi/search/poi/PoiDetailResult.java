// Stand-in for the Baidu map SDK's PoiDetailResult: never delivered, the POI search service is not rebuilt.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
