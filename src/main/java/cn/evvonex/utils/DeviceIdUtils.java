/*
 * Gathers device identifiers: telephony device ids and IMEIs read per SIM slot through reflection
 * and without a slot, the Android ID, and an OAID saved earlier under key_oaid in SPUtils. Each
 * getter catches its own failures and returns "", though a null from the platform can pass
 * through, so callers test with TextUtils.isEmpty. The readings are packed into JSON or reduced to
 * the first non-empty one, and getYuelanLocalDeviceIds caches its JSON so later calls skip the
 * lookups.
 */
package cn.evvonex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class DeviceIdUtils {
    /**
     * Looks up getDeviceId(int) on the TelephonyManager's runtime class and calls it for slot pos;
     * a missing method, denied permission or absent service lands in the catch and yields "",
     * while a null from the call is returned as null.
     */
    public static String getDeviceId(Context context, int pos) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            @SuppressLint("PrivateApi") Method method = tm.getClass().getMethod("getDeviceId",
                    int.class);
            deviceId = (String) method.invoke(tm, pos);
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Same reflective pattern for getImei(int).
     */
    public static String getImei(Context context, int pos) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            @SuppressLint("PrivateApi") Method method = tm.getClass().getMethod("getImei", int.class);
            imei = (String) method.invoke(tm, pos);
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    /**
     * Direct no-slot call; any exception, such as a denied permission, yields "".
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = "";
        }
        return deviceId;
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Method method = tm.getClass().getMethod("getImei");
            imei = (String) method.invoke(tm);
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = android.provider.Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            androidId = "";
        }
        return androidId;
    }

    public static String getSystemVersion() {
        String version = "";
        try {
            version = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            version = "";
        }
        return version;
    }

    public static String getSystemModel() {
        String systemModel = "";
        try {
            systemModel = android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            systemModel = "";
        }
        return systemModel;
    }

    /**
     * Writes the six telephony readings under keys "1" to "6": slot 0 and 1 device ids, slot 0 and
     * 1 IMEIs, then the no-slot device id and IMEI. An empty reading is stored as "", but a null
     * one leaves its key out because JSONObject.put with null removes the key; androidId and oaid
     * are added only when non-empty.
     */
    public static String getDeviceIds(Context context) {
        try {
            String deviceid1 = getDeviceId(context, 0);
            String deviceid2 = getDeviceId(context, 1);
            String imei1 = getImei(context, 0);
            String imei2 = getImei(context, 1);
            String deviceid3 = getDeviceId(context);
            String imei3 = getImei(context);

            JSONObject json = new JSONObject();
            json.put("1", deviceid1);
            json.put("2", deviceid2);
            json.put("3", imei1);
            json.put("4", imei2);
            json.put("5", deviceid3);
            json.put("6", imei3);
            String androiid = getAndroidId(context);
            if (!TextUtils.isEmpty(androiid)) {
                json.put("androidId", androiid);
            }
            String oaid = SPUtils.getSPString("key_oaid", "");
            if (!TextUtils.isEmpty(oaid)) {
                json.put("oaid", oaid);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Tries sources in this order and returns the first non-empty one: no-slot device id, slot 0
     * IMEI, slot 1 IMEI, no-slot IMEI, slot 0 and slot 1 device ids, Android ID; "" when none
     * yields a value.
     */
    public static String getOneDeviceId(Context context) {
        try {
            String deviceid = getDeviceId(context);
            if (!TextUtils.isEmpty(deviceid)) {
                return deviceid;
            }
            deviceid = getImei(context, 0);
            if (!TextUtils.isEmpty(deviceid)) {
                return deviceid;
            }
            deviceid = getImei(context, 1);
            if (!TextUtils.isEmpty(deviceid)) {
                return deviceid;
            }
            deviceid = getImei(context);
            if (!TextUtils.isEmpty(deviceid)) {
                return deviceid;
            }
            deviceid = getDeviceId(context, 0);
            if (!TextUtils.isEmpty(deviceid)) {
                return deviceid;
            }
            deviceid = getDeviceId(context, 1);
            if (!TextUtils.isEmpty(deviceid)) {
                return deviceid;
            }
            deviceid = getAndroidId(context);
            if (!TextUtils.isEmpty(deviceid)) {
                return deviceid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }


    //区分android 10 和less
    public static String getUUID(Context context){
        // On Android 10 (Q) and later the stored OAID comes first; earlier versions go straight to
        // getOneDeviceId. An empty result falls back to getOneDeviceId, so below Q it runs a
        // second time.
        String oaid="";
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            oaid = SPUtils.getSPString("key_oaid", "");
            Logger.e("KEY_OAID:"+oaid);

        }else{
            oaid = DeviceIdUtils.getOneDeviceId(context);
        }

        if(oaid.isEmpty()){
            oaid = DeviceIdUtils.getOneDeviceId(context);
        }

        return  oaid;
    }


    public static String getYuelanLocalDeviceIds(Context context) {
        // Returns the JSON cached under yuelan_deviceids when present, so identifiers are gathered
        // once and later changes, such as an OAID saved afterwards, are not picked up.
        String localData = SPUtils.getSPString("yuelan_deviceids","");
        if (TextUtils.isEmpty(localData)) {
            try {
                String deviceid1 = getDeviceId(context, 0);
                String deviceid2 = getDeviceId(context, 1);
                String imei1 = getImei(context, 0);
                String imei2 = getImei(context, 1);
                String deviceid3 = getDeviceId(context);
                String imei3 = getImei(context);
                // The HashSet drops duplicates, so three non-empty readings with two equal give
                // only imei1 and imei2, numbered in the set's iteration order rather than source
                // order.
                Set<String> deviceidSet = new HashSet<>();
                if (!TextUtils.isEmpty(deviceid1)) {
                    deviceidSet.add(deviceid1);
                }
                if (!TextUtils.isEmpty(deviceid2)) {
                    deviceidSet.add(deviceid2);
                }
                if (!TextUtils.isEmpty(imei1)) {
                    deviceidSet.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    deviceidSet.add(imei2);
                }
                if (!TextUtils.isEmpty(deviceid3)) {
                    deviceidSet.add(deviceid3);
                }
                if (!TextUtils.isEmpty(imei3)) {
                    deviceidSet.add(imei3);
                }
                JSONObject json = new JSONObject();
                int i = 0;
                for (String deviceid : deviceidSet) {
                    i++;
                    json.put(String.format("imei%s", i), deviceid);
                }
                String androidid = getAndroidId(context);
                if (!TextUtils.isEmpty(androidid)) {
                    json.put("androidId", androidid);
                }
                String oaid = SPUtils.getSPString("key_oaid", "");
                if (!TextUtils.isEmpty(oaid)) {
                    json.put("oaid", oaid);
                }
                // Even "{}" is cached, being a non-empty string; an exception returns "" and
                // stores nothing, so the next call gathers again.
                SPUtils.putSPString("yuelan_deviceids", json.toString());
                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return localData;
    }

}
