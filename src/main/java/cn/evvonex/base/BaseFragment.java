/*
 * Base fragment that inflates a shared layout with a top bar, an optional header, a content area
 * and an optional tab strip over a ViewPager, and that tracks the fragment's network calls and
 * subscriptions. onCreateView inflates the layout. onViewCreated then cancels leftover calls,
 * binds the views, fills the header and content from getHeadLayoutRes() and getLayoutRes(), calls
 * registerEvent(), builds the presenter, and runs initData() before initView(). Retrofit calls
 * passed to addToRequestManager are cancelled when the view is destroyed. Rx subscriptions
 * collected by addDisposable are cleared, and the presenter is detached, in onDestroy. Subclasses
 * turn on tabs by overriding getDataFragment() and getTabTitles() and calling setTablayoutEnable()
 * once the views are bound.
 */
package cn.evvonex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.evvonex.R;
import cn.evvonex.bean.UserBean;
import cn.evvonex.paras.GlobalInfo;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.RxBus;
import cn.evvonex.widget.CommonTopBar;
import cn.evvonex.widget.MyViewPager;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import retrofit2.Call;

/**
 * @description: <Fragment基类>
 **/
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener {
    private static final String TAG = "BaseFragment";
    /**
     * Top bar bound in initBaseView; it is null until then, and also if the layout has no toolbar
     * id, which is why most setters below check it first.
     */
    public CommonTopBar mCtp;
    protected LinearLayout mLlContainer;
    protected View mLayout;
    protected Context mContext;
    protected T presenter;
    /**
     * Retrofit calls owned by this fragment; they are cancelled and the list emptied at each
     * onViewCreated and onDestroyView.
     */
    protected List<Call> requestList = new ArrayList<>();
    private View mDividerLine;

    private String talkingDataName = "";
    private FrameLayout mFlContainer;
    private FrameLayout mFlHeadContainer;
    private View mCustomContentView;
    private View mCustomHeadContentView;

    //Tablayout+vp
    private MagicIndicator mPagerIndicator;
    private MyViewPager mVpCommonBase;
    /**
     * Child page fragments, fetched from getDataFragment() only while this list is null or empty,
     * and reused by later setTablayoutEnable() calls.
     */
    private List<BaseFragment> mDataFragment;

    /**
     * Returning 0 leaves the content area empty.
     */
    protected abstract int getLayoutRes(); //创建CustomView
    /**
     * Called after registerEvent() and before initData(), so initData() and initView() can use
     * presenter but registerEvent() runs before it is rebuilt.
     */
    protected abstract T createPresenter();  //创建Persenter

    protected abstract void initView();
    /**
     * Runs before initView() in onViewCreated, with the views already bound and the presenter set.
     */
    protected abstract void initData();
    //设置TabLayout显示
    protected void setTablayoutEnable(){
        // Must run after initBaseView has bound the pager and indicator. Page i and title i share
        // an index, because clicking title i selects pager item i.
        mVpCommonBase.setVisibility(View.VISIBLE);
        mPagerIndicator.setVisibility(View.VISIBLE);

        if(mDataFragment == null || mDataFragment.size() == 0)
            mDataFragment = getDataFragment();   //获取数据view
        // Keeps every page except the current one alive; with 3 pages the limit is 2, so switching
        // tabs does not rebuild child views.
        mVpCommonBase.setOffscreenPageLimit(mDataFragment.size()-1);
        mVpCommonBase.setAdapter(new CommonTabVpAdapter(getChildFragmentManager(),mDataFragment,getTabTitles()));
        initTabLayout(getTabTitles()); //初始化父类tablayout布局
    }
    //Tab标题
    protected CharSequence[] getTabTitles() {
        return new CharSequence[]{};
    };
    /**
     * Default null; a subclass that calls setTablayoutEnable() overrides this to supply its pages.
     */
    protected List<BaseFragment> getDataFragment() {
        return null;
    }

    //创建HeadCustomView
    protected int getHeadLayoutRes(){
        return 0;
    };

    /**
     * Hides only the indicator strip; the ViewPager keeps its visibility.
     */
    protected void hideTablayout(){
        if(mPagerIndicator!=null){
            mPagerIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * Moves only the indicator's selection to position; the ViewPager's current item is not
     * changed here.
     */
    protected void selectTabAt(int position){
        if(mPagerIndicator!=null){
            mPagerIndicator.onPageSelected(position);
        }
    }


    /**
     * Requires the pager to be bound. A null listener is ignored, and each call adds another
     * listener instead of replacing the previous one.
     */
    protected void setViewPageChangeListener(ViewPager.OnPageChangeListener listener){
        if(listener!= null){
            mVpCommonBase.addOnPageChangeListener(listener);
        }
    }

    /**
     * Builds a title strip with one title per entry of tabTitles and binds it to the pager, so
     * that swipes and taps keep both in step.
     */
    private void initTabLayout(CharSequence[] tabTitles) {
        CharSequence[] titles = tabTitles;

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Titles keep their own width and scroll instead of being stretched to fill the strip. The
        // strip follows finger drags and uses pivot 0.5 when scrolling to the selected title.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    //变大变小
                    private float mMinScale = 0.75f;

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        // Scale falls linearly from 1.0 to 0.75 as the page leaves; at
                        // leavePercent 0.5 it is 1 + (0.75 - 1) × 0.5 = 0.875, and the title
                        // returns to normal weight.
                        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
                        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
                        setTypeface(Typeface.DEFAULT);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 实现颜色渐变和缩放
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        // Mirror of onLeave: the scale is 0.75 at enterPercent 0, 0.875 at 0.5 and
                        // back to 1.0 at 1, and the entering title turns bold.
                        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
                        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
                        setTypeface(Typeface.DEFAULT_BOLD);
                    }
                };


                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setNormalColor(CommonUtils.getResColor(R.color.black));
                colorTransitionPagerTitleView.setSelectedColor(CommonUtils.getResColor(R.color.ir_invite_main_bg));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so each title selects its own page.
                        mVpCommonBase.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Fixed-width line of 26dp rather than one sized to the title text; it is 3dp tall
                // with a 3dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 26));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#E84D59"));
                return indicator;
            }
        });
        mPagerIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(mPagerIndicator, mVpCommonBase);

    }
    /**
     * findViewById
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T findView(int id) {
        // Searches inside mLayout and casts to whatever type the caller assigns. It returns null
        // before onCreateView or after onDestroyView, and a mismatched type fails with
        // ClassCastException at the caller.
        if (mLayout == null) {
            return null;
        }

        return (T) mLayout.findViewById(id);
    }

    private void initContainerView() {
        int layoutRes = getLayoutRes();
        // A layout id of 0 means no custom content; otherwise the content is inflated into
        // mLlContainer and attached as its child.
        if (0 == layoutRes) {
            return;
        }
        mCustomContentView = View.inflate(getActivity(), layoutRes, mLlContainer);
    }
    private void initHeadContainerView(){
        int layoutRes = getHeadLayoutRes();
        if(0 == layoutRes)
            return;
        // The header is inflated without a parent, so it is added with explicit WRAP_CONTENT
        // params, and the header container stays hidden when no header layout is given.
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mCustomHeadContentView = View.inflate(getActivity(), layoutRes, null);
        mFlHeadContainer.setVisibility(View.VISIBLE);
        mFlHeadContainer.addView(mCustomHeadContentView,layoutLp);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance is kept across configuration changes, but not its layout.
        setRetainInstance(true);
        Logger.d("currentFragment:onCreateView");
        // Kept only as the inflate parent, so the base layout gets layout params from the
        // container without being attached to it; the fragment manager adds the returned view.
        viewGroup = container;
        // onDestroyView() drops the layout, so each new view is inflated again, with the current
        // activity, and gets its header and content once.
        if (mLayout != null) {
            return mLayout;
        }
        mLayout = inflater.inflate(R.layout.layout_base_title, viewGroup,false);
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.e( "currentFragment:" + this.getClass().getSimpleName() );
        // Refreshed on every new view, so mContext is the current host activity.
        mContext = getActivity();
        // Drops calls left over from a previous view before new ones are made.
        cancelAllRequest();

        // Views must be bound before registerEvent, createPresenter, initData and initView, all of
        // which run after this.
        initBaseView();

        registerEvent();
        presenter = createPresenter();
        initData();
        initView();

    }

    protected void registerEvent(){

    }

    /**
     * 初始化基础View
     */
    protected void initBaseView() {
        // Uses getView(), so it only works from onViewCreated onward; before that it returns early
        // and every view field stays null.
        View view = getView();
        if (null == view) {
            return;
        }
        mLlContainer = view.findViewById(cn.cyravo.R.id.ll_base_container );
        mCtp = view.findViewById( R.id.toolbar );
        mDividerLine = view.findViewById( cn.cyravo.R.id.base_title_divider_line );
        mVpCommonBase = ((MyViewPager)view.findViewById(R.id.vp_common_base));
        mFlContainer = view.findViewById(cn.cyravo.R.id.fl_container);
        mFlHeadContainer = view.findViewById(R.id.fl_headContainer);
        mPagerIndicator = view.findViewById(R.id.my_pager_indicator);
        // Top bar listeners are wired first, then the optional header, then the subclass content.
        initTopBar();
        initHeadContainerView();
        initContainerView(); //子类override getLayoutRes()

    }
    /**
     * 初始化头部TopBar
     */
    protected void initTopBar()
    {
        if (mCtp != null) {
            mCtp.setOnLeftListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {


                    // The left tap runs the action only while the back image is visible, so
                    // hideBackIcon() also disables it.
                    if ( mCtp.isLeftImgVisible() ) {

                        topLeftClickAction();

                    }


                }
            } );

            mCtp.setOnRightListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    topRightClickAction();
                }
            } );
            mCtp.setOnWebFinishListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the host activity directly, without going through
                    // topLeftClickAction().
                    getActivity().finish();
                }
            });


        }
    }
    protected void setLeftText(String leftText){
        if(mCtp!=null){
            mCtp.setLeftTitle(leftText);
        }
    }


    protected void topRightClickAction() {
    }


    public void setMiddleTitle(int text){
        if (mCtp != null) {
            // Ids of 0 or below are ignored and leave the current title in place.
            if (text>0) {
                mCtp.setMiddleTitle(text);
                return;
            }
        }
    }
    public void setMiddleTitle(String text){
        if (mCtp != null) {
            // Null or empty text is ignored, keeping the previous title.
            if (!TextUtils.isEmpty(text))
                mCtp.setMiddleTitle(text);
        }
    }
    public void setRightLayoutVisibility(boolean flag){
        if (mCtp!=null) {
            mCtp.setRightLayoutVisibility(flag);
        }
    }

    public void setWebFinishVisibility(boolean flag){
        if (mCtp!=null) {
            mCtp.setWebFinishVisibility(flag);
        }
    }


    public void setRightBgImg(int flag){
        if(mCtp!=null){
            mCtp.setRightBackgroundResource(flag);
        }
    }

    public void setRightTitle(String text){
        if (mCtp != null) {
            mCtp.setRightTitle(text);
        }
    }

    public void setRightTitle(int text){
        if (mCtp != null) {
            mCtp.setRightTitle(text);
        }
    }


    public void setRightTitleTextColor(int color) {
        if (mCtp != null) {
            TextView rightTitle = findView( cn.cyravo.R.id.right_txt );
            // Colors 0 and -1 are skipped; as ARGB ints these are transparent and opaque white
            // (0xFFFFFFFF), so neither can be set through this method.
            if (color!=0 && color!=-1){
                rightTitle.setTextColor(color);
            }
        }
    }

    public void setLeftBgImg(int flag){
        if(mCtp!=null){
            mCtp.setLeftBackgroundResource(flag);
        }
    }

    /**
     * Requires initBaseView to have bound both the top bar and the divider, since this method and
     * showTitleBar() use them without a null check.
     */
    public void hideTitleBar() {
        mCtp.setVisibility(View.GONE);
        mDividerLine.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        mCtp.setVisibility(View.VISIBLE);
        mDividerLine.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧按钮点击事件
     */
    protected void topLeftClickAction()
    {
        // By default the back action closes the host activity; subclasses override this to change
        // it.
        getActivity().finish();
    }

    /**
     * 获取layout
     *
     * @return
     */
    protected View getLayout()
    {
        return mLayout;
    }

    @Override
    public void onClick(View v)
    {

    }



    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The layout is detached and dropped, so the views and the activity they were made with
        // are not kept; onCreateView() inflates a new one.
        if (mLayout != null) {
            ViewGroup viewGroup = (ViewGroup) mLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mLayout);
            }
            mLayout = null;
        }
        // Calls are cancelled here so that no response is handled for a view that no longer
        // exists.
        cancelAllRequest();
    }

    /**
     * 取消所有的网络请求
     */
    private void cancelAllRequest()
    {
        // Each call is cancelled and the list is then emptied, so cancelled calls are neither held
        // nor cancelled again.
        if (requestList != null && !requestList.isEmpty()) {
            for (Call httpHandler : requestList) {
                httpHandler.cancel();
            }

            requestList.clear();
        }
    }


    /**
     * 隐藏返回按钮 调用此方法后只显示标题
     */
    public void hideBackIcon() {

        if (mCtp!=null){
            mCtp.setLeftImgVisibility(false);
        }
    }
    public void hideDivideLine(){
        // Requires the divider to have been bound by initBaseView.
        mDividerLine.setVisibility(View.GONE);
    }
    public void showDivideLine(){
        mDividerLine.setVisibility(View.VISIBLE);
    }

    public void showBackIcon() {
        if (mCtp != null) {
            mCtp.setLeftImgVisibility(true);
        }
    }

    /**
     * Stored only; it is read back through isStaticPageForTalkingData().
     */
    private boolean staticPageForTalkingData = true;
    public void setStaticPageForTalkingData( boolean staticPageForTalkingData) {
        this.staticPageForTalkingData = staticPageForTalkingData;
    }

    public boolean isStaticPageForTalkingData() {
        return staticPageForTalkingData;
    }

    //TalkingData统计信息；
    private String pageInfoName;

    public void setPageInfoName(String pageInfoName) {
        this.pageInfoName = pageInfoName;
    }


    public String getTalkingDataName(){
        // Name for analytics: the top bar title if set, else pageInfoName, else the host activity
        // and fragment class names joined by a dash, such as MainActivity-HomeFragment. Needs the
        // top bar bound and the fragment attached to an activity.
        String talkingDataName = mCtp.getTitle();
        if(TextUtils.isEmpty(talkingDataName)){
            if(TextUtils.isEmpty(pageInfoName))
                talkingDataName = getActivity().getClass().getSimpleName()+"-"+getClass().getSimpleName();
            else
                talkingDataName = pageInfoName;
        }
        return talkingDataName;
    }

    /*****************跳转**********************/
    public void forwardAndFinish(Class<? extends Activity> cls){
        // Starts the target activity, then finishes the host so it leaves the back stack.
        startActivity(new Intent(getActivity(),cls));
        getActivity().finish();
    }

    public void forwardForResult(Class<? extends Activity> cls,int requestCode){
        startActivityForResult(new Intent(getActivity(),cls),requestCode);
    }

    public void forward(Class<? extends Activity> cls){
        startActivity(new Intent(getActivity(),cls));
    }

    public void forward(Class<? extends Activity> cls, String key, Serializable vale){
        Intent it = new Intent(getActivity(),cls);
        it.putExtra(key,vale);
        startActivity(it);
    }

    public void forward(Class<? extends Activity> cls, String key, int vale){
        Intent it = new Intent(getActivity(),cls);
        it.putExtra(key,vale);
        startActivity(it);
    }

    public void forward(Class<? extends Activity> cls, String key, String vale){
        Intent it = new Intent(getActivity(),cls);
        it.putExtra(key,vale);
        startActivity(it);
    }
    public void forward(Class<? extends Activity> cls, Map<String, String> map){
        Intent it = new Intent(getActivity(),cls);
        for (Map.Entry entry:map.entrySet()){
            // Each map entry becomes a String extra under its own key.
            it.putExtra((String)entry.getKey(),(String) entry.getValue());
        }
        startActivity(it);
    }

    public void forward(Class<? extends Activity> cls, Bundle bundle){
        Intent it = new Intent(getActivity(),cls);
        it.putExtras(bundle);
        startActivity(it);
    }

    public void forwardH5(Class<? extends Activity> cls,String url){
        // Appends the current minute count directly after url, then the logged-in user's token and
        // id. For a clock of 120,000 ms the minute value is 2, giving url +
        // "2&token=...&tokenId=...". Requires a user with data in GlobalInfo.
        final UserBean userBean = GlobalInfo.INSTANCE.getUserBean();
        Intent it = new Intent(getActivity(),cls);
        String msg = "";
        long minute = Calendar.getInstance().getTimeInMillis() / 60000;
        msg += minute;
        String result = url + msg + "&token=" + userBean.getData().getToken() + "&tokenId=" + userBean.getData().getId();

        it.putExtra("url",result);
        startActivity(it);
    }

    /*****************************RxBus事件总线*************************************/
    /**
     * 订阅事件源
     *
     * @param onNext 订阅者回调接口
     * @param <T>    事件类型
     */
    public <T> void addRxBusEvent( Class<T> eventType, Consumer<? super T> onNext) {
         // Events are delivered on the main thread, and the subscription is collected so that
         // onDestroy ends it.
         addDisposable(RxBus.getInstance()
                 .toObservable(eventType)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(onNext));
    }

    public <T> void addRxBusEventSticky(Class<T> eventType, Consumer<? super T> onNext) {
        // Same as addRxBusEvent, but subscribes to RxBus's sticky stream.
        addDisposable(RxBus.getInstance()
                .toObservableSticky(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext));
    }

    /**
     * Created lazily by the first addDisposable call and cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * 添加订阅者
     *
     * @param observer
     */

    public void addDisposable(Disposable observer) {
        if (mCompositeDisposable==null){
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(observer);
    }

    public void addDisposable(Observable<?> observable,BaseObserver observer){
        if (mCompositeDisposable==null){
            mCompositeDisposable = new CompositeDisposable();
        }
        // The work runs on the io scheduler and results arrive on the main thread. subscribeWith
        // returns the observer itself, a DisposableObserver, and that is what gets collected for
        // onDestroy to cancel.
        mCompositeDisposable.add( observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * onDestory时，取消所有订阅者
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (this.mCompositeDisposable != null) {
            // clear() disposes every collected subscription but leaves the container usable for
            // later adds.
            this.mCompositeDisposable.clear();
        }
        if (presenter != null) {
            // The presenter is detached from this view and the field is cleared, so it is not used
            // after destruction.
            presenter.detachView();
            presenter = null;
        }

        Logger.d("currentFragment:onDestroy");
    }

    protected void addToRequestManager(Call call) {
        // Registered calls are cancelled at the next onViewCreated or onDestroyView.
        requestList.add(call);
    }

    /**
     * Parent container from the latest onCreateView, used only as the inflate parent.
     */
    private ViewGroup viewGroup;


    public MyViewPager getViewPage(){
        // Null until initBaseView has run.
        return mVpCommonBase;
    }

    protected void replaceContentViewWithFragment(BaseFragment<BasePresenter<BaseView>> baseFragment){
        if(baseFragment != null){
            // Shows the frame container and replaces its content with baseFragment through the
            // child fragment manager. commit() schedules the transaction rather than running it at
            // once, and a null fragment does nothing.
            mFlContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().replace(cn.cyravo.R.id.fl_container,baseFragment).commit();
        }
    }
}
