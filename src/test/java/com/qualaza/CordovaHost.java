package com.qualaza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device does and reaches its plugins as the page's cordova.exec does: by
 * service name through Cordova's PluginManager. Also does the device's part: the GPS fix.
 */
public class CordovaHost {

    public final MainActivity main;
    public final CordovaWebView webView;

    public CordovaHost() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // CordovaActivity gives the engine's view the id 100
        webView = ((CordovaWebViewEngine.EngineView) main.findViewById(100)).getCordovaWebView();
    }

    public CordovaPlugin plugin(String service) {
        return webView.getPluginManager().getPlugin(service);
    }

    /** Calls the action with JSON args; the results that reach the page arrive in the returned list. */
    public Results exec(String service, String action, String args) throws JSONException {
        Results results = new Results(webView);
        if (!plugin(service).execute(action, new JSONArray(args), results)) {
            throw new IllegalArgumentException("no action " + action);
        }
        return results;
    }

    /** Lets the main looper run what falls due in the next seconds. */
    public static void run(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static void setFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Records what the plugin sends back, as the page would receive it. */
    public static class Results extends CallbackContext {

        public final List<PluginResult> list = new ArrayList<PluginResult>();

        Results(CordovaWebView webView) {
            super("Test0", webView);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            list.add(pluginResult);
        }

        public PluginResult last() {
            return list.get(list.size() - 1);
        }
    }
}
