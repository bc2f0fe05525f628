/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.route.BikingRouteResult), which no
 * registry here serves: named by OnGetRoutePlanResultListener only, never sent.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
