/*
 * Stand-in for UMeng's community UI (com.umeng.common.ui.util.BroadcastUtils), which no registry
 * here serves: tells the app's receivers that the user changed.
 */
package com.umeng.common.ui.util;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;

public class BroadcastUtils {

    public static final String ACTION_USER_UPDATE = "com.umeng.comm.action.USER_UPDATE";
    public static final String KEY_USER = "user";

    public static void sendUserUpdateBroadcast(Context context, CommUser user) {
        Intent intent = new Intent(ACTION_USER_UPDATE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_USER, user);
        context.sendBroadcast(intent);
    }
}
