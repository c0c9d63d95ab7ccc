/*
 * Reserves size pixels under each item except the adapter's last and paints a bar of the chosen
 * colour into that gap, across the list's width inside its padding. Builder resolves the colour
 * resource and passes colour and size to the private constructor.
 */
package cn.evvonex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Line of size pixels under every item except the last one. Build it with Builder.
 */
class HorizontalDividerItemDecoration private constructor(
        color: Int,
        private val size: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().also { it.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom gets an offset: with 5 items, position 4 gets 0 and the others get size.
        outRect.set(0, 0, 0, if (isLast(view, parent)) 0 else size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adding translationY keeps the bar under the item while it animates.
            val top = child.bottom + params.bottomMargin + child.translationY
            c.drawRect(left, top, right, top + size, paint)
        }
    }

    /**
     * With no adapter, itemCount counts as 0, so only a view whose position is -1 counts as last.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
            parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    class Builder(private val context: Context) {
        /**
         * Stays 0, which Android reads as fully transparent, unless colorResId is called.
         */
        private var color = 0
        private var size = 1

        fun colorResId(colorResId: Int): Builder {
            color = ContextCompat.getColor(context, colorResId)
            return this
        }

        fun size(size: Int): Builder {
            this.size = size
            return this
        }

        fun build(): HorizontalDividerItemDecoration = HorizontalDividerItemDecoration(color, size)
    }
}
