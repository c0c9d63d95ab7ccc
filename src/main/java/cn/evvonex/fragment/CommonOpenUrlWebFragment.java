/*
 * Web fragment that opens a given address and is built through one of two factory methods that
 * pack its settings into the arguments Bundle. Its presenter is a CommonOpenUrlWebPresenter made
 * with this fragment as both arguments. Results from activities it launched are handed to that
 * presenter unless they were cancelled, and the loading and error hooks from BaseView do nothing.
 */
package cn.evvonex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseView;
import cn.evvonex.presenter.CommonOpenUrlWebPresenter;

import com.orhanobut.logger.Logger;

public class CommonOpenUrlWebFragment extends BaseWebViewFragment implements BaseView {
    private static final String TAG = "CommonOpenUrlWebFragment";

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return new CommonOpenUrlWebPresenter(this, this);
    }

    /**
     * Stores only the address under the geturl key; the refresh, title bar and back colour keys
     * are left unset.
     */
    public static CommonOpenUrlWebFragment newInstance(String url) {
        Logger.d(TAG + "URL:" + url);
        CommonOpenUrlWebFragment taskDetailsFragment = new CommonOpenUrlWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("geturl", url);
        taskDetailsFragment.setArguments(bundle);
        return taskDetailsFragment;
    }

    /**
     * enable_refresh is a boxed Boolean, so passing null throws a NullPointerException when
     * putBoolean unboxes it.
     */
    public static CommonOpenUrlWebFragment newInstance(String url,Boolean enable_refresh,String title_bar_bg,boolean show_title_bar,String back_color) {
        Logger.d(TAG + "URL:" + url);
        CommonOpenUrlWebFragment taskDetailsFragment = new CommonOpenUrlWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("geturl", url);
        bundle.putBoolean("enable_refresh", enable_refresh);
        bundle.putString("title_bar_bg", title_bar_bg);
        bundle.putBoolean("show_title_bar", show_title_bar);
        bundle.putString("back_color", back_color);
        taskDetailsFragment.setArguments(bundle);
        return taskDetailsFragment;
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped; any other result code reaches the presenter with its
        // request code and data. The cast holds because createPresenter returns that type.
        if(resultCode != Activity.RESULT_CANCELED){
            ((CommonOpenUrlWebPresenter) presenter).onActivityResult(requestCode,data);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void onErrorCode(BaseBean model) {

    }

    @Override
    public void hideLoading() {

    }
}
