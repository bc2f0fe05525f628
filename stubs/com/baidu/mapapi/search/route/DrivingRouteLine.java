/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.route.DrivingRouteLine), which no
 * registry here serves: one planned route, as the points it passes.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {

    private final List<LatLng> points;

    DrivingRouteLine(LatLng... points) {
        this.points = Arrays.asList(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
