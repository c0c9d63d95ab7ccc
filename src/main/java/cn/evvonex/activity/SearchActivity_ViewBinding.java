/*
 * Finds the search screen's edit box, search button, two lists and delete icon by id and stores
 * them in the activity's fields, then clears them on unbind. Build it only after the activity's
 * layout is inflated, because each lookup is a required one. Call unbind exactly once, when those
 * views are no longer used.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the window, so every view the activity inflated can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the failure raised when the id is absent or the view has
    // another type.
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearchContent'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
    target.mTmgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mTmgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled below, so a second unbind lands here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the activity from holding the views after unbind.
    target.mEtSearchContent = null;
    target.mTvSearch = null;
    target.mRvCommon = null;
    target.mRvHistory = null;
    target.mTmgDelete = null;
  }
}
