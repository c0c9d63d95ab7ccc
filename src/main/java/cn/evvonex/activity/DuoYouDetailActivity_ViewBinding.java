/*
 * Binds the twenty views of DuoYouDetailActivity for ButterKnife, on top of the bindings made by
 * CommonTabVpActivity_ViewBinding. The constructor first lets the parent bind its fields from the
 * same root, then looks up this class's views by id. unbind nulls this class's fields and then
 * calls the parent's unbind, so the parent's fields are released last.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.evvonex.R;
import cn.evvonex.base.CommonTabVpActivity_ViewBinding;
import cn.evvonex.widget.TextProgressBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DuoYouDetailActivity_ViewBinding extends CommonTabVpActivity_ViewBinding {
  /**
   * This is kept apart from the parent's own target, so this class can clear its own fields and
   * catch a repeated unbind.
   */
  private DuoYouDetailActivity target;

  @UiThread
  public DuoYouDetailActivity_ViewBinding(DuoYouDetailActivity target) {
    // With no root given, every lookup, the parent's included, searches the activity window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuoYouDetailActivity_ViewBinding(DuoYouDetailActivity target, View source) {
    // The parent binds first, so a missing view in its part throws before any field below is set.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class. The layout must
    // therefore hold all twenty ids with these exact types.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvApkSize = Utils.findRequiredViewAsType(source, R.id.tv_apkSize, "field 'mTvApkSize'", TextView.class);
    target.mTvBounty = Utils.findRequiredViewAsType(source, R.id.tv_bounty, "field 'mTvBounty'", TextView.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
    target.mLLDays = Utils.findRequiredViewAsType(source, R.id.ll_days, "field 'mLLDays'", LinearLayout.class);
    target.mLLDownloadTask = Utils.findRequiredViewAsType(source, R.id.ll_downloadTask, "field 'mLLDownloadTask'", LinearLayout.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    // This one expects the app's own TextProgressBar at pb_progressBar, not a plain ProgressBar.
    target.mPbGrogressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressBar, "field 'mPbGrogressBar'", TextProgressBar.class);
    target.mTvClaimBonus = Utils.findRequiredViewAsType(source, R.id.tv_claimBonus, "field 'mTvClaimBonus'", TextView.class);
    target.mTvStartTask = Utils.findRequiredViewAsType(source, R.id.tv_startTask, "field 'mTvStartTask'", TextView.class);
    target.mTvTrialTips = Utils.findRequiredViewAsType(source, R.id.tv_trialTips, "field 'mTvTrialTips'", TextView.class);
    target.mTvUnregistered = Utils.findRequiredViewAsType(source, R.id.tv_unregistered, "field 'mTvUnregistered'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mTvChangeChannel = Utils.findRequiredViewAsType(source, R.id.tv_selfgame_changeChannel, "field 'mTvChangeChannel'", TextView.class);
    target.mLlUnregistered = Utils.findRequiredViewAsType(source, R.id.ll_unregistered, "field 'mLlUnregistered'", LinearLayout.class);
    target.mLlGameAccountInfo = Utils.findRequiredViewAsType(source, R.id.ll_gameAccountInfo, "field 'mLlGameAccountInfo'", LinearLayout.class);
    target.mLlChangeChannel = Utils.findRequiredViewAsType(source, R.id.ll_selfgame_changeChannel, "field 'mLlChangeChannel'", LinearLayout.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefres'", SmartRefreshLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DuoYouDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again.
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
    target.mTvTrialTips = null;
    target.mTvUnregistered = null;
    target.mTvRefresh = null;
    target.mTvChangeChannel = null;
    target.mLlUnregistered = null;
    target.mLlGameAccountInfo = null;
    target.mLlChangeChannel = null;
    target.mSmartRefres = null;
    target.mRlBottom = null;

    // The parent's unbind runs after this class's fields are nulled, and its own target check
    // guards the parent's fields.
    super.unbind();
  }
}
