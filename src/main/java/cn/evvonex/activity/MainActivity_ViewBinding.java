package cn.evvonex.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;
import cn.evvonex.widget.MainNavigateTabBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if R.id.mainTabBar is missing or is not a MainNavigateTabBar.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMainNavigateTabBar = Utils.findRequiredViewAsType(source, R.id.mainTabBar, "field 'mMainNavigateTabBar'", MainNavigateTabBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the field, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainNavigateTabBar = null;
  }
}
