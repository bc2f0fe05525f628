/*
 * Stand-in for Baidu's navigation SDK (com.baidu.navisdk.adapter.BaiduNaviManager), which no
 * registry here serves. init reports initStart, then, later on the main looper, the answer of the
 * authorisation server's stand-in, which always refuses, then initFailed without a folder for
 * the navigator's data, else initSuccess. launchNavigator plans later, on the main looper: after
 * a successful init, a start and an end node jump to the navigator, else planning fails. The
 * voice (TTS) arguments are not stood in for.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {

    private static BaiduNaviManager instance;

    private boolean initialized;

    public interface NaviInitListener {

        void onAuthResult(int status, String msg);

        void initSuccess();

        void initStart();

        void initFailed();
    }

    public interface TTSPlayStateListener {

        void playEnd();

        void playStart();
    }

    public interface RoutePlanListener {

        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    public void init(Activity activity, final String sdcardDir, String appFolderName, final NaviInitListener listener,
                     Object ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsPlayStateListener) {
        listener.initStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthResult(1, "no authorisation server here");
                initialized = sdcardDir != null;
                if (initialized) {
                    listener.initSuccess();
                } else {
                    listener.initFailed();
                }
            }
        });
    }

    public void launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                final RoutePlanListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initialized && nodes.size() >= 2) {
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
    }
}
