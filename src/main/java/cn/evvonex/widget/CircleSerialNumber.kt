package cn.evvonex.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.evvonex.R

/**
 * Number in a circle. The circle is a ring by default and filled after setSolidBackground(true).
 */
class CircleSerialNumber @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setSolidBackground(false)
    }

    fun setSolidBackground(solid: Boolean) {
        val color = ContextCompat.getColor(context, R.color.widget_circle_number)
        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        if (solid) {
            circle.setColor(color)
        } else {
            circle.setStroke((resources.displayMetrics.density + 0.5f).toInt(), color)
        }
        background = circle
        // White on the filled circle, the circle's color on the ring.
        setTextColor(if (solid) Color.WHITE else color)
    }
}
