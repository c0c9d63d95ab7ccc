/*
 * Lists the user's participation records in a pull-to-refresh RecyclerView and opens the detail
 * screen for a tapped record. afterCreate wires the adapter, its click handler and the refresh
 * listener, and makes the first request. The first load and every pull call getGameList; on
 * success it passes non-empty data to refreshData and closes a running refresh. Nothing here moves
 * page off 0, so each successful load replaces the adapter's contents.
 */
package cn.evvonex.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.adapter.DuoYouParticipationRecordAdapter;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.ParticipationRecordBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DuoYouParticipationRecordActivity extends BaseTitleActivity {

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;

    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;

    private static final String TAG = "DuoYouParticipationRecordActivity";

    private DuoYouParticipationRecordAdapter mAdapter;

    private final int PAGE_SIZE = 15;
    private int page = 0;
    /**
     * This list is given to the adapter at construction; setNewData later puts the response list
     * in its place.
     */
    private List<ParticipationRecordBean.Data> gameDataList = new ArrayList<>();

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        mRvCommon.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DuoYouParticipationRecordAdapter(gameDataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The tapped record's platform type, activity id and platform id are passed to the
                // detail screen. The tap is logged even when no record is found.
                ParticipationRecordBean.Data mGameBean = (ParticipationRecordBean.Data) adapter.getItem(position);
                if (mGameBean != null) {
                    //跳转
                    DuoYouDetailActivity.startActivity(getMContext(), DuoYouDetailActivity.class, mGameBean.getPlatformType(), mGameBean.getActivityId(), mGameBean.getPlatformId());
                }
                Logger.e("DuoYouParticipationRecordActivity：点击item+" + position);
            }
        });
        mRvCommon.setAdapter(mAdapter);
        getGameList();
        // Refresh is turned on after the first request has started; a pull repeats that same
        // request.
        mSmartRefres.setEnableRefresh(true);
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGameList();
            }
        });
    }

    //参与记录
    private void getGameList() {
        addDisposable(ServiceFactory.getApiService().getParticipationRecord(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId()),
                new BaseObserver<ParticipationRecordBean>() {
                    @Override
                    public void onSuccess(ParticipationRecordBean list) {
                        // A missing or empty response changes nothing, so the records already
                        // shown stay on screen.
                        if (list.getData() != null && list.getData().size() > 0) {
                            refreshData(list.getData());
                        }
                        // The first load does not start a refresh, so finishRefresh runs only
                        // while a pull is in progress; the header closes after a 200 ms delay.
                        if (mSmartRefres.isRefreshing()) {
                            mSmartRefres.finishRefresh(200);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error the header is closed without the isRefreshing check, and the
                        // list is left as it was.
                        mSmartRefres.finishRefresh(200);
                    }
                });
    }

    private void scrollLoadMoreData() {

    }

    private void refreshData(List<ParticipationRecordBean.Data> list) {
        if (list.size() <= 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // Example: with page at 0, a response of 10 records becomes the adapter's entire data, and
        // loadMoreComplete then sets the footer back to idle.
        if (page == 0) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_duoyou_participation_record;
    }

    @Override
    protected int getPageTitle() {
        return R.string.participation_record;
    }
}
