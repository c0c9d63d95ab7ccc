// Stand-in for MagicIndicator's CommonNavigator: a row of one title view per page from the adapter, with
// the indicator under it; it follows the pager's scroll and selection. Out of adjust mode the row scrolls
// sideways and keeps the current title at scrollPivotX of the width.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Defaults differ from the library's, where scrollPivotX starts at 0.5 and follow-touch is on:
 * here both start off, so the current title's center is scrolled to the left edge and the row
 * moves only on selection. On selection the row jumps where the library scrolls smoothly by
 * default, and the views are built only when setAdapter is called, not rebuilt on data changes as
 * the library does.
 */
public class CommonNavigator extends FrameLayout {
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    private boolean mAdjustMode;
    private boolean mFollowTouch;
    private float mScrollPivotX;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * Builds the views at once, so set the adjust mode first.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        Context context = getContext();
        LinearLayout titleLayout = new LinearLayout(context);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            mTitles.add(title);
            LinearLayout.LayoutParams params = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleLayout.addView((View) title, params);
        }
        FrameLayout content = new FrameLayout(context);
        mIndicator = adapter.getIndicator(context);
        if (mIndicator != null) {
            content.addView((View) mIndicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        content.addView(titleLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mAdjustMode) {
            addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(content, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(mScrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        if (position < 0 || position >= count) {
            return;
        }
        // A settled pager (offset 0) shows its page as selected, also after a drag that went back.
        if (positionOffset == 0) {
            onPageSelected(position);
            return;
        }
        int next = Math.min(position + 1, count - 1);
        mTitles.get(position).onLeave(position, count, positionOffset, true);
        mTitles.get(next).onEnter(next, count, positionOffset, true);
        if (mIndicator != null) {
            mIndicator.onPageScrolled((View) mTitles.get(position), (View) mTitles.get(next), positionOffset);
        }
        if (mFollowTouch) {
            scrollToTitle(position, next, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        int count = mTitles.size();
        if (position < 0 || position >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (i == position) {
                title.onSelected(i, count);
                title.onEnter(i, count, 1f, false);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, false);
            }
        }
        View selected = (View) mTitles.get(position);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(selected, selected, 0f);
        }
        scrollToTitle(position, position, 0f);
    }

    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToTitle(int position, int next, float offset) {
        if (mScrollView == null) {
            return;
        }
        View from = (View) mTitles.get(position);
        View to = (View) mTitles.get(next);
        float fromCenter = (from.getLeft() + from.getRight()) / 2f;
        float toCenter = (to.getLeft() + to.getRight()) / 2f;
        float center = fromCenter + (toCenter - fromCenter) * offset;
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
    }
}
