/*
 * Shows a map centered on a location passed in the intent, plans a driving route to a destination
 * geocoded from intent extras, and can start turn-by-turn navigation. onCreate reads the extras,
 * centers the map, initialises the navigation manager, wires the buttons, and geocodes with code 2
 * to draw the route. Pressing navi_page requests a new fix. onLocationSuccess geocodes again with
 * code 1, which leads to routeplanToNavi and BaiduNaviManager. When the navigator is ready,
 * DemoRoutePlanListener opens BDMapNaviMainActivity with the start node. Back returns RESULT_OK.
 */
package cn.garvetia.BDMapPlugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.qualaza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BDMapMainActivity extends Activity implements View.OnClickListener, KFDSDBLocationListener, OnGetRoutePlanResultListener {
    /**
     * Bundle key under which DemoRoutePlanListener hands the start node to BDMapNaviMainActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    Button startNaviButton;
    private RoutePlanSearch mSearch;
    /**
     * Replaced in onCreate by the "destination" extra, so it becomes null when the intent lacks
     * that extra.
     */
    private String destAddress = "";
    /**
     * Replaced in onCreate by the "destination_region" extra, with the same null case.
     */
    private String region = "";
    /**
     * Filled from the "Location" parcelable extra. onCreate dereferences it at once, so an intent
     * without it throws NullPointerException.
     */
    private BDLocation currentLocation;
    /**
     * Set to the geocoded destination when DestGeoCoder runs with code 2.
     */
    private LatLng destLocation;
    /**
     * Request code used when opening BDMapNaviMainActivity.
     */
    private int requestCode = 1;
    /**
     * Passed to the navigation manager's init; handleMessage ignores every message type.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    break;
            }
        }
    };
    /**
     * Also passed to init; both playback callbacks are empty.
     */
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };

    /**
     * Posts to the UI thread because it is called from geocode, route, location and
     * navigation-init callbacks.
     */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BDMapMainActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdmap_main_layout);
        Intent intent = getIntent();
        destAddress = intent.getStringExtra("destination");
        region = intent.getStringExtra("destination_region");

        // 初始化地图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 定位初始化
        currentLocation = intent.getParcelableExtra("Location");
        // The intent's location becomes the map center, built into a MapStatus at zoom 12 before
        // the animation.
        LatLng cenpt = new LatLng(currentLocation.getLatitude(),
                currentLocation.getLongitude());
        // 定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12)
                .build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate, 3);
        // 导航初始化
        initNavi();

        // navi_page is null-checked because the layout may lack it; navi_back is not, so the
        // layout must contain it.
        startNaviButton = (Button) findViewById(R.id.navi_page);
        if (startNaviButton != null) {
            startNaviButton.setOnClickListener(this);
        }

        View btn_back = findViewById(R.id.navi_back);
        btn_back.setOnClickListener(this);
        // Code 2 geocodes the destination and draws a driving route from the intent's location as
        // soon as the screen opens.
        DestGeoCoder(currentLocation, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * The map view is resumed here and paused in onPause, so it follows the activity's visible
     * state.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * mSearch stays null when no route search ran, which is why its destroy call is guarded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView = null;
    }

    /**
     * Any back press, including the navi_back button, finishes with RESULT_OK and an empty intent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navi_page) {
            // A new fix is requested with this activity as listener, and the result arrives in
            // onLocationSuccess or onLocationFailed.
            new KFDSBDLocationImpl().onCreate(getApplicationContext(), false, this);
        } else if (v.getId() == R.id.navi_back) {
            this.onBackPressed();
        }

    }

    /**
     * Each call creates a new search in mSearch and registers this activity as its listener, so
     * the answer comes to onGetDrivingRouteResult.
     */
    public void routeSeach(LatLng startLoc, LatLng endLoc) {
        // 初始化路线搜索模块，注册搜索事件监听
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

        PlanNode stNode = PlanNode.withLocation(startLoc);
        PlanNode enNode = PlanNode.withLocation(endLoc);
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode)
                .to(enNode));
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }


    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }


    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult driRResult) {

        // 创建驾车线路规划图层
        if (driRResult.error == SearchResult.ERRORNO.NO_ERROR) {
            showToast("线路规划成功");
            List<DrivingRouteLine> routeLines = driRResult.getRouteLines();
            // 获取第一条驾车路线
            DrivingRouteLine mroute = routeLines.get(0);

            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
            overlay.setData(mroute);
            overlay.addToMap();
            overlay.zoomToSpan();

        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * The fresh fix, not the intent's location, becomes the navigation start through code 1.
     */
    @Override
    public void onLocationSuccess(BDLocation location,
                                  HashMap<String, Object> data) {
        DestGeoCoder(location, 1);
    }

    /**
     * The location error text is shown as a toast with no further action.
     */
    @Override
    public void onLocationFailed(String error) {
        showToast(error);
    }

    /**
     * 地址编码地理坐标
     *
     * @param loc
     * @param navCode  操作编码 1-开始导航 2-路线规划
     */
    private void DestGeoCoder(final BDLocation loc, final int navCode) {
        // region and destAddress may be null if the intent lacked them, and navCode values other
        // than 1 and 2 do nothing.
        KFDSDBGeoCoderImpl.GeoCoder(loc, region, destAddress,
                new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    }

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                        // A null result or any error code shows the toast, whichever navCode was
                        // asked for.
                        if (result == null
                                || result.error != SearchResult.ERRORNO.NO_ERROR) {
                            showToast("获取目的位置编码失败，请稍后重试");
                        } else {
                            if (navCode == 1) {
                                // The start node is built from the current fix and the end node
                                // from the geocoded point and address. The coordinates are
                                // labelled BD09LL.
                                routeplanToNavi(loc, BNRoutePlanNode.CoordinateType.BD09LL, result.getLocation(), result.getAddress());
                            } else if (navCode == 2) {
                                destLocation = result.getLocation();
                                routeSeach(new LatLng(loc.getLatitude(), loc.getLongitude()), result.getLocation());
                            }

                        }

                    }
                });
    }

    /**
     * All four listed coordinate types build the same two nodes with longitude before latitude.
     * Any other type leaves both nodes null, and nothing launches.
     */
    private void routeplanToNavi(BDLocation loc, BNRoutePlanNode.CoordinateType coType, LatLng latlng, String address) {
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        switch (coType) {
            case GCJ02: {
                sNode = new BNRoutePlanNode(loc.getLongitude(),
                        loc.getLatitude(), loc.getAddrStr(), null, coType);
                eNode = new BNRoutePlanNode(latlng.longitude, latlng.latitude,
                        address, null, coType);
                break;
            }
            case BD09_MC: {
                sNode = new BNRoutePlanNode(loc.getLongitude(),
                        loc.getLatitude(), loc.getAddrStr(), null, coType);
                eNode = new BNRoutePlanNode(latlng.longitude, latlng.latitude,
                        address, null, coType);
                break;
            }
            case WGS84: {
                sNode = new BNRoutePlanNode(loc.getLongitude(),
                        loc.getLatitude(), loc.getAddrStr(), null, coType);
                eNode = new BNRoutePlanNode(latlng.longitude, latlng.latitude,
                        address, null, coType);
                break;
            }
            case BD09LL: {
                sNode = new BNRoutePlanNode(loc.getLongitude(),
                        loc.getLatitude(), loc.getAddrStr(), null, coType);
                eNode = new BNRoutePlanNode(latlng.longitude, latlng.latitude,
                        address, null, coType);
                break;
            }
        }
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> nodes = new ArrayList<BNRoutePlanNode>();
            nodes.add(sNode);
            nodes.add(eNode);
            // The node list holds the start first and then the end. The listener keeps the start
            // node for the jump to the navigation screen.
            BaiduNaviManager.getInstance().launchNavigator(this, nodes, 1, true,
                    new DemoRoutePlanListener(sNode));
        }
    }

    /**
     * Initialises the navigation manager with the external storage path, which may be null, and
     * the "newMap" name. Status 0 in onAuthResult is logged as authorised and any other status
     * with its message, while initFailed shows a toast.
     */
    private void initNavi() {

        BaiduNaviManager.getInstance().init(this, getSdcardDir(), "newMap", new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                if (0 == status) {
                    Log.i("authinfo", "授权成功!");
                } else {
                    Log.i("authinfo", "授权失败。原因： " + msg);
                }
            }

            public void initSuccess() {
            }

            @Override
            public void initStart() {
            }

            @Override
            public void initFailed() {
                showToast("地图导航功能初始化失败");
            }

        }, null, ttsHandler, ttsPlayStateListener);

    }

    /**
     * Returns the external storage path only when its state equals MEDIA_MOUNTED, ignoring case,
     * and returns null in every other state.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Holds the start node given to launchNavigator. onJumpToNavigator serializes that node into
     * the extras under ROUTE_PLAN_NODE and starts BDMapNaviMainActivity for a result.
     */
    class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(BDMapMainActivity.this, BDMapNaviMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onRoutePlanFailed() {
            showToast("路线规划失败，请稍后再试");
        }
    }

}
