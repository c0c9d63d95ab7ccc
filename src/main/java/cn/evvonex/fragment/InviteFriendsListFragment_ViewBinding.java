/*
 * Binding object for InviteFriendsListFragment, built by ButterKnife.bind. It assigns the
 * RecyclerView found by id, fails if the view is absent or of the wrong type, and nulls the field
 * on unbind.
 */
package cn.evvonex.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class InviteFriendsListFragment_ViewBinding implements Unbinder {
  private InviteFriendsListFragment target;

  public InviteFriendsListFragment_ViewBinding(InviteFriendsListFragment target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteFriendsListFragment target = this.target;
    // Calling unbind twice throws, since the reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
  }
}
