/*
 * Checks that AgreementManager and PrivacyDialogHelper open web pages at the URLs given by the
 * server's Flint config. The test puts help_user and help_privacy URLs into the server's hybrid h5
 * config, forces a config fetch and waits until AppStorage holds the result. It then opens the
 * user agreement and checks that a WebViewActivity loaded that URL. Finally the privacy link must
 * open a GoogleWebviewActivity with the privacy URL. The webView helper finds the WebView inside
 * an activity's view tree.
 */
package com.raltelio.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.raltelio.framework.utils.cache.flint.FlintManager;
import com.raltelio.framework.utils.privacy.PrivacyDialogHelper;
import com.raltelio.framework.utils.webview.container.GoogleWebviewActivity;
import com.raltelio.framework.utils.webview.container.WebViewActivity;
import com.raltelio.party.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.AppStorage;

/** The agreement pages open the help pages that the server's Flint config names. */
@RunWith(RobolectricTestRunner.class)
public class AgreementManagerTest {

    /**
     * Searches depth first through nested ViewGroups and returns the first WebView found, or null
     * when the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theUserAgreementOpensTheConfiguredHelpPage() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The help URL points at this test's server. The privacy URL is the same string with
            // user replaced by privacy, ending in help?id=privacy.
            String help = "http://" + app.server.hostAndPort() + "/h5.example/help?id=user";
            JsonObject h5 = new JsonObject();
            h5.addProperty("help_user", help);
            h5.addProperty("help_privacy", help.replace("user", "privacy"));
            app.server.state.putConfig("party", "hybrid", "h5", h5);
            // The config state kept by an earlier app of this JVM is not this server's.
            AppStorage.INSTANCE.setFlintState(-1);
            FlintManager.requestConfigStatus("hybrid");
            // Polls up to 100 rounds, each running main-looper tasks and sleeping 30 ms, so about
            // 3 seconds, until the stored h5 entry contains help_user. The loop ends quietly on
            // timeout, so a fetch that never arrives shows up in the assertions below.
            for (int i = 0; i < 100 && !AppStorage.getString("h5", "").contains("help_user"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }

            AgreementManager.INSTANCE.toUserAgreementPage();
            app.settle();

            Activity page = app.activity();
            assertTrue(String.valueOf(page), page instanceof WebViewActivity);
            // The Robolectric shadow's last loaded URL must be exactly the configured one.
            assertEquals(help, shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());

            // The privacy dialog's links open the same kind of page in the system web view.
            PrivacyDialogHelper.INSTANCE.openWebPage(help.replace("user", "privacy"));
            app.settle();
            Activity google = app.activity();
            assertTrue(String.valueOf(google), google instanceof GoogleWebviewActivity);
            assertEquals(help.replace("user", "privacy"), shadowOf(webView(google.getWindow().getDecorView())).getLastLoadedUrl());
        }
    }
}
