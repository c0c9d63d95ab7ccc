/*
 * Binds DuoYouRewardCategoryFragment's two views. The constructor looks up rv_missionRewards as a
 * RecyclerView and tv_categoryDescription as a TextView in the source view, failing on a missing
 * or mistyped view, and unbind nulls both fields.
 */
package cn.evvonex.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class DuoYouRewardCategoryFragment_ViewBinding implements Unbinder {
  private DuoYouRewardCategoryFragment target;

  public DuoYouRewardCategoryFragment_ViewBinding(DuoYouRewardCategoryFragment target,
      View source) {
    this.target = target;

    target.mRvMissionRewards = Utils.findRequiredViewAsType(source, R.id.rv_missionRewards, "field 'mRvMissionRewards'", RecyclerView.class);
    target.mCategoryDescription = Utils.findRequiredViewAsType(source, R.id.tv_categoryDescription, "field 'mCategoryDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    DuoYouRewardCategoryFragment target = this.target;
    // target is cleared on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMissionRewards = null;
    target.mCategoryDescription = null;
  }
}
