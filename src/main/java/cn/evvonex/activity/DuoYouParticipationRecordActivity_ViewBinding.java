/*
 * Binds the RecyclerView and refresh layout of DuoYouParticipationRecordActivity by id from a root
 * view for ButterKnife, and nulls both in unbind so the activity no longer holds them.
 */
package cn.evvonex.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DuoYouParticipationRecordActivity_ViewBinding implements Unbinder {
  private DuoYouParticipationRecordActivity target;

  @UiThread
  public DuoYouParticipationRecordActivity_ViewBinding(DuoYouParticipationRecordActivity target) {
    // With no root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuoYouParticipationRecordActivity_ViewBinding(DuoYouParticipationRecordActivity target,
      View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    // Like the list above, this throws if srf_content is missing or is not a SmartRefreshLayout.
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoYouParticipationRecordActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
    target.mSmartRefres = null;
  }
}
