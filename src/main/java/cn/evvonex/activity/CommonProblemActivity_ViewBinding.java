/*
 * Binds the expandable list of CommonProblemActivity by id from a root view for ButterKnife, and
 * nulls it again in unbind.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  private CommonProblemActivity target;

  @UiThread
  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemActivity_ViewBinding(CommonProblemActivity target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or the view is not an ExpandableListView;
    // the field name is given in the message.
    target.mExpand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'mExpand'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpand = null;
  }
}
