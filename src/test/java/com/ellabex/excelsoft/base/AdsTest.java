/*
 * Checks the ad layer for users who are not members by setting the static switches in AdConfig and
 * BaseAdActivity and then driving the home, player and list screens. Ads show up as dialogs or
 * banner views with buttons tagged "dislike", "skip" or "close". Tests therefore read ad state by
 * comparing the latest dialog with an earlier one and press those buttons by tag. The main flow is
 * a tap on a gated item: the gate offers a rewarded video, falls back to a full-screen video, or
 * passes at once while lastAdTimeMillis is within the cool-down.
 */
package com.ellabex.excelsoft.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ellabex.excelsoft.AppTest;
import com.ellabex.excelsoft.MainActivity;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.activty.DownloadActivity;
import com.ellabex.excelsoft.activty.ExcelFunActivity;
import com.ellabex.excelsoft.activty.OssVideosActivity;
import com.ellabex.excelsoft.activty.SimplePlayer;
import com.ellabex.excelsoft.activty.VideoListActivity;
import com.ellabex.excelsoft.loginAndVip.ui.LoginActivity;
import com.ellabex.excelsoft.loginAndVip.ui.VipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ads for non-members: banners, the interstitial count, the ad gate with its rewarded video, the cool-down.
 */
public class AdsTest extends AppTest {

    /**
     * Lets pending main-thread work run so the banner can be filled, then returns all text under
     * the banner container, which is empty when no ad is shown.
     */
    private static String banner(Activity activity) {
        ShadowLooper.idleMainLooper();
        return allText(activity.findViewById(R.id.bannerView));
    }

