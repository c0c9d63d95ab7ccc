/*
 * Searches games by keyword and lists the results, and keeps a search history shown as tags. A
 * search click checks for text, resets page, sends the request and moves the term to the front of
 * a history of up to 20 distinct entries. The history is saved to shared preferences as one
 * dash-joined string and restored at start by splitting on the dash. Tapping a tag copies it into
 * the search box, and the delete icon wipes both the list and the stored key. Search results flow
 * through refreshData, which replaces or appends depending on page.
 */
package cn.evvonex.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.base.BaseTitleActivity;
import cn.evvonex.base.BaseView;
import cn.evvonex.bean.GameListBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.ImgLoader;
import cn.evvonex.utils.SPUtils;
import cn.evvonex.widget.MyFlexboxLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseTitleActivity {
    private static final String TAG = "SearchActivity";
    @BindView(R.id.et_search)
    EditText mEtSearchContent;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.img_delete)
    ImageView mTmgDelete;
    /**
     * Result adapter backed by gamesBeanList; refreshData replaces or extends its data.
     */
    private BaseRVAdapter mAdapter;

    private BaseRVAdapter mHistoryAdapter;

    /**
     * 0 marks a fresh search: refreshData replaces the list on 0 and appends on any other value.
     */
    private int page = 0;
    /**
     * Also serves as the history cap, 20 entries.
     */
    private final int PAGE_SIZE = 20;
    private List<GameListBean.Data> gamesBeanList = new ArrayList<>();
    /**
     * Newest term first; initHistory replaces it when stored history exists.
     */
    private List<String> historyList = new ArrayList<>();
    private UserBean mUserBean;

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        hideDividerLine();
        // Captured once; each search reads its token and id.
        mUserBean = GlobalInfo.INSTANCE.getUserBean();

        mAdapter = new BaseRVAdapter<GameListBean.Data, BaseViewHolder>(true, R.layout.item_search, gamesBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, GameListBean.Data item) {
                ImgLoader.displayAllRoundedCornersBottom(getContext(), item.getLogoUrl(), 40, (ImageView) helper.getView(R.id.img_cover));
                helper.setText(R.id.tv_name, item.getName());
                // An empty description hides the introduction line instead of leaving it blank.
                if (!TextUtils.isEmpty(item.getDescription())) {
                    helper.setText(R.id.tv_introduction, item.getDescription());
                    helper.setGone(R.id.tv_introduction, false);
                } else {
                    helper.setGone(R.id.tv_introduction, true);
                }
                // The price text is the content_yuan format filled with taskTotalMoney.
                helper.setText(R.id.price_desc, CommonUtils.getResString(R.string.content_yuan, item.getTaskTotalMoney()));
                periodBgColor(helper, item);
            }
        };

        mRvCommon.setLayoutManager(new LinearLayoutManager(CommonUtils.getContext()));

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GameListBean.Data item = (GameListBean.Data) adapter.getItem(position);
                Logger.e(TAG + "：点击item+" + position);
                // The detail page gets the item's platform type, activity id and own id.
                DuoYouDetailActivity.startActivity(getMContext(),DuoYouDetailActivity.class,item.getPlatformType(),item.getActivityId(),item.getId());
            }
        });

        mRvCommon.setAdapter(mAdapter);

        //监听搜索按钮点击事件
        addDisposable(RxView.clicks(mTvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(o -> {
                    // Empty or whitespace-only input shows the hint and emits false, so the
                    // subscriber does nothing.
                    if (TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                        CommonUtils.showShortToast(R.string.search_hint);
                        return Observable.just(false);
                    } else {
                        return Observable.just(true);
                    }
                })
                .subscribe(o -> {
                    if (o) {
                        // Page is reset before the request so refreshData replaces the old results
                        // instead of appending.
                        page = 0;
                        search(mEtSearchContent.getText().toString().trim());
                        CommonUtils.hideSoftKeyboard(this);

                        //搜索历史
                        historyList.add(0, mEtSearchContent.getText().toString().trim());
                        // A LinkedHashSet keeps the first occurrence, so a repeated term moves to
                        // the front: with history [b, a], searching a gives [a, b, a] and then [a,
                        // b].
                        LinkedHashSet<String> searchSet = new LinkedHashSet<>(historyList);
                        historyList.clear();
                        historyList.addAll(searchSet);
                        // One term is added per search, so dropping a single last entry keeps the
                        // list at 20 or fewer.
                        if (historyList.size() > PAGE_SIZE) {
                            historyList.remove(historyList.size() - 1);
                        }
                        mHistoryAdapter.notifyDataSetChanged();
                        StringBuilder stringBuilder = new StringBuilder();

                        // Example: [a, b] is saved as "a-b", the form initHistory splits back on
                        // the dash.
                        for (int i = 0; i < historyList.size(); i++) {
                            stringBuilder.append(historyList.get(i));
                            if (i!=historyList.size()-1){
                                stringBuilder.append("-");
                            }
                        }

                        SPUtils.putSPString("key_search_history",stringBuilder.toString());


                    }
                }));

        // mHistoryAdapter is created here, after the search handler that uses it; that handler
        // only touches it on a click, by which point it exists.
        initHistory();
    }

    //搜索请求
    private void search(String key) {
        // Failures mark the load-more footer as failed; successes go to refreshData.
        addDisposable(ServiceFactory.getApiService().search(mUserBean.getData().getToken(), mUserBean.getData().getId(), key),
                new BaseObserver<GameListBean>() {
                    @Override
                    public void onSuccess(GameListBean gamesBean) {
                        Logger.e(TAG + "searchGame " + " onSuccess" + "msg:" + gamesBean.getMsg());
                        refreshData(gamesBean);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        Logger.e(TAG + "searchGame " + " onError" + "msg:" + errorMessage);
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    private void scrollLoadMoreData() {

        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mRvCommon.postDelayed(() -> {
                    if ((mAdapter.getData().size() < PAGE_SIZE) || TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        page++;
                        search(mEtSearchContent.getText().toString().trim());
                    }
                }, 500);
            }
        });

    }
    /**
     * Called from the search success path with the page value current at that time.
     */
    private void refreshData(GameListBean gameSearchBean) {
        // An empty result ends load-more; on page 0 it also empties the list.
        if (gameSearchBean.getData().size() > 0) {

            if (page == 0) {
                mAdapter.setNewData(gameSearchBean.getData());
            } else {
                mAdapter.addData(gameSearchBean.getData());
            }
            mAdapter.getLoadMoreModule().loadMoreComplete();

        } else {
            if (page == 0) {
                mAdapter.setNewData(gameSearchBean.getData());
            }
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    //初始化历史流布局
    private void initHistory() {

        mHistoryAdapter = new BaseRVAdapter<String, BaseViewHolder>(true, R.layout.flowlayout_tag, historyList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_tag, item);
            }
        };

        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String content = (String) adapter.getItem(position);
                mEtSearchContent.setText(content);
            }
        });

        mRvHistory.setLayoutManager(new MyFlexboxLayoutManager(this));
        mRvHistory.setAdapter(mHistoryAdapter);

        String key_search_history = SPUtils.getSPString("key_search_history", "");
        if (!TextUtils.isEmpty(key_search_history)) {
            // Splitting on the dash reverses the join done when saving, so "a-b" becomes [a, b].
            String[] split = key_search_history.split("-");

            // Wrapped in an ArrayList because Arrays.asList gives a fixed-size list, and the
            // search handler's add and the delete handler's clear need a resizable one.
            historyList = new ArrayList<>(Arrays.asList(split));
            mHistoryAdapter.setNewData(historyList);
        }

        //监听清空搜索记录
        addDisposable(RxView.clicks(mTmgDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            // The stored key is removed as well, so the next start shows no history.
            historyList.clear();
            mHistoryAdapter.notifyDataSetChanged();
            SPUtils.clearSPFromKey("key_search_history");
        }));

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected int getPageTitle() {
        return R.string.game_search;
    }
}
