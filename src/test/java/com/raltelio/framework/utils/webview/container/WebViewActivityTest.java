/*
 * Opens H5 pages in two ways and checks what each loads. The route case signs a user in through
 * the app driver and starts the activity from a URL with placeholders. It then reads the last URL
 * loaded by the platform web view found in the activity's window. The popup case shows the page as
 * a dialog fragment on a plain host activity and checks that the window takes the width and height
 * given to the builder.
 */
package com.raltelio.framework.utils.webview.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;

/** An H5 page opens by its route, or as a popup sized by its caller, with the user's placeholders filled. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The platform web view that the X5 stand-in wraps. */
    static WebView webView(View view) {
        // Depth-first search for the first WebView; returns null when the tree has none, and the
        // later shadow call would then fail.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRouteOpensThePageWithTheUsersTokenAndId() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User me = app.server.state.newUser("13700000301");
            String token = app.server.state.login(me).accessToken;
            UserCache.INSTANCE.setAccessToken(token);
            // The token and user id are cached so the {access_token} and {uid} placeholders can be
            // filled.
            UserCache.INSTANCE.setUserId(me.id);
            WebViewBuilder builder = new WebViewBuilder();
            builder.setLoadUrl("https://h5.example/task?token={access_token}&uid={uid}&os={platform}");

            builder.startWebViewActivity();
            // Settling runs the main looper until the new activity and its page load are done.
            app.settle();

            Activity page = app.activity();
            assertTrue(String.valueOf(page), page instanceof WebViewActivity);
            assertEquals("https://h5.example/task?token=" + token + "&uid=" + me.id + "&os=android",
                    shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        }
    }

    @Test
    public void thePopupTakesTheSizeItsCallerGave() {
        // The host is an AppCompatActivity because the popup is read back from its support
        // fragment manager.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebViewBuilder builder = new WebViewBuilder();
        builder.setLoadUrl("https://h5.example/popup");
        builder.setWindowWidth(300);
        builder.setWindowHeight(420);

        builder.showAsDialog(host);
        // Idling runs the pending fragment transaction, so the dialog exists and is showing before
        // it is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment popup = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("webViewDialogFragment");
        assertTrue(popup.getDialog().isShowing());
        WindowManager.LayoutParams size = popup.getDialog().getWindow().getAttributes();
        // The window attributes must equal the builder's 300 and 420 exactly.
        assertEquals(300, size.width);
        assertEquals(420, size.height);
        // The popup URL has no placeholders, so it loads unchanged.
        assertEquals("https://h5.example/popup", shadowOf(webView(popup.getView())).getLastLoadedUrl());
    }
}
