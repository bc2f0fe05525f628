/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.login.LoginListener), which no registry
 * here serves: the callback of a login; code 0 is success.
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {

    void onStart();

    void onComplete(int stCode, CommUser commUser);
}
