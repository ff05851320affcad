/*
 * Wraps the private SharedPreferences file named by SESSIONTAG for string, boolean and int values
 * under caller-chosen keys. Each method reopens the file through the stored Context, and writes
 * use commit, so they reach disk before returning. This file is separate from the one Preferance
 * uses, so clear here leaves Preferance's values alone.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    Context context;
    /**
     * Every method opens the file by this name, so changing it starts from an empty store.
     */
    String SESSIONTAG = "Chutkule";
    public SessionManager(Context context) {
        this.context=context;
    }

    public void setStringPreferences(String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringPreferences(String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    public void setBooleanPreferences(String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * defaultValue is a Boolean, so passing null throws NullPointerException when it is unboxed
     * for getBoolean.
     */
    public Boolean getBooleanPreferences(String key, Boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public void setIntPreferences(String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntPreferences(String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    /**
     * True when the key holds a value of any type, not only values written by this class.
     */
    public boolean has(String key) {
        return context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * Removes every key in this file at once.
     */
    public void clear() {
        context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
