package com.project.srigopinathgaudiyamath.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values: the login session under Constant.isLogin and cached strings such as
 * the home program title.
 */
public class MySharedPreferences {

    private static final String PREFERENCES = "SriGopinathGaudiyaMath";
    private final SharedPreferences sharedPreferences;

    public MySharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void insertString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String getMyString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void insertBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getMyBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Ends the login session; cached content stays for offline use.
     */
    public void clearSession() {
        sharedPreferences.edit().remove(Constant.isLogin).apply();
    }
}
