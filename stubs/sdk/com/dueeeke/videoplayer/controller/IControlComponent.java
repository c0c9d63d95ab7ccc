// Stand-in for DKVideoPlayer: a piece of the player's controls, e.g. a cover shown until the video plays.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {
    /**
     * Called when added to a controller; the controller's togglePlay pauses or resumes the video.
     */
    void attach(BaseVideoController controller);

    View getView();

    /**
     * One of VideoView's STATE_* values.
     */
    void onPlayStateChanged(int playState);
}
