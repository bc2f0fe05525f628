/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.utils.CommonUtils), which no registry
 * here serves: keeps the logged-in user in the app's SharedPreferences.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.beans.CommUser;

public class CommonUtils {

    private static final String PREFS = "umeng_comm_login";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return prefs(context).contains("name");
    }

    public static void saveLoginUserInfo(Context context, CommUser user) {
        prefs(context).edit().putString("name", user.name).putString("iconUrl", user.iconUrl).apply();
    }

    /** The user saved by saveLoginUserInfo, or null. */
    public static CommUser getLoginUser(Context context) {
        return isLogin(context) ? new CommUser(prefs(context).getString("name", null), prefs(context).getString("iconUrl", null)) : null;
    }
}
