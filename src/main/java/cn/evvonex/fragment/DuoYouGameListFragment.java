/*
 * Shows one category of games as a paged list and opens a game's detail screen on tap. The
 * category comes from an int argument read in onAttach. initData builds the adapter over
 * gameDataList and requests page 0, and initView attaches that adapter and turns on load-more.
 * Every fetch goes through getGameList(String), whose reply refreshData uses to replace or extend
 * the list. The page field is shared by the load-more listener, the fetch callbacks and the RxBus
 * reload; it decides which page is requested and whether refreshData replaces or appends.
 */
package cn.evvonex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.activity.DuoYouDetailActivity;
import cn.evvonex.adapter.DuoYouGameListAdapter;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseHomeMultiItemBean;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.listener.RefreshListener;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.widget.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuoYouGameListFragment extends BaseFragment<BasePresenter> {
    private static final String TAG = "DuoYouGameListFragment";
    public static final String GAME_TYPE = "game_type";
    /**
     * Only these four values map to a request tag in getGameList(int); any other value fetches
     * nothing.
     */
    public final static int RECOMMEND_TYPE = 0;
    public final static int YIZHI_TYPE = 1;
    public final static int SHOUYOU_TYPE = 2;
    public final static int MAKEQUICK_TYPE = 3;
    /**
     * Stays 0, which is RECOMMEND_TYPE, when the fragment has no arguments.
     */
    private int gameListType;

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    private DuoYouGameListAdapter mAdapter;
    /**
     * Compared with the adapter's total item count, not with the size of the last page.
     */
    private final int PAGE_SIZE = 20;
    private int mCurrentCounter;
    private int page = 0;
    /**
     * Handed to the adapter as its starting data; it is empty, so nothing shows until the first
     * reply.
     */
    private List<BaseHomeMultiItemBean> gameDataList = new ArrayList<>();
    private List<BaseHomeMultiItemBean> temGameDataList = new ArrayList<>();

    private Unbinder mUnbinder;
    private UserBean mUserInfo;

    public static DuoYouGameListFragment newInstance(int game_list) {
        DuoYouGameListFragment fragment = new DuoYouGameListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GAME_TYPE, game_list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            gameListType = getArguments().getInt(GAME_TYPE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_duoyou_gamelist;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Binds the views here; onDestroy unbinds this same binder.
        mUnbinder = ButterKnife.bind(this, getLayout());
        mUserInfo = GlobalInfo.INSTANCE.getUserBean();
        mRvCommon.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DuoYouGameListAdapter(R.layout.item_duoyou_game, gameDataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped item supplies platform type, activity id and platform id, which are
                // passed to the detail activity in that order.
                BaseHomeMultiItemBean baseHomeMultiItemBean = (BaseHomeMultiItemBean) adapter.getItem(position);
                Logger.e("DuoYouGameListFragment：点击item+" + baseHomeMultiItemBean.basePlatformId());

                DuoYouDetailActivity.startActivity(getContext(), DuoYouDetailActivity.class,
                        baseHomeMultiItemBean.platformtype(), baseHomeMultiItemBean.baseActivityId(), baseHomeMultiItemBean.basePlatformId());
            }
        });
        // The first request uses page 0, so its result replaces the list.
        getGameList(gameListType);
    }

    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();
        mRvCommon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color)
                .size(1)
                .build());
        mRvCommon.setAdapter(mAdapter);
        // Uses mAdapter, which initData creates, so initData must have run first.
        scrollLoadMoreData();
    }

    private void scrollLoadMoreData() {
        // 数据不满一屏时也允许上拉加载
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The decision is made 500 ms after the load-more trigger, on the RecyclerView's
                // message queue.
                mRvCommon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: if page 0 brought 12 items, 12 < 20 ends load-more; if it
                        // brought 20, page becomes 1 and page 1 is requested. Once 20 or more
                        // items are loaded, only an empty reply in refreshData ends paging.
                        if (mAdapter.getData().size() < PAGE_SIZE) {
                            //数据全部加载完毕
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                            Logger.e("onLoadMore:page=" + page);
                        } else {
                            Logger.e("onLoadMore:继续");
                            page++;
                            getGameList(gameListType);
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Maps the category type to its tag string and fetches with it; the tag is the only thing that
     * differs between categories.
     */
    private void getGameList(int game_list) {
        switch (game_list) {
            case RECOMMEND_TYPE:
                getGameList("推荐");
                break;
            case YIZHI_TYPE:
                getGameList("益智");
                break;
            case SHOUYOU_TYPE:
                getGameList("手游");
                break;
            case MAKEQUICK_TYPE:
                getGameList("快赚");
                break;
            default:
                break;
        }
    }

    /**
     * An empty page ends load-more and leaves the shown list as it was, even on a page 0 reload. A
     * non-empty page 0 replaces the data and later pages are appended. loadMoreComplete then lets
     * the next scroll trigger load-more again.
     */
    private <T extends BaseHomeMultiItemBean> void refreshData(List<T> data) {
        if (data.size() <= 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            if (page == 0) {
                mAdapter.setNewData((List<BaseHomeMultiItemBean>) data);
            } else {
                mAdapter.addData(data);
            }
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Needs the global user and its data to be non-null; token and user id are read fresh on every
     * request.
     */
    private void getGameList(String tags) {
        Logger.e("getGameList:page=" + page);
        Map<String, Object> map = new HashMap<>();
        map.put("token", GlobalInfo.INSTANCE.getUserBean().getData().getToken());
        map.put("tokenId", GlobalInfo.INSTANCE.getUserBean().getData().getId());
        // page only advances through load-more, steps back when that page fails, and only
        // returns to 0 through the RxBus reload.
        map.put("page", page);
        map.put("tag", tags);
        addDisposable(ServiceFactory.getApiService().getGameLisByTag(map), new BaseObserver<GameListBean>() {
            @Override
            public void onSuccess(GameListBean response) {
                // A null reply changes nothing: the list, the load-more state and the parent are
                // all left untouched.
                if (response != null) {
                    // A reply without a list ends paging as an empty page does.
                    refreshData(response.getData() != null ? response.getData() : new ArrayList<GameListBean.Data>());
                    Logger.e("DuoYouGameListFragmentdoOnComplete  onSuccess");

                    // The parent fragment must implement RefreshListener or this cast throws; a
                    // fragment with no parent skips the call.
                    if (getParentFragment() != null) {
                        ((RefreshListener) getParentFragment()).refresh(true);
                    }
                }
                Logger.e("DuoYouGameListFragmentgetGameLis  temGameDataList:" + temGameDataList.size());
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure, load-more shows its failed state and the parent is told
                // refresh(false). A failed next page is asked for again on retry.
                if (page > 0) page--;
                // Example: if page 3 fails, page drops to 2 and the next load-more raises it to 3
                // again; a failed page 0 keeps page at 0.
                mAdapter.getLoadMoreModule().loadMoreFail();

                if (getParentFragment() != null) {
                    ((RefreshListener) getParentFragment()).refresh(false);
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in initData; a second unbind would throw from the binding class.
        mUnbinder.unbind();
    }

    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEvent(RxbusEvent.class, event -> {
            // Only type 0 is handled here; this fragment ignores all other event types.
            if (event.getType() == 0) {
                // 从第一页重新加载列表
                page = 0;
                getGameList(gameListType);
            }
        });
    }
}
