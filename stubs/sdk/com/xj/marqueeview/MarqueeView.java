// Stand-in for MarqueeView: holds one view per adapter item and, once started, shows them in turn,
// one every 3 seconds. startFlip may come before setAdapter.
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.xj.marqueeview.base.CommonAdapter;

public class MarqueeView extends FrameLayout {
    private static final int FLIP_INTERVAL = 3000;

    private boolean mStart;
    private int mCurrent;

    private final Runnable mFlipRunnable = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (count > 1) {
                show((mCurrent + 1) % count);
            }
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isStart() {
        return mStart;
    }

    public void startFlip() {
        if (mStart) {
            return;
        }
        mStart = true;
        postDelayed(mFlipRunnable, FLIP_INTERVAL);
    }

    public void setAdapter(CommonAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
        show(0);
    }

    private void show(int index) {
        mCurrent = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    // Flipping stops with the view; startFlip starts it again.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFlipRunnable);
        mStart = false;
    }
}
