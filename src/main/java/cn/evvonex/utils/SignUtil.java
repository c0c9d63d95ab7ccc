package cn.evvonex.utils;

import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signatures for the server calls.
 */
public class SignUtil {

    private static final String MEDIA_ID = "YOUR_MEDIA_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Common params of the game-task platform: media_id, user_id, device_ids, device_type (1 =
     * Android) and sign, the MD5 of "k1=v1&k2=v2&...&key=APP_KEY" over the other four sorted by
     * key. The map is mutable; params the caller adds later (page, size) are not signed.
     */
    public static Map<String, Object> getSignWithParams() {
        Map<String, Object> params = new TreeMap<>();
        UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        params.put("media_id", MEDIA_ID);
        params.put("user_id", userBean == null || userBean.getData() == null ? "" : String.valueOf(userBean.getData().getId()));
        params.put("device_ids", DeviceIdUtils.getDeviceIds(CommonUtils.getContext()));
        params.put("device_type", 1);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(APP_KEY);
        params.put("sign", md5(sb.toString()));
        return params;
    }

    /**
     * Lower-case MD5 hex of raw.
     */
    public static String videoSign(String raw) {
        return md5(raw);
    }

    private static String md5(String raw) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(raw.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
