package cn.evvonex.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds the image's corners with radius (pixels), leaving margin (pixels) transparent all round.
 */
open class RoundedCornersTransformation(
        context: Context,
        private val radius: Int,
        private val margin: Int,
        private val cornerType: CornerType
) : BitmapTransformation() {

    enum class CornerType {
        ALL
    }

    /** Filter applied while drawing; null keeps the colors. */
    protected open val colorFilter: ColorFilter? get() = null

    // The class name is part of the key, so a subclass never shares cache entries with this class.
    private val key: String get() = "${javaClass.name}($radius,$margin,$cornerType)"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // pool.get returns a cleared bitmap, so the corners stay transparent.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.colorFilter = colorFilter
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(bitmap).drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean =
            other is RoundedCornersTransformation && other.key == key

    override fun hashCode(): Int = key.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }
}
