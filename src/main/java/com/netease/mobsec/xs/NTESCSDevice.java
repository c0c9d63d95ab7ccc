/*
 * Runs one device manager per process that checks the process and environment, starts native
 * crypto and its helper threads, and then serves tokens. init must set initialized before either
 * getToken works, or both return error 1003. A token from the server is cached in static fields
 * and reused while it is within the configured number of minutes. A fetch blocks: on API 28 and
 * above it first waits on a latch, then builds a native payload from the device id and serial,
 * posts it and turns the reply into a token.
 */
package com.netease.mobsec.xs;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.netease.mobsec.xs.network.Result;
import com.netease.mobsec.xs.poly.NativeCrypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NTESCSDevice {

    static {
        decode(new char[]{}, "");
    }

    public static final String TAG = decode(new char[]{},"");
    /**
     * Async results are posted here, so callbacks for fetched tokens run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With a single thread, queued async fetches run one after another, and each one fetches again
     * without checking the cache.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * fetchToken waits on this with a 3 second limit; a CountDownLatch cannot be reset, so once it
     * reaches zero every later wait returns at once.
     */
    public final static CountDownLatch readyLatch = new CountDownLatch(2);
    /**
     * fetchToken clears this to an empty string when it fails validation, and the cleared value
     * stays for later calls.
     */
    public static volatile String deviceId = null;
    public static volatile String deviceSn = null;
    public static final boolean isPieOrLater = Build.VERSION.SDK_INT >= 28;
    public static volatile String cachedToken = null;
    public static volatile long tokenTime = 0L;
    /**
     * Clamped to the range 0 to 59 in init; 0 turns caching off.
     */
    public static volatile int cacheMinutes = 0;

    public volatile boolean initialized = false;
    public NetworkClient client;

    /**
     * 静态内部类持有单例
     */
    public static class InstanceHolder {
        public static final NTESCSDevice instance = new NTESCSDevice();
    }

    /**
     * 获取设备对象单例
     *
     * @return 返回NTESCSDevice单例对象
     */
    public static NTESCSDevice get() {
        return InstanceHolder.instance;
    }

    /**
     * 解码混淆的字符串
     */
    public static String decode(char[] chars, String key) {
        int keyLength = key.length();
        for (int index = 0; index < chars.length; index++) {
            char ch = chars[index];
            if (ch > '\u00ff') {
                chars[index] = (char) ((ch ^ 0xff & key.charAt(index % keyLength)) & 0xffff);
            } else {
                int step1 = ((((ch << 7 | ch >> 1) & 0xff) + index & 0xff ^ index) & 0xff) + 130 & 0xff;
                int step2 = ((step1 << 7 & 0xff ^ step1 >> 1 & 0xff) & 0xff) - 126 & 0xff;
                chars[index] = (char) (((step2 << 5 & 0xff | step2 >> 3 & 0xff) & 0xff
                        ^ key.charAt(index % keyLength)) & 0xff & 0xff);
            }
        }
        return new String(chars);
    }

    /**
     * 初始化设备管理器
     *
     * @param context:   上下文
     * @param productKey: 产品key
     * @return: true初始化成功，false初始化失败
     */
    public boolean init(Context context, String productKey) {
        // Uses an empty category and a null config, which init turns into defaults.
        return init(context, productKey, "", null);
    }

    public boolean init(Context context, String productKey, String category) {
        return init(context, productKey, category, null);
    }

    /**
     * 初始化设备管理器
     *
     * @param context:      上下文
     * @param productKey: 产品key
     * @param config:        定制化参数
     * @return: true初始化成功，false初始化失败
     */
    public boolean init(Context context, String productKey, String category, NTESCSConfig config) {
        // A null context or empty key fails at once and leaves initialized untouched.
        if (context == null || TextUtils.isEmpty(productKey)) {
            Log.e(TAG, decode(new char[]{},
                    ""));
            return false;
        }

        String processName;
        try {
            // The process name is read from a file; a missing file or empty first line (readLine
            // returns null) ends up as null.
            File file = new File(Validator.decodeText(new char[]{}, ""));
            BufferedReader reader = new BufferedReader(new FileReader(file));
            processName = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            processName = null;
        }
        if (processName == null) {
            try {
                // A fallback that calls a static, no-argument method by reflection, used only when
                // the file read gave nothing.
                Method method = Class.forName(Validator.decodeText(new char[]{}, ""))
                        .getDeclaredMethod(Validator.decodeText(new char[]{}, ""));
                method.setAccessible(true);
                processName = (String) method.invoke(null);
            } catch (Exception ignored) {
            }
        }
        // 当前进程名须与包名一致
        if (processName == null || !context.getPackageName().equals(processName)
                || Validator.isUnsafeEnvironment()) {
            return false;
        }

        // The process and environment checks come before this shortcut, so even after success a
        // call from another process, or in an unsafe environment, returns false.
        if (initialized) {
            return true;
        }
        if (config == null) config = new NTESCSConfig();
        // An invalid endpoint returns false before any native work starts.
        if (!Validator.isValidUrl(config.getUrl())) return false;

        try {
            new Bootstrap(new DeviceInfoProvider(), new TokenReporter()).start(context, decode(new char[]{},
                    ""), null, null);

            // The helper threads start only on API 28 and above, the same condition under which
            // fetchToken waits on the latch.
            if (isPieOrLater) {
                new Thread(new ReportTask(this, context)).start();
                new Thread(new ProbeTask(this, context)).start();
            }

            // Success depends on the native setup call; the client below is built either way.
            initialized = !productKey.isEmpty()
                    && NativeCrypto.e6615a3e4d79(
                    context,
                    context.getAssets(),
                    productKey,
                    category
            );

            client = new NetworkClient(
                    context.getApplicationContext(),
                    config.getUrl(),
                    config.getTimeout()
            );

            if (initialized) {
                // Clamps the configured minutes, so 90 becomes 59 and -5 becomes 0.
                cacheMinutes = config.getCacheTime();
                if (cacheMinutes <= 0) cacheMinutes = 0;
                else if (cacheMinutes >= 59) cacheMinutes = 59;
            }
        } catch (Exception e) {
            // The exception is only logged, and the method returns whatever initialized holds at
            // this point.
            Log.e(TAG, decode(new char[]{},
                    "")
                    + e.getMessage());
        }
        return initialized;
    }

    /**
     * 异步获取Token方法
     *
     * @param callback 结果回调方法
     */
    public void getToken(final NECallback callback) {
        // A null callback throws; other early results, such as 1003 or a valid cached token, reach
        // the callback at once on the caller's thread, not through mainHandler.
        if (callback == null) {
            throw new NEDeviceErrorException(decode(new char[]{}, ""));
        }
        if (!initialized) {
            callback.onResult(Result.error(1003));
            return;
        }

        // The volatile field is read once so that the value checked is the same value returned.
        String cached = cachedToken;
        if (isTokenValid(cached)) {
            callback.onResult(new Result(200, cached));
            return;
        }

        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        final Result result = NTESCSDevice.this.fetchToken();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only code 200 is cached, and the cache is updated on the main
                                // thread just before the callback runs.
                                if (result.getCode() == 200) {
                                    cachedToken = result.getToken();
                                    tokenTime = System.currentTimeMillis();
                                }
                                callback.onResult(result);
                            }
                        });
                    }
                }
        );
    }

    /**
     * 同步方法获取Token
     *
     * @return Result 执行结果 @see {@link Result}
     */
    public final Result getToken() {
        if (!initialized) return Result.error(1003);
        // Returns 1006 on the main thread, because fetchToken can block on the latch and the
        // network.
        if (Looper.myLooper() == Looper.getMainLooper()) return Result.error(1006);
        String cached = cachedToken;
        if (isTokenValid(cached)) return new Result(200, cached);
        Result result = fetchToken();
        if (result.getCode() == 200) {
            cachedToken = result.getToken();
            tokenTime = System.currentTimeMillis();
        }
        return result;
    }

    public final boolean isTokenValid(String token) {
        // Needs caching on, a token of at least 20 chars and a fresh stamp; with cacheMinutes 5
        // and tokenTime T, the token stays valid while the current time is below T + 300000 ms.
        return cacheMinutes > 0
                && cacheMinutes <= 59
                && !TextUtils.isEmpty(token)
                && token.length() >= 20
                && (System.currentTimeMillis() - cacheMinutes * 60L * 1000) < tokenTime;
    }

    /**
     * 执行获取新Token逻辑（会阻塞当前线程）
     */
    public final Result fetchToken() {
        if (isPieOrLater) {
            try {
                if (readyLatch != null) {
                    // Carries on after the timeout or an interrupt, even if the latch has not
                    // reached zero.
                    readyLatch.await(3, TimeUnit.SECONDS);
                }
            } catch (InterruptedException ignored) {
            }
        }

        String currentId = deviceId;
        // An id is kept only if it is 36 chars long and matches the decoded pattern.
        if (TextUtils.isEmpty(currentId) || currentId.length() != 36
                || !currentId.matches(Validator.decode(new char[]{}, "")))
            deviceId = "";

        String currentSn = deviceSn;
        // A serial must have at least 16 chars and must not start with the decoded prefix.
        if (TextUtils.isEmpty(currentSn)
                || currentSn.length() < 16
                || currentSn.startsWith(Validator.decode(new char[]{}, "")))
            deviceSn = "";

        NetworkClient networkClient = this.client;
        String id = deviceId;
        String sn = deviceSn;
        Context context = networkClient.context;
        String token = null;
        String tokenValue = "";
        byte[] payload;
        // With no context there is no payload, so the result is 1000.
        if (context == null) {
            payload = null;
        } else {
            payload = NativeCrypto.aec4f0df9b91(context, id, sn);
        }

        Result result;
        if (payload != null && payload.length > 0) {
            try {
                // The endpoint is checked again here and gives 1003 if invalid.
                if (!Validator.isValidUrl(networkClient.url)) {
                    result = Result.error(1003);
                } else {
                    String response = networkClient.post(payload, networkClient.url);
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt(NetworkClient.decode(new char[]{}, ""));
                    // A non-200 server code is passed through with an empty token.
                    if (code != 200) {
                        result = new Result(code, "");
                    } else {
                        String data = object.getJSONObject(NetworkClient.decode(new char[]{}, "")).toString();
                        Context appContext = networkClient.context;
                        if (appContext != null && !data.isEmpty()) {
                            // The nested data object is handed to native code to produce the
                            // token; a missing or empty token becomes 1005.
                            token = NativeCrypto.wwy66f7bc987(appContext, data);
                        }
                        if (TextUtils.isEmpty(token)) {
                            code = 1005;
                        } else {
                            tokenValue = token;
                        }
                        result = new Result(code, tokenValue);
                    }
                }
            } catch (JSONException e) {
                // Bad JSON or a missing field gives 1002; any other exception returns 201 with the
                // payload in Base64 flags 10 (URL_SAFE | NO_WRAP), which is never cached because
                // only 200 is stored.
                result = Result.error(1002);
            } catch (Exception e) {
                // 请求失败时返回编码后的原始数据
                result = new Result(201, Base64.encodeToString(payload, 10));
            }
        } else {
            // A null or empty payload gives error 1000.
            result = Result.error(1000);
        }
        return result;
    }
}
