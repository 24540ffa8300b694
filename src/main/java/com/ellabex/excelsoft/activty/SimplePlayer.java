/*
 * Plays one video from a URL and title passed in the intent, and shows a banner ad. initView sets
 * up the top bar and player from the extras, then asks the base class to show the banner in
 * bannerView. The lifecycle overrides pause and restart playback and release the shared player
 * manager.
 */
package com.ellabex.excelsoft.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class SimplePlayer extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Title and URL come only from the extras set by start(). The player is set to the native
     * type, given a controller with the same title as the top bar, and started at once.
     */
    private void initPlayer() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");

        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context, String title, String url) {
        Intent starter = new Intent(context, SimplePlayer.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void initView() {
        initPlayer();
        // The banner is requested after the player has been started.
        showBannerAd(bannerView);
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by NiceVideoPlayerManager before the base teardown.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a playing video; onResume restarts only a paused one.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && videoPlayer.isPaused()) {
            videoPlayer.restart();
        }
    }

    @Override
    protected void doOnBackPressed() {
        // Back first leaves full screen, and only otherwise reaches the base handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
}
