/*
 * Robolectric tests of KFDSAMapPlugin's navigation action, driven through CordovaHost. Each test
 * sets a fix, execs the action with a JSON argument list, calls run, and then checks the toast,
 * the started activity and the last PluginResult. Without a package named com.autonavi.minimap,
 * the call toasts and replies that same text as an error. With that package present, a geocoded
 * destination becomes a navi Intent aimed at it, and a destination that can't be geocoded starts
 * nothing.
 */
package cn.garvetia.AMapPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.qualaza.CordovaHost;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KFDSAMapPluginTest {

    /**
     * A false flag comes first, then the destination and the region it is looked up in.
     */
    private static final String ARGS = "[false, {\"destination\": \"东方明珠\", \"destination_region\": \"上海\"}]";

    private final CordovaHost host = new CordovaHost();

    @Test
    public void withoutGaodeMapsItToastsStartsNothingAndRepliesTheError() throws Exception {
        CordovaHost.setFix(31.2300, 121.4700);
        CordovaHost.Results results = host.exec("KFDSAMapPlugin", "navigation", ARGS);
        CordovaHost.run(1);

        assertEquals("没有检测到高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.main).getNextStartedActivity());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.last().getStatus());
        assertEquals("没有检测到高德地图", results.last().getStrMessage());
    }

    @Test
    public void withGaodeMapsItNavigatesToTheGeocodedDestination() throws Exception {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Registers the package with the shadow package manager, so the plugin finds it installed.
        shadowOf(host.main.getPackageManager()).installPackage(gaode);
        CordovaHost.setFix(31.2300, 121.4700);
        CordovaHost.Results results = host.exec("KFDSAMapPlugin", "navigation", ARGS);
        CordovaHost.run(1);

        Intent navi = shadowOf(host.main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // lat and lon are the geocoded destination, not the fix set above, and poiname stays
        // empty.
        assertEquals("androidamap://navi?sourceApplication=com.qualaza&poiname=&lat=31.245105&lon=121.506377&dev=1&style=2",
                navi.getDataString());
        assertEquals("success", results.last().getStrMessage());

        // a destination that can't be geocoded starts nothing and replies the error
        results = host.exec("KFDSAMapPlugin", "navigation", "[false, {\"destination\": \"东方明珠\", \"destination_region\": \"北京\"}]");
        CordovaHost.run(1);
        assertNull(shadowOf(host.main).getNextStartedActivity());
        assertEquals(PluginResult.Status.ERROR.ordinal(), results.last().getStatus());
    }
}
