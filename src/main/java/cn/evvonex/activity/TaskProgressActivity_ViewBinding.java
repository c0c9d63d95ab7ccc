/*
 * Binds TaskProgressActivity's view fields. The superclass binding runs first for the base class's
 * fields, then each id is looked up in the given root view and assigned to its field; unbind
 * clears them and then delegates to the superclass.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.evvonex.R;
import cn.evvonex.base.CommonTabVpActivity_ViewBinding;
import cn.evvonex.widget.TextProgressBar;

public class TaskProgressActivity_ViewBinding extends CommonTabVpActivity_ViewBinding {
  private TaskProgressActivity target;

  @UiThread
  public TaskProgressActivity_ViewBinding(TaskProgressActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskProgressActivity_ViewBinding(TaskProgressActivity target, View source) {
    // Binds the base class's fields through CommonTabVpActivity_ViewBinding before this class's
    // own lookups.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when an id is absent from the layout or its view is not of the
    // given class; the quoted field name appears in that error.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvApkSize = Utils.findRequiredViewAsType(source, R.id.tv_apkSize, "field 'mTvApkSize'", TextView.class);
    target.mTvBounty = Utils.findRequiredViewAsType(source, R.id.tv_bounty, "field 'mTvBounty'", TextView.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
    target.mLLDays = Utils.findRequiredViewAsType(source, R.id.ll_days, "field 'mLLDays'", LinearLayout.class);
    target.mLLDownloadTask = Utils.findRequiredViewAsType(source, R.id.ll_downloadTask, "field 'mLLDownloadTask'", LinearLayout.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mPbGrogressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressBar, "field 'mPbGrogressBar'", TextProgressBar.class);
    target.mTvClaimBonus = Utils.findRequiredViewAsType(source, R.id.tv_claimBonus, "field 'mTvClaimBonus'", TextView.class);
    target.mTvStartTask = Utils.findRequiredViewAsType(source, R.id.tv_startTask, "field 'mTvStartTask'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskProgressActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTvName = null;
    target.mTvApkSize = null;
    target.mTvBounty = null;
    target.mTvDays = null;
    target.mLLDays = null;
    target.mLLDownloadTask = null;
    target.mTvDownload = null;
    target.mPbGrogressBar = null;
    target.mTvClaimBonus = null;
    target.mTvStartTask = null;

    // Base-class fields are released after this class's own.
    super.unbind();
  }
}
