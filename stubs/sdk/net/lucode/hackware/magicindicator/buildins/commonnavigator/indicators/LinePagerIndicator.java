// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line at the bottom, under the current title.
// In MODE_EXACTLY it is lineWidth wide and centred on the title, otherwise as wide as the title. While
// the pager scrolls its left edge moves by the start interpolator and its right edge by the end one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private View mFromTitle;
    private View mToTitle;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /**
     * The line takes the first colour.
     */
    public void setColors(Integer... colors) {
        // Only colors[0] is used in this stub; MagicIndicator's LinePagerIndicator instead blends
        // between the listed colours, taken in turn by page index, as the pager scrolls.
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    public void onPageScrolled(View fromTitle, View toTitle, float offset) {
        mFromTitle = fromTitle;
        mToTitle = toTitle;
        mOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFromTitle == null) {
            return;
        }
        float fromLeft = left(mFromTitle);
        float toLeft = left(mToTitle);
        float fromRight = right(mFromTitle);
        float toRight = right(mToTitle);
        mLineRect.left = fromLeft + (toLeft - fromLeft) * mStartInterpolator.getInterpolation(mOffset);
        mLineRect.right = fromRight + (toRight - fromRight) * mEndInterpolator.getInterpolation(mOffset);
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(View title) {
        if (mMode == MODE_EXACTLY) {
            return (title.getLeft() + title.getRight() - mLineWidth) / 2f;
        }
        // Every mode but MODE_EXACTLY spans the whole title view in this stub; in MagicIndicator,
        // MODE_WRAP_CONTENT spans only the title's content.
        return title.getLeft();
    }

    private float right(View title) {
        if (mMode == MODE_EXACTLY) {
            return (title.getLeft() + title.getRight() + mLineWidth) / 2f;
        }
        return title.getRight();
    }
}
