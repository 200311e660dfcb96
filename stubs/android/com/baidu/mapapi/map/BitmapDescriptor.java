// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon that is never drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
