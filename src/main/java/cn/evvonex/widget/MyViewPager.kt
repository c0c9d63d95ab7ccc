/*
 * Lets swiping be switched off at run time; setScrollable only flips the flag that both touch
 * handlers check.
 */
package cn.evvonex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be turned off; setCurrentItem still changes pages.
 */
class MyViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var canScroll = true

    fun setScrollable(scrollable: Boolean) {
        canScroll = scrollable
    }

    /**
     * With the flag off, the pager neither intercepts nor consumes touches, so its pages still
     * receive them.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = canScroll && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = canScroll && super.onTouchEvent(ev)
}
