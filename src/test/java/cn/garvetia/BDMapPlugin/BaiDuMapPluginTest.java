/*
 * Robolectric tests of BaiDuMapPlugin's location, geocoder and navigation actions through
 * CordovaHost. Each test sets a fix with setFix, or sets none, then execs an action with a JSON
 * argument list, calls run and checks the PluginResults collected in a Results list. The first
 * argument chooses a keep-callback reply. The second argument, where present, gives a destination
 * and the region to look it up in; an empty region falls back to the fix's city.
 */
package cn.garvetia.BDMapPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qualaza.CordovaHost;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaiDuMapPluginTest {

    private final CordovaHost host = new CordovaHost();

    @Test
    public void locationOnceRepliesTheFixWithItsAddress() throws Exception {
        CordovaHost.setFix(39.9152, 116.4041);
        CordovaHost.Results results = host.exec("BaiDuMapPlugin", "location", "[false]");
        // 61 is more than twice the 30 repeat interval, so a single result shows that a false
        // first argument sends no repeats.
        CordovaHost.run(61);

        assertEquals(1, results.list.size());
        PluginResult result = results.last();
        assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
        // keepCallback false ends the Cordova callback with this reply.
        assertFalse(result.getKeepCallback());
        JSONObject fix = new JSONObject(result.getMessage());
        assertEquals(39.9152, fix.getDouble("latitude"), 1e-9);
        assertEquals(116.4041, fix.getDouble("longitude"), 1e-9);
        assertEquals("北京市", fix.getString("city"));
        assertEquals("天安门", fix.getString("address"));
        assertTrue(fix.getBoolean("hasAddr"));
    }

    @Test
    public void locationKeepCallbackSendsAFixEvery30Seconds() throws Exception {
        CordovaHost.setFix(31.2451, 121.5064);
        CordovaHost.Results results = host.exec("BaiDuMapPlugin", "location", "[true]");
        CordovaHost.run(1);
        // The first fix comes at once, with keepCallback set so that more can follow.
        assertEquals(1, results.list.size());
        assertTrue(results.last().getKeepCallback());

        // another call meanwhile gets its own reply, and the fixes stay with the first call
        CordovaHost.Results geocoded = host.exec("BaiDuMapPlugin", "geocoder",
                "[false, {\"destination\": \"东方明珠\", \"destination_region\": \"上海\"}]");
        // After 1 + 28 = 29 units there is still one fix. Two more units make 31, past 30, and the
        // second fix arrives while the geocoder call keeps its single reply.
        CordovaHost.run(28);
        assertEquals(1, results.list.size());
        assertEquals(1, geocoded.list.size());
        CordovaHost.run(2);
        assertEquals(2, results.list.size());
        assertTrue(results.last().getKeepCallback());
        assertEquals(1, geocoded.list.size());
        // The city belongs to this test's fix, so the stream reports fixes and not the geocoded
        // place.
        assertEquals("上海市", new JSONObject(results.last().getMessage()).getString("city"));

        // a new location call stops the repeating client of the last one
        CordovaHost.Results once = host.exec("BaiDuMapPlugin", "location", "[false]");
        CordovaHost.run(61);
        // After 61 more units the first list is still 2 long, because its repeating client stopped
        // when the new location call began.
        assertEquals(2, results.list.size());
        assertEquals(1, once.list.size());
    }

    @Test
    public void locationWithoutFixRepliesTheErrorText() throws Exception {
        // setFix is not called here, so the reply is the failure text followed by the number
        // shown.
        CordovaHost.Results results = host.exec("BaiDuMapPlugin", "location", "[false]");
        CordovaHost.run(1);

        assertEquals(1, results.list.size());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.last().getStatus());
        assertEquals("获取定位信息失败。62", results.last().getStrMessage());
    }

    @Test
    public void geocoderRepliesTheListedPlaceAndFallsBackToTheFixCity() throws Exception {
        CordovaHost.setFix(39.9152, 116.4041);
        // The region 广州 wins over the fix's city, so the tower is found even though the fix lies
        // elsewhere.
        CordovaHost.Results inRegion = host.exec("BaiDuMapPlugin", "geocoder",
                "[false, {\"destination\": \"广州塔\", \"destination_region\": \"广州\"}]");
        CordovaHost.run(1);
        JSONObject place = new JSONObject(inRegion.last().getMessage());
        assertEquals(23.112223, place.getDouble("latitude"), 1e-9);
        assertEquals(113.331084, place.getDouble("longitude"), 1e-9);
        assertEquals("广东省广州市海珠区阅江西路222号广州塔", place.getString("address"));

        // With an empty region the lookup uses the fix's city, where 北京西站 is found.
        CordovaHost.Results noRegion = host.exec("BaiDuMapPlugin", "geocoder",
                "[false, {\"destination\": \"北京西站\", \"destination_region\": \"\"}]");
        CordovaHost.run(1);
        assertEquals(116.32804, new JSONObject(noRegion.last().getMessage()).getDouble("longitude"), 1e-9);
    }

    @Test
    public void geocoderOfAnAddressNotInTheRegionToastsAndRepliesTheError() throws Exception {
        CordovaHost.setFix(39.9152, 116.4041);
        // With no region, 广州塔 is looked up in the fix's city and not found, which both toasts and
        // replies an error.
        CordovaHost.Results results = host.exec("BaiDuMapPlugin", "geocoder",
                "[false, {\"destination\": \"广州塔\", \"destination_region\": \"\"}]");
        CordovaHost.run(1);

        assertEquals(PluginResult.Status.ERROR.ordinal(), results.last().getStatus());
        assertEquals("获取位置编码失败，请稍后重试", results.last().getStrMessage());
        assertEquals("获取位置编码失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationOpensTheBaiduMapsRouteFromTheFixToTheDestination() throws Exception {
        CordovaHost.setFix(39.9152, 116.4041);
        CordovaHost.Results results = host.exec("BaiDuMapPlugin", "navigation",
                "[false, {\"destination\": \"北京西站\", \"destination_region\": \"北京市\"}]");
        CordovaHost.run(1);

        Intent route = shadowOf(host.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // origin is the fix, and destination is 北京西站 geocoded in 北京市, at the longitude the
        // geocoder test also gets.
        assertEquals("baidumap://map/direction?origin=39.9152,116.4041&destination=39.902137,116.32804&mode=driving",
                route.getDataString());
        assertEquals("success", results.last().getStrMessage());
        // Exactly one activity was started for the call.
        assertNull(shadowOf(host.main).getNextStartedActivity());

        // a destination that can't be geocoded opens nothing and replies the error
        results = host.exec("BaiDuMapPlugin", "navigation",
                "[false, {\"destination\": \"广州塔\", \"destination_region\": \"北京市\"}]");
        CordovaHost.run(1);
        assertNull(shadowOf(host.main).getNextStartedActivity());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.last().getStatus());
    }
}
