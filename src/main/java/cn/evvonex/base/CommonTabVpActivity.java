/*
 * Base for screens made of a TabLayout over a ViewPager. afterCreate binds both views, passes any
 * data Uri to processIntent and draws dividers between tabs. It then builds the pages from
 * getTabTitles and getDataFragment and finally calls initData. Subclasses supply those four hooks,
 * and titles and fragments are paired by position through CommonTabVpAdapter. Back and the
 * top-left button both leave the screen toward MainActivity.
 */
package cn.evvonex.base;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvonex.R;
import cn.evvonex.activity.MainActivity;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.widget.MyViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public abstract class CommonTabVpActivity extends BaseTitleActivity<BasePresenter<BaseView>> {

    private static final String TAG = "CommonTabVpActivity";

    @BindView(R.id.tl_common)
    TabLayout mCommonTl;
    @BindView(R.id.vp_common)
    MyViewPager mCommonVp;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_common_tab_vp;
    }

    @Override
    protected void afterCreate() {
        // Must run first: every later step reads mCommonTl or mCommonVp.
        ButterKnife.bind(this);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // Runs before the tabs are built, so a subclass can use the Uri to shape the titles
            // and fragments it returns.
            processIntent(uri);
        }

        setTabDividerLine();

        initTabAndVp();

        initData();
    }

    protected abstract void processIntent(Uri uri);

    protected abstract void initData();

    protected abstract List<String> getTabTitles();

    protected abstract List<BaseFragment> getDataFragment();

    public void initTabAndVp() {
        List<String> tabTitle = getTabTitles();
        // With no titles, no adapter is set and the pager stays empty; initData still runs
        // afterwards.
        if (tabTitle == null || tabTitle.size() <= 0) return;

        // Supply one fragment per title. The tab count follows this list, and titles are read by
        // the same position.
        List<BaseFragment> data = getDataFragment();

        mCommonVp.setAdapter(new CommonTabVpAdapter(getSupportFragmentManager(), data, tabTitle));
        // Creates one tab per page, labelled from the adapter's getPageTitle.
        mCommonTl.setupWithViewPager(mCommonVp);

        mCommonVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void setTabDividerLine() {
        // Child 0 of a TabLayout is its tab strip, a LinearLayout holding the tab views.
        LinearLayout linearLayout = (LinearLayout) mCommonTl.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.mutate();
        gradientDrawable.setColor(getResources().getColor(R.color.divider_color));
        // A 1 by 1 drawable gives a 1px divider between tabs, and setDividerPadding(1) insets it
        // by 1px.
        gradientDrawable.setSize(1, 1);
        linearLayout.setDividerPadding(1);
        linearLayout.setDividerDrawable(gradientDrawable);
    }

    @Override
    public void topLeftClickAction() {
        // Finishing is enough when MainActivity is already running. Otherwise forwardAndFinish
        // opens it and closes this screen.
        if (CommonUtils.isActivityExist(this, MainActivity.class)) {
            finish();
        } else {
            forwardAndFinish(MainActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the top-left button.
        topLeftClickAction();
    }

    public TabLayout getCommonTabLayout() {
        return mCommonTl;
    }

    public MyViewPager getCommonVp() {
        return mCommonVp;
    }
}
