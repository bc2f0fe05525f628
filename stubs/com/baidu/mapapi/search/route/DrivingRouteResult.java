/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.route.DrivingRouteResult), which no
 * registry here serves: the routes that RoutePlanSearch planned.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {

    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        this.routeLines = routeLines;
        error = ERRORNO.NO_ERROR;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
