/*
 * Hosts a two-tab page whose titles come from a string array resource and whose pages are built in
 * initData. getDataFragment hands the base class the fragment list, and the first tab is selected
 * once tabs are enabled.
 */
package cn.evvonex.fragment;

import cn.evvonex.R;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EarnHighFragment extends BaseFragment {
    private List<BaseFragment> baseFragments = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_earn_high;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected CharSequence[] getTabTitles() {
        return CommonUtils.getResStringArry(R.array.fragment_earnHigh_tab_titles);
    }

    @Override
    protected void initData() {
        AllGamesFragment allGamesFragment = new AllGamesFragment();
        MyTaskFragment myTaskFragment = new MyTaskFragment();

        // List order is tab order: the games list at index 0, which selectTabAt(0) opens, then the
        // task list.
        baseFragments.add(allGamesFragment);
        baseFragments.add(myTaskFragment);

        setTablayoutEnable();
        selectTabAt(0);
    }

    @Override
    protected List<BaseFragment> getDataFragment() {
        return baseFragments;
    }

    @Override
    protected void initView() {
        hideBackIcon();
        hideDivideLine();
    }
}
