/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.beans.CommConfig), which no registry
 * here serves: holds the user logged in.
 */
package com.umeng.comm.core.beans;

public class CommConfig {

    private static final CommConfig config = new CommConfig();

    public CommUser loginedUser;

    public static CommConfig getConfig() {
        return config;
    }
}