    /** Taps the first lesson row of the home screen, which asks the ad gate. */
    private static void tapLesson(MainActivity main) {
        // Position 1 is used because the first lesson row comes after another item at position 0.
        RecyclerView list = main.findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds an ad button by its view tag in the dialog's window and clicks it, then idles the
     * looper so the callbacks the click posts are delivered before the caller checks anything.
     */
    private static void press(Dialog ad, String button) {
        ad.getWindow().getDecorView().findViewWithTag(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bannersShowForNonMembersOnly() {
        Class<?>[] screens = {MainActivity.class, SimplePlayer.class, ExcelFunActivity.class, VideoListActivity.class,
                DownloadActivity.class};
        for (Class<?> screen : screens) {
            // Each listed screen must show a banner holding the ad label and its close mark.
            assertEquals(screen.getSimpleName(), "广告\n×\n", banner(start((Class<? extends Activity>) screen)));
        }
        // A member in vipUnlocked mode gets no banner, and with adEnabled off nobody does.
        // vipUnlocked is reset between the two checks so that each case is tested alone.
        AdConfig.vipUnlocked = true;
        assertEquals("", banner(start(SimplePlayer.class)));
        AdConfig.vipUnlocked = false;
        AdConfig.adEnabled = false;
        assertEquals("", banner(start(VideoListActivity.class)));
    }

    @Test
    public void dislikingTheBannerListsTheLeafReasonsAndRemovesIt() {
        Activity player = start(SimplePlayer.class);
        FrameLayout bannerView = player.findViewById(R.id.bannerView);
        banner(player);
        // The dislike button opens the reasons dialog, whose list must hold the four leaf reasons
        // in order. Picking any one of them removes every child of the banner container.
        bannerView.findViewWithTag("dislike").performClick();
        ListView reasons = latestDialog().findViewById(R.id.lv_dislike_custom);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            shown.append(((FilterWord) reasons.getAdapter().getItem(i)).getName()).append(' ');
        }
        assertEquals("不感兴趣 低俗色情 标题夸张 重复看到 ", shown.toString());
        reasons.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(0, bannerView.getChildCount());
    }

    @Test
    public void interstitialShowsOnceInEveryMaxShowCountPlusOneRequests() {
        // With downloadType 1 every player start asks for an interstitial, and maxShowCount 2 sets
        // the cycle: request 0 shows, requests 1 and 2 are skipped, request 3 shows again and
        // request 4 is skipped, giving true, false, false, true, false.
        AdConfig.downloadType = 1;
        AdConfig.maxShowCount = 2;
        boolean[] shown = new boolean[5];
        for (int i = 0; i < shown.length; i++) {
            Dialog before = latestDialog();
            SimplePlayer player = start(SimplePlayer.class);
            ShadowLooper.idleMainLooper();
            // A request counts as shown only if a new dialog appeared and it contains the ad
            // label, so a dialog left over from an earlier start is not counted.
            shown[i] = latestDialog() != before && allText(latestDialog().getWindow().getDecorView()).contains("广告");
            // adPending must match what was shown; a skipped request leaves the screen with
            // nothing to wait for.
            assertEquals("skipped requests end waiting", shown[i], player.adPending);
        }
        assertEquals("[true, false, false, true, false]", java.util.Arrays.toString(shown));

        AdConfig.downloadType = 0;
        SimplePlayer notAsking = start(SimplePlayer.class);
        AdConfig.downloadType = 1;
        SimplePlayer asking = start(SimplePlayer.class);
        assertFalse(asking.adPending);
        assertFalse(notAsking.adPending);

        // Resetting showCount to 0 puts the next request at the showing point of the cycle. The
        // forced load error then checks that a failure clears adPending rather than leaving the
        // screen waiting.
        AdConfig.showCount = 0;
        TTAdSdk.setLoadError(40001, "no fill");
        SimplePlayer failed = start(SimplePlayer.class);
        ShadowLooper.idleMainLooper();
        assertFalse("a failed load ends waiting", failed.adPending);
    }

    @Test
    public void gatePassesOnlyTheAskingScreenOnceTheRewardIsEarned() {
        // Another screen is started first to show that a reward earned on the home screen releases
        // only the home screen's pending action.
        VideoListActivity other = start(VideoListActivity.class);
        MainActivity main = start(MainActivity.class);
        tapLesson(main);
        Dialog reward = latestDialog();
        assertTrue(allText(reward.getWindow().getDecorView()).contains("激励视频广告"));
        watchAd();

        Intent played = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), played.getComponent().getClassName());
        assertEquals("常用日期与时间运算", played.getStringExtra("title"));
        assertNull("another screen did not pass", shadowOf(other).getNextStartedActivity());
        // The static pendingAdActivity must be empty again once the reward has been passed on.
        assertNull(BaseAdActivity.pendingAdActivity);

        // Within the cool-down the next tap plays at once, with no ad.
        tapLesson(main);
        // The latest dialog is still the reward dialog, so no new ad appeared, yet the player
        // still starts.
        assertSame(reward, latestDialog());
        assertEquals(SimplePlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingTheRewardShowsTheFullScreenVideoWhoseClosePasses() {
        MainActivity main = start(MainActivity.class);
        tapLesson(main);
        Dialog reward = latestDialog();
        // Skipping the rewarded video earns nothing. The gate opens a separate full-screen video
        // dialog and holds the player back until that video is closed.
        press(reward, "skip");
        Dialog video = latestDialog();
        assertNotSame(reward, video);
        assertNull(shadowOf(main).getNextStartedActivity());
        press(video, "close");
        assertEquals(SimplePlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadsPassWhenTheCallerSaysSoElseThroughTheFullScreenVideo() {
        MainActivity main = start(MainActivity.class);
        TTAdSdk.setLoadError(40001, "no fill");
        Dialog before = latestDialog();
        // With loads failing, lesson2 opens the album at once; the latest dialog being the same
        // object as before shows that no ad dialog appeared.
        click(main, R.id.lesson2);
        assertEquals("requireLoginOrVip passes on a failed load", OssVideosActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertSame(before, latestDialog());

        // Clearing lastAdTimeMillis ends the cool-down so the tap asks the gate again. With the
        // load error still set, the gate falls back to the full-screen video preloaded when the
        // home screen started, and the player waits for its close.
        BaseAdActivity.lastAdTimeMillis = 0;
        tapLesson(main);
        Dialog cached = latestDialog();
        assertTrue("the full-screen video the home screen preloaded", allText(cached.getWindow().getDecorView()).contains("广告"));
        assertNull(shadowOf(main).getNextStartedActivity());
        press(cached, "close");
        assertEquals(SimplePlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The preloaded video has been used up and loading still fails, so this tap goes straight
        // to the player with no new dialog.
        BaseAdActivity.lastAdTimeMillis = 0;
        tapLesson(main);
        assertSame("nothing cached and nothing loads: passes", cached, latestDialog());
        assertEquals(SimplePlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void coolDownEdges() {
        MainActivity main = start(MainActivity.class);
        Dialog before = latestDialog();
        // Setting the last ad to adIntervalMillis minus 5 000 ms ago leaves 5 seconds of
        // cool-down, so the tap passes without an ad. The started intent is then drained so the
        // next check only sees what follows.
        BaseAdActivity.lastAdTimeMillis = System.currentTimeMillis() - BaseAdActivity.adIntervalMillis + 5_000;
        tapLesson(main);
        assertSame("still cooling down", before, latestDialog());
        shadowOf(main).getNextStartedActivity();
        // One millisecond past the interval, the gate shows a new dialog and holds the player
        // back.
        BaseAdActivity.lastAdTimeMillis = System.currentTimeMillis() - BaseAdActivity.adIntervalMillis - 1;
        tapLesson(main);
        assertNotSame("cool-down over", before, latestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void vipUnlockedModeAsksForLoginThenVipAndLetsMembersThrough() {
        // In vipUnlocked mode, gated items need login and membership instead of an ad. A guest is
        // sent to LoginActivity with isBuy set, a logged-in non-member goes to VipActivity, and a
        // member passes straight through.
        AdConfig.vipUnlocked = true;
        MainActivity main = start(MainActivity.class);
        click(main, R.id.lesson3);
        LoginActivity login = follow(main, LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("isBuy", false));

        // The name takes a suffix from the nanosecond clock so that repeated runs are unlikely to
        // register a name that already exists.
        signUp("gate" + System.nanoTime() % 100_000_000, "secret1");
        click(main, R.id.lesson3);
        follow(main, VipActivity.class);

        com.ellabex.excelsoft.loginAndVip.model.User user = com.ellabex.excelsoft.account.UserManager.getInstance().getCurrentUser();
        // Membership is granted by saving the current user with isVip set to 1 through
        // UserManager; the next tap must see that saved flag and let the member into the album.
        user.setIsVip(1);
        com.ellabex.excelsoft.account.UserManager.getInstance().saveUser(user);
        click(main, R.id.lesson3);
        OssVideosActivity album = follow(main, OssVideosActivity.class);
        assertEquals("精品课程", album.getIntent().getStringExtra("albumName"));
        tapLesson(main);
        follow(main, SimplePlayer.class);
    }
}
