// Stand-in for StatusBarUtil: lays the content under the status bar and tints the bar.
// MyStatusBarUtils extends it and declares its own helpers, so this class keeps only these three
// public methods (its helpers are private).
package com.jaeger.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        drawUnderStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha) {
        drawUnderStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * The bar becomes fully transparent and needOffsetView is pushed down by the bar's height.
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        drawUnderStatusBar(activity, Color.TRANSPARENT);
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += barHeight(activity);
            needOffsetView.setLayoutParams(params);
        }
    }

    private static void drawUnderStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    private static int barHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
