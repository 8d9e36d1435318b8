package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK (not served by any registry).
 * Only the account sign-in / sign-off calls the app makes; they do nothing.
 */
public class MobclickAgent {

    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }
}
