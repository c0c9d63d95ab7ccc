/*
 * Builds the game home screen: a search bar, an optional image banner and four tabbed game-list
 * pages under a collapsing app bar, all inside a pull-to-refresh layout. initData binds the views
 * through ButterKnife, creates the tab pages that getDataFragment hands back, wires the search
 * clicks and loads the banner. initView uses those bound views, so it relies on initData having
 * run first. A pull reloads the banner and posts an RxBus event for the nested lists, and
 * refresh(boolean), reached through RefreshListener, stops the spinner. The Unbinder made in
 * initData is released in onDestroy.
 */
package cn.evvonex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.activity.SearchActivity;
import cn.evvonex.adapter.BannerImageAdapter;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.DuoYouBannerBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.listener.RefreshListener;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.RxBus;
import cn.evvonex.utils.SignUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 多游游戏
 */
public class HomeFragment extends BaseFragment implements RefreshListener {

    private static final String TAG = "HomeFragment";
    /**
     * Tab pages in the order they are added in initData, returned unchanged by getDataFragment.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();
    private Unbinder mUnbinder;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.et_search)
    EditText mEtSearchContent;//搜索框
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBar;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;

    @Override
    protected CharSequence[] getTabTitles() {
        return CommonUtils.getResStringArry(R.array.fragment_home_tab_titles);
    }

    @Override
    protected void initData() {

        // Must run before any view field below is touched, since the fields stay null until the
        // binding assigns them from the root returned by getLayout.
        mUnbinder = ButterKnife.bind(this, getLayout());

        // One page per list type constant; index 0, the recommend list, is the tab selected below.
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.RECOMMEND_TYPE));
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.YIZHI_TYPE));
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.SHOUYOU_TYPE));
        baseFragments.add(DuoYouGameListFragment.newInstance(DuoYouGameListFragment.MAKEQUICK_TYPE));


        setTablayoutEnable();
        selectTabAt(0);
        // Not focusable, so a tap opens no keyboard here and only runs the click listener that
        // forwards to SearchActivity.
        mEtSearchContent.setFocusable(false);
        mEtSearchContent.setOnClickListener(v -> forward(SearchActivity.class));
        // throttleFirst lets the first click in each 500 ms window through and drops the rest, so
        // a double tap starts SearchActivity once; addDisposable ties the subscription to the
        // fragment.
        addDisposable(RxView.clicks(mRlSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> forward(SearchActivity.class)));


        getBanner();

    }

    @Override
    protected void initView() {
        hideTitleBar();

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Logger.d("HomeFragmentAppBarLayoutonOffsetChanged:" + verticalOffset);
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, for example -120 after scrolling up, so pull-to-refresh is allowed
                // only at the fully expanded position.
                if (verticalOffset >= 0) {
                    mSmartRefres.setEnableRefresh(true);
                } else {
                    mSmartRefres.setEnableRefresh(false);
                }
            }
        });

        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the banner and posts an event carrying 0 to the nested lists; the
                // spinner stops when refresh(boolean) is later called.
                getBanner();
                //嵌套刷新
                RxBus.getInstance().post(new RxbusEvent<Integer>(0));

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    private void getBanner() {
        // For channel id 16 the banner is hidden and no request is sent; the check runs again on
        // every pull-to-refresh.
        if (GlobalInfo.INSTANCE.getUserBean().getData().getQudaoId() == 16) {
            mBanner.setVisibility(View.GONE);
            return;
        }

        // The request carries signed parameters; a result goes to setBannerImg and any error only
        // hides the banner.
        addDisposable(ServiceFactory.getDuoyouApiService().getBanner(SignUtil.getSignWithParams()), new BaseObserver<DuoYouBannerBean>() {
            @Override
            public void onSuccess(DuoYouBannerBean result) {
                Logger.e("HomeFragmentgetBanner  onSuccess");
                setBannerImg(result);

            }

            @Override
            public void onError(int code, String msg) {
                Logger.e("HomeFragmentgetBanner  onSuccess");
                mBanner.setVisibility(View.GONE);
            }
        });

    }

    private void setBannerImg(DuoYouBannerBean bean) {
        // A null bean or an empty data list hides the banner; otherwise the banner is made visible
        // again, which undoes an earlier hide.
        if (bean == null || bean.getData().size() == 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setBannerGalleryEffect(40, 10);
        mBanner.setAdapter(new BannerImageAdapter(bean.getData()));

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The clicked object is the adapter's list item. The detail screen receives
                // platform flag 1 and the item's advert id under key_game_id.
                DuoYouBannerBean.Data item = (DuoYouBannerBean.Data) data;
                Logger.e("HomeFragment：点击item+" + item.getTitle() + item.getAdvert_id());
                Bundle bundle = new Bundle();
                bundle.putInt("gameplatform", 1);
                bundle.putLong("key_game_id", item.getAdvert_id());
                forward(DuoYouDetailActivity.class, bundle);
            }
        });

        mBanner.setIndicator(new RectangleIndicator(getActivity()));
        // Each slide stays 5000 ms; the lifecycle observer ties the banner to this fragment's
        // lifecycle.
        mBanner.setLoopTime(5000);
        mBanner.addBannerLifecycleObserver(this);
    }

    @Override
    protected int getHeadLayoutRes() {
        return R.layout.fragment_home_head_content;
    }


    @Override
    protected List<BaseFragment> getDataFragment() {
        return baseFragments;
    }

    @Override
    protected int getLayoutRes() {
        // Returns 0 for its own layout; the header content is supplied through getHeadLayoutRes.
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding a second time throws, so this must run once per binding.
        mUnbinder.unbind();
    }


    @Override
    public void refresh(boolean success) {
        // Only an active pull is finished, with a 200 ms delay, so calls from list loads outside a
        // pull change nothing.
        if (mSmartRefres.isRefreshing()) {
            mSmartRefres.finishRefresh(200);
            Logger.d("refreshing");
        }
    }
}
