package cn.evvonex.activity;

import cn.evvonex.base.BaseWebViewActivity;
import cn.evvonex.utils.MultipleStackManager;

/**
 * Hosts one game of MultipleStackManager's pool: it shows the "gameUrl" page and registers itself
 * under "gameId".
 */
public class TestWebActivity extends BaseWebViewActivity  {

    @Override
    protected void afterCreate() {
        getIntent().putExtra("url", getIntent().getStringExtra("gameUrl"));
        MultipleStackManager.getInstance().add(this, getIntent().getStringExtra("gameId"));
        super.afterCreate();
    }
}
