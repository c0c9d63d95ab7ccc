/*
 * Shows the user's withdrawal history page by page in a RecyclerView with a load-more footer.
 * afterCreate builds an inline adapter that renders each record, installs the load-more listener,
 * and requests page 0. Later pages come from the listener, which increments page; each result goes
 * through refreshData, which replaces the list on page 0 and appends on later pages. page is
 * shared by the listener, the error callback and refreshData, so it must still hold the requested
 * number when the response arrives.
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
import cn.evvonex.bean.ExchangeHistoryBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.HorizontalDividerItemDecoration;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryActivity extends BaseTitleActivity {

    @BindView(R.id.rv_common)
    RecyclerView mRvCommon;

    private static final String TAG = "ExchangeHistoryActivity：";

    private BaseRVAdapter mAdapter;

    private List<ExchangeHistoryBean.Data> list = new ArrayList<>();

    /**
     * This is the zero-based number of the last page requested; refreshData uses it to choose
     * between replacing and appending.
     */
    private int page = 0;

    @Override
    protected void afterCreate() {
        ButterKnife.bind(this);
        mAdapter = new BaseRVAdapter<ExchangeHistoryBean.Data, BaseViewHolder>(R.layout.item_exchange_history, list) {
            @Override
            protected void convert(BaseViewHolder holder, ExchangeHistoryBean.Data data) {
                holder.setText(R.id.tv_order, String.format("%s", data.getOrderId()));
                // Type 10 shows the WeChat label and 20 shows the Alipay label; any other value
                // sets no method text.
                if (data.getType() == 10) {
                    holder.setText(R.id.tv_method, "微信");
                } else if (data.getType() == 20) {
                    holder.setText(R.id.tv_method, "支付宝");
                }

                // The amount is always drawn in the red_price color, and its text comes from
                // CommonUtils.getMoneyString.
                holder.setTextColor(R.id.tv_amounts, CommonUtils.getResource().getColor(R.color.red_price));
                holder.setText(R.id.tv_amounts, CommonUtils.getMoneyString(data.getMoney(), true, false));

                // Status 0 shows pending approval, 1 shows withdrawal succeeded and 2 shows
                // withdrawal failed; other values set no status text.
                if (data.getStatus() == 0) {
                    holder.setText(R.id.tv_status, "审批中");
                } else if (data.getStatus() == 1) {
                    holder.setText(R.id.tv_status, "提款成功");
                } else if (data.getStatus() == 2) {
                    holder.setText(R.id.tv_status, "提款失败");
                }
                holder.setText(R.id.tv_time, data.getCreateTime());
            }
        };
        // A divider of size 1 in divider_color separates the rows.
        mRvCommon.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.divider_color).size(1).build());
        mRvCommon.setLayoutManager(new LinearLayoutManager(CommonUtils.getContext()));
        mRvCommon.setAdapter(mAdapter);
        // The load-more listener is installed before the first request, so the footer can ask for
        // page 1 once page 0 has been shown.
        scrollLoadMoreData();
        exchangeHistory(page);
    }

    //提现记录
    private void exchangeHistory(int pageStart) {
        // The user id is passed as both the second and the third argument, followed by the page
        // number.
        addDisposable(ServiceFactory.getApiService().exchangeHistory(GlobalInfo.INSTANCE.getUserBean().getData().getToken(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId(),
                GlobalInfo.INSTANCE.getUserBean().getData().getId(), pageStart),
                new BaseObserver<ExchangeHistoryBean>(false) {
                    @Override
                    public void onSuccess(ExchangeHistoryBean exchangeHistoryBean) {
                        Logger.d(TAG + "alipayWithdraw:onSuccess:" +
                                exchangeHistoryBean.getMsg());
                        // Example: the first response of 8 records replaces the empty list; after
                        // load-more sets page to 1, the next 8 are appended; an empty page ends
                        // loading.
                        refreshData(exchangeHistoryBean.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the page is taken back, so that a retry from the failed
                        // load-more footer asks for it again.
                        page--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    private void scrollLoadMoreData() {
        // Load-more may fire even when the first page does not fill the screen. A short page 0
        // therefore still leads to a request for page 1, and its empty answer ends the loading.
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested 500 ms after load-more fires. page is incremented
                // inside that delayed task and taken back when the request fails.
                mRvCommon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        exchangeHistory(page);
                    }
                }, 500);

            }
        });
    }

    private void refreshData(List<ExchangeHistoryBean.Data> list) {
        // An empty page marks the footer as having no more data and leaves page at the number just
        // requested.
        if (list.size() <= 0) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        if (page == 0) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // loadMoreComplete sets the footer back to idle, so scrolling to the end can fire the
        // listener for the next page.
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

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
        return R.string.my_withdrawal;
    }
}
