/*
 * Handles one Cordova action, "navigation", which starts an external navigation app at a geocoded
 * destination. execute stores the callback and passes the params to onNavigation. onNavigation
 * checks that the package com.autonavi.minimap is installed, gets a location fix, geocodes the
 * region and address from the params, and fires a view intent carrying the resulting latitude and
 * longitude. Each failure point replies an error and ends there. onActivityResult later turns the
 * launched activity's OK or CANCELED result into a reply through the stored callback.
 * pluginInitialize must run first because it sets the context used throughout.
 */
package cn.garvetia.AMapPlugin;

import activeandroid.util.Log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.garvetia.BDMapPlugin.KFDSBDLocationImpl;
import cn.garvetia.BDMapPlugin.KFDSDBGeoCoderImpl;
import cn.garvetia.BDMapPlugin.KFDSDBLocationListener;
import cn.garvetia.CommonHelper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KFDSAMapPlugin extends CordovaPlugin {

    /**
     * Key in the navigation params object whose string value is geocoded as the destination
     * address.
     */
    public static final String Destination = "destination";
    /**
     * Key in the navigation params object whose string value is passed to the geocoder as the
     * region.
     */
    public static final String DestinationRegion = "destination_region";

    /**
     * Assigned from KFDSBDLocationImpl.GetInstance() in pluginInitialize; onNavigation builds its
     * own new instance for each request.
     */
    public KFDSBDLocationImpl locationImpl;
    private Context appContext;
    /**
     * Every execute call overwrites this field; only onActivityResult reads it. Pending location
     * and geocode work answers the callback of its own call.
     */
    private CallbackContext callbackContent;
    /**
     * Replaced on each navigation call by the boolean in args[0].
     */
    private boolean isKeepCallback = false;
    /**
     * Request code given to startActivityForResult for the navigation intent; onActivityResult
     * matches it to choose the reply.
     */
    private int RequestCode = 1;
    /**
     * A second request code that onActivityResult answers exactly like RequestCode.
     */
    private final int naviRequestCode = 2;

    /**
     * Runs before any execute call; caches the application context that onNavigation uses for the
     * install check, the location request and BaiduMapRoutePlan.finish.
     */
    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        locationImpl = KFDSBDLocationImpl.GetInstance();
        appContext = cordova.getActivity().getApplicationContext();
    }

    /**
     * args[0] must be a boolean and args[1] an object. getBoolean and getJSONObject throw
     * JSONException when either is missing or of the wrong type, and that exception leaves
     * execute. Returning false reports any other action as unknown to Cordova.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {

        boolean flag = true;
        // Kept in a field because an activity's result arrives later, in onActivityResult.
        callbackContent = callbackContext;
        if (action.equals("navigation")) {
            Log.i("开始导航");
            isKeepCallback = args.getBoolean(0);
            JSONObject params = args.getJSONObject(1);
            onNavigation(params, callbackContext);
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * Result codes other than OK and CANCELED, and request codes other than 1 and 2, send no
     * reply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                callbackContent.success("success");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callbackContent.error("cancel");
            }
        } else if (requestCode == naviRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                callbackContent.success("success");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callbackContent.error("cancel");
            }
        }

    }

    /**
     * The callbackContent parameter shadows the field, so every reply inside this method goes to
     * the callback of this call.
     */
    private void onNavigation(final JSONObject params, final CallbackContext callbackContent) {
        boolean isInstall = CommonHelper
                .IsInstalled(appContext, "com.autonavi.minimap");
        // When the package is absent, a toast is shown and the same text is replied as the error.
        if (!isInstall) {
            showToast("没有检测到高德地图");
            callbackContent.error("没有检测到高德地图");
        } else {
            // A fresh location instance is started with the application context, and exactly one
            // of the two listener methods below replies.
            new KFDSBDLocationImpl().onCreate(appContext, false, new KFDSDBLocationListener() {
                @Override
                public void onLocationSuccess(BDLocation location,
                                              HashMap<String, Object> data) {
                    Log.i("导航定位成功");
                    showToast("定位成功，准备导航");
                    try {
                        // Both keys must be present. A missing key throws JSONException, which the
                        // catch below prints and replies as the error.
                        String region = params.getString(DestinationRegion);
                        String destAddress = params.getString(Destination);
                        // The new fix is passed with the region and address so the geocoder can
                        // resolve the destination; the answer arrives in onGetGeoCodeResult.
                        KFDSDBGeoCoderImpl.GeoCoder(location, region, destAddress,
                                new OnGetGeoCoderResultListener() {
                                    @Override
                                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                    }

                                    @Override
                                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                                        // A null or failed geocode shows a toast and replies the
                                        // same text as the error.
                                        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                                            Log.i("导航目的地址编码成功");
                                            // Destination coordinates used to build the URI below.
                                            LatLng pt_end = geoCodeResult.getLocation();
                                            Log.i("导航构建导出参数");
                                            try {
                                                // For example, a result of latitude 31.2 and
                                                // longitude 121.5 builds a URI ending in
                                                // "lat=31.2&lon=121.5&dev=1&style=2".
                                                Intent intent = new Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("androidamap://navi?sourceApplication=com.qualaza&poiname=&lat=" + pt_end.latitude + "&lon=" + pt_end.longitude + "&dev=1&style=2"));
                                                // Limiting the intent to this package keeps any
                                                // other app from handling it.
                                                intent.setPackage("com.autonavi.minimap");
                                                cordova.startActivityForResult(KFDSAMapPlugin.this, intent,
                                                        RequestCode);
                                                Log.i("导航启动导航");
                                            } catch (Exception e) {
                                                // Any exception from building or starting the intent
                                                // lands here, and the method returns before the
                                                // success reply is sent.
                                                BaiduMapRoutePlan.finish(appContext);
                                                e.printStackTrace();
                                                Log.i("导航失败");
                                                callbackContent.error("导航失败");
                                                return;
                                            }
                                            // Sent only when the launch block above did not throw.
                                            PluginResult pluginResult = new PluginResult(
                                                    PluginResult.Status.OK, "success");
                                            // Without keepCallback, Cordova treats this result as
                                            // the final answer to the JavaScript caller.
                                            pluginResult.setKeepCallback(false);
                                            callbackContent.sendPluginResult(pluginResult);
                                        } else {
                                            showToast("获取位置编码失败，请稍后重试");
                                            callbackContent.error("获取位置编码失败，请稍后重试");
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        callbackContent.error(e.getMessage());
                    }

                }

                @Override
                public void onLocationFailed(String error) {
                    Log.i("导航定位失败");
                    showToast("导航失败，请稍后再试");
                    // The error string from the location layer is sent unchanged as the error
                    // payload.
                    PluginResult pluginResult = new PluginResult(
                            PluginResult.Status.ERROR, error);
                    pluginResult.setKeepCallback(false);
                    callbackContent.sendPluginResult(pluginResult);
                }
            });

        }
    }

    //显示提示的方法
    private void showToast(final String text) {
        // runOnUiThread posts the toast to the UI thread whatever thread the location or geocode
        // callback calls from.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(cordova.getActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
