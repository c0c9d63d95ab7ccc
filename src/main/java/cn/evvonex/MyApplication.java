package cn.evvonex;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Holds the application context and the values that the start screens hand on to later calls.
 */
public class MyApplication extends Application {
    private static Context appContext;
    /** Install-channel parameter from the attribution SDKs, sent with the device report. */
    public static String installUo;
    /** Risk-control session of the device-security SDK. */
    public static String securitySession;
    public static String wxAppid;
    public static String wxAppSecret;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
