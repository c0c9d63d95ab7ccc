/*
 * Builds a settings row in code: a title read from android:text, a remark that callers fill
 * through setRemarkText, and an arrow character, all centred vertically with 16dp side padding and
 * at least 48dp height.
 */
package cn.evvonex.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.evvonex.R

/**
 * Settings row: the title from android:text on the left, then a remark and an arrow on the right.
 */
class SettingItemArrow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val remark: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(48)
        setPadding(dp(16), 0, dp(16), 0)

        // Only android:text is requested, so index 0 is that attribute; when it is absent the
        // title stays empty.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        val titleText = typedArray.getText(0)
        typedArray.recycle()

        val title = textView(R.color.widget_setting_title, 15f)
        title.text = titleText
        // Width 0 with weight 1 gives the title all leftover space, pushing the remark and the
        // arrow to the right edge.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        remark = textView(R.color.widget_setting_remark, 13f)
        addView(remark, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        val arrow = textView(R.color.widget_setting_remark, 18f)
        arrow.text = "›"
        arrow.setPadding(dp(8), 0, 0, 0)
        addView(arrow, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRemarkText(text: String?) {
        remark.text = text
    }

    private fun textView(colorRes: Int, sizeSp: Float): TextView {
        val textView = TextView(context)
        textView.setTextColor(ContextCompat.getColor(context, colorRes))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        return textView
    }

    /**
     * Rounds to the nearest pixel: at density 1.33, 8 gives 10.64 + 0.5 = 11.14, truncated to 11.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
