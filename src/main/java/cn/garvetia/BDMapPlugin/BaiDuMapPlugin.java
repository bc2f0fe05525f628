/*
 * Serves four Cordova actions, and each starts with a Baidu location fix from KFDSBDLocationImpl.
 * "location" returns the fix data, once or repeating. "geocoder" turns the requested destination
 * into coordinates. "navigation" geocodes the destination and opens a Baidu Map driving route from
 * the fix to it. "localNavigation" starts BDMapMainActivity for a result. pluginInitialize sets
 * the singleton and the application context that the actions read. Only "location" reuses the
 * singleton; the other actions build a fresh one-shot locator per call.
 */
package cn.garvetia.BDMapPlugin;

import activeandroid.util.Log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova entry point. The location, geocoder and navigation work of each action answers the
 * callback of its own call; only activity results go through the shared field.
 */
public class BaiDuMapPlugin extends CordovaPlugin {

    /**
     * Keys read from each action's params object, and reused as the Intent extra keys handed to
     * BDMapMainActivity.
     */
    public static final String Destination = "destination";
    public static final String DestinationRegion = "destination_region";

    /**
     * Application context taken in pluginInitialize; the geocoder and navigation locators run on
     * it, and a failed route open is finished against it.
     */
    private Context appContext;
    /**
     * Written only in localNavigation, just before the activity starts, and read by
     * onActivityResult; a second localNavigation before the first returns moves the pending reply
     * to the newer callback.
     */
    private CallbackContext callbackContent;
    /**
     * Overwritten from args[0] on every execute; the handlers take the value as a parameter rather
     * than reading this field.
     */
    private boolean isKeepCallback = false;
    /**
     * Shared locator for the "location" action, set in pluginInitialize.
     */
    public KFDSBDLocationImpl locationImpl;
    private int RequestCode = 1;
    /**
     * Request code tagging the BDMapMainActivity launch so that onActivityResult can recognise its
     * result.
     */
    private final int naviRequestCode = 2;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        locationImpl = KFDSBDLocationImpl.GetInstance();
        appContext = cordova.getActivity().getApplicationContext();
    }

    /**
     * Returns false for an unknown action, which Cordova reports as invalid; for the four known
     * actions the reply comes later through the callback. args[0] is the keep-callback flag and
     * args[1] the params object; if either is missing or of the wrong type, getBoolean or
     * getJSONObject throws and the JSONException leaves execute before the handler is called.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean ret = true;
        if (action.equals("location")) {
            isKeepCallback = args.getBoolean(0);
            onCreate(callbackContext, isKeepCallback);
        } else if (action.equals("navigation")) {
            Log.i("开始导航");
            isKeepCallback = args.getBoolean(0);
            JSONObject params = args.getJSONObject(1);
            onNavigation(params, callbackContext);

        } else if (action.equals("geocoder")) {
            isKeepCallback = args.getBoolean(0);
            JSONObject params = args.getJSONObject(1);
            onGeoCoder(params, callbackContext);
        } else if (action.equals("localNavigation")) {
            isKeepCallback = args.getBoolean(0);
            JSONObject params = args.getJSONObject(1);
            localNavigation(params, callbackContext, isKeepCallback);
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 重写onActivityResult用于处理startActivityForResult回调
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        // Both request codes map RESULT_OK to "success" and RESULT_CANCELED to "cancel"; any other
        // result code, or an unknown request code, sends no reply.
        if(requestCode == RequestCode){
            if (resultCode == Activity.RESULT_OK){
                //插件返回成功结果
                callbackContent.success("success");
            }else if (resultCode == Activity.RESULT_CANCELED){
                //插件返回失败结果
                callbackContent.error("cancel");
            }
        }else if(requestCode == naviRequestCode){
            if(resultCode == Activity.RESULT_OK){
                callbackContent.success("success");
            }else if(resultCode == Activity.RESULT_CANCELED){
                callbackContent.error("cancel");
            }
        }
    }

    /**
     * 启动位置定位
     */
    private void onCreate(final CallbackContext callbackContent, final boolean isKeepCallback) {
        // Stops the client left by an earlier "location" call, because onCreate replaces the
        // client reference and an old repeating 30 s client would otherwise keep running beside
        // the new one.
        locationImpl.onDestory();
        locationImpl.onCreate(cordova.getActivity().getApplicationContext(), isKeepCallback, new KFDSDBLocationListener() {
            @Override
            public void onLocationSuccess(BDLocation location, HashMap<String, Object> data) {
                // The field map built in onReceiveLocation becomes the JSON payload; keeping the
                // callback lets a repeating request deliver each 30 s fix to the same JS callback.
                PluginResult result = new PluginResult(PluginResult.Status.OK, new JSONObject(data));
                result.setKeepCallback(isKeepCallback);
                callbackContent.sendPluginResult(result);
            }

            @Override
            public void onLocationFailed(String errorMessage) {
                PluginResult result = new PluginResult(PluginResult.Status.ERROR, errorMessage);
                result.setKeepCallback(isKeepCallback);
                callbackContent.sendPluginResult(result);
            }

        });
    }
    /** 启动位置定位 结束 */


    /**
     * 启动本地导航
     */
    private void localNavigation(JSONObject params, final CallbackContext callbackContent, final boolean isKeepCallback) {
        // A fresh one-shot locator, so the shared singleton and any running "location" stream are
        // left untouched.
        KFDSBDLocationImpl impl = new KFDSBDLocationImpl();
        impl.onCreate(cordova.getActivity().getApplicationContext(),
                false, new KFDSDBLocationListener() {
                    @Override
                    public void onLocationSuccess(BDLocation location, HashMap<String, Object> data) {
                        Intent intent = new Intent(cordova.getActivity(),BDMapMainActivity.class);
                        try {
                            // Both keys must be present. If either is missing, the activity is not
                            // started and the caller gets the error.
                            intent.putExtra(Destination,params.getString(Destination));
                            intent.putExtra(DestinationRegion,params.getString(DestinationRegion));
                            // The fix itself travels as the "Location" extra alongside the two
                            // destination strings.
                            intent.putExtra("Location",location);
                            // The outcome comes back through onActivityResult under
                            // naviRequestCode, to this call's callback.
                            BaiDuMapPlugin.this.callbackContent = callbackContent;
                            cordova.startActivityForResult(BaiDuMapPlugin.this,intent,naviRequestCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callbackContent.error(e.getMessage());
                        }
                    }

                    @Override
                    public void onLocationFailed(String errorMessage) {
                        // Only a failed fix honours the caller's keep-callback flag here; the
                        // activity outcome is sent later through onActivityResult.
                        PluginResult result = new PluginResult(PluginResult.Status.ERROR,errorMessage);
                        result.setKeepCallback(isKeepCallback);
                        callbackContent.sendPluginResult(result);
                    }
                });
    }
    /** 启动本地导航 结束 */

    /**
     * 执行地址编码
     *
     */
    private void onGeoCoder(JSONObject params, final CallbackContext callbackContent) {
        // The fix comes first because KFDSDBGeoCoderImpl falls back to its city when no region is
        // given.
        KFDSBDLocationImpl impl = new KFDSBDLocationImpl();
        impl.onCreate(appContext, false, new KFDSDBLocationListener() {
            @Override
            public void onLocationSuccess(BDLocation location, HashMap<String, Object> data) {
                try {
                    // Read inside the try, so a missing key is answered by the catch below with
                    // the exception message.
                    String destination_region = params.getString(DestinationRegion);
                    String destination = params.getString(Destination);
                    KFDSDBGeoCoderImpl.GeoCoder(location, destination_region, destination, new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                            // A failed or null geocode shows a toast and replies the same text as
                            // the error.
                            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                                showToast("获取位置编码失败，请稍后重试");
                                callbackContent.error("获取位置编码失败，请稍后重试");
                            } else {
                                HashMap<String, Object> geoCoderdata = new HashMap<String, Object>();
                                // The reply carries the geocoded longitude, latitude and address;
                                // keep-callback is false, so this action answers once whatever
                                // args[0] said.
                                geoCoderdata.put("longitude", geoCodeResult.getLocation().longitude);
                                geoCoderdata.put("latitude", geoCodeResult.getLocation().latitude);
                                geoCoderdata.put("address", geoCodeResult.getAddress());
                                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, new JSONObject(geoCoderdata));
                                pluginResult.setKeepCallback(false);
                                callbackContent.sendPluginResult(pluginResult);
                            }
                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                        }
                    });
                } catch (Exception ex) {
                    callbackContent.error(ex.getMessage());
                }
            }

            @Override
            public void onLocationFailed(String errorMessage) {
                PluginResult result = new PluginResult(PluginResult.Status.ERROR, errorMessage);
                result.setKeepCallback(false);
                callbackContent.sendPluginResult(result);
            }
        });
    }

    /**
     * 执行地址编码 结束
     */

    /**
     * toast提示
     * @param msg
     */
    private void showToast(final String msg){
        // Toasts need the UI thread, so the text is posted there whatever thread the location or
        // geocoder callback arrives on.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(cordova.getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 百度地图导航
     *
     * @param params
     */
    private void onNavigation(JSONObject params, final CallbackContext callbackContent) {
        // Three asynchronous steps chained by callbacks: a one-shot fix, a geocode of the
        // destination, then opening the driving route from the fix to the geocoded point.
        KFDSBDLocationImpl impl = new KFDSBDLocationImpl();
        impl.onCreate(appContext, false, new KFDSDBLocationListener() {
            @Override
            public void onLocationSuccess(final BDLocation location,HashMap<String,Object> data) {
                Log.i("导航定位成功");
                // Shown before the destination is geocoded, so it appears even if the geocode
                // fails afterwards.
                showToast("定位成功，准备导航");
                try {
                    String region = params.getString(DestinationRegion);
                    String destination = params.getString(Destination);
                    KFDSDBGeoCoderImpl.GeoCoder(location, region, destination, new OnGetGeoCoderResultListener() {
                        @Override
                        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                                showToast("获取位置编码失败，请稍后重试");
                                callbackContent.error("获取位置编码失败，请稍后重试");
                            } else {
                                Log.i("导航目的地址编码成功");
                                //定义开始节点
                                LatLng pt_start = new LatLng(location.getLatitude(), location.getLongitude());
                                //定义终点坐标
                                LatLng pt_end = geoCodeResult.getLocation();
                                //构建 route搜索参数
                                RouteParaOption para = new RouteParaOption()
                                        .startPoint(pt_start)
                                        .endPoint(pt_end);
                                Log.i("导航构建导出参数");
                                //调起百度APP地图
                                try {
                                    // Web route support is switched on before the driving route is
                                    // opened.
                                    BaiduMapRoutePlan.setSupportWebRoute(true);
                                    BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, cordova.getActivity());
                                    Log.i("导航启动导航");
                                } catch (Exception e) {
                                    // On failure, route-plan resources are released before
                                    // logging, and the caller gets the error instead of success.
                                    BaiduMapRoutePlan.finish(appContext);
                                    e.printStackTrace();
                                    Log.i("导航失败");
                                    callbackContent.error("导航失败");
                                    return;
                                }
                                // Success is sent once the route has been handed to Baidu Map, not
                                // when the trip ends.
                                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "success");
                                pluginResult.setKeepCallback(false);
                                callbackContent.sendPluginResult(pluginResult);
                            }
                        }

                        @Override
                        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                        }
                    });
                } catch (Exception e) {
                    // Catches a missing destination key and anything thrown while starting the
                    // geocode.
                    e.printStackTrace();
                    callbackContent.error(e.getMessage());
                }
            }

            @Override
            public void onLocationFailed(String errorMessage) {
                Log.i("导航定位失败");
                // The toast shows a fixed text, while the callback gets the locator's own message.
                showToast("导航失败，请稍后再试");
                PluginResult result = new PluginResult(PluginResult.Status.ERROR, errorMessage);
                result.setKeepCallback(false);
                callbackContent.sendPluginResult(result);
            }
        });
    }
    /** 百度地图导航 结束 */

}
