// Stand-in for the Baidu map SDK's UiSettings: the map controls are not drawn; it accepts the calls.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
