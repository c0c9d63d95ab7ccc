/*
 * Butter Knife binder for CommonTabVpActivity. The constructor finds tl_common and vp_common under
 * the given root and assigns them to the activity's tab and pager fields; a missing view or wrong
 * type makes the lookup fail. unbind clears both fields.
 */
package cn.evvonex.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;
import cn.evvonex.widget.MyViewPager;

import com.google.android.material.tabs.TabLayout;

public class CommonTabVpActivity_ViewBinding implements Unbinder {
  private CommonTabVpActivity target;

  @UiThread
  public CommonTabVpActivity_ViewBinding(CommonTabVpActivity target) {
    // Without an explicit root, it searches the window's decor view, which covers the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonTabVpActivity_ViewBinding(CommonTabVpActivity target, View source) {
    this.target = target;

    target.mCommonTl = Utils.findRequiredViewAsType(source, R.id.tl_common, "field 'mCommonTl'", TabLayout.class);
    target.mCommonVp = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'mCommonVp'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTabVpActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTl = null;
    target.mCommonVp = null;
  }
}
