/*
 * Supplies the player with a new TextureRenderView for each video it renders.
 */
package cn.evvonex.widget

import android.content.Context
import com.dueeeke.videoplayer.render.IRenderView
import com.dueeeke.videoplayer.render.RenderViewFactory
import com.dueeeke.videoplayer.render.TextureRenderView

/**
 * Makes the view each short video is drawn on.
 */
class ShortVideoRenderViewFactory : RenderViewFactory() {

    override fun createRenderView(context: Context): IRenderView = TextureRenderView(context)

    companion object {
        // Lets Java call create() on the class itself, without Companion.
        @JvmStatic
        fun create() = ShortVideoRenderViewFactory()
    }
}
