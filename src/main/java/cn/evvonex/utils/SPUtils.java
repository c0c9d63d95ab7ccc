/*
 * Wraps one private SharedPreferences file, yuelangame_sp, obtained from the application context
 * in CommonUtils, with typed get and put calls per key. Each write uses commit, which writes to
 * disk synchronously on the calling thread; its success result is discarded.
 */
package cn.evvonex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装工具类
 */

public class SPUtils {

    private static SharedPreferences getSp() {
        return CommonUtils.getContext().getSharedPreferences("yuelangame_sp", Context.MODE_PRIVATE);
    }

    /**
     * Getters return defValue when the key is absent. A key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static boolean getSPBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putSPBoolean(String key, boolean newValue) {
        getSp().edit().putBoolean(key, newValue).commit();
    }

    /** String **/
    public static String getSPString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putSPString(String key, String newValue) {
        getSp().edit().putString(key, newValue).commit();
    }

    /** Int **/
    public static int getSPInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putSPInt(String key, int newValue) {
        getSp().edit().putInt(key, newValue).commit();
    }

    /** long **/
    public static long getSPLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void putSPLong(String key, long newValue) {
        getSp().edit().putLong(key, newValue).commit();
    }
    public static void clearSPFromKey(String key) {
        getSp().edit().remove(key).commit();
    }
    /**
     * Removes every key in this file, not only those written through this class.
     */
    public static void clearAllSP() {
        getSp().edit().clear().commit();
    }
}
