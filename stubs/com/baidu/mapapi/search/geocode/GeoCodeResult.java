/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult), which no
 * registry here serves: the listed place found, or RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private final Place place;

    GeoCodeResult(Place place) {
        this.place = place;
        error = place == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return place == null ? null : new LatLng(place.latitude, place.longitude);
    }

    public String getAddress() {
        return place == null ? null : place.getAddrStr() + place.address;
    }
}
