/*
 * Binds LoginActivity's view fields to views looked up by id under a root view and clears them
 * again on unbind. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which
 * throws if the id is missing or the view has another type, so a layout that drops one of these
 * ids fails at bind time.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null means the bindings were already cleared.
   */
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so every id in the activity's content view can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mTvMethodTitle = Utils.findRequiredViewAsType(source, R.id.tv_method_title, "field 'mTvMethodTitle'", TextView.class);
    target.mTvMethodSwitch = Utils.findRequiredViewAsType(source, R.id.tv_method_switch, "field 'mTvMethodSwitch'", TextView.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mImgWexin = Utils.findRequiredViewAsType(source, R.id.img_wexin, "field 'mImgWexin'", ImageView.class);
    target.mBtnPhoneLogin = Utils.findRequiredViewAsType(source, R.id.btn_phone_login, "field 'mBtnPhoneLogin'", Button.class);
    // et_username and et_password are typed as TextView; an EditText still passes this check
    // because it extends TextView.
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mTvUsername'", TextView.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mTvPassword'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_userAgreement, "field 'mTvUserAgreement'", TextView.class);
    target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_userAgreement, "field 'mCbUserAgreement'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    // Each bound field is set back to null so the activity stops holding these views after unbind.
    target.mTvMethodTitle = null;
    target.mTvMethodSwitch = null;
    target.mLlPhone = null;
    target.mImgWexin = null;
    target.mBtnPhoneLogin = null;
    target.mTvUsername = null;
    target.mTvPassword = null;
    target.mTvCode = null;
    target.mTvUserAgreement = null;
    target.mCbUserAgreement = null;
  }
}
