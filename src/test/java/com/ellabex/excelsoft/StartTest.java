package com.ellabex.excelsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.ellabex.excelsoft.activty.LauncherActivity;
import com.ellabex.excelsoft.activty.PrivacyActivity;
import com.ellabex.excelsoft.activty.StartActivity;

import org.junit.Test;

/**
 * The start as a user makes it: StartActivity's privacy dialog agreed, the launcher, then the home screen.
 * Also the README's start command: it prints the screen reached and saves it as target/screenshots/start.png.
 */
public class StartTest extends AppTest {

    @Test
    public void agreeingOnFirstStartReachesTheHomeScreen() throws Exception {
        StartActivity startActivity = start(StartActivity.class);
        Dialog policy = latestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.agree).performClick();

        LauncherActivity launcher = follow(startActivity, LauncherActivity.class);
        MainActivity main = follow(launcher, MainActivity.class);

        RecyclerView list = main.findViewById(R.id.list);
        assertEquals("header and five lessons", 6, list.getAdapter().getItemCount());
        String shown = allText(list);
        assertTrue(shown, shown.contains("基础入门") && shown.contains("更多模板") && shown.contains("常用日期与时间运算"));

        System.out.println("Screen reached: " + main.getClass().getSimpleName() + ", saved as " + screenshot(main, "start"));
    }

    @Test
    public void refusingClosesAndLaterStartsAskAgainUntilAgreed() {
        StartActivity first = start(StartActivity.class);
        Dialog policy = latestDialog();
        policy.findViewById(R.id.privacyLink).performClick();
        assertEquals(0, follow(first, PrivacyActivity.class).getIntent().getIntExtra("type", -1));
        policy.findViewById(R.id.agreementLink).performClick();
        assertEquals(1, follow(first, PrivacyActivity.class).getIntent().getIntExtra("type", -1));
        policy.findViewById(R.id.refuse).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        StartActivity second = start(StartActivity.class);
        assertNotSame(policy, latestDialog());
        latestDialog().findViewById(R.id.agree).performClick();
        follow(second, LauncherActivity.class);

        Dialog last = latestDialog();
        StartActivity later = start(StartActivity.class);
        assertSame("no dialog once agreed", last, latestDialog());
        assertTrue(later.isFinishing());
        follow(later, LauncherActivity.class);
    }
}
