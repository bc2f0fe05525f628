/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.utils.route.RouteParaOption), which no registry
 * here serves: the start and end points of a route to open in the Baidu Maps app.
 */
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {

    LatLng startPoint;
    LatLng endPoint;

    public RouteParaOption startPoint(LatLng startPoint) {
        this.startPoint = startPoint;
        return this;
    }

    public RouteParaOption endPoint(LatLng endPoint) {
        this.endPoint = endPoint;
        return this;
    }
}
