package cn.evvonex.widget

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Banner page holder whose root is the ImageView itself.
 */
class ImageHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
    @JvmField
    val imageView: ImageView = view
}
