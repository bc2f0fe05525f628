/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult), which
 * no registry here serves: named by OnGetGeoCoderResultListener only, never sent.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
