/*
 * Forward-geocodes a destination address with a new Baidu GeoCoder and delivers the result
 * asynchronously to the caller's listener.
 */
package cn.garvetia.BDMapPlugin;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

public class KFDSDBGeoCoderImpl {

    /**
     * 地址编码方法
     * @param loc
     * @param region
     * @param destAddress
     * @param listener
     */
    public  static void GeoCoder(BDLocation loc, String region, String destAddress, OnGetGeoCoderResultListener listener){
        GeoCoder gc = GeoCoder.newInstance();
        gc.setOnGetGeoCodeResultListener(listener);
        // A null or empty region falls back to the city of the given fix.
        if (region == null || region.equals(""))
            region = loc.getCity();
        gc.geocode(new GeoCodeOption().city(region).address(destAddress));
    }

}
