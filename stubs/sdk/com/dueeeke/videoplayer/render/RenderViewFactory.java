// Stand-in for DKVideoPlayer: makes the render view for each playback (TextureRenderView will do).
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
