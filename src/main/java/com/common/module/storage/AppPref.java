package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Singleton wrapper over two SharedPreferences files: the main "user_data" store and a separate
 * "app_hint_data" store for hint flags. Every setter writes synchronously via commit(), so it
 * blocks the calling thread until the write finishes.
 */
public final class AppPref {

    private static final String PREF_NAME = "user_data";
    private static final String PREF_HINT_NAME = "app_hint_data";

    public static final String IS_PURCHASE_PENDING = "IS_PURCHASE_PENDING";
    public static final String IS_FROM_PLAY_STORE = "IS_FROM_PLAY_STORE";
    public static final String IS_FIRST_TIME_OPEN_INFO = "IS_FIRST_TIME_OPEN_INFO";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS_KEY";
    public static final String SHOW_NON_PERSONALIZE_ADS_KEY = "SHOW_NON_PERSONALIZE_ADS_KEY";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET_KEY";
    public static final String BACKGROUND_COLOR = "BACKGROUND_COLOR";

    public static final String IS_ACTIVE_GLOBAL_SCROLL = "IS_ACTIVE_GLOBAL_SCROLL";
    public static final String CONTINUE_SCROLLING = "CONTINUE_SCROLLING";
    public static final String VISIBLE_JUMP_BUTTON = "VISIBLE_JUMP_BUTTON";
    public static final String VISIBLE_SCROLL_BUTTON = "VISIBLE_SCROLL_BUTTON";
    public static final String VISIBLE_HOME_BUTTON = "VISIBLE_HOME_BUTTON";
    public static final String VISIBLE_AUTO_COLLAPSE_BUTTON = "VISIBLE_AUTO_COLLAPSE_BUTTON";
    public static final String VISIBLE_TAB_MOVE_BUTTON = "VISIBLE_TAB_MOVE_BUTTON";
    public static final String VISIBLE__SETTING_BUTTON = "VISIBLE__SETTING_BUTTON";

    public static final String FIRST_TIME_OPEN_SETTING = "FIRST_TIME_OPEN_SETTING";
    public static final String INVERT_SCROLLING = "INVERT_SCROLLING";
    public static final String HORIZONTAL_SCROLL = "HORIZONTAL_SCROLL";
    public static final String SCROLLING_SPEED = "SCROLLING_SPEED";
    public static final String SCROLLING_DELAY = "SCROLLING_DELAY";
    public static final String SCROLLING_TIMEOUT = "SCROLLING_TIMEOUT";
    public static final String SCROLL_VIEW_SIZE = "SCROLL_VIEW_SIZE";
    public static final String POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE = "POP_UP_WINDOWS_RUNNING_IN_BACKGROUND_MI_DEVICE";
    public static final String IS_ACTIVE_SCROLLING = "IS_ACTIVE_SCROLLING";
    public static final String X_COORDINATE = "X_COORDINATE";
    public static final String Y_COORDINATE = "Y_COORDINATE";
    public static final String Y_SPEED_COORDINATE = "Y_SPEED_COORDINATE";
    public static final String X_SPEED_COORDINATE = "X_SPEED_COORDINATE";
    public static final String COLOR_TRANSPARENCY = "COLOR_TRANSPARENCY";

    public static final String SMALL_SIZE = "SMALL_SIZE";
    public static final String MEDIUM_SIZE = "MEDIUM_SIZE";
    public static final String LARGE_SIZE = "LARGE_SIZE";
    public static final String EXTRA_LARGE_SIZE = "EXTRA_LARGE_SIZE";
    public static final String IS_STATUS_CHANGED = "isStatusChanged";
    public static final String THEME_VIEW_TYPE = "THEME_VIEW_TYPE";
    public static final String JUMP_SCROLLING_DELAY = "JUMP_SCROLLING_DELAY";

    /**
     * The preference handles are static but are assigned only in the constructor, so every getter
     * depends on getInstance having run at least once.
     */
    private static AppPref instance;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences sharedPreferencesHint;
    private SharedPreferences.Editor edit;
    private SharedPreferences.Editor editHint;

    /**
     * Each editor is created once and reused, so every setter stages into the same shared Editor
     * before committing.
     */
    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        sharedPreferencesHint = context.getSharedPreferences(PREF_HINT_NAME, Context.MODE_PRIVATE);
        editHint = sharedPreferencesHint.edit();
    }

    /**
     * Only the first caller's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized AppPref getInstance(Context context) {
        if (instance == null) {
            instance = new AppPref(context);
        }
        return instance;
    }

    public String getValue(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Hint flags live in their own file, so clear() leaves them untouched.
     */
    public void setHintValue(String key, boolean value) {
        editHint.putBoolean(key, value).commit();
    }

    public void setStringSet(String key, Set<String> value) {
        // The set is handed to the editor as given, without a copy.
        edit.putStringSet(key, value).commit();
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public boolean getHintValue(String key, boolean defValue) {
        return sharedPreferencesHint.getBoolean(key, defValue);
    }

    public void setValue(String key, String value) {
        edit.putString(key, value).commit();
    }

    /**
     * The typed getters must match the type the key was stored with, or SharedPreferences throws
     * ClassCastException.
     */
    public int getValue(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void setValue(String key, int value) {
        edit.putInt(key, value).commit();
    }

    public long getValue(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void setValue(String key, long value) {
        edit.putLong(key, value).commit();
    }

    public boolean getValue(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setValue(String key, boolean value) {
        edit.putBoolean(key, value).commit();
    }

    public void setValue(String key, float value) {
        edit.putFloat(key, value).commit();
    }

    public float getValue(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    /**
     * This wipes only the "user_data" file, not the hint store.
     */
    public void clear() {
        edit.clear().commit();
    }
}
