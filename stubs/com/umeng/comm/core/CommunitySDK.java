/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.CommunitySDK), which no registry here
 * serves, and for the sign-in and community server behind it. Made with the app's context, it
 * takes up the login that an earlier run saved. A login with a nickname makes that user the
 * logged-in one and saves it; one without is refused. Profile and portrait updates succeed.
 */
package com.umeng.comm.core;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.CommonUtils;

public class CommunitySDK {

    /** Code of a login refused for want of a nickname. */
    public static final int ERR_NO_NAME = 10001;

    public CommunitySDK(Context context) {
        CommConfig.getConfig().loginedUser = CommonUtils.getLoginUser(context);
    }

    /** There is no server to connect to. */
    public void initSDK(Context context) {
    }

    public void loginToUmengServerBySelfAccount(Context context, String name, String iconUrl, LoginListener listener) {
        listener.onStart();
        if (TextUtils.isEmpty(name)) {
            listener.onComplete(ERR_NO_NAME, null);
            return;
        }
        CommUser user = new CommUser(name, iconUrl);
        CommConfig.getConfig().loginedUser = user;
        CommonUtils.saveLoginUserInfo(context, user);
        listener.onComplete(0, user);
    }

    public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
        listener.onStart();
        listener.onComplete(new Response());
    }

    public void updateUserProtrait(String iconUrl, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        listener.onComplete(new PortraitUploadResponse());
    }
}
