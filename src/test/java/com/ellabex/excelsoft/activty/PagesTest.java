/*
 * Drives the function reference, About, Feedback and policy screens under Robolectric and checks
 * what each one loads and shows. Screens are launched through AppTest's start helper. Page events
 * are raised by hand by calling the WebViewClient and WebChromeClient that the WebView shadow
 * captured. The bundled HTML and script are then read back from the app's assets to confirm they
 * hold what the screens call.
 */
package com.ellabex.excelsoft.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ellabex.excelsoft.AppTest;
import com.ellabex.excelsoft.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The reference and small screens: the Excel function reference, About, Feedback and the policy pages.
 */
public class PagesTest extends AppTest {

    /**
     * Reads a whole asset as UTF-8 text. try-with-resources closes the stream even when reading
     * throws, and a missing asset makes open throw, which fails the calling test.
     */
    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void functionReferenceLoadsItsPageAndUncoversItWhenLoaded() throws Exception {
        // Starting the screen begins the page load, so the loading dialog and the mask are both up
        // before any progress is reported.
        ExcelFunActivity functions = start(ExcelFunActivity.class);
        ShadowWebView web = shadowOf(functions.webView);
        assertEquals("file:///android_asset/excel_function/index.html", web.getLastLoadedUrl());
        assertTrue(latestDialog().isShowing());
        assertEquals(View.VISIBLE, functions.mask.getVisibility());

        // Progress 100 is reported by hand, then the main looper is advanced 950 ms so that work
        // the screen delays after full progress has run before the dialog and mask are checked.
        web.getWebChromeClient().onProgressChanged(functions.webView, 100);
        ShadowLooper.idleMainLooper(950, TimeUnit.MILLISECONDS);
        assertFalse(latestDialog().isShowing());
        assertEquals(View.GONE, functions.mask.getVisibility());
        // These two URLs pin which loads the client takes over: a URL ending in "?" is intercepted
        // (true), while an in-page anchor is left to the WebView (false).
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(functions.webView, "file:///android_asset/excel_function/index.html?"));
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(functions.webView, "file:///android_asset/excel_function/index.html#VLOOKUP"));

        // Spot-checks that the bundled reference page covers a few common functions by searching
        // for their call syntax.
        String page = asset("excel_function/index.html");
        assertTrue(page.contains("VLOOKUP(") && page.contains("SUMIF(") && page.contains("IFERROR("));

        // The back item of the QMUI top bar is looked up by the library's own id, and clicking it
        // must finish the activity.
        functions.topBar.getTopBar().findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(functions.isFinishing());
    }

    @Test
    public void aboutAndFeedback() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("V1.2", text(about, R.id.tvVersion));
        assertEquals("客服QQ：800000000", text(about, R.id.tvKefu));
        assertTrue(text(about, R.id.tvDesc).contains("工作日9:00-12:00"));

        FeedBackActivity feedback = start(FeedBackActivity.class);
        // Submitting with nothing typed still shows the thank-you toast and closes the screen.
        click(feedback, R.id.submit);
        assertEquals("谢谢您的反馈", latestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void policyPagesByTypeFillInTheirTextOnLoad() throws Exception {
        // Each row holds the type number passed to PrivacyActivity.start, the title the top bar
        // must show and the asset the WebView must load; for example, type 1 must load
        // user_agreement.html under the user-agreement title.
        String[][] pages = {{"0", "隐私政策", "privacy_policy.html"}, {"1", "用户协议", "user_agreement.html"},
                {"2", "购买须知", "vip.html"}};
        for (String[] p : pages) {
            // start only fires an intent on the application context, so the intent is taken back
            // from the shadow and used to create the activity.
            PrivacyActivity.start(RuntimeEnvironment.getApplication(), Integer.parseInt(p[0]));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            PrivacyActivity page = start(PrivacyActivity.class, intent);
            assertEquals(p[1], page.topBar.getTopBar().getTitle().toString());
            WebView web = page.webView;
            assertEquals("file:///android_asset/" + p[2], shadowOf(web).getLastLoadedUrl());
            // The page finish is raised by hand, and the screen's client must answer it by
            // evaluating textModify with the shown argument.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals("textModify('Excel教程')", shadowOf(web).getLastEvaluatedJavascript());
            assertTrue(p[2], asset(p[2]).contains("<script src=\"page.js\">"));
        }
        // page.js must declare, as the literal text "function name(", each function the screens
        // call after load.
        String functions = asset("page.js");
        for (String f : new String[]{"setCompany(", "textModify(", "setVipContent(", "setqq("}) {
            assertTrue(f, functions.contains("function " + f));
        }
    }
}
