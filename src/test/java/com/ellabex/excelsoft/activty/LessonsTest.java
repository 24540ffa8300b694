package com.ellabex.excelsoft.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellabex.excelsoft.AppTest;
import com.ellabex.excelsoft.MainActivity;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.ellabex.excelsoft.util.oss.OssFile;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.OssServer;

/**
 * From the home screen: its buttons, the lesson albums from OSS, the video list and collection, the player.
 */
public class LessonsTest extends AppTest {

    private static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String playing(Activity activity) {
        return ((NiceVideoPlayer) activity.findViewById(R.id.video_player)).getUrl();
    }

    /** Opens an album from the home screen (one home screen a test: ad passes go to the first of a class). */
    private static OssVideosActivity openAlbum(MainActivity main, int lessonButton) {
        BaseAdActivity.lastAdTimeMillis = System.currentTimeMillis();
        click(main, lessonButton);
        if (lessonButton != R.id.lesson1) {
            watchAd();
        }
        OssVideosActivity album = follow(main, OssVideosActivity.class);
        waitUntil("album listed", () -> ((RecyclerView) album.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        return album;
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        int[][] templates = {{R.id.moban1, 0}, {R.id.mobanMore, 0}, {R.id.moban2, 1}, {R.id.moban3, 2}, {R.id.moban4, 3}};
        for (int[] t : templates) {
            click(main, t[0]);
            assertEquals(t[1], follow(main, MobanActivity.class).getIntent().getIntExtra("tab", -1));
        }
        click(main, R.id.lessonMore);
        follow(main, VideoListActivity.class);
        click(main, R.id.setting);
        follow(main, SettingActivity.class);
        BaseAdActivity.lastAdTimeMillis = System.currentTimeMillis();
        click(main, R.id.mydoc);
        follow(main, ExcelFunActivity.class);
    }

    @Test
    public void albumListsItsVideosPlaysThemAndCollects() {
        MainActivity main = start(MainActivity.class);
        OssVideosActivity album = openAlbum(main, R.id.lesson1);
        RecyclerView list = album.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("基础入门", album.topBar.getTopBar().getTitle().toString());
        String first = playing(album);
        assertTrue(first, first.startsWith("http://127.0.0.1:18081/excel-lessons/video/Excel/3/") && first.contains("Signature="));
        assertEquals("01 认识Excel界面", ((TextView) row(album, 0).itemView.findViewById(R.id.title)).getText().toString());

        row(album, 0).itemView.performClick();
        assertEquals("tapping the playing video does nothing", first, playing(album));
        row(album, 2).itemView.performClick();
        String third = playing(album);
        assertFalse(first.equals(third));
        assertEquals(2, ((com.ellabex.excelsoft.adapter.VideoAdapter) list.getAdapter()).selectedPosition);

        assertFalse(album.collectBtn.isSelected());
        click(album, R.id.collectBtn);
        assertTrue(album.collectBtn.isSelected());
        List<OssFile> saved = LitePal.findAll(OssFile.class);
        assertEquals(1, saved.size());
        assertTrue(third.contains(android.net.Uri.encode(saved.get(0).getFileId(), "/")));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        click(album, R.id.collectBtn);
        assertFalse(album.collectBtn.isSelected());
        assertEquals(0, LitePal.findAll(OssFile.class).size());

        // Each album lists its own prefix.
        assertEquals("进阶提升", openAlbum(main, R.id.lesson2).topBar.getTopBar().getTitle().toString());
        assertTrue(playing(openAlbum(main, R.id.lesson3)).contains(android.net.Uri.encode("Excel数据透视表全攻略")));
    }

    @Test
    public void failedListingClosesTheLoadingAndTheCollectButtonSaysSo() {
        OssServer.refuseNextListing();
        MainActivity main = start(MainActivity.class);
        BaseAdActivity.lastAdTimeMillis = System.currentTimeMillis();
        click(main, R.id.lesson1);
        OssVideosActivity album = follow(main, OssVideosActivity.class);
        waitUntil("loading closed", () -> !latestDialog().isShowing());
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.list)).getAdapter().getItemCount());
        click(album, R.id.collectBtn);
        assertTrue(tip().contains("数据获取失败！"));

        OssVideosActivity.start(main, "video/Excel/none/", "空");
        OssVideosActivity empty = follow(main, OssVideosActivity.class);
        waitUntil("empty album loaded", () -> !latestDialog().isShowing());
        click(empty, R.id.collectBtn);
        assertTrue(tip().contains("数据获取失败！"));
    }

    @Test
    public void recommendedLessonsPlayAfterTheGate() {
        VideoListActivity videos = start(VideoListActivity.class);
        RecyclerView list = videos.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        BaseAdActivity.lastAdTimeMillis = System.currentTimeMillis();
        row(videos, 3).itemView.performClick();
        SimplePlayer player = follow(videos, SimplePlayer.class);
        assertEquals("IF函数", player.topBar.getTopBar().getTitle().toString());
        assertTrue(playing(player).contains("30%E4%B8%AAWord"));
    }

    @Test
    public void collectionPlaysThroughPresignedUrlsAndDeletes() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoListActivity.class);
        intent.putExtra("isCollect", true);
        VideoListActivity empty = start(VideoListActivity.class, intent);
        assertTrue(allText(empty.findViewById(R.id.list)).contains("暂无收藏"));

        OssVideosActivity album = openAlbum(start(MainActivity.class), R.id.lesson2);
        click(album, R.id.collectBtn);
        row(album, 1).itemView.performClick();
        click(album, R.id.collectBtn);

        VideoListActivity.start(album);
        VideoListActivity collection = follow(album, VideoListActivity.class);
        assertEquals("课程收藏", collection.topBarLayout.getTopBar().getTitle().toString());
        assertEquals(2, collection.list.getAdapter().getItemCount());
        row(collection, 1).itemView.performClick();
        SimplePlayer player = follow(collection, SimplePlayer.class);
        OssFile second = LitePal.findAll(OssFile.class).get(1);
        assertEquals(second.getFileName(), player.topBar.getTopBar().getTitle().toString());
        assertTrue(playing(player).contains("Expires=") && playing(player).contains("Signature="));

        row(collection, 0).itemView.findViewById(R.id.del).performClick();
        assertEquals(1, collection.list.getAdapter().getItemCount());
        List<OssFile> left = LitePal.findAll(OssFile.class);
        assertEquals(1, left.size());
        assertEquals(second.getFileId(), left.get(0).getFileId());
    }

    @Test
    public void playerPausesOnLeaveAndLeavesFullScreenFirstOnBack() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimplePlayer.class);
        intent.putExtra("title", "课程");
        intent.putExtra("url", "http://127.0.0.1:18081/excel-lessons/a.mp4");
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer player = controller.get();
        NiceVideoPlayer video = player.videoPlayer;
        assertEquals("http://127.0.0.1:18081/excel-lessons/a.mp4", video.getUrl());
        assertTrue(allText(video).contains("课程"));
        assertTrue(video.isPlaying());
        controller.pause();
        assertTrue(video.isPaused());
        controller.resume();
        assertTrue(video.isPlaying());

        video.enterFullScreen();
        player.onBackPressed();
        assertFalse(video.isFullScreen());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }
}
