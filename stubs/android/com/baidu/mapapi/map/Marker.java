// Stand-in for the Baidu map SDK's Marker: a map marker that draws nothing.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
    Marker() {
    }
}
