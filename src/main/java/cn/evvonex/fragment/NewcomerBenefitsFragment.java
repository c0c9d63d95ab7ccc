/*
 * Lists new-user reward games and recent reward records in a RecyclerView with pull to refresh.
 * initData binds the views, builds the multi-type adapter and starts getGameList; initView then
 * attaches the adapter and the refresh and app bar listeners. getGameList runs the game request
 * and then the records request, rebuilds the shared multiItemBeans list into the adapter and
 * appends the records afterwards. A row's action button either opens an installed app or asks for
 * storage permissions and starts an APK download. The download reports back through DownLoadHelper
 * callbacks, which are left empty.
 */
package cn.evvonex.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cyravo.BuildConfig;
import cn.evvonex.MyApplication;
import cn.evvonex.R;
import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.adapter.NewComerBenefitsMultiItemAdapter;
import cn.evvonex.base.BaseBean;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseNewComerBenefitsMultiItemBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.NewcomerBenefitsGameInfoBean;
import cn.evvonex.bean.NewcomerBenefitsReceiveRecordBean;
import cn.evvonex.bean.NewcomerBenefitsTypeTitleBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.DeviceIdUtils;
import cn.evvonex.utils.DownLoadHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.liulishuo.okdownload.DownloadTask;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewcomerBenefitsFragment extends BaseFragment implements DownLoadHelper.OnDownLoadListener {
    private static final String TAG = "NewcomerBenefitsFragment";
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    @BindView(R.id.appBarLayout_newcomer)
    AppBarLayout mAppBar;
    @BindView(R.id.img_bg)
    ImageView imgBg;

    /**
     * Built in initData and given to the RecyclerView in initView.
     */
    private NewComerBenefitsMultiItemAdapter mAdapter;
    /**
     * Working list shared by initData and each getGameList response; getGameList clears it before
     * every request, and onSuccess refills it section by section.
     */
    private List<BaseNewComerBenefitsMultiItemBean> multiItemBeans = new ArrayList<>();
    /**
     * Set by ButterKnife.bind in initData and released in onDestroy.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;

    @Override
    protected void initData() {
        // Until this bind runs, every @BindView field is null; each bound id must exist in
        // getLayout() or binding throws.
        mUnbinder = ButterKnife.bind(this, getLayout());
        setMiddleTitle(R.string.newcomer_benefits);
        mRvCommon.setLayoutManager(new LinearLayoutManager(getContext()));
        // The callback gets one row's download data, and installed decides between launching
        // packageName and downloading downloadUrl as fileName.
        mAdapter = new NewComerBenefitsMultiItemAdapter(multiItemBeans, (position, downloadUrl, fileName, packageName,installed) -> {
            if (installed){
                CommonUtils.openOtherApp(packageName);
            }else {
                // The download subscription goes through addDisposable, so it is tracked along
                // with the fragment's other subscriptions.
                addDisposable(downLoadAPK(downloadUrl, fileName));
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem returns Object, so the cast assumes every row is a
            // BaseNewComerBenefitsMultiItemBean; only KEEPTRYING_YUELAN_GAME rows open a detail
            // screen, and taps on other rows do nothing.
            BaseNewComerBenefitsMultiItemBean multiItemBean = (BaseNewComerBenefitsMultiItemBean) adapter.getItem(position);
            if (multiItemBean.getItemType()== BaseNewComerBenefitsMultiItemBean.KEEPTRYING_YUELAN_GAME){
                Logger.e(TAG+"：点击item+basePlatformId:"+multiItemBean.basePlatformId());
                Bundle bundle = new Bundle();
                // DuoYouDetailActivity is given platform 0 and the row's basePlatformId as the
                // game id.
                bundle.putInt("gameplatform", 0);
                bundle.putLong("key_game_id", multiItemBean.basePlatformId());
                forward(DuoYouDetailActivity.class, bundle);
            }
        });
        // Returns at once; its responses are handled later on the main thread.
        getGameList();

        NewcomerBenefitsGameInfoBean newcomerBenefitsGameInfoBean = new NewcomerBenefitsGameInfoBean();
        List<BaseNewComerBenefitsMultiItemBean> list = new ArrayList<>();
        NewcomerBenefitsGameInfoBean.AllowDetail allowDetail = new NewcomerBenefitsGameInfoBean.AllowDetail();
        // The first sample row gets its own download address and name; every sample row has status
        // 0.
        allowDetail.setDownloadUrl("https://alissl.ucdl.pp.uc.cn/fs08/2020/07/17/11/110_db5b540058521d89b7c190ec887d4c00.apk?yingid=wdj_web&fname=%E6%8A%96%E9%9F%B3%E7%81%AB%E5%B1%B1%E7%89%88&productid=2011&pos=wdj_web%2Fdetail_normal_dl%2F0&appid=6837011&packageid=400919476&apprd=6837011&iconUrl=http%3A%2F%2Fandroid-artworks.25pp.com%2Ffs08%2F2020%2F07%2F13%2F10%2F110_637a0dc11edd9ba39b71e6233373d218_con.png&pkg=com.ss.android.ugc.live&did=07a0a226c367c519921e0314204470a8&vcode=950&md5=da12c13de7c3e8fb8ebbd3653946ed66");
        allowDetail.setStatus(0);
        allowDetail.setPlatformName("第一个游戏");
        list.add(allowDetail);
        // Adds 30 more sample rows named 0 to 29, giving 31 in all with the first.
        for (int i = 0; i < 30; i++) {
            NewcomerBenefitsGameInfoBean.AllowDetail detail = new NewcomerBenefitsGameInfoBean.AllowDetail();
            detail.setDownloadUrl("https://img1.4ocean.cn/download/f_jjfishsyz249.apk");
            detail.setStatus(0);
            detail.setPlatformName("游戏"+i);
            list.add(detail);
        }
        // The sample rows above are shown in a debug build only, never among a user's games.
        if (BuildConfig.DEBUG) {
            multiItemBeans.addAll(list);
        }

    }

    /**
     * 隐藏title栏
     */
    @Override
    protected void initView() {
        // Needs initData to have run first, because mRvCommon and mAdapter are only set there.
        hideTitleBar();
        mRvCommon.setAdapter(mAdapter);
        // Refresh starts enabled; the app bar listener below then toggles it as the bar moves.
        mSmartRefres.setEnableRefresh(true);
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull reruns getGameList, which clears the working list and fetches both
                // lists again.
                getGameList();
            }
        });
        /*滑动改变下拉*/
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Logger.d(TAG+"AppBarLayoutonOffsetChanged:"+verticalOffset);
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // scrolls up, so pull to refresh works only at the top; for example, an offset of
                // -40 disables it.
                if (verticalOffset>=0){
                    mSmartRefres.setEnableRefresh(true);
                }else {
                    mSmartRefres.setEnableRefresh(false);
                }
            }
        });
    }

    /**
     * Fetches the game sections and the reward records for the current user and lays them out as
     * rows; called from initData and on every pull to refresh.
     */
    private void getGameList() {
        // Clearing first makes each response rebuild the rows rather than add to the previous
        // ones.
        multiItemBeans.clear();
        Map<String, Object> map = new HashMap<>();
        // uid and tokenId carry the same user id; imeis holds the device ids DeviceIdUtils returns
        // for the app context.
        map.put("uid", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        map.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
        map.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        map.put("imeis", DeviceIdUtils.getYuelanLocalDeviceIds(MyApplication.getAppContext()));

        // Each of the two streams emits a response bean, and onSuccess tells them apart by class.
        Observable<? extends BaseBean> recommendGames =
                ServiceFactory.getApiService().newcomerBenefits(map);
        Observable<? extends BaseBean> receiveRecords =
                ServiceFactory.getApiService().newcomerBenefitsReceiveRecord(GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                        GlobalInfo.INSTANCE.getUserBean().getData().getId());

        // concatArray starts receiveRecords only after recommendGames completes, so the game
        // sections are always laid out before the records are appended. If the first call fails,
        // the second is never made.
        addDisposable(Observable.concatArray(recommendGames, receiveRecords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    Logger.e(TAG + "doOnComplete  onSuccess");
                    // finishRefresh(200) ends the refresh animation after 200 ms. doOnComplete
                    // runs only when both requests finish without error.
                    mSmartRefres.finishRefresh(200);
                })
                .subscribeWith(new BaseObserver(true) {
                    @Override
                    public void onSuccess(Object result) {
                        // The game response comes first and replaces every row in the adapter.
                        if (result instanceof NewcomerBenefitsGameInfoBean) {
                            Logger.e(TAG + "getRecommendGames  onSuccess");
                            // The background image appears only after a successful game response.
                            imgBg.setVisibility(View.VISIBLE);
                            NewcomerBenefitsGameInfoBean newcomerBenefitsGameInfoBean = (NewcomerBenefitsGameInfoBean) result;
                            // The rows run in this order: allowed games with no header, then a
                            // header and the user's rewards, then a header and the forbidden
                            // games, and each header is added only if its section is non-empty.
                            // For example, 2 allowed, 0 rewards and 3 forbidden gives 2 rows, 1
                            // header and 3 rows.
                            if (newcomerBenefitsGameInfoBean.getData().getAllowList().size() > 0) {
                                multiItemBeans.addAll(newcomerBenefitsGameInfoBean.getData().getAllowList());
                            }
                            if (newcomerBenefitsGameInfoBean.getData().getMyRewards().size() > 0) {
                                NewcomerBenefitsTypeTitleBean newcomerBenefitsTypeTitleBean = new NewcomerBenefitsTypeTitleBean();
                                newcomerBenefitsTypeTitleBean.setType(BaseNewComerBenefitsMultiItemBean.KEEPTRYING_YUELAN_GAME_TITLE);
                                multiItemBeans.add(newcomerBenefitsTypeTitleBean);
                                multiItemBeans.addAll(newcomerBenefitsGameInfoBean.getData().getMyRewards());
                            }
                            if (newcomerBenefitsGameInfoBean.getData().getForbidList().size() > 0) {
                                NewcomerBenefitsTypeTitleBean newcomerBenefitsTypeTitleBean = new NewcomerBenefitsTypeTitleBean();
                                newcomerBenefitsTypeTitleBean.setType(BaseNewComerBenefitsMultiItemBean.NO_KEEPTRYING_YUELAN_GAME_TITLE);
                                multiItemBeans.add(newcomerBenefitsTypeTitleBean);
                                multiItemBeans.addAll(newcomerBenefitsGameInfoBean.getData().getForbidList());
                            }
                            // The adapter receives a copy, so getGameList's clear leaves its rows alone.
                            mAdapter.setNewData(new ArrayList<>(multiItemBeans));
                        } else if (result instanceof NewcomerBenefitsReceiveRecordBean) {
                            Logger.e(TAG + "newcomerBenefitsReceiveRecord  onSuccess");
                            List<BaseNewComerBenefitsMultiItemBean> tempList = new ArrayList<>();
                            NewcomerBenefitsReceiveRecordBean newcomerBenefitsReceiveRecordBean = (NewcomerBenefitsReceiveRecordBean) result;
                            // With no records nothing is added, not even the header.
                            if (newcomerBenefitsReceiveRecordBean.getData().size() > 0) {
                                NewcomerBenefitsTypeTitleBean newcomerBenefitsTypeTitleBean = new NewcomerBenefitsTypeTitleBean();
                                newcomerBenefitsTypeTitleBean.setType(BaseNewComerBenefitsMultiItemBean.LATEST_WITHDRAWAL_TITLE_TYPE);
                                tempList.add(newcomerBenefitsTypeTitleBean);
                                tempList.addAll(newcomerBenefitsReceiveRecordBean.getData());
                                // The records go straight into the adapter, so multiItemBeans
                                // never holds them.
                                mAdapter.addData(tempList);
                            }

                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Either request failing ends the refresh here, since doOnComplete does
                        // not run after an error.
                        Logger.e(TAG + "newcomerBenefitsReceiveRecord  error");
                        mSmartRefres.finishRefresh(200);
                    }
                }));
    }

    /**
     * Asks for both storage permissions; RxPermissions emits true only when all are granted, and
     * only then does the download start. The returned Disposable lets the caller cancel it.
     */
    private Disposable downLoadAPK(String downloadUrl, String fileName) {
        return new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(granted -> {
                    if (granted) {
                        // startTask is called on a new thread rather than the main thread, with
                        // this fragment as the listener for start, progress and end.
                        DownLoadHelper.getInstance().startTask(downloadUrl, fileName, this);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base teardown; mUnbinder is set only in
        // initData, so this expects initData to have run.
        mUnbinder.unbind();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_newcomer_benefits;
    }

    /**
     * These DownLoadHelper callbacks are empty, so download start, progress and completion change
     * nothing on screen.
     */
    @Override
    public void taskStart() {

    }

    @Override
    public void taskEnd(DownloadTask task) {

    }

    @Override
    public void progress(long currentOffset) {

    }
}
