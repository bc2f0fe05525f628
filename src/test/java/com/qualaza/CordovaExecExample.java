package com.qualaza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's example (see README): launches MainActivity under Robolectric and sends one
 * call to a plugin as the page's cordova.exec reaches it. Its name matches none of surefire's test
 * patterns, so the plain test run leaves it out. Run with -Dtest=CordovaExecExample and
 * -Dservice=NAME -Daction=ACTION -Dargs='[...]' (the call), -Dfix=LAT,LNG (the device's GPS fix,
 * none by default), -Dinstalled=PACKAGE (an app on the device), -Dseconds=N (how long the main
 * looper runs on for later results, default 1).
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaExecExample {

    @Test
    public void exec() throws Exception {
        CordovaHost host = new CordovaHost();
        String fix = System.getProperty("fix");
        if (fix != null) {
            String[] latLng = fix.split(",");
            CordovaHost.setFix(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
        }
        String installed = System.getProperty("installed");
        if (installed != null) {
            PackageInfo app = new PackageInfo();
            app.packageName = installed;
            shadowOf(host.main.getPackageManager()).installPackage(app);
        }
        final long start = SystemClock.uptimeMillis();
        CordovaHost.Results printer = new CordovaHost.Results(host.webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                System.out.println("result at " + (SystemClock.uptimeMillis() - start) / 1000.0 + " s: "
                        + PluginResult.Status.values()[result.getStatus()] + " " + result.getMessage()
                        + (result.getKeepCallback() ? " (callback kept)" : ""));
            }
        };
        String service = System.getProperty("service");
        String action = System.getProperty("action");
        JSONArray args = new JSONArray(System.getProperty("args", "[]"));
        System.out.println("exec " + service + "." + action + " " + args);
        if (!host.plugin(service).execute(action, args, printer)) {
            System.out.println("no action " + action);
        }
        CordovaHost.run(Long.parseLong(System.getProperty("seconds", "1")));
        for (Intent started; (started = shadowOf(host.main).getNextStartedActivity()) != null; ) {
            System.out.println("started " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString())
                    + (started.getExtras() != null ? " " + started.getExtras() : ""));
        }
    }
}
