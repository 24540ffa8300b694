// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), not served on Maven Central: tracks play state, renders nothing.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Video player view: the "renderer" is a plain black box with the controller on top. Full screen
 * moves that box into the activity's content view.
 */
public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;

    private final FrameLayout container;
    private NiceVideoPlayerController controller;
    private String url;
    private int state = IDLE;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Accepted and ignored: there is no real renderer to pick. */
    public void setPlayerType(int playerType) {
    }

    /** Headers are accepted and ignored. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setNiceVideoPlayer(this);
        }
    }

    /**
     * Only changes the state; nothing is loaded or played, unlike the real player.
     */
    public void start() {
        if (state == IDLE) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            setState(PLAYING);
        }
    }

    public void pause() {
        if (state == PLAYING) setState(PAUSED);
    }

    public void restart() {
        if (state == PAUSED) setState(PLAYING);
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Needs the view to live in an activity; otherwise does nothing. */
    public void enterFullScreen() {
        // Does not hide the action bar or turn to landscape, as the real player does.
        Activity activity = findActivity();
        if (fullScreen || activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        changed();
    }

    /** Returns true when the player was full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        changed();
        return true;
    }

    /** Back to idle, leaving full screen. */
    public void release() {
        exitFullScreen();
        setState(IDLE);
    }

    private void setState(int state) {
        this.state = state;
        changed();
    }

    private void changed() {
        if (controller != null) controller.onPlayerStateChanged();
    }

    private Activity findActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }
}
