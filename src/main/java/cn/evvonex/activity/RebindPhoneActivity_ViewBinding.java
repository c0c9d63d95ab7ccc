/*
 * Copies the nine views of the phone binding layout, looked up by id, into the activity's fields,
 * including both password inputs, and sets them all back to null on unbind. Every lookup is
 * required, so a layout lacking any of these ids or holding a view of another type makes
 * construction throw, naming the field.
 */
package cn.evvonex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evvonex.R;

public class RebindPhoneActivity_ViewBinding implements Unbinder {
  private RebindPhoneActivity target;

  public RebindPhoneActivity_ViewBinding(RebindPhoneActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs when the activity binds, before any of its code reads these fields.
   */
  public RebindPhoneActivity_ViewBinding(RebindPhoneActivity target, View source) {
    this.target = target;

    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mEdPhone'", EditText.class);
    target.mCaptcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'mCaptcha'", EditText.class);
    target.mSetPwd = Utils.findRequiredViewAsType(source, R.id.ed_set_pwd, "field 'mSetPwd'", EditText.class);
    target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_pwd, "field 'mConfirmPwd'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvBeenPhone = Utils.findRequiredViewAsType(source, R.id.tv_been_bind_phone, "field 'mTvBeenPhone'", TextView.class);
    target.mTvGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_getCaptcha, "field 'mTvGetCaptcha'", TextView.class);
    target.mLLBeenPhone = Utils.findRequiredViewAsType(source, R.id.ll_been_phone, "field 'mLLBeenPhone'", LinearLayout.class);
    target.mLLBindPhone = Utils.findRequiredViewAsType(source, R.id.ll_bind_phone, "field 'mLLBindPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RebindPhoneActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdPhone = null;
    target.mCaptcha = null;
    target.mSetPwd = null;
    target.mConfirmPwd = null;
    target.mTvSubmit = null;
    target.mTvBeenPhone = null;
    target.mTvGetCaptcha = null;
    target.mLLBeenPhone = null;
    target.mLLBindPhone = null;
  }
}
