/*
 * Rounds corners exactly as the parent does, but the parent's drawing paint gets this filter,
 * which turns every pixel grey.
 */
package cn.evvonex.widget

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

/**
 * Same rounding as RoundedCornersTransformation, drawn in greyscale.
 */
class ColorfulToGrey(
        context: Context,
        radius: Int,
        margin: Int,
        cornerType: RoundedCornersTransformation.CornerType
) : RoundedCornersTransformation(context, radius, margin, cornerType) {

    /**
     * Saturation 0 keeps only brightness; each read builds a new filter.
     */
    override val colorFilter: ColorFilter?
        get() = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
}
