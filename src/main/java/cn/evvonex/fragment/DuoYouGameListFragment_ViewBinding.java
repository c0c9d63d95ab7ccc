/*
 * Binds DuoYouGameListFragment's RecyclerView from rv_common into mRvCommon when constructed,
 * failing if that view is absent or of another type, and clears it on unbind.
 */
package cn.evvonex.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class DuoYouGameListFragment_ViewBinding implements Unbinder {
  private DuoYouGameListFragment target;

  public DuoYouGameListFragment_ViewBinding(DuoYouGameListFragment target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DuoYouGameListFragment target = this.target;
    // Only the first unbind passes; it nulls target, so later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}
