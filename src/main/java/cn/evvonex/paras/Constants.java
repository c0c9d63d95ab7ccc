package cn.evvonex.paras;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class Constants {

    public static class PATH {
        /**
         * Folder that downloaded APKs are saved in.
         */
        public static final String DOWNLOAD_APK_FOLDER = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
