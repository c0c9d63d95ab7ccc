// Stand-in for the Moku task-wall SDK: the stand-in runs no task wall, so it has no permissions to ask.
package com.fendasz.moku.planet.helper;

import android.app.Activity;

public class MokuHelper {

    public static void requestPermissions(Activity activity) {
    }
}
