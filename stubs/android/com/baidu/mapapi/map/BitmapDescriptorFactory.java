// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: hands out icons that are never drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * resourceId is ignored in this stub and no bitmap is decoded, unlike the Baidu SDK, which
     * loads the resource image into the descriptor.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
