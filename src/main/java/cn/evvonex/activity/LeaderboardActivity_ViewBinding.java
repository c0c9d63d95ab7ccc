/*
 * Looks up the RecyclerView with id rv_common inside a source view and assigns it to the
 * activity's mRvCommon, then sets that field back to null when unbind is called.
 */
package cn.evvonex.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class LeaderboardActivity_ViewBinding implements Unbinder {
  private LeaderboardActivity target;

  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    // With no source given, the search runs over the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeaderboardActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}
