/*
 * Puts the RecyclerView with id rv_common into the activity's mRvCommon field when the binding is
 * built, and sets it back to null on unbind. The one-argument constructor looks for it in the
 * window's decor view.
 */
package cn.evvonex.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
    private ExchangeHistoryActivity target;

    public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target, View source) {
        this.target = target;

        target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExchangeHistoryActivity target = this.target;
        // Unbinding works only once: the first call sets target to null, so a second call finds it
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCommon = null;
    }
}
