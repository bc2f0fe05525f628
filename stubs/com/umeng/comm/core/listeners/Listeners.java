/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.listeners.Listeners), which no registry
 * here serves: the callbacks of CommunitySDK's requests.
 */
package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

public class Listeners {

    public interface CommListener {

        void onStart();

        void onComplete(Response response);
    }

    public interface SimpleFetchListener<T> {

        void onComplete(T response);
    }
}
