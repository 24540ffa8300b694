// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), not served on Maven Central: tracks play state, renders nothing.
package com.xiao.nicevideoplayer;

/** Remembers the player that started last so a screen can release it. */
public final class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        // Unlike NiceVideoPlayer, this stub does not release the player being replaced.
        current = player;
    }

    /** Releases the current player, if any, and forgets it. */
    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
