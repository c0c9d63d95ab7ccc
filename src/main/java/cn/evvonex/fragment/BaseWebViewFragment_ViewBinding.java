/*
 * Copies five views from the layout into BaseWebViewFragment's fields: the back icon, the WebView,
 * a frame container, the refresh layout and a refresh text. The constructor does every lookup at
 * once, so a layout that lacks any of these ids fails when the binding is made, not when the view
 * is first used.
 */
package cn.evvonex.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  private BaseWebViewFragment target;

  public BaseWebViewFragment_ViewBinding(BaseWebViewFragment target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_fragment, "field 'mWebView'", WebView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_wb_container, "field 'flContainer'", FrameLayout.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the null check above and
    // throws, so the fields are cleared at most once.
    this.target = null;

    target.mIvBack = null;
    target.mWebView = null;
    target.flContainer = null;
    target.mSmartRefres = null;
    target.mTvRefresh = null;
  }
}
