/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.beans.CommUser), which no registry here
 * serves: a community user, with a nickname and a portrait URL.
 */
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class CommUser implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String iconUrl;

    public CommUser(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
