/*
 * Binds RewardCategoryFragment's two view fields, the reward list and the description text, by
 * looking up their ids in the given view and casting each to its type. unbind clears both fields
 * and drops the target, so a second call throws IllegalStateException instead of clearing again.
 */
package cn.evvonex.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class RewardCategoryFragment_ViewBinding implements Unbinder {
  private RewardCategoryFragment target;

  public RewardCategoryFragment_ViewBinding(RewardCategoryFragment target, View source) {
    this.target = target;

    target.mRvMissionRewards = Utils.findRequiredViewAsType(source, R.id.rv_missionRewards, "field 'mRvMissionRewards'", RecyclerView.class);
    target.mCategoryDescription = Utils.findRequiredViewAsType(source, R.id.tv_categoryDescription, "field 'mCategoryDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMissionRewards = null;
    target.mCategoryDescription = null;
  }
}
