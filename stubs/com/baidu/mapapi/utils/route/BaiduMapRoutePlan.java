/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.utils.route.BaiduMapRoutePlan), which no registry
 * here serves: opens the Baidu Maps app, another program, on a driving route with an ACTION_VIEW
 * intent whose URI carries the option's start and end points. The web-page fallback is not
 * stood in for.
 */
package com.baidu.mapapi.utils.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

    /** The web-page fallback is not stood in for, so there is nothing to switch. */
    public static void setSupportWebRoute(boolean support) {
    }

    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + option.startPoint.latitude + "," + option.startPoint.longitude
                + "&destination=" + option.endPoint.latitude + "," + option.endPoint.longitude + "&mode=driving"));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Nothing is held between calls, so there is nothing to release. */
    public static void finish(Context context) {
    }
}
