/*
 * Builds a loading dialog in code, a spinner beside "加载中..." text, with no layout resource. The
 * static field holds the one open dialog, so cancelDialog can close it from any caller, and every
 * showDialog call cancels the previous one first.
 */
package cn.evvonex.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Loading dialog shown while a request runs. Only one is kept; showing a new one closes the old.
 */
public class DialogLoading {

    /**
     * Null whenever no dialog is open.
     */
    private static AlertDialog loadingDialog = null;

    public static void showDialog(Activity activity) {
        showDialog(activity, true);
    }

    /**
     * Does nothing for a null or finishing activity.
     */
    public static void showDialog(Activity activity, boolean cancelable) {
        // Runs before the activity check, so even a call that shows nothing closes the old dialog.
        cancelDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 20dp in pixels, e.g. 60 at density 3.
        int padding = CommonUtils.dip2px(20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setTextSize(16);
        text.setText("加载中...");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        loadingDialog = new AlertDialog.Builder(activity).setCancelable(cancelable).setView(layout).create();
        try {
            loadingDialog.show();
        } catch (Exception e) {
            // A failed show leaves nothing for cancelDialog to close.
            loadingDialog = null;
        }
    }

    public static void cancelDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.cancel();
            } catch (Exception e) {
            }
            // Cleared even when cancel throws, so the next show starts clean.
            loadingDialog = null;
        }
    }
}
