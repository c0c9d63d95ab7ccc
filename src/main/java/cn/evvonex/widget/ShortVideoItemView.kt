package cn.evvonex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.evvonex.R
import com.dueeeke.videoplayer.controller.BaseVideoController
import com.dueeeke.videoplayer.controller.IControlComponent
import com.dueeeke.videoplayer.player.VideoView

/**
 * Overlay of one short-video page; its children (thumbnail, author, text) come from
 * item_short_video. The thumbnail covers the page until the video plays, and a tap pauses or
 * resumes the video.
 */
class ShortVideoItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IControlComponent {

    private var controller: BaseVideoController? = null

    init {
        setOnClickListener { controller?.togglePlay() }
    }

    override fun attach(controller: BaseVideoController) {
        this.controller = controller
    }

    override fun getView(): View = this

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_IDLE -> findViewById<View>(R.id.iv_thumb).visibility = VISIBLE
            VideoView.STATE_PLAYING -> findViewById<View>(R.id.iv_thumb).visibility = GONE
        }
    }
}
