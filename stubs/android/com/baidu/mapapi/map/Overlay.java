// Stand-in for the Baidu map SDK's Overlay: something put on a map that draws nothing.
package com.baidu.mapapi.map;

public abstract class Overlay {
    /**
     * Does nothing in this stub, while the Baidu SDK takes the overlay off its map.
     */
    public void remove() {
    }
}
