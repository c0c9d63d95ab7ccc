/*
 * Shows the invite-friends reward history one page at a time in a RecyclerView with a header row.
 * initData binds the view and builds the adapter over listBeans. initView then attaches the
 * adapter, turns on load-more and fetches page 0. Each fetch sends the user's token, id and the
 * current page. A result replaces the rows on page 0 and is appended on any other page, and the
 * host activity is told through RefreshListener whether the fetch worked. An RxBus event of type 5
 * resets paging and fetches again.
 */
package cn.evvonex.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.base.BaseRVAdapter;
import cn.evvonex.bean.InviteFriendsIncomeListBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.listener.RefreshListener;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsIncomeListFragment extends BaseFragment<BasePresenter> {
    private final static String TAG = "InviteFriendsIncomeListFragment";

    private Unbinder mUnbinder;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    private BaseRVAdapter adapter;
    /**
     * Zero-based page index shared by the load-more listener, the request and refreshData; it
     * starts at 0.
     */
    private int page;
    /**
     * Backing list given to the adapter; it is cleared when the type 5 event resets the list.
     */
    private List<InviteFriendsIncomeListBean.Data> listBeans = new ArrayList<>();


    public static InviteFriendsIncomeListFragment newInstance() {
        return new InviteFriendsIncomeListFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());

        View view = getLayoutInflater().inflate(R.layout.activity_invitefriends_income_header, null);
        (adapter = new BaseRVAdapter<InviteFriendsIncomeListBean.Data, BaseViewHolder>(false, R.layout.item_invitefriends_income, listBeans) {
            @Override
            protected void convert(BaseViewHolder helper, InviteFriendsIncomeListBean.Data item) {
                helper.setText(R.id.tv_content, item.getContent());
                // The reward column shows getChangeBefore through %s, so a null value is printed
                // as the text null.
                helper.setText(R.id.tv_reward, String.format("%s", item.getChangeBefore()));
                helper.setText(R.id.tv_time, String.format("%s", item.getCreateTime()));
            }
        }).addHeaderView(view);

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_rv;
    }



    @Override
    protected void initView() {
        hideTitleBar();
        hideDivideLine();

        mRvCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCommon.setAdapter(adapter);
        scrollLoadMoreData();
        getUserList();
    }

    private void getUserList() {
        addDisposable(ServiceFactory.getApiService().tuiguangReward(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId(), page), new BaseObserver<InviteFriendsIncomeListBean>() {
            @Override
            public void onSuccess(InviteFriendsIncomeListBean result) {
                Logger.d("refreshData: onSuccess:page：" + page);
                refreshData(result.getData());
                // The host activity must implement RefreshListener or the cast throws; the null
                // check skips the call once the fragment is detached.
                if (getActivity() != null) {
                    ((RefreshListener) getActivity()).refresh(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Puts the load-more footer into its failed state; a failed next page is asked
                // for again on retry.
                if (page > 0) page--;
                adapter.getLoadMoreModule().loadMoreFail();
                if (getActivity() != null) {
                    ((RefreshListener) getActivity()).refresh(false);
                }
            }
        });
    }

    private void scrollLoadMoreData() {
        // Lets load-more fire even when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request. If page 2 fails, onError drops it back to
                // 1, and the next load-more asks for 2 again.
                page++;
                Logger.d("refreshData: scrollLoadMoreData:page：" + page);
                getUserList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    private void refreshData(List<InviteFriendsIncomeListBean.Data> mAdapteList) {
        Logger.d("refreshData:" + mAdapteList.size());
        // An empty page ends load-more and leaves the rows already shown.
        if (mAdapteList.size() <= 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // On page 0 the rows are replaced, on any other page they are appended; loadMoreComplete
        // then lets the next scroll trigger another load.
        if (page == 0) {
            adapter.setNewData(mAdapteList);

        } else {
            adapter.addData(mAdapteList);
        }
        adapter.getLoadMoreModule().loadMoreComplete();
    }


    @Override
    protected void registerEvent() {
        super.registerEvent();
        addRxBusEvent(RxbusEvent.class, baseEvent -> {
            // Only type 5 resets the list. The page is set to 0 before the request so that
            // refreshData replaces the rows rather than appending.
            if (baseEvent.getType() == 5) {
                Logger.d("InviteFriendsIncomeListFragment：refreshing");
                page = 0;
                listBeans.clear();
                getUserList();
            }
        });


    }
}
