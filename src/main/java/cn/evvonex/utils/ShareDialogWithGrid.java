/*
 * Shows a two-column grid dialog of share targets and sends the text given to show as a plain-text
 * ACTION_SEND to the chosen target's activity. photos, buttonName and wechatTargets are parallel
 * arrays. getData builds one grid item per index, and a tap at a position uses the same index into
 * wechatTargets, so the three arrays must keep the same length and order. show stores the text
 * before building or reshowing the dialog, and the click handler reads it at tap time, so a reused
 * dialog shares the latest text.
 */
package cn.evvonex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.evvonex.R;
import cn.evvonex.adapter.ShareGridAdapter;
import cn.evvonex.bean.ShareInfo;
import cn.evvonex.listener.ShareCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogWithGrid implements View.OnClickListener {
    private static final String TAG = "ShareDialogWithGrid";
    private Dialog mDialog;
    private Activity mContext;
    private String mContent;
    private ShareCallback mShareCallback;
    /**
     * Indices 0 and 1 here must match the same indices in buttonName and wechatTargets.
     */
    int[] photos = {R.mipmap.umeng_socialize_wxcircle, R.mipmap.umeng_socialize_wechat};
    String[] buttonName = {"朋友圈", "微信好友"};
    String[] wechatTargets = {"com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm.ui.tools.ShareImgUI"};

    public ShareDialogWithGrid(Activity context) {
        mContext = context;
        mShareCallback = null;
    }

    public ShareDialogWithGrid setShareCallback(ShareCallback callback) {
        this.mShareCallback = callback;
        return this;
    }

    /**
     * The dialog is built once and shown again on each call while it is not showing.
     */
    private void initDialog() {
        if (mDialog == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_grid, null);
            RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.share_recycler);
            ShareGridAdapter mAdapter = new ShareGridAdapter(R.layout.item_share_grid, getData());
            // Tapping an item hands the content to WeChat and dismisses the dialog. No ShareCallback is called here.
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    shareToWechat(wechatTargets[position]);
                    mDialog.dismiss();
                }
            });
            // Two columns fit the two targets in a single row.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            mRecyclerView.setAdapter(mAdapter);
            // The rl_share view acts as a cancel area that closes the dialog without sharing.
            v.findViewById(R.id.rl_share).setOnClickListener(this);
            mDialog = new Dialog(mContext, R.style.share_dialog);
            Display d = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            mDialog.setCancelable(true);
            // Width is 98% of the display width, truncated: 1080 px gives 1058.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (d.getWidth() * 0.98), ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setContentView(v, params);
        }

        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void show(String content) {
        // Set before initDialog so that a dialog being reshown shares the new text.
        mContent = content;
        initDialog();
    }

    /**
     * Returns a new list on every call: one item per share target.
     */
    public List<ShareInfo> getData() {
        List<ShareInfo> shareInfos = new ArrayList<>();
        for (int i = 0; i < photos.length; i++) {
            shareInfos.add(new ShareInfo(photos[i], buttonName[i]));
        }
        return shareInfos;

    }

    /**
     * Sends the content as text to the given WeChat share screen.
     */
    private void shareToWechat(String target) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setClassName(CommonUtils.PACKAGE_WECHAT, target)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, mContent);
        // Checks for a matching activity first, so startActivity is not called for a target that
        // is not installed; a short toast is shown instead.
        if (mContext.getPackageManager().resolveActivity(intent, 0) == null) {
            CommonUtils.showShortToast("未安装微信");
        } else {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_share:
                // cancel, unlike dismiss, also fires any cancel listener set on the dialog.
                if (mDialog != null)
                    mDialog.cancel();
                break;
            default:
                break;
        }
    }
}
