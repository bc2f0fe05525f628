/*
 * Stand-in for UMeng's community SDK (com.umeng.comm.core.db.ctrl.impl.DatabaseAPI), which no
 * registry here serves: its user table, kept in memory for the app's run.
 */
package com.umeng.comm.core.db.ctrl.impl;

import com.umeng.comm.core.beans.CommUser;

import java.util.HashMap;
import java.util.Map;

public class DatabaseAPI {

    private static final DatabaseAPI instance = new DatabaseAPI();

    private final UserDBAPI userDBAPI = new UserDBAPI();

    public static DatabaseAPI getInstance() {
        return instance;
    }

    public UserDBAPI getUserDBAPI() {
        return userDBAPI;
    }

    public static class UserDBAPI {

        private final Map<String, CommUser> users = new HashMap<String, CommUser>();

        /** Stores a copy of the user, under its nickname. */
        public synchronized void saveUserInfoToDB(CommUser user) {
            users.put(user.name, new CommUser(user.name, user.iconUrl));
        }

        public synchronized CommUser queryUser(String name) {
            return users.get(name);
        }
    }
}
