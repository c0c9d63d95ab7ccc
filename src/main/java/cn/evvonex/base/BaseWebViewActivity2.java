/*
 * Second host activity with the same fragment dispatch, launcher, Back blocking and restart event
 * as BaseWebViewActivity, and with constants of its own. Its key and page values match that class,
 * so an intent built by either launcher is read the same way by either activity. Its tag and log
 * messages use the other class's name.
 */
package cn.evvonex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evvonex.event.RxbusEvent;
import cn.evvonex.fragment.BaseWebViewFragment;
import cn.evvonex.fragment.CommonOpenUrlWebFragment;
import cn.evvonex.fragment.GameDetailWebFragment;
import cn.evvonex.fragment.QuickEarnDetailWebFragment;
import cn.evvonex.fragment.WithDrawWebFragment;
import cn.evvonex.utils.RxBus;

import com.orhanobut.logger.Logger;

public class BaseWebViewActivity2 extends BaseTitleActivity implements GameDetailWebFragment.BackHandledInterface {
    private static final String TAG = "BaseWebViewActivity";
    private static final String PAGE = "web_page";
    //打开游戏详情页
    public static final int GAME_DETAIL_WEB = 1;
    //打开快赚详情
    public static final int QUICK_EARN_DETAIL_WEB = 2;
    //打开提现页面
    public static final int WITHDRAW_WEB = 3;
    //外部发起网页请求需要打开的
    public static final int COMMON_OPEN_URL_WEB = 4;

    /**
     * 0 unless the web_page extra is present; it picks the default fragment and is checked again
     * in onRestart.
     */
    int page = 0;
    /**
     * Changed only by banBack; true means Back presses are ignored.
     */
    protected boolean interceptEvent;
    /**
     * Assigned once in afterCreate; null before that.
     */
    private BaseWebViewFragment fragment;

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getPageTitle() {
        return 0;
    }

    @Override
    protected void afterCreate() {
        hideTitleBar();

        Intent intent = getIntent();
        // A null intent leaves page at 0.
        if (intent != null) {
            page = intent.getIntExtra(PAGE, 0);
        }

        switch (page) {
            case GAME_DETAIL_WEB://游戏详情web页
                // The game id must be put as a long; otherwise -1 is read. The other defaults are
                // 0, 0 and 1.
                fragment = GameDetailWebFragment.newInstance(getIntent().getIntExtra("platformType",0), getIntent().getIntExtra("key_activityid_id", 0), getIntent().getLongExtra("key_game_id",-1),
                        getIntent().getIntExtra("key_localstorage",1));
                break;
            case QUICK_EARN_DETAIL_WEB://快赚详情
                // The kz id is null if missing, and the type falls back to 10.
                fragment = QuickEarnDetailWebFragment.newInstance(getIntent().getStringExtra("key_platformKzId"), getIntent().getIntExtra("key_platformkztype", 10));
                break;
            case WITHDRAW_WEB://提现
                fragment = WithDrawWebFragment.newInstance();
                break;
            case COMMON_OPEN_URL_WEB://外部发起网页请求需要打开的
                String url = getIntent().getStringExtra("key_openurl");
                // Title bar and refresh default to true; missing strings arrive as null.
                boolean isRefresh = getIntent().getBooleanExtra("isRefresh", true);
                String barBgColor = getIntent().getStringExtra("titleBarBgColor");
                boolean showTitle = getIntent().getBooleanExtra("showTitleBar",true);
                String backArrowColor = getIntent().getStringExtra("backArrowColor");
                fragment = CommonOpenUrlWebFragment.newInstance(url, isRefresh, barBgColor,showTitle,backArrowColor);
                break;
            default:
                // Unknown page values, 0 included, pass the full intent to the fragment.
                fragment = BaseWebViewFragment.newInstance(getIntent());
        }

        replaceContentViewWithFragment(fragment);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("BaseWebViewActivityonRestart");
        // Posted on every return from the stopped state, and only for the game-detail page.
        if (page == GAME_DETAIL_WEB) {//游戏详情页刷新列表数据
            RxBus.getInstance().postSticky(new RxbusEvent(8));
        }
    }

    @Override
    public void onBackPressed() {
        Logger.d("BaseWebViewActivityonBackPressed:" + interceptEvent);
        // Nothing runs while banned, not even the fragment callback.
        if (interceptEvent) {
            return;
        }
        // The activity handles Back before the fragment is notified.
        super.onBackPressed();
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    /**
     * Puts web_page into the given Bundle, or a new one when null, replacing any existing value,
     * then starts activityClass with those extras.
     */
    public static void startActivity(Context context, Class<? extends Activity> activityClass, Bundle data, int page) {
        if (data == null) {
            data = new Bundle();
        }
        data.putInt(PAGE, page);
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    public void banBack(boolean banBack) {
        // Entry point for the fragment through BackHandledInterface.
        this.interceptEvent = banBack;
    }
}
