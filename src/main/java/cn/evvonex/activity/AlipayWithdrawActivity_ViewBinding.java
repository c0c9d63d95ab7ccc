/*
 * Connects each @BindView field of the withdrawal activity to its view in the layout, and clears
 * them again in unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one searches any given root. unbind works only once per instance.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AlipayWithdrawActivity_ViewBinding implements Unbinder {
  private AlipayWithdrawActivity target;

  public AlipayWithdrawActivity_ViewBinding(AlipayWithdrawActivity target) {
    // Uses the whole window as the search root, so views from the activity's full layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  public AlipayWithdrawActivity_ViewBinding(AlipayWithdrawActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and checks it against the stated class; the quoted field
    // name is used to report a missing or mistyped view.
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mTvName'", TextView.class);
    target.mTvAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipayAccount, "field 'mTvAlipayAccount'", TextView.class);
    target.mTvEmergencyCall = Utils.findRequiredViewAsType(source, R.id.et_emergencyCall, "field 'mTvEmergencyCall'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvRewardDetail = Utils.findRequiredViewAsType(source, R.id.tv_rewardDetail, "field 'tvRewardDetail'", TextView.class);
    target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.et_withdrawalAmount, "field 'tvWithdrawalAmount'", TextView.class);
    target.mSmartRefres = Utils.findRequiredViewAsType(source, R.id.srf_content, "field 'mSmartRefres'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AlipayWithdrawActivity target = this.target;
    // A second call throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.mRvCommon = null;
    target.mTvSubmit = null;
    target.mTvBalance = null;
    target.mTvName = null;
    target.mTvAlipayAccount = null;
    target.mTvEmergencyCall = null;
    target.imgCover = null;
    target.tvNotice = null;
    target.tvRemark = null;
    target.tvRewardDetail = null;
    target.tvWithdrawalAmount = null;
    target.mSmartRefres = null;
  }
}
