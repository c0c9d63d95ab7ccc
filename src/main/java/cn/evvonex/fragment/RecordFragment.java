/*
 * Hosts a tabbed record screen whose only page is a DuoYouAwardsRecordFragment, and turns
 * pull-to-refresh gestures into a bus event. initData binds the views, fills the page list that
 * getDataFragment hands to the base class, enables the tabs and selects the first one. The refresh
 * listener set in initView posts an RxbusEvent carrying 1, and refresh(boolean) stops the spinner.
 */
package cn.evvonex.fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.event.RxbusEvent;
import cn.evvonex.listener.RefreshListener;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.RxBus;

import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment implements RefreshListener {
    /**
     * Pages for the tab host; getDataFragment returns this same list, and initData fills it before
     * setTablayoutEnable and selectTabAt(0) run.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();
    @BindView(R.id.srf_content)
    SmartRefreshLayout mSmartRefres;
    private Unbinder mUnbinder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    @Override
    protected CharSequence[] getTabTitles() {
        return CommonUtils.getResStringArry(R.array.fragment_record_tab_titles);
    }

    @Override
    protected void initData() {
        // The Unbinder is kept so onDestroy can clear the bound refresh layout field.
        mUnbinder = ButterKnife.bind(this, getLayout());
        baseFragments.add( new DuoYouAwardsRecordFragment());
        setTablayoutEnable();
        selectTabAt(0);
    }

    @Override
    protected void initView() {
        hideTitleBar();
        mSmartRefres.setEnableRefresh(true);
        mSmartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This only announces the pull; the spinner is stopped later in refresh.
                RxBus.getInstance().post(new RxbusEvent<>(1));
            }
        });

    }

    @Override
    protected List<BaseFragment> getDataFragment() {
        return baseFragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each Unbinder clears once; a second unbind throws IllegalStateException, as the binding
        // class shows.
        mUnbinder.unbind();
    }

    @Override
    public void refresh(boolean b) {
        // The flag is ignored; a refresh is finished only when one is in progress, and it closes
        // after a 200 ms delay.
        if (mSmartRefres.isRefreshing()) {
            mSmartRefres.finishRefresh(200);
            Logger.d("refreshing");
        }
    }
}
