// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), not served on Maven Central: tracks play state, renders nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/** Controls drawn over the player; told whenever play state or full-screen mode changes. */
public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer player;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
        onPlayerStateChanged();
    }

    protected abstract void onPlayerStateChanged();
}
