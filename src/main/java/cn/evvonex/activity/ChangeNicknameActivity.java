/*
 * Shows a titled screen where the user types a new nickname and returns it to the calling screen
 * as an activity result, without saving it here. afterCreate binds the edit field, onClick sends
 * the confirm button to confirmUpdate, and the base class builds the page from getLayoutRes and
 * getPageTitle.
 */
package cn.evvonex.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.utils.CommonUtils;

public class ChangeNicknameActivity extends BaseTitleActivity {


    @BindView(R.id.newNickName_edt)
    EditText mNewNickNameEdt;

    private Intent intent;

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_update_btn:
                confirmUpdate(); //确认更新
                break;
        }
    }

    //确认更新
    private void confirmUpdate() {
        String nickname = mNewNickNameEdt.getText().toString().trim();
        // Input is trimmed first, so text like "   " counts as empty: the toast shows, and the
        // screen stays open with no result.
        if (TextUtils.isEmpty(nickname)) {
            CommonUtils.showShortToast(R.string.enter_empty);
            return;
        }
        // The nickname is added to the launching intent under the key "new_ncikname", which a
        // caller must read exactly, and the screen then closes with RESULT_OK.
        intent = getIntent();
        intent.putExtra("new_ncikname", nickname);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_nickname;
    }

    @Override
    protected int getPageTitle() {
        return R.string.nickname;
    }

}
