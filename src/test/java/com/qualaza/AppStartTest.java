/*
 * Starts MainActivity under Robolectric through CordovaHost. It checks that the Cordova web view
 * has loaded the launch page. It also checks that the plugin manager returns an instance of the
 * expected class for each of four service names.
 */
package com.qualaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.garvetia.AMapPlugin.KFDSAMapPlugin;
import cn.garvetia.BDMapPlugin.BaiDuMapPlugin;
import cn.garvetia.mainMenu.CircleMenuPlugin;
import cn.garvetia.umeng.UMengCommunityPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityLoadsTheLaunchPageAndCreatesEachPluginOfConfigXml() {
        CordovaHost host = new CordovaHost();
        assertEquals("https://localhost/index.html", host.webView.getUrl());
        // Each lookup goes by service name through PluginManager.getPlugin. A null result fails
        // instanceof, so a service name with no plugin fails the test.
        assertTrue(host.plugin("BaiDuMapPlugin") instanceof BaiDuMapPlugin);
        assertTrue(host.plugin("KFDSAMapPlugin") instanceof KFDSAMapPlugin);
        assertTrue(host.plugin("CircleMenuPlugin") instanceof CircleMenuPlugin);
        assertTrue(host.plugin("UMengCommunityPlugin") instanceof UMengCommunityPlugin);
    }
}
