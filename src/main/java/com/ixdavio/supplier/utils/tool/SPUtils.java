/*
 * Wraps one private SharedPreferences file named "default" behind a lazily created singleton. init
 * must run with the Application before any read. While the preferences are unset, put, putSync and
 * removeKeyValue quietly do nothing, but the getters dereference the field directly and throw
 * NullPointerException. Writes pick an editor method from the value's runtime type. put persists
 * in the background with apply, while putSync and removeKeyValue block on commit.
 */
package com.ixdavio.supplier.utils.tool;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类 说 明：封装的Sp
 */

public class SPUtils {
    private static String NAME = "default";//默认

    /**
     * 静态内部类单例模式
     */
    private static class SPUtilsHolder {
        private static final SPUtils instance = new SPUtils();
    }

    private SharedPreferences sharedPreferences;

    public void init(Application application) {
        sharedPreferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private SPUtils() {
    }

    public static SPUtils get() {
        return SPUtilsHolder.instance;
    }



    /**
     * Values of any other type, such as Double, match no branch, so an empty edit is applied and
     * nothing is stored. A null value is ignored and does not remove an existing key.
     */
    public void put(String key, Object value) {
        if (value == null)
            return;
        if (sharedPreferences == null) {
            return;
        }


        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);

        // apply updates the in-memory map at once and writes to disk later, so a getter called
        // right after already sees the new value.
        editor.apply();
    }
    public static final String IS_SHOWED_NOVICE_RED="is_showed_novice_red";
    public void putSync(String key, Object value){
        if (value == null)
            return;
        if (sharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);

        // commit blocks until the disk write finishes; its boolean result is ignored here.
        editor.commit();
    }

    public void removeKeyValue(String key){
        if (key==null){
            return;
        }
        if (sharedPreferences == null) {
            return;
        }


        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove(key);
        editor.commit();
    }


    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * getLong takes a primitive default, so a null defValue throws NullPointerException on
     * unboxing; the same holds for getBoolean and getFloat.
     */
    public Long getLong(String key, Long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public Boolean getBoolean(String key, Boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public Float getFloat(String key, Float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }
    public int getInt(String key, int defValue){
        return sharedPreferences.getInt(key, defValue);
    }

}
