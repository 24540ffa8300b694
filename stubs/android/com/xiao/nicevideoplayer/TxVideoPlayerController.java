// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer), not served on Maven Central: tracks play state, renders nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title on top, and at the bottom a play/pause toggle (tag "play") and a full-screen toggle
 * (tag "fullscreen") acting on the attached player.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {
    private static final int BAR = Color.argb(0x99, 0, 0, 0);

    private final TextView title;
    private final Button play;
    private final Button fullScreen;

    /**
     * The library's controller inflates a full layout with a cover image, seek bar, times, and
     * loading and error views, while this stub builds only a title and two text buttons in code.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(BAR);
        title.setPadding(24, 12, 24, 12);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(BAR);
        play = new Button(context);
        play.setTag("play");
        play.setOnClickListener(v -> togglePlay());
        fullScreen = new Button(context);
        fullScreen.setTag("fullscreen");
        fullScreen.setOnClickListener(v -> toggleFullScreen());
        bar.addView(play);
        bar.addView(fullScreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        onPlayerStateChanged();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    private void togglePlay() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else if (player.isPaused()) {
            player.restart();
        } else {
            player.start();
        }
    }

    private void toggleFullScreen() {
        if (player == null) return;
        if (!player.exitFullScreen()) player.enterFullScreen();
    }

    @Override
    protected void onPlayerStateChanged() {
        boolean playing = player != null && player.isPlaying();
        play.setText(playing ? "暂停" : "播放");
        fullScreen.setText(player != null && player.isFullScreen() ? "退出全屏" : "全屏");
    }
}
