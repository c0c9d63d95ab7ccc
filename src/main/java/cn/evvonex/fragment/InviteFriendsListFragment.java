/*
 * Lists the users who joined through the current user's invites, page by page in a RecyclerView
 * with a header row. Once initData has built the adapter and initView has attached it, the first
 * page is requested with the user's token, id and page index. refreshData replaces the rows on
 * page 0 and appends them on later pages. Every reply or error is reported to the host activity
 * through RefreshListener. Scrolling to the end requests the next page, and an RxBus event of type
 * 5 starts again from page 0.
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
import cn.evvonex.bean.InviteFriendListBean;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.listener.RefreshListener;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsListFragment extends BaseFragment<BasePresenter> {
    private final static String TAG = "InviteFriendsListFragment";

    private Unbinder mUnbinder;
    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    private BaseRVAdapter adapter;
    /**
     * Zero-based page counter read by the request and by refreshData; load-more raises it and a
     * failed request lowers it.
     */
    private int page;
    /**
     * The adapter's initial data; clearing it on reset empties the list shown before the new first
     * page arrives.
     */
    private List<InviteFriendListBean.Data> listBeans = new ArrayList<>();


    public static InviteFriendsListFragment newInstance() {
        return new InviteFriendsListFragment();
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

        View view = getLayoutInflater().inflate(R.layout.activity_invitefriends_userlist_header, null);
        (adapter = new BaseRVAdapter<InviteFriendListBean.Data, BaseViewHolder>(false, R.layout.item_invitefriends_userlist, listBeans) {
            @Override
            protected void convert(BaseViewHolder helper, InviteFriendListBean.Data item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_time, item.getRegDate());
                // The id is formatted with %s, so a numeric or null id both become text.
                helper.setText(R.id.tv_ID, String.format("%s", item.getId()));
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
        addDisposable(ServiceFactory.getApiService().tuiguangUserList(GlobalInfo.INSTANCE.getUserBean().getData().getToken(), GlobalInfo.INSTANCE.getUserBean().getData().getId(), page), new BaseObserver<InviteFriendListBean>() {
            @Override
            public void onSuccess(InviteFriendListBean result) {
                refreshData(result.getData());
                // The activity must implement RefreshListener; after detach getActivity is null
                // and the report is skipped.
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
        // Load-more may fire even if the first page is shorter than the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raises the page before the request; a failure lowers it again, so from page 3 a
                // failure returns to 2 and the next scroll asks for 3 again.
                page++;
                getUserList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    private void refreshData(List<InviteFriendListBean.Data> mAdapteList) {
        // An empty reply marks the end of the data and keeps the current rows.
        if (mAdapteList.size() <= 0) {
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // Page 0 replaces the rows and later pages append them. loadMoreComplete re-arms the
        // footer for the next scroll.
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
            // Type 5 events only; the counter is reset first so the reply is treated as a fresh
            // first page.
            if (baseEvent.getType() == 5) {
                Logger.d("InviteFriendsListFragment：refreshing");
                page = 0;
                listBeans.clear();
                getUserList();
            }
        });


    }

}
