/*
 * Stand-in for Baidu's geocoding service (com.baidu.mapapi.search.geocode.GeoCoder), whose SDK
 * no registry here serves and whose server can't be reached: geocode() looks the address up in
 * the places list (search/core/places.txt) and answers later, on the main looper.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Place;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(final GeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetGeoCodeResult(new GeoCodeResult(Place.find(option.city, option.address)));
            }
        });
    }
}
