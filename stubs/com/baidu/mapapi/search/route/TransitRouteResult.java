/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.route.TransitRouteResult), which no
 * registry here serves: named by OnGetRoutePlanResultListener only, never sent.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
