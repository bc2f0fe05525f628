/*
 * Stand-in for Baidu's navigation renderer, which no registry here serves and which draws the
 * turn-by-turn guidance: a plain text view that names the route's start.
 */
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.widget.TextView;

public class BNRouteGuideView extends TextView {

    public BNRouteGuideView(Context context, BNRoutePlanNode start) {
        super(context);
        setText("从 " + (start.getName() != null ? start.getName() : start.getLatitude() + "," + start.getLongitude()) + " 出发");
    }
}
