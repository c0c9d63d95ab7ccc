/*
 * Hosts a single web fragment chosen by the web_page int extra. afterCreate reads that extra,
 * builds the matching fragment from further extras and swaps it into the content area. Unknown
 * values fall back to BaseWebViewFragment with the whole intent. The static startActivity writes
 * web_page into the caller's Bundle, so callers pass one of the page constants. The hosted
 * fragment can block Back through banBack, and returning to a game-detail page posts a refresh
 * event.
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

public class BaseWebViewActivity extends BaseTitleActivity implements GameDetailWebFragment.BackHandledInterface {
    private static final String TAG = "BaseWebViewActivity";
    /**
     * Extra key written by startActivity and read by afterCreate.
     */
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
     * Stays 0 when the extra is absent, which selects the default branch; onRestart reads it again
     * later.
     */
    int page = 0;
    /**
     * Set only through banBack; while true, every Back press is swallowed.
     */
    protected boolean interceptEvent;
    /**
     * Null until afterCreate assigns it, which is why onBackPressed checks it.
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
        // With no intent, page keeps 0.
        if (intent != null) {
            page = intent.getIntExtra(PAGE, 0);
        }

        switch (page) {
            case GAME_DETAIL_WEB://游戏详情web页
                // When the extras are absent, the defaults are platformType 0, activity id 0, game
                // id -1 and localstorage 1. The game id is read as a long, so a caller that stores
                // it as an int gets -1 here instead.
                fragment = GameDetailWebFragment.newInstance(getIntent().getIntExtra("platformType",0), getIntent().getIntExtra("key_activityid_id", 0), getIntent().getLongExtra("key_game_id",-1),
                        getIntent().getIntExtra("key_localstorage",1));
                break;
            case QUICK_EARN_DETAIL_WEB://快赚详情
                // A missing key_platformKzId yields null; the kz type defaults to 10.
                fragment = QuickEarnDetailWebFragment.newInstance(getIntent().getStringExtra("key_platformKzId"), getIntent().getIntExtra("key_platformkztype", 10));
                break;
            case WITHDRAW_WEB://提现
                fragment = WithDrawWebFragment.newInstance();
                break;
            case COMMON_OPEN_URL_WEB://外部发起网页请求需要打开的
                String url = getIntent().getStringExtra("key_openurl");
                // Refresh and the title bar default to on; url and both colors are null when not
                // supplied.
                boolean isRefresh = getIntent().getBooleanExtra("isRefresh", true);
                String barBgColor = getIntent().getStringExtra("titleBarBgColor");
                boolean showTitle = getIntent().getBooleanExtra("showTitleBar",true);
                String backArrowColor = getIntent().getStringExtra("backArrowColor");
                fragment = CommonOpenUrlWebFragment.newInstance(url, isRefresh, barBgColor,showTitle,backArrowColor);
                break;
            default:
                // Any other page value, including 0, hands the whole intent to the fragment.
                fragment = BaseWebViewFragment.newInstance(getIntent());
        }

        replaceContentViewWithFragment(fragment);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("BaseWebViewActivityonRestart");
        // onRestart fires each time the activity comes back from the stopped state, so the
        // game-detail page posts event 8 on every return.
        if (page == GAME_DETAIL_WEB) {//游戏详情页刷新列表数据
            RxBus.getInstance().postSticky(new RxbusEvent(8));
        }

    }

    @Override
    public void onBackPressed() {
        Logger.d("BaseWebViewActivityonBackPressed:" + interceptEvent);
        // While banned, the press is dropped completely: neither the activity nor the fragment
        // sees it.
        if (interceptEvent) {
            return;
        }
        // super runs first, and the fragment is told only afterwards, so the fragment cannot stop
        // the activity's own Back handling.
        super.onBackPressed();
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    /**
     * Works with any activity class. The caller's Bundle is reused and gets web_page written into
     * it, overwriting any earlier value. Example: WITHDRAW_WEB with a null bundle yields an intent
     * whose only extra is web_page = 3.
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
        // Called by the hosted fragment through BackHandledInterface.
        this.interceptEvent = banBack;
    }
}
