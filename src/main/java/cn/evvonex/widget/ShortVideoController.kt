package cn.evvonex.widget

import android.content.Context
import com.dueeeke.videoplayer.controller.BaseVideoController

/**
 * Controller of the short-video player. It has no controls of its own: each page's
 * ShortVideoItemView is added to it and follows the play state.
 */
class ShortVideoController(context: Context) : BaseVideoController(context)
