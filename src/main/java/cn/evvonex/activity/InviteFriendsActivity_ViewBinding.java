/*
 * Puts the invite screen's seven views into InviteFriendsActivity's fields after the parent
 * binding has done its own work on the same source view. The one-argument constructor searches the
 * window's decor view. unbind first nulls these seven fields and then calls super.unbind() so the
 * parent clears its fields. A second unbind throws because target is already null.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evvonex.R;
import cn.evvonex.base.CommonTabVpActivity_ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InviteFriendsActivity_ViewBinding extends CommonTabVpActivity_ViewBinding {
    private InviteFriendsActivity target;

    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
        // The parent binding runs first on the same source view, before this class records its own
        // target.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mTvCopyLink = Utils.findRequiredViewAsType(source, R.id.tv_copyLink, "field 'mTvCopyLink'", TextView.class);
        target.mTvForward = Utils.findRequiredViewAsType(source, R.id.tv_forward, "field 'mTvForward'", TextView.class);
        target.mTvNumberOfPeople = Utils.findRequiredViewAsType(source, R.id.tv_numberOfPeople, "field 'mTvNumberOfPeople'", TextView.class);
        target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefres'", SmartRefreshLayout.class);
        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        InviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCopyLink = null;
        target.mTvForward = null;
        target.mTvNumberOfPeople = null;
        target.mTvIncome = null;
        target.mTvNotice = null;
        target.mSmartRefres = null;
        target.mImgBg = null;

        // The parent's fields are cleared last, through its own unbind.
        super.unbind();
    }
}
