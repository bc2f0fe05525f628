/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.route.OnGetRoutePlanResultListener),
 * which no registry here serves: receives RoutePlanSearch's answers.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
