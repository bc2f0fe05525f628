/*
 * Stand-in for Baidu's route overlay (com.baidu.mapapi.overlayutil.DrivingRouteOverlay), which no
 * registry here serves: adds a driving route to a BaiduMap and fits the map's status to it.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay {

    private final BaiduMap map;
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    public void addToMap() {
        map.addOverlay(this);
    }

    /**
     * Centres the map on the route's bounds, at the closest zoom level (3 to 21, each halving the
     * degrees shown) whose view of 360 / 2^zoom degrees still holds the bounds.
     */
    public void zoomToSpan() {
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng p : route.getPoints()) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        double span = Math.max(Math.max(north - south, east - west), 1e-6);
        float zoom = (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
        MapStatus status = new MapStatus.Builder().target(new LatLng((south + north) / 2, (west + east) / 2)).zoom(zoom).build();
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status), 0);
    }
}
