/*
 * Robolectric tests of the map screens behind BaiDuMapPlugin's localNavigation. The action starts
 * BDMapMainActivity with the destination, the region and the fix as extras, and it replies only
 * when that screen returns. Built from that Intent, the screen plans and draws a route and frames
 * both ends. navi_page starts BDMapNaviMainActivity from a fresh fix, navi_back finishes with
 * RESULT_OK, and without mounted storage the navigator's init fails and no route is planned. The
 * guidance screen is tested with a start node built by hand.
 */
package cn.garvetia.BDMapPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.qualaza.CordovaHost;
import com.qualaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    private final CordovaHost host = new CordovaHost();

    /** localNavigation's fix, then the map screen it starts. */
    private Intent localNavigation(CordovaHost.Results[] results) throws Exception {
        CordovaHost.setFix(39.9152, 116.4041);
        // results[0] carries the call's Results out beside the returned Intent, so callers pass a
        // one-element array.
        results[0] = host.exec("BaiDuMapPlugin", "localNavigation",
                "[false, {\"destination\": \"北京西站\", \"destination_region\": \"北京\"}]");
        CordovaHost.run(1);
        return shadowOf(host.main).getNextStartedActivity();
    }

    @Test
    public void localNavigationStartsTheMapScreenAndRepliesItsResult() throws Exception {
        CordovaHost.Results[] results = new CordovaHost.Results[1];
        Intent started = localNavigation(results);
        assertEquals(BDMapMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("北京西站", started.getStringExtra("destination"));
        assertEquals("北京", started.getStringExtra("destination_region"));
        // The Location extra holds the fix as a BDLocation.
        assertEquals(39.9152, ((BDLocation) started.getParcelableExtra("Location")).getLatitude(), 1e-9);
        // There is no reply yet, because it waits for the map screen's result.
        assertTrue(results[0].list.isEmpty());

        // RESULT_OK, even with an empty Intent, replies success, while RESULT_CANCELED with no
        // data replies cancel.
        shadowOf(host.main).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals("success", results[0].last().getStrMessage());

        started = localNavigation(results);
        shadowOf(host.main).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", results[0].last().getStrMessage());
    }

    @Test
    public void mapScreenDrawsTheRouteAndNavigatesFromAFreshFix() throws Exception {
        // Mounted storage lets the navigator initialise; the test without storage covers the other
        // path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent started = localNavigation(new CordovaHost.Results[1]);
        BDMapMainActivity map = Robolectric.buildActivity(BDMapMainActivity.class, started).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // run lets the planned route come back before the toast and the overlay are checked.
        CordovaHost.run(1);
        assertEquals("线路规划成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, baiduMap.getOverlays().size());
        MapStatus span = baiduMap.getMapStatus();
        // The map centres on the midpoint of the fix and the destination: (39.9152 + 39.902137) /
        // 2 = 39.9086685 and (116.4041 + 116.32804) / 2 = 116.36607.
        assertEquals((39.9152 + 39.902137) / 2, span.target.latitude, 1e-9);
        assertEquals((116.4041 + 116.32804) / 2, span.target.longitude, 1e-9);
        assertEquals(12, span.zoom, 0); // 0.076 degrees: 360 / 2^12 holds them, 360 / 2^13 does not

        // This fix differs from the first one, so the start node below shows that navi_page asks
        // for a fresh fix.
        CordovaHost.setFix(39.9100, 116.4000);
        assertTrue(map.findViewById(R.id.navi_page).performClick());
        CordovaHost.run(1);
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(BDMapNaviMainActivity.class.getName(), navi.getComponent().getClassName());
        BNRoutePlanNode start = (BNRoutePlanNode) navi.getSerializableExtra(BDMapMainActivity.ROUTE_PLAN_NODE);
        assertEquals(39.91, start.getLatitude(), 1e-9);
        assertEquals(116.40, start.getLongitude(), 1e-9);

        assertTrue(map.findViewById(R.id.navi_back).performClick());
        assertTrue(map.isFinishing());
        // RESULT_OK is the result localNavigation turns into its success reply.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
    }

    @Test
    public void withoutStorageTheNavigatorFailsAndNaviPagePlansNoRoute() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        BDMapMainActivity map = Robolectric.buildActivity(BDMapMainActivity.class,
                localNavigation(new CordovaHost.Results[1])).setup().get();
        CordovaHost.run(1);
        // showedToast checks every toast shown, not just the latest one.
        assertTrue(ShadowToast.showedToast("地图导航功能初始化失败"));

        map.findViewById(R.id.navi_page).performClick();
        CordovaHost.run(1);
        // Without an initialised navigator, the click only toasts the failure and starts nothing.
        assertEquals("路线规划失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void guidanceScreenNamesTheStartAndGoesBack() {
        // Longitude 116.4041 comes before latitude 39.9152, and the third argument is the name the
        // guidance view shows.
        BNRoutePlanNode start = new BNRoutePlanNode(116.4041, 39.9152, "北京市东城区东长安街", null,
                BNRoutePlanNode.CoordinateType.BD09LL);
        Intent intent = new Intent().putExtra(BDMapMainActivity.ROUTE_PLAN_NODE, start);
        BDMapNaviMainActivity navi = Robolectric.buildActivity(BDMapNaviMainActivity.class, intent).setup().get();

        ViewGroup root = (ViewGroup) navi.findViewById(R.id.nav_goback).getParent();
        // Child 1 is the guidance view that onCreate appended after the back button.
        assertEquals("从 北京市东城区东长安街 出发", ((TextView) root.getChildAt(1)).getText().toString());
        assertTrue(navi.findViewById(R.id.nav_goback).performClick());
        assertTrue(navi.isFinishing());
    }
}
