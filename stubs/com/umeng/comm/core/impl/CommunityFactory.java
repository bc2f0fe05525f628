/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.impl.CommunityFactory), which no
 * registry here serves: gives the app's one CommunitySDK.
 */
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public class CommunityFactory {

    private static CommunitySDK sdk;

    public static synchronized CommunitySDK getCommSDK(Context context) {
        if (sdk == null) {
            sdk = new CommunitySDK(context.getApplicationContext());
        }
        return sdk;
    }
}
