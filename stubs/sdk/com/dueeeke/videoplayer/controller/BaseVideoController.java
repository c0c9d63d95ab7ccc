// Stand-in for DKVideoPlayer: the controller layer over the video. It passes the play state to its
// components and lets them pause or resume the video.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseVideoController extends FrameLayout {
    private final Set<IControlComponent> mComponents = new LinkedHashSet<>();
    private VideoView<?> mVideoView;
    private int mPlayState = VideoView.STATE_IDLE;

    public BaseVideoController(Context context) {
        super(context);
    }

    /**
     * A private component keeps its place in its own layout; any other is added on top of the video.
     * Each component hears the current state at once.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (!mComponents.add(component)) {
            return;
        }
        component.attach(this);
        if (!isPrivate) {
            addView(component.getView());
        }
        component.onPlayStateChanged(mPlayState);
    }

    public void togglePlay() {
        if (mVideoView == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.resume();
        }
    }

    /**
     * Called by VideoView.setVideoController.
     */
    public void setVideoView(VideoView<?> videoView) {
        mVideoView = videoView;
    }

    /**
     * Called by VideoView on each change of state.
     */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
    }
}
