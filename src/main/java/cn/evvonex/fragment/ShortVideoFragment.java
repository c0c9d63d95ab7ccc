/*
 * Plays a vertically paged feed of short videos through one shared VideoView that moves into
 * whichever page is selected. initData binds the views, sets up the pager and its page listener,
 * creates the player and controller, then requests the first batch; that batch starts page 0 once
 * the pager has laid out. A drag that begins on the last page requests another batch, with
 * mIsLoadingData keeping these requests one at a time, and the scroll state pauses or resumes the
 * preload manager. Lifecycle and hidden changes pause or resume the player, and onDestroy releases
 * it, clears preload tasks and unbinds the views.
 */
package cn.evvonex.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evvonex.R;
import cn.evvonex.adapter.ShortVideoAdapter;
import cn.evvonex.base.BaseFragment;
import cn.evvonex.base.BaseObserver;
import cn.evvonex.base.BasePresenter;
import cn.evvonex.bean.ShortVideoBean;
import cn.evvonex.network.ServiceFactory;
import cn.evvonex.utils.CommonUtils;
import cn.evvonex.utils.cache.PreloadManager;
import cn.evvonex.widget.ShortVideoController;
import cn.evvonex.widget.ShortVideoRenderViewFactory;
import cn.evvonex.widget.VerticalViewPager;

import com.dueeeke.videoplayer.player.VideoView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoFragment extends BaseFragment {

    private static final String TAG = "ShortVideoFragment";

    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;
    private ShortVideoAdapter mShortVideoAdapter;
    private List<ShortVideoBean.VideoData> mVideoList = new ArrayList<>();
    private ShortVideoController mController;

    /**
     * The one player instance; startPlay detaches it from its old page before adding it to the new
     * one.
     */
    private VideoView mVideoView;

    private PreloadManager mPreloadManager;

    /**
     * Position now playing. Only startPlay sets it, after it finds the page; it is used to skip
     * reselecting the same page and as the anchor for preloading.
     */
    private int mCurPos;
    /**
     * True while a follow-up batch is in flight; both the success and the error callbacks clear
     * it.
     */
    private boolean mIsLoadingData;
    private Unbinder mUnbinder;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_short_video;
    }

    @Override
    protected void initData() {
        mUnbinder = ButterKnife.bind(this, getLayout());
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(CommonUtils.getContext());
        addData(true);

    }

    @Override
    protected void initView() {
        hideTitleBar();
    }


    private void initVideoView() {
        mVideoView = new VideoView<>(getActivity());
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(ShortVideoRenderViewFactory.create());
        mController = new ShortVideoController(getActivity());
        mVideoView.setVideoController(mController);
    }

    private void initViewPager()
    {
        // Keeps up to five pages on each side as live children, which startPlay searches.
        mViewPager.setOffscreenPageLimit(5);
        mShortVideoAdapter = new ShortVideoAdapter(mVideoList);
        mViewPager.setAdapter(mShortVideoAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Page that was current when the last drag began; the scrolled position is compared
            // against it to tell the direction.
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Logger.d("onPageScrolled:" + position + " mCurItem:" + mCurItem);
                if (position == mCurItem) {
                    return;
                }
                // A position below the drag's starting page means scrolling back. For example, a
                // drag from 4 that reports 3 sets this to true, and the flag goes to the preload
                // manager.
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the page already playing does nothing. This also skips page 0 at
                // first, while mCurPos is still 0, which is why the first batch starts page 0
                // itself.
                if(position == mCurPos){
                    return;
                }
                Logger.d("onPageSelected:" + position + " mCurItem:" + mCurItem);
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the starting page at every drag; if it is the last loaded page, the
                    // next batch is requested.
                    mCurItem = mViewPager.getCurrentItem();
                    if (mCurItem == mVideoList.size() - 1) {
                        if (!mIsLoadingData) {
                            mIsLoadingData = true;
                            addData(false);
                            Logger.d("加载数据 mCurItem:" + mCurItem+"总个数："+mVideoList.size());
                        }
                    }
                }
                Logger.d("onPageScrollStateChanged:state " + state + " mCurItem:" + mCurItem);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Preloading resumes only when scrolling has stopped, and it is paused while
                    // dragging or settling.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    private void startPlay(int position)
    {
        // Only the pager's current child views are searched, matched by the position in each
        // view's tag holder. If no child holds that position, nothing plays and mCurPos keeps its
        // old value.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            ShortVideoAdapter.ViewHolder viewHolder = (ShortVideoAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // Release and detach come first: a view can have only one parent, and addView
                // throws if the player is still inside the previous page.
                mVideoView.release();
                CommonUtils.removeViewFormParent(mVideoView);

                ShortVideoBean.VideoData videoBean = mVideoList.get(position);
                // The player gets the address the preload manager returns for the source URL, not
                // the source itself.
                String playUrl = mPreloadManager.getPlayUrl(videoBean.getVedioSrc());
                Logger.d("ShortVideoFragment startPlay: position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 puts the video beneath the page's other children.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
                break;
            }
        }
    }

    public void addData(final boolean isFirst)
    {
        addDisposable(ServiceFactory.getApiService().shortVideoData(), new BaseObserver<ShortVideoBean>() {
            @Override
            public void onSuccess(ShortVideoBean shortVideoBean) {
                Logger.e(TAG+"shortVideoData  onSuccess");
                if(null!=shortVideoBean&&shortVideoBean.getData()!=null&&shortVideoBean.getData().size()>0){
                    // New items are appended, so existing positions stay valid; a missing or empty
                    // batch adds nothing.
                    mVideoList.addAll(shortVideoBean.getData());
                    mShortVideoAdapter.notifyDataSetChanged();
                    if (isFirst) {
                        // Posting waits until the pager has created the child views that startPlay
                        // looks up.
                        mViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                startPlay(0);
                            }
                        });
                    }
                }

                // Reset after every success, empty batches included, so the next drag from the
                // last page can request again.
                mIsLoadingData = false;
            }

            @Override
            public void onError(int code, String message) {
                Logger.e(TAG+"shortVideoData  onSuccess");
                mIsLoadingData = false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only while the fragment is not hidden; onHiddenChanged keeps isHidden up to
        // date.
        if(!isHidden&&null!=mVideoView) {
            mVideoView.resume();
        }
        Logger.e(TAG + "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null!=mVideoView) {
            mVideoView.pause();
        }
        Logger.e(TAG + "onPause");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.e(TAG+"setUserVisibleHint");
    }

    private boolean isHidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Hiding pauses the player and showing resumes it, in the same way as onPause and
        // onResume.
        if (hidden&&null!=mVideoView)
        {
            mVideoView.pause();
        }
        else if(!hidden)
        {
            if (null != mVideoView) {
                mVideoView.resume();
            }
        }

        Logger.e(TAG+"onHiddenChanged+"+hidden);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.e(TAG+"onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // mUnbinder comes from initData, so this assumes initData has run.
        mPreloadManager.removeAllPreloadTask();
        mUnbinder.unbind();
        Logger.e(TAG+"onDestroy");
    }
}
