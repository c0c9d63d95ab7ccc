/*
 * Lists the user's task reward records page by page in a RecyclerView. afterCreate binds views,
 * builds the adapter over list, wires scroll load-more and requests page 0; each later page is
 * requested by the load-more listener. Responses go to refreshData, which replaces the items on
 * page 0, appends them on later pages, and ends loading on an empty page. A failed request steps
 * page back so the same page is fetched on the next load-more.
 */
package cn.evvonex.activity;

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
import cn.evvonex.bean.TaskRecordBean;
import cn.evvonex.bean.UserBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励记录
 */
public class TaskRecordActivity extends BaseTitleActivity {
    private static final String TAG = "TaskRecordActivity：";

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;
    private BaseRVAdapter mAdapter;
    private final int PAGE_SIZE = 20;
    private List<TaskRecordBean.Data> list = new ArrayList<>();
    /**
     * Index of the last page requested; 0 is the first page.
     */
    private int page = 0;

    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.common_rv;
    }

    @Override
    protected int getPageTitle() {
        return R.string.task_record;
    }

    @Override
    protected void afterCreate() {
        // Binds mRvCommon, which the lines below use.
        ButterKnife.bind(this);
        //设置数据
        mAdapter = new BaseRVAdapter<TaskRecordBean.Data, BaseViewHolder>(R.layout.item_task_record, list) {
            @Override
            protected void convert(BaseViewHolder helper, TaskRecordBean.Data data) {
                // Each row shows the record's content, creation time and money as formatted by
                // CommonUtils.getMoneyString.
                helper.setText(R.id.tv_task_introduction, String.format("%s", data.getContent()));
                helper.setText(R.id.tv_task_time, data.getCreateTime());
                helper.setText(R.id.reward,CommonUtils.getMoneyString(data.getMoney(),true,false));
            }
        };
        //设置分割线
        mRvCommon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider_color).size(1).
                build());
        //加载适配器
        mRvCommon.setLayoutManager(new LinearLayoutManager(CommonUtils.getContext()));
        mRvCommon.setAdapter(mAdapter);
        scrollLoadMoreData();
        taskRecord(page);
    }

    private void taskRecord(int page) {
        UserBean mUserBean = GlobalInfo.INSTANCE.getUserBean();
        // The user id is sent for both id parameters, followed by the page number.
        addDisposable(ServiceFactory.getApiService().taskRecord(
                mUserBean.getData().getToken(),
                mUserBean.getData().getId(),
                mUserBean.getData().getId(),
                page
        ), new BaseObserver<TaskRecordBean>(false) {
            @Override
            public void onSuccess(TaskRecordBean data) {
                Logger.d(TAG + "taskRecord:" + "onSuccess:" + data.getMsg());
                //刷新数据
                refreshData(data.getData());
            }

            @Override
            public void onError(int code, String msg) {
                Logger.d(TAG + "taskRecord:" + "onError:" + msg);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; a failure on page 1 sets page back to 0, and the retry requests 1.
                TaskRecordActivity.this.page--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    private void refreshData(List<TaskRecordBean.Data> list) {
        // An empty page marks the end of the data; on page 0 the adapter keeps its initial empty
        // list.
        if (list.size() <= 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            // Reads the field page, not the request argument, to choose between replacing and
            // appending.
            if (page == 0) mAdapter.setNewData(list);
            else mAdapter.addData(list);
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    /**
     * 滑动加载更多数据
     */
    private void scrollLoadMoreData() {
        // Lets load-more trigger even when the first page does not fill the screen.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested 500 ms after the load-more trigger.
                mRvCommon.postDelayed(() -> {
                    page = page + 1;
                    taskRecord(page);
                }, 500);
            }
        });
    }
}
