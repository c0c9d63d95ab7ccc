/*
 * Lists the user's award records in pages of 15 from the awards-record endpoint and uses the
 * adapter's load-more module. initData binds the views, builds the adapter and fetches page 1;
 * initView attaches the adapter and hooks up load-more. Each response goes through refreshData,
 * which replaces the list on page 1 and appends to it on later pages, and a parent fragment, if
 * there is one, is told whether the fetch succeeded. An RxBus event of type 1 resets to page 1 and
 * fetches again.
 */
package cn.evvonex.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.adapter.DuoYouAwardsRecordAdapter;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.DuoYouAwardsBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.listener.RefreshListener;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.utils.SignUtil;
import cn.evvonex.widget.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DuoYouAwardsRecordFragment extends BaseFragment<BasePresenter> {

    private static final String TAG = "DuoYouAwardsRecordFragment";

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;

    private Unbinder mUnbinder;

    /**
     * The page being requested, counted from 1; load-more raises it, a failed later page lowers
     * it, and initData and the RxBus event set it back to 1.
     */
    private int page = 1;
    private final int PAGE_SIZE = 15;

    private DuoYouAwardsRecordAdapter mAdapter;
    private List<DuoYouAwardsBean.Data> gameDataList = new ArrayList<>();


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_duoyou_participation_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());
        mRvCommon.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps gameDataList, which starts empty, and it is attached to the
        // RecyclerView in initView.
        mAdapter = new DuoYouAwardsRecordAdapter(R.layout.item_awards_record, gameDataList);
        page = 1;
        getGameList();
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvCommon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color).size(1).build());
        mRvCommon.setAdapter(mAdapter);

        scrollLoadMoreData();
    }

    /**
     * 滚动加载更多
     */
    private void scrollLoadMoreData() {
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);//预加载
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 500 ms before deciding and runs the check on the RecyclerView's message
                // queue.
                mRvCommon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Counts all rows loaded so far: with 12 rows after page 1, loading ends;
                        // with 30 rows after page 2, page becomes 3 and is fetched.
                        if (mAdapter.getData().size() < PAGE_SIZE) {
                            //数据全部加载完毕
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            page++;
                            getGameList();
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * 处理刷新后的数据逻辑
     *
     * @param signBean
     */
    private void refreshData(DuoYouAwardsBean signBean) {
        // An empty page ends load-more without touching the list, so on page 1 the rows already
        // shown stay.
        if (signBean.getData().size() <= 0) {
            //数据全部加载完毕
            mAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        if (page == 1) {
            mAdapter.setNewData(signBean.getData());
        } else {
            mAdapter.addData(signBean.getData());
        }

        // Lets the module fire onLoadMore again the next time the list is scrolled to the end.
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * 获取奖励记录
     */
    private void getGameList() {
        // Starts from SignUtil's signed parameter map, then adds the page number and the page
        // size.
        Map<String, Object> params = SignUtil.getSignWithParams();
        params.put("page", page);
        params.put("size", PAGE_SIZE);
        addDisposable(ServiceFactory.getDuoyouApiService().getAwardsRecord(params), new BaseObserver<DuoYouAwardsBean>() {
            @Override
            public void onSuccess(DuoYouAwardsBean awardsRecordBean) {
                Logger.e(TAG + "getAwardsRecord  onSuccess");
                refreshData(awardsRecordBean);

                // A parent fragment, when there is one, must implement RefreshListener, or this
                // cast throws ClassCastException.
                if (getParentFragment() != null)
                    ((RefreshListener) getParentFragment()).refresh(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.e(TAG + "getAwardsRecord  onError" + errorMsg);
                // Marks load-more as failed; a failed next page is asked for again on retry.
                if (page > 1) page--;
                mAdapter.getLoadMoreModule().loadMoreFail();

                if (getParentFragment() != null)
                    ((RefreshListener) getParentFragment()).refresh(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initData having set mUnbinder before the fragment is destroyed.
        mUnbinder.unbind();
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        //刷新参与记录
        addRxBusEvent(RxbusEvent.class, event -> {
            // Only type 1 events reload; setting page back to 1 makes refreshData replace the list
            // instead of appending to it.
            if (event.getType() == 1) {
                page = 1;
                getGameList();
            }
        });
    }
}
