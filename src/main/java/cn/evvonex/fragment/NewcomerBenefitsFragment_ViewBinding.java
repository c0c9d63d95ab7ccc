/*
 * Binds the four @BindView fields of NewcomerBenefitsFragment to views under a given root and
 * later clears them. The constructor finds each view by id and casts it to the field's type.
 * unbind nulls the fields once, and a second call throws.
 */
package cn.evvonex.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewcomerBenefitsFragment_ViewBinding implements Unbinder {
    private NewcomerBenefitsFragment target;

    /**
     * Each lookup throws if the id is missing under source or the view is not of the field's type,
     * naming the field in the message.
     */
    public NewcomerBenefitsFragment_ViewBinding(NewcomerBenefitsFragment target, View source) {
        this.target = target;

        target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBarLayout_newcomer, "field 'mAppBar'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        NewcomerBenefitsFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields read null until it is bound again.
        target.mRvCommon = null;
        target.imgBg = null;
        target.mSmartRefres = null;
        target.mAppBar = null;
    }
}
