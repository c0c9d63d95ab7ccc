/*
 * Binds MineFragment's view fields to views in an inflated layout and later clears them. The
 * constructor looks up each view by resource id under the given root, casts it to the field's
 * declared type and stores it on the fragment. unbind then drops those references. Each instance
 * can be unbound only once: the first call sets target to null, so a second call throws.
 */
package cn.evvonex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;
import cn.evvonex.widget.SettingItemArrow;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between construction and unbind; null afterwards marks that the bindings
     * are cleared.
     */
    private MineFragment target;

    /**
     * Utils.findRequiredViewAsType throws when an id is missing under source or the view there has
     * another type, naming the field from the description string. A layout lacking any of these
     * ids therefore fails here, not later when the field is used.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.img_headPortrait, "field 'mHeadImg'", ImageView.class);
        target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'mRlUserInfo'", RelativeLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
        target.mTvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'mTvWithdrawal'", TextView.class);
        // The dt_ ids are bound as TextView, so whatever view the layout puts at those ids must be
        // a TextView or a subclass of it.
        target.mDtWithdraw = Utils.findRequiredViewAsType(source, R.id.dt_my_withdraw, "field 'mDtWithdraw'", TextView.class);
        target.mDTaskRecord = Utils.findRequiredViewAsType(source, R.id.dt_task_record, "field 'mDTaskRecord'", TextView.class);
        target.mTvTotalGold = Utils.findRequiredViewAsType(source, R.id.tv_totalGold, "field 'mTvTotalGold'", TextView.class);
        target.mTvAboutRmb = Utils.findRequiredViewAsType(source, R.id.tv_about_rmb, "field 'mTvAboutRmb'", TextView.class);
        target.mTvClickToCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_clickToCheckIn, "field 'mTvClickToCheckIn'", TextView.class);
        target.mTvVipCentre = Utils.findRequiredViewAsType(source, R.id.dt_vipCentre, "field 'mTvVipCentre'", TextView.class);
        target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
        // Five of these fields are SettingItemArrow rows, so each of those ids must hold that
        // widget or the cast check fails.
        target.mSettingItemArrow = Utils.findRequiredViewAsType(source, R.id.si_common_problem, "field 'mSettingItemArrow'", SettingItemArrow.class);
        target.mFeedback = Utils.findRequiredViewAsType(source, R.id.si_feedback, "field 'mFeedback'", SettingItemArrow.class);
        target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.si_common_qq, "field 'mQQ'", SettingItemArrow.class);
        target.mWX = Utils.findRequiredViewAsType(source, R.id.si_common_wx, "field 'mWX'", SettingItemArrow.class);
        target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.si_common_userAgreement, "field 'mUserAgreement'", SettingItemArrow.class);
        target.mSiStatistics = Utils.findRequiredViewAsType(source, R.id.si_statistics, "field 'mSiStatistics'", SettingItemArrow.class);
        // Only this lookup has no type check and returns a plain View, so any kind of view may sit
        // at view_statistics.
        target.mViewStatistics = Utils.findRequiredView(source, R.id.view_statistics, "field 'mViewStatistics'");
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Reading into a local before the null check makes a repeated unbind fail loudly instead
        // of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the view tree be released while the fragment object lives on;
        // any use of these fields after unbind sees null.
        target.mHeadImg = null;
        target.mRlUserInfo = null;
        target.mTvName = null;
        target.mTvId = null;
        target.mTvWithdrawal = null;
        target.mDtWithdraw = null;
        target.mDTaskRecord = null;
        target.mTvTotalGold = null;
        target.mTvAboutRmb = null;
        target.mTvClickToCheckIn = null;
        target.mTvVipCentre = null;
        target.mSmartRefres = null;
        target.mSettingItemArrow = null;
        target.mFeedback = null;
        target.mRvCommon = null;
        target.mQQ = null;
        target.mWX = null;
        target.mUserAgreement = null;
        target.mSiStatistics = null;
        target.mViewStatistics = null;
    }
}
