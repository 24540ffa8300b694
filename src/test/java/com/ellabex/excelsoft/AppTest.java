package com.ellabex.excelsoft;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellabex.excelsoft.account.UserManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ellabex.excelsoft.base.AdConfig;
import com.ellabex.excelsoft.base.AdSdkHelper;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.ellabex.excelsoft.loginAndVip.ui.RegisterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandIns;

/**
 * Base of the app's tests: the stand-in servers running, ad settings at their defaults, and helpers to drive
 * screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void resetAppState() {
        StandIns.start();
        AdSdkHelper.init(null);
        TTAdSdk.setLoadError(0, null);
        AdConfig.adEnabled = true;
        AdConfig.vipUnlocked = false;
        AdConfig.downloadType = 0;
        AdConfig.showCount = 0;
        AdConfig.maxShowCount = 8;
        BaseAdActivity.pendingAdActivity = null;
        BaseAdActivity.lastAdTimeMillis = 0;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Screens of one test end with it, so none of them hears the next test's ad events. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Starts the screen that the given one opened last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), next);
        assertTrue("opened " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    /**
     * Runs the main looper, 100 ms of its clock a step, until the condition holds, giving background work (HTTP, OSS)
     * time to answer.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Text of the latest tip or dialog, as the user reads it. */
    protected static String tip() {
        return allText(latestDialog().getWindow().getDecorView());
    }

    /** Clicks the view under root that shows exactly this text (or its clickable row). */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Watches the ad on screen to its end, earning the reward, and closes it. */
    protected static void watchAd() {
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        latestDialog().getWindow().getDecorView().findViewWithTag("close").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Registers a new account through RegisterActivity, which signs it in. */
    protected static void signUp(String username, String password) {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_account, username);
        type(register, R.id.et_pass, password);
        type(register, R.id.et_pass1, password);
        click(register, R.id.agreeLayout);
        click(register, R.id.register);
        waitUntil("registered", register::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** All text shown in the view tree, joined by newlines. */
    protected static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Draws the screen into target/screenshots/&lt;name&gt;.png. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
