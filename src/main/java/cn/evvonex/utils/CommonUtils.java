package cn.evvonex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.evvonex.MyApplication;

import com.google.gson.Gson;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Static helpers on the application context: resources, toasts, money, device and app checks.
 */
public final class CommonUtils {

    /**
     * Authority of the FileProvider declared in the manifest (res/xml/file_paths.xml).
     */
    public static final String FILE_PROVIDER_AUTHORITY = "cn.cyravo.fileprovider";
    /**
     * Coins worth one yuan.
     */
    private static final BigDecimal COINS_PER_YUAN = new BigDecimal(10000);
    static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final Gson GSON = new Gson();

    private CommonUtils() {
    }

    public static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getResString(int resId, Object... args) {
        return getResource().getString(resId, args);
    }

    public static int getResColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static String[] getResStringArry(int arrayRes) {
        return getResource().getStringArray(arrayRes);
    }

    public static Gson getGson() {
        return GSON;
    }

    public static void showShortToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Coin count as plain text without a decimal tail, e.g. 13880.0 gives "13880".
     */
    public static String coinToString(double coin) {
        return BigDecimal.valueOf(coin).stripTrailingZeros().toPlainString();
    }

    /**
     * Yuan worth of a coin count (10000 coins = 1 yuan), cut to two decimals, e.g. "13880" gives
     * 1.38. Text that is no number gives 0.
     */
    public static double coinToMoney(String coin) {
        try {
            return new BigDecimal(coin.trim()).divide(COINS_PER_YUAN, 2, RoundingMode.DOWN).doubleValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Coins for a yuan amount, e.g. "20" gives 200000. Text that is no number gives 0.
     */
    public static double moneyToCoin(String money) {
        try {
            return new BigDecimal(money.trim()).multiply(COINS_PER_YUAN).doubleValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Yuan amount with at most two decimals, e.g. 12.50 gives "12.5"; withPre puts "¥" before it,
     * withUnit puts "元" after it.
     */
    public static String getMoneyString(double money, boolean withPre, boolean withUnit) {
        String value = BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        return (withPre ? "¥" : "") + value + (withUnit ? "元" : "");
    }

    /**
     * Whole yuan amount with the "¥" prefix, e.g. 20 gives "¥20".
     */
    public static String getMoneyStringWithPre(int amount) {
        return getMoneyString(amount, true, false);
    }

    /**
     * The digits of the text, e.g. "¥20" gives "20"; "0" when it has none, so callers can parse it.
     */
    public static String getDigit(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "0" : digits;
    }

    public static int dip2px(int dp) {
        return (int) (dp * getResource().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppInstall(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the focused view; does nothing when no view has focus.
     */
    public static void showSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Starts the app's launcher activity. Returns false when the app has none (not installed).
     */
    private static boolean launchApp(String packageName) {
        Intent intent = TextUtils.isEmpty(packageName) ? null
                : getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }

    public static void openOtherApp(String packageName) {
        launchApp(packageName);
    }

    public static void openWechat() {
        if (!launchApp(PACKAGE_WECHAT)) {
            showShortToast("未安装微信");
        }
    }

    /**
     * Opens QQ; the number is already on the clipboard for the user to paste.
     */
    public static void openQQ(String qq) {
        if (!launchApp(PACKAGE_QQ)) {
            showShortToast("未安装QQ");
        }
    }

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Opens the system installer for the APK. From API 24 the file goes through the FileProvider.
     */
    public static void installApplication(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), FILE_PROVIDER_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    /**
     * Full display size including system bars.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static Point getRealScreenSize() {
        return getRealScreenSize(getContext());
    }

    /**
     * Display size available to the app (without system bars).
     */
    public static Point getAppScreenSize() {
        Point point = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Package info read from an APK file, or null when it is missing or no APK.
     */
    public static PackageInfo packageInfo(String apkPath) {
        return getContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Whether an activity of this class is open (in AppManager's stack).
     */
    public static boolean isActivityExist(Context context, Class<?> cls) {
        return AppManager.getAppManager().hasActivity(cls);
    }

    /**
     * False when the SIM is absent or its state is unknown.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        int state = manager.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
