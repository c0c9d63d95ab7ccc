// Stand-in for DKVideoPlayer: the view the video is drawn on; it hands its surface to the player.
package com.dueeeke.videoplayer.render;

import android.media.MediaPlayer;
import android.view.View;

public interface IRenderView {
    void attachToPlayer(MediaPlayer player);

    View getView();
}
