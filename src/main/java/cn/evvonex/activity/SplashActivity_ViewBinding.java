/*
 * Fills SplashActivity's two view fields by id from a view tree. Each lookup requires the view to
 * exist with the given type. The one-argument constructor searches the window's decor view; unbind
 * nulls both fields.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mFramlContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mFramlContainer'", FrameLayout.class);
    target.mImgLogoBg = Utils.findRequiredViewAsType(source, R.id.img_logo_bg, "field 'mImgLogoBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFramlContainer = null;
    target.mImgLogoBg = null;
  }
}
