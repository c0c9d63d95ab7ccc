package cn.evvonex.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws the drawable behind the spanned text, then the text itself. The drawable is as tall as the
 * line and a little wider than the text.
 */
class BackgroundImageSpan(private val drawable: Drawable) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) paint.getFontMetricsInt(fm)
        return (paint.measureText(text, start, end) + 2 * padding(paint)).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val pad = padding(paint)
        val width = paint.measureText(text, start, end) + 2 * pad
        // One drawable may be shared by several spans, so the bounds are set on every draw.
        drawable.setBounds(x.toInt(), top, (x + width).toInt(), bottom)
        drawable.draw(canvas)
        canvas.drawText(text, start, end, x + pad, y.toFloat(), paint)
    }

    private fun padding(paint: Paint): Float = paint.textSize / 6
}
