/*
 * Stand-in for Baidu's map renderer (com.baidu.mapapi.map.BaiduMap), which no registry here
 * serves: draws nothing, and keeps its map type, its status and the overlays added to it.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus;
    private boolean myLocationEnabled;
    private final List<Object> overlays = new ArrayList<Object>();

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /** Nothing is drawn, so the new status holds at once. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void addOverlay(Object overlay) {
        overlays.add(overlay);
    }

    public List<Object> getOverlays() {
        return overlays;
    }
}
