/*
 * Settings page titled with the setting string and drawn from activity_setting. Its only action is
 * the logout click, which goes straight to GlobalInfo.
 */
package cn.evvonex.activity;

import android.view.View;

import cn.evvonex.R;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.paras.GlobalInfo;

/**
 * 设置: log out.
 */
public class SettingActivity extends BaseTitleActivity {

    @Override
    protected void afterCreate() {
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and do nothing.
        if (view.getId() == R.id.tv_logout) {
            GlobalInfo.INSTANCE.logout();
        }
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        // No presenter is built, and nothing in this screen starts a request.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getPageTitle() {
        return R.string.setting;
    }
}
