/*
 * Robolectric tests of SplashActivity's privacy flow. With no "agreement" flag in SdCard, launch
 * shows an AlertDialog whose message holds two clickable links. In that dialog, yes stores the
 * flag, then after a delay starts MainActivity and finishes the splash; pri finishes without
 * storing or starting. A stored flag skips the dialog. Each link opens a WebView dialog, whose
 * clients are checked for navigation, SSL errors and JavaScript alerts.
 */
package com.callatra.hlwrxzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs every main-looper task due within the next 2 seconds, long enough for the splash's
     * delayed steps.
     */
    private static void wait2s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Checks that the message holds exactly two ClickableSpans, ordered agreement link then
     * privacy link by the text each covers, and returns them.
     */
    private static ClickableSpan[] links(AlertDialog dialog) {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.pri_alert_dialog_message)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私保护指引》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        return links;
    }

    private static void assertStartsMainActivity(SplashActivity activity) {
        // The first check proves the start is deferred rather than immediate.
        assertNull(shadowOf(activity).getNextStartedActivity());
        wait2s();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsPrivacyDialog() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        links(dialog);
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.pri_alert_dialog_yes)).getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.pri_alert_dialog_pri)).getText().toString());
    }

    @Test
    public void agreeStoresAgreementAndStartsGame() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking yes must dismiss the dialog at once, before the delayed start.
        dialog.findViewById(R.id.pri_alert_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SdCard.getBoolean(activity, "agreement"));
        assertStartsMainActivity(activity);
    }

    @Test
    public void disagreeFinishesWithoutStoringOrStarting() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pri_alert_dialog_pri).performClick();
        // Waits the full delay so any start the decline scheduled would already be recorded before
        // the null check.
        wait2s();
        assertTrue(activity.isFinishing());
        assertFalse(SdCard.getBoolean(activity, "agreement"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsDialog() {
        // Writing the flag before building the activity makes onCreate see an earlier agreement;
        // Robolectric gives each test fresh app data, so other tests start without it.
        SdCard.putBoolean(RuntimeEnvironment.getApplication(), "agreement", true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStartsMainActivity(activity);
    }

    @Test
    public void linksOpenAgreementAndPolicyPages() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ClickableSpan[] links = links(ShadowAlertDialog.getLatestAlertDialog());
        // Link i must load pages[i]: 0 is the agreement page, 1 the policy page.
        String[] pages = {"https://game.example/private/agreement", "https://game.example/private/policy"};
        for (int i = 0; i < 2; i++) {
            // onClick gets a null view, so this passes only if the link handler ignores its
            // argument.
            links[i].onClick(null);
            Dialog web = ShadowDialog.getLatestDialog();
            assertTrue(web.isShowing());
            assertEquals(pages[i], shadowOf((WebView) web.findViewById(R.id.priv_web)).getLastLoadedUrl());
            // The sure button closes only the page dialog, leaving the privacy dialog for the next
            // link.
            web.findViewById(R.id.sure).performClick();
            assertFalse(web.isShowing());
        }
    }

    @Test
    public void webPageFollowsLinksCancelsSslErrorsAndConfirmsAlerts() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        links(ShadowAlertDialog.getLatestAlertDialog())[0].onClick(null);
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.priv_web);
        WebViewClient client = webView.getWebViewClient();

        // True means the client handles the URL itself, here by loading it into the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://game.example/next"));
        assertEquals("https://game.example/next", shadowOf(webView).getLastLoadedUrl());

        // A one-element array lets the anonymous handler record the call, because captured locals
        // must be effectively final.
        final boolean[] cancelled = {false};
        // A null SslError shows the client cancels without reading the error.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        // onJsAlert must report the alert handled, confirm the result at once and show the text in
        // its own AlertDialog.
        assertTrue(webView.getWebChromeClient().onJsAlert(webView, "https://game.example/next", "hello", result));
        assertTrue(result.getResult());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("hello", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void applicationIsMyApplication() {
        // Robolectric builds the application class named in the manifest, which must be
        // MyApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }
}
