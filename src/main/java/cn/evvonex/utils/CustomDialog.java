/*
 * Builds and shows the app's dialogs: a progress row with text, sign-in prompts and results,
 * official-account follow prompts and a video sign-in dialog. Most show methods keep their dialog
 * in the single static alertDialog slot, which cancelDialog and isShowing act on. Each show method
 * inflates a layout, wires click handlers, makes the window background transparent and calls
 * show() only when the Activity is not finishing, swallowing any exception from showing. The
 * String overload of showSignSuccessDialog instead returns its own dialog and leaves the slot
 * alone.
 */
package cn.evvonex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.evvonex.R;

import java.util.Objects;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 提示消息
 */
public class CustomDialog {

    private static final String TAG = "DialogLoading";
    public static final int VER = 2;
    public static final int HOR = 1;
    /**
     * Shared slot for the current dialog; every show method except the String overload of
     * showSignSuccessDialog overwrites it without dismissing the old value, so an earlier dialog
     * still on screen is no longer reachable through cancelDialog.
     */
    public static AlertDialog alertDialog = null;

    /**
     * Cancels only a dialog that is on screen and ignores exceptions from cancel(); the slot is
     * cleared in every case, so isShowing returns false afterwards even if cancelling failed.
     */
    public static void cancelDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                try {
                    alertDialog.cancel();
                    alertDialog = null;
                } catch (Exception e) {
                }
            }
        }
        alertDialog = null;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 50 dip gives
     * 137.5 + 0.5, so 138 px.
     */
    private static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Starts or stops the frame animation of dialog_icon in the stored dialog; it does nothing
     * unless that view is an ImageView holding an AnimationDrawable, and alertDialog must be
     * non-null.
     */
    private static void changeAnimation(boolean start) {
        View view = alertDialog.findViewById(R.id.dialog_icon);
        if (view != null && view instanceof ImageView) {
            ImageView dialogIcon = (ImageView) view;
            if ((dialogIcon.getDrawable()) instanceof AnimationDrawable) {
                if (start)
                    ((AnimationDrawable) dialogIcon.getDrawable()).start();
                else
                    ((AnimationDrawable) dialogIcon.getDrawable()).stop();
            }
        }
    }

    /**
     * Builds a row of a 50-dip progress bar and 16sp text, both given fixed ids so they can be
     * looked up later; the dialog is only created, neither shown nor stored in alertDialog, so the
     * caller shows and dismisses it.
     */
    private static AlertDialog createHorizontalDialog(Context context, String message, boolean cancelable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        MaterialProgressBar progress = new MaterialProgressBar(context);
        progress.setId(R.id.dialog_icon);
        LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(dip2px(context, 50), dip2px(context, 50));
        layoutParms.setMargins(dip2px(context, 20), dip2px(context, 20), dip2px(context, 20), dip2px(context, 20));
        layout.addView(progress, layoutParms);
        TextView text = new TextView(context);
        text.setId(R.id.dialog_text);
        LinearLayout.LayoutParams layoutParms2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParms2.setMargins(dip2px(context, 20), 0, 0, 0);
        layout.addView(text, layoutParms2);
        text.setTextSize(16);
        text.setText(message);
        return new AlertDialog.Builder(context)
                .setCancelable(cancelable).setView(layout)
                .create();
    }

    /**
     * Back and outside taps cannot close this prompt, so the img_jump_sign listener is the only
     * way to respond. The context is cast to Activity, so any other context throws
     * ClassCastException.
     */
    public static void showJumpSignDialog(Context context, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jump_sign, null);
        ((ImageView) view.findViewById(R.id.img_jump_sign)).setOnClickListener(onClickListener);

        alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(view)
                .create();
        // The transparent background lets the layout's own shape replace the default frame;
        // requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        if (!((Activity) context).isFinishing()) {
            try {
                alertDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the dialog in alertDialog; tapping line_sign_success goes through cancelDialog, and
     * the supplied dismiss listener runs for that tap as well as for back or outside taps.
     */
    public static void showSignSuccessDialog(Context context, long baseCoin, long extraCoin, DialogInterface.OnDismissListener onDismissListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        SpannableString baseCoinSpanned = new SpannableString(String.format("金币 +%s", baseCoin));
        // Colouring starts at index 3, after the two-character prefix and the space, so only the
        // '+' and the amount change colour: baseCoin 10 gives six characters with the span over
        // "+10". The extra line below starts at 5 for its longer prefix.
        baseCoinSpanned.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.sign_coin_success)), 3, baseCoinSpanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString extraCoinSpanned = new SpannableString(String.format("额外金币 +%s", extraCoin));
        extraCoinSpanned.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.sign_coin_success)), 5, extraCoinSpanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) view.findViewById(R.id.tv_baseCoin)).setText(baseCoinSpanned);
        ((TextView) view.findViewById(R.id.tv_extraCoin)).setText(extraCoinSpanned);

        ((RelativeLayout) view.findViewById(R.id.line_sign_success)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog();
            }
        });

        alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(view)
                .create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        alertDialog.setOnDismissListener(onDismissListener);
        if (!((Activity) context).isFinishing()) {
            try {
                alertDialog.show();
            } catch (Exception e) {
            }
        }
    }


    /**
     * 关注公众号提示框
     *
     * @param activity
     * @param context
     * @param listener
     */
    public static void followWeChatPublicDialog(Activity activity, Context context, View.OnClickListener listener) {
        // The whole inflated view is one click target. The finishing check casts context to
        // Activity while the width comes from activity, so both must be a live Activity.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_wechat_public, null);
        view.setOnClickListener(listener);
        alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(view)
                .create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!((Activity) context).isFinishing()) {
            try {
                alertDialog.show();
                // Width is set after show() to 70% of the display width, truncated: a 1080-pixel
                // display gives 756.
                Display display = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                p.width = (int) (display.getWidth() * 0.7);
                alertDialog.getWindow().setAttributes(p);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 提现关注公众号提示框
     *
     * @param activity
     * @param publicAcountNume
     * @param listener
     */
    public static void withdrawWeChatPublicDialog(Activity activity, String publicAcountNume, View.OnClickListener listener) {
        // Same flow as followWeChatPublicDialog, but the account name goes into thePublic and only
        // tv_submit gets the listener.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_bind_wechat_public, null);
        TextView theNumTv = (TextView) view.findViewById(R.id.thePublic);
        theNumTv.setText(publicAcountNume);
        ((TextView) view.findViewById(R.id.tv_submit)).setOnClickListener(listener);
        alertDialog = new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setView(view)
                .create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!activity.isFinishing()) {
            try {
                alertDialog.show();
                Display display = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                p.width = (int) (display.getWidth() * 0.7);
                alertDialog.getWindow().setAttributes(p);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Not cancelable by back or outside taps, and widened to 90% of the display, 972 of 1080
     * pixels.
     */
    public static void showVideoSignDialog(Activity activity, OnListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_sign, null);
        alertDialog = new AlertDialog.Builder(activity).setCancelable(false).setView(view).create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!activity.isFinishing()) {
            try {
                alertDialog.show();
                Display display = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
                p.width = (int) (display.getWidth() * 0.9);
                alertDialog.getWindow().setAttributes(p);
            } catch (Exception e) {
            }
        }
        // Runs after the show attempt, even if the activity was finishing and nothing showed, so
        // the caller can bind the layout's other controls.
        listener.getAlertDialog(alertDialog, view);
        ((ImageView) view.findViewById(cn.cyravo.R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on whatever alertDialog holds at tap time, which is this dialog unless a
                // later show call replaced it.
                cancelDialog();
            }
        });
    }

    public interface OnListener {
        void getAlertDialog(AlertDialog alertDialog, View dialogView);

    }

    /**
     * Shows only the base amount, written into tv_extraCoin, and keeps the dialog out of
     * alertDialog, so cancelDialog and isShowing never see it and the caller must hold the
     * returned reference. Only a tap on line_sign_success closes it, even when it was never shown.
     */
    public static AlertDialog showSignSuccessDialog(Context context, String baseCoin) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        SpannableString baseCoinSpanned = new SpannableString(String.format("金币 +%s", baseCoin));
        baseCoinSpanned.setSpan(new ForegroundColorSpan(CommonUtils.getResource().getColor(R.color.sign_coin_success)), 3, baseCoinSpanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) view.findViewById(R.id.tv_extraCoin)).setText(baseCoinSpanned);

        final AlertDialog alertDialog1 = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(view)
                .create();

        ((RelativeLayout) view.findViewById(R.id.line_sign_success)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.cancel();
            }
        });

        Objects.requireNonNull(alertDialog1.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog1.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        if (!((Activity) context).isFinishing()) {
            try {
                alertDialog1.show();
            } catch (Exception e) {
            }
        }

        return alertDialog1;
    }


}
