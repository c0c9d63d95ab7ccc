/*
 * Binds ShortVideoFragment's vertical pager field by looking up R.id.vvp in the given view and
 * casting it. unbind nulls that field and drops the target, so a second call throws
 * IllegalStateException.
 */
package cn.evvonex.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;
import cn.evvonex.widget.VerticalViewPager;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    ShortVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
