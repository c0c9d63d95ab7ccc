/*
 * Looks up the RecyclerView and the SmartRefreshLayout by id in the given root view and stores
 * them in the fragment's fields; findRequiredViewAsType fails if a view is missing or has another
 * type. unbind clears both fields once, and calling it a second time throws IllegalStateException.
 */
package cn.evvonex.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllGamesFragment_ViewBinding implements Unbinder {
  private AllGamesFragment target;

  public AllGamesFragment_ViewBinding(AllGamesFragment target, View source) {
    this.target = target;

    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllGamesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommon = null;
    target.mSmartRefres = null;
  }
}
