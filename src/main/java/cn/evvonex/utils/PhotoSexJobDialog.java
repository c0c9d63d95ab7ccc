/*
 * Shows a cancelable list dialog of strings, 70% of the display wide, and reports the tapped
 * position and text to an OnClickChooseListener. The dialog and its adapter are built on the first
 * show call and reused afterwards, so strings passed to later calls are ignored. Set the listener
 * before the user can tap an item.
 */
package cn.evvonex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.R;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.widget.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoSexJobDialog {
    private static final String TAG = "PhotoSexJobDialog";
    private Dialog mDialog;
    private Activity mContext;
    private String mContent;
    private String mTitle;
    private String mUrl = "";
    private OnClickChooseListener mOnClickChooseListener;
    public interface OnClickChooseListener {
        void onItem(int position, String content);
    }
    public PhotoSexJobDialog(Activity context) {
        mContext = context;
        mOnClickChooseListener = null;
    }

    public PhotoSexJobDialog setOnclickItemCallback(OnClickChooseListener onClickChooseListener) {
        this.mOnClickChooseListener = onClickChooseListener;
        return this;
    }

    private void initDialog(String[] strings) {

        // Everything in this block runs once per instance; later calls only reshow the existing
        // dialog.
        if (mDialog == null) {
            Logger.e(TAG + "+initDialog：" + null);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_sex_job, null);
            RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.rl_common);
            BaseRVAdapter baseRVAdapter = new BaseRVAdapter<String, BaseViewHolder>(R.layout.item_photo_sex_job, new ArrayList<>(Arrays.asList(strings))) {

                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            };
            // Dismisses first, then passes on the tapped item. The listener is called without a
            // null check, so it must be set via setOnclickItemCallback beforehand.
            baseRVAdapter.setOnItemClickListener((adapter, view, position) -> {
                mDialog.dismiss();
                final String content = (String) adapter.getItem(position);
                mOnClickChooseListener.onItem(position, content);
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.divider_color).size(1).build());
            mRecyclerView.setAdapter(baseRVAdapter);
            mDialog = new Dialog(mContext, R.style.share_dialog);
            WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // If the window service is unavailable, the content view is never set and an empty
            // dialog is shown.
            if (m != null) {
                Display d = m.getDefaultDisplay();
                // The width is truncated to an int; for example, a 1080 px display gives 756 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (d.getWidth() * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.setContentView(v, params);
            }
            mDialog.setCancelable(true);
        }
        // Skips show when the dialog is already visible, so repeated calls do not stack dialogs.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void show(String[] strings) {
        initDialog(strings);
    }
}
