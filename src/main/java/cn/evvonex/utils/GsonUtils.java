package cn.evvonex.utils;

/**
 * JSON helpers on the shared Gson.
 */
public class GsonUtils {

    /**
     * Null or empty json gives null.
     */
    public static <T> T parseJSON(String json, Class<T> cls) {
        return CommonUtils.getGson().fromJson(json, cls);
    }
}
