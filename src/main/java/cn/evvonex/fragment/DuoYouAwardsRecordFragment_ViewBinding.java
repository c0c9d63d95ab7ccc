/*
 * Binds DuoYouAwardsRecordFragment's views for ButterKnife. The constructor looks up rv_common in
 * the source view and stores it in mRvCommon, and unbind drops that reference.
 */
package cn.evvonex.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class DuoYouAwardsRecordFragment_ViewBinding implements Unbinder {
  private DuoYouAwardsRecordFragment target;

  public DuoYouAwardsRecordFragment_ViewBinding(DuoYouAwardsRecordFragment target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DuoYouAwardsRecordFragment target = this.target;
    // The first unbind nulls target, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}
