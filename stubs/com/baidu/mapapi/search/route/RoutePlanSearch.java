/*
 * Stand-in for Baidu's routing service (com.baidu.mapapi.search.route.RoutePlanSearch), whose SDK
 * no registry here serves and whose server can't be reached: drivingSearch answers later, on the
 * main looper, with one route straight from the start to the end, unless destroy() came first.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(final DrivingRoutePlanOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    DrivingRouteLine line = new DrivingRouteLine(option.from.location, option.to.location);
                    listener.onGetDrivingRouteResult(new DrivingRouteResult(Collections.singletonList(line)));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
