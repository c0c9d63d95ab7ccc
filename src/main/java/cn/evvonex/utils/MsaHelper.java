package cn.evvonex.utils;

import android.content.Context;

/**
 * Stands in for the MSA OAID SDK wrapper. No MSA SDK is in the build, so it answers as a device
 * without the service does: the callback gets an empty OAID.
 */
public class MsaHelper {

    private final AppIdsUpdater mAppIdsUpdater;

    public MsaHelper(AppIdsUpdater callback) {
        mAppIdsUpdater = callback;
    }

    public void getDeviceIds(Context context, String cert) {
        if (mAppIdsUpdater != null) {
            mAppIdsUpdater.onIdsValid("");
        }
    }

    /**
     * Receives the OAID, or "" when there is none.
     */
    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
