/*
 * Static helpers that extend the inherited StatusBarUtil with window-flag and system-UI-visibility
 * presets, bar-height lookups and view offsets. Several public wrappers first call an inherited
 * tint or translucency method and then setNavTrans, so the navigation-bar flags they set are
 * applied last. Heights come either from framework dimension resources or from comparing app and
 * real screen sizes through CommonUtils. setMarginStatusBar, addPaddingTopStatusBar and
 * createStatusBarView use getStatusBarHeight to push content, or a fake bar, down by one
 * status-bar height. Most methods check the SDK level and do nothing below it.
 */
package cn.evvonex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.evvonex.R;

import com.jaeger.library.StatusBarUtil;

public class MyStatusBarUtils extends StatusBarUtil {
    private static final String TAG = "MyStatusBarUtils";
    /**
     * Tint strength out of 255, used by createStatusBarView, setTranslucentStatus and
     * clipTopActivity. A value of 80 scales each color channel to about 69% of its value (see
     * calculateStatusColor).
     */
    public static final int STATUS_ALPHA = 80;
    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha, boolean isHideNavigationBar) {
        setTranslucentForCoordinatorLayout(activity,statusBarAlpha);
        // Runs after the inherited call, so its flag changes override whatever that call set for
        // the navigation bar.
        setNavTrans(activity,  isHideNavigationBar);
    }

    public static void setTranslucentStatus(Activity activity, boolean isHideNavigationBar) {
        setTranslucent(activity,STATUS_ALPHA);
        setNavTrans(activity, isHideNavigationBar);
    }

    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView, boolean isHideNavigationBar) {
        setTransparentForImageViewInFragment(activity,  needOffsetView);
        setNavTrans(activity, isHideNavigationBar);
    }

    /**
     * Acts only when isHideNavigationBar is false, and then only on KitKat and up: it clears
     * translucent navigation and adds translucent status. Passing true leaves the window flags as
     * the earlier call left them.
     */
    public static void setNavTrans(Activity activity,boolean isHideNavigationBar) {
        if ( !isHideNavigationBar) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                return;
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusBarHeight() {
        // Looks up the framework's status_bar_height dimension by name through the application
        // context from CommonUtils, so the value is in pixels and no Activity is needed.
        int resourceId = CommonUtils.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return CommonUtils.getContext().getResources().getDimensionPixelSize(resourceId);
    }
    /**
     * True means no extra margin and false adds 16 dp. For example, a 126 px bar with a 16 dp
     * margin worth 48 px returns 174.
     */
    public static int getNavigationBarHeight(boolean needDefaultPadding) {
        int margin = 16;//默认额外加16dp
        if (needDefaultPadding) {
            margin = 0;
        }
        return getNavigationBarHeight(margin);
    }
    /**
     * Passes false, so this overload includes the 16 dp extra margin.
     */
    public static int getNavigationBarHeight() {
        return getNavigationBarHeight(false);
    }

    @SuppressLint("InternalInsetResource")
    public static int getNavigationBarHeight(int marginDp) {
        // Stays 0 when the dimension is not found, so the result is then only the converted
        // margin.
        int result = 0;
        int resourceId = CommonUtils.getContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = CommonUtils.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        Log.d(TAG,"getNavigationBarHeight: "+result);
        // marginDp is converted to pixels before it is added, so a margin of 0 returns the raw bar
        // height.
        result =result+CommonUtils.dip2px(marginDp);
        return result;
    }

    public static int getSoftNavigationBarHeight(int marginDp) {
        int result = 0;
        result = getSoftNavigationBarHeight();
        result =result+CommonUtils.dip2px(marginDp);
        return result;
    }
    /**
     * Derives the bar size from the gap between the app-usable and the real screen size. Width is
     * checked first, which catches a bar placed at the side in landscape, and height is used only
     * when the widths match. Example: app 1080x2214 and real 1080x2340 give 126; equal sizes give
     * 0.
     */
    public static int getSoftNavigationBarHeight() {
        int shownBarHeight = 0;
        Point point = CommonUtils.getAppScreenSize();
        Point point2 = CommonUtils.getRealScreenSize();
        if (point.x < point2.x){
            shownBarHeight = point2.x - point.x;
        }
        else if (point.y < point2.y){
            shownBarHeight = point2.y - point.y;
        }
        return  shownBarHeight;
    }

    public static void setMarginStatusBar(View activityView) {
        if (activityView == null) return;
        // All four margins are replaced, so any existing left, right or bottom margin becomes 0.
        // The cast requires the view's layout params to be MarginLayoutParams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ViewGroup.MarginLayoutParams) activityView.getLayoutParams()).setMargins(0, getStatusBarHeight(), 0, 0);
        }
    }

    public static void addPaddingTopStatusBar(View activityView) {
        if (activityView == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Adds to the current top padding rather than setting it, so each call shifts the
            // content down by one more status-bar height.
            activityView.setPadding(
                    activityView.getPaddingLeft(),
                    activityView.getPaddingTop()+getStatusBarHeight(),
                    activityView.getPaddingRight(),
                    activityView.getPaddingBottom()
            );
        }
    }

    public static View createStatusBarView(Activity activity, @ColorInt int color) {
        View statusBarView = new View(activity);
        // Full width and exactly one status bar high. These are LinearLayout params, so the view
        // fits a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        statusBarView.setLayoutParams(layoutParams);
        // The color is darkened by STATUS_ALPHA and made opaque, not drawn with transparency.
        statusBarView.setBackgroundColor(calculateStatusColor(color, STATUS_ALPHA));
        // The view is returned unattached; the caller adds it to a layout.
        statusBarView.setId(R.id.statusbarutil_fake_status_bar_view);
        return statusBarView;
    }
    public static void translucentNoBar(Activity activity) {
        // 5.0以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and up both system bars become translucent; KitKat gets only the status
            // flag.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 4.4 全透明状态栏
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    public static void transStatusBar(Activity activity) {
        // 5.0以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, which is why these two lines come first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The navigation bar is left translucent rather than colored.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // 4.4 全透明状态栏
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    public static void transNavBar(Activity activity) {

        // 4.4 透明导航栏
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
    public static void immersiveModeStatusBar2(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            // Replaces all earlier visibility flags. The status bar is hidden and content is laid
            // out behind both bars, but the navigation bar itself stays visible.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    public static void immersiveModeStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            // Unlike immersiveModeStatusBar2, content is not laid out under the navigation bar;
            // only the status bar is hidden and drawn over.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    public static void immersiveMode(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            // Hides both bars. With IMMERSIVE_STICKY, a swipe shows them briefly, and they hide
            // again without these flags being cleared.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    public static void clipTopActivity(Activity activity) {
        // Passing false makes setNavTrans clear translucent navigation and set translucent status
        // after the inherited call.
        setTranslucentForCoordinatorLayout(activity, STATUS_ALPHA, false);
        // Both toolbar ids are tried. findViewById returns null for one that is absent, and
        // setMarginStatusBar ignores null.
        setMarginStatusBar(activity.findViewById(R.id.toolbar));
        setMarginStatusBar(activity.findViewById(R.id.default_toolbar_id));
    }

    /**
     * 设置全屏布局
     *
     * @param activity activity
     */
    public static void setFullScreen(Activity activity) {
        // Has no SDK check and overwrites every other visibility flag with LAYOUT_FULLSCREEN
        // alone, which lets content draw under the status bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }
    /**
     * 设置状态栏透明
     */
    public static void setStatusBarTransparent(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            // The decor view first handles the full insets itself. The copy returned with a zero
            // top inset is what the rest of the dispatch sees, so child views get no top offset
            // for the status bar.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                // 忽略顶部系统insets
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,  // 顶部设为0
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom()
                );
            });
            // Forces a new insets pass so the listener also applies to a window that was already
            // laid out.
            ViewCompat.requestApplyInsets(decorView);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }
    }

    /**
     * Blends the color toward black by alpha/255 with rounding and drops the input alpha. Example:
     * alpha 80 gives a = 0.686, so white 0xFFFFFFFF becomes 0xFFAFAFAF, because 255 × 0.686 + 0.5
     * truncates to 175.
     */
    private static int calculateStatusColor(@ColorInt int color, int alpha) {
        // Zero alpha returns the color unchanged, including its original alpha byte.
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The alpha byte is always 0xff here, so the result is fully opaque.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }


}
