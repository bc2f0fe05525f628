/*
 * Wraps a Baidu LocationClient and turns each fix it reports into either a field map or an error
 * message for one KFDSDBLocationListener. onCreate stores the listener and the repeat flag, builds
 * a new client with this object as its listener, and configures high-accuracy bd09ll positioning
 * with address and POI data. It then starts the client and asks for a location. onReceiveLocation
 * sorts the reply by loc type and, in one-shot mode, stops the client before calling back. A
 * lazily created shared instance exists alongside instances built directly with new, and onDestory
 * stops whichever client the instance holds.
 */
package cn.garvetia.BDMapPlugin;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.HashMap;

public class KFDSBDLocationImpl implements BDLocationListener {

    /**
     * Replaced on each onCreate without stopping the previous client; the plugin's "location"
     * action calls onDestory first for that reason.
     */
    private LocationClient mLocationClient;
    public static final Object lockObj = new Object();
    private static KFDSBDLocationImpl mInstance;

    //定位监听事件
    private KFDSDBLocationListener mKfdsdbLocationListener;
    //设置是否循环返回
    private boolean isKeepCallback = false;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static KFDSBDLocationImpl GetInstance() {
        if (mInstance == null) {
            synchronized (lockObj) {
                if (mInstance == null) {
                    mInstance = new KFDSBDLocationImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化定位插件
     *
     * @param context
     */
    public void onCreate(Context context, boolean isKeepCallback, KFDSDBLocationListener listener) {
        // Stored before the client starts, so the first onReceiveLocation already sees the right
        // listener and mode.
        this.isKeepCallback = isKeepCallback;
        mKfdsdbLocationListener = listener;
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Repeating mode gives 30 * 1000 = 30000 ms between fixes; one-shot mode leaves 0, which
        // requests a single fix.
        int span = 0;
        if (isKeepCallback) {
            span = 30 * 1000;
        }
        option.setScanSpan(span);//设置发起定位请求的间隔，0即仅定位一次
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 销毁定位
     */
    public void onDestory() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation loc) {
        String errorMessage;
        // Loc type 66 and the GPS and network types count as success; every other type is reported
        // as a failure.
        switch (loc.getLocType()) {
            case 66://本地位置
            case BDLocation.TypeGpsLocation://GPS定位
            case BDLocation.TypeNetWorkLocation://网络定位
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("latitude", loc.getLatitude());
                data.put("longitude", loc.getLongitude());
                data.put("address", loc.getAddress());
                data.put("addressStr", loc.getAddrStr());
                data.put("province", loc.getProvince());
                data.put("city", loc.getCity());
                data.put("cityCode", loc.getCityCode());
                data.put("country", loc.getCountry());
                data.put("countryCode", loc.getCountryCode());
                data.put("district", loc.getDistrict());
                data.put("street", loc.getStreet());
                data.put("streetNumber", loc.getStreetNumber());
                data.put("radius", loc.getRadius());
                data.put("hasAddr", loc.hasAddr());
                data.put("speed",loc.getSpeed());
                data.put("hasSpeed",loc.hasSpeed());
                // Stopping before the callback ends a one-shot request after its first reply; the
                // failure path below does the same.
                if (!isKeepCallback) {
                    mLocationClient.stop();
                }
                if (mKfdsdbLocationListener != null) {
                    mKfdsdbLocationListener.onLocationSuccess(loc, data);
                }
                return;
            case BDLocation.TypeServerError://server定位失败
                errorMessage =  "server定位失败，没有对应的位置信息。";
                break;
            case BDLocation.TypeNetWorkException://网络连接失败
                errorMessage = "网络连接失败，请检查网络是否通畅。";
                break;
            default://未识别错误信息
                // Types not listed above get their numeric loc type appended to the generic
                // message.
                errorMessage = "获取定位信息失败。" + loc.getLocType();
                break;
        }
        if (!isKeepCallback) {
            mLocationClient.stop();
        }
        if (mKfdsdbLocationListener != null) {
            mKfdsdbLocationListener.onLocationFailed(errorMessage);
        }
    }
}
