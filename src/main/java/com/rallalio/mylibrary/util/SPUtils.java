/*
 * Every getter and setter ignores its Context argument and goes through sp(), so MyLibraryApp.init
 * must have run first. Writes use apply(), so later reads see the new value at once while the disk
 * write finishes in the background. Login stores the flag, token, uid, vip and name together.
 * clearUser removes those same five keys and leaves the first-open, ad_show and tui_jian_show
 * flags in place.
 */
package com.rallalio.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallalio.mylibrary.MyLibraryApp;

/**
 * The app's saved settings and logged-in user, in one preferences file of the application context.
 */
public class SPUtils {

    private static final String IS_FIRST_OPEN = "is_first_open";
    private static final String HAS_LOGIN = "has_login";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String UID = "uid";
    private static final String VIP = "vip";
    private static final String AD_SHOW = "ad_show";
    private static final String TUI_JIAN_SHOW = "tui_jian_show";
    private static final String USER_NAME = "user_name";

    /**
     * Looked up on each call; the platform returns the same SharedPreferences instance for a file
     * name within a process, so all methods share one.
     */
    private static SharedPreferences sp() {
        return MyLibraryApp.getContext().getSharedPreferences("mylibrary_sp", Context.MODE_PRIVATE);
    }

    public static boolean getIsFirstOpen(Context context) {
        // Defaults to true, so a fresh install counts as a first open until setIsFirstOpen(false)
        // is stored.
        return sp().getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        sp().edit().putBoolean(IS_FIRST_OPEN, isFirstOpen).apply();
    }

    public static boolean isLogin(Context context) {
        return sp().getBoolean(HAS_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean hasLogin) {
        sp().edit().putBoolean(HAS_LOGIN, hasLogin).apply();
    }

    public static String getAccessToken(Context context) {
        // Empty when logged out or never set; RetrofitServiceManager then sends no token header.
        return sp().getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        sp().edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public static int getUid(Context context) {
        return sp().getInt(UID, 0);
    }

    public static void setUid(Context context, int uid) {
        sp().edit().putInt(UID, uid).apply();
    }

    public static boolean isVip(Context context) {
        // Any nonzero stored value counts: after setVip(2) this is true, and after setVip(0) or
        // clearUser it is false.
        return sp().getInt(VIP, 0) != 0;
    }

    public static void setVip(Context context, int vip) {
        sp().edit().putInt(VIP, vip).apply();
    }

    public static boolean isAdShow(Context context) {
        // Both this and isTuiJianShow default to true when nothing is stored.
        return sp().getBoolean(AD_SHOW, true);
    }

    public static void setAdShow(Context context, boolean adShow) {
        sp().edit().putBoolean(AD_SHOW, adShow).apply();
    }

    public static boolean isTuiJianShow(Context context) {
        return sp().getBoolean(TUI_JIAN_SHOW, true);
    }

    public static void setTuiJianShow(Context context, boolean tuiJianShow) {
        sp().edit().putBoolean(TUI_JIAN_SHOW, tuiJianShow).apply();
    }

    public static String getUserName(Context context) {
        return sp().getString(USER_NAME, "");
    }

    public static void setUserName(Context context, String userName) {
        sp().edit().putString(USER_NAME, userName).apply();
    }

    /**
     * Forgets the logged-in user: login flag, token, uid, vip and name.
     */
    public static void clearUser(Context context) {
        sp().edit().remove(HAS_LOGIN).remove(ACCESS_TOKEN).remove(UID).remove(VIP).remove(USER_NAME).apply();
    }
}
