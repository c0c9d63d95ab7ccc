package cn.evvonex.paras;

import android.os.Environment;

import cn.evvonex.MyApplication;

/**
 * App-wide constants.
 */
public class Constants {

    public static class PATH {
        /**
         * Folder that downloaded APKs are saved in.
         */
        public static final String DOWNLOAD_APK_FOLDER = MyApplication.getAppContext().getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
