/*
 * Holds one current User, null when signed out, and creates itself lazily.
 */
package com.games37.h5gamessdk.model;

/**
 * Stand-in for the 37games H5 SDK's signed-in user holder (the SDK itself can't be had here).
 */
public class UserInformation {
    private static UserInformation instance;
    private User mUser;

    public static UserInformation getInstance() {
        if (instance == null) {
            instance = new UserInformation();
        }
        return instance;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User user) {
        this.mUser = user;
    }

    public static class User {
        private final String uid;
        private final String login_account;

        public User(String uid, String login_account) {
            this.uid = uid;
            this.login_account = login_account;
        }

        public String getUid() {
            return uid;
        }

        public String getLogin_account() {
            return login_account;
        }
    }
}
