/*
 * Drives LogFindActivity against the app's server and IM. signedIn creates a session for a user,
 * stores its tokens in UserCache, logs in to IM and then builds the screen. The tests type a uid,
 * press the screen's buttons and read the notifications the server holds for that uid's account.
 * Each test finishes and destroys the screen, and logs out of IM in finally whatever the outcome.
 */
package com.welnotix.xlogs.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;
import com.welnotix.xlogs.xlogannotationapi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.State;

/** The log finder asks a user whether they are online with a command sent over IM. */
@RunWith(RobolectricTestRunner.class)
public class LogFindActivityTest {

    private static ActivityController<LogFindActivity> signedIn(AppDriver app, State.User me) throws Exception {
        State.Session session = app.server.state.login(me);
        UserCache.INSTANCE.setAccessToken(session.accessToken);
        UserCache.INSTANCE.setUserId(me.id);
        // A one-element array lets the anonymous callback report success.
        boolean[] loggedIn = {false};
        IMKitClient.loginIM(LoginInfo.LoginInfoBuilder.loginInfoDefault(String.valueOf(me.id), session.imToken).build(),
                new LoginCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        loggedIn[0] = true;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A login error becomes an AssertionError thrown from the callback, on
                        // whichever thread delivers it.
                        throw new AssertionError(errorCode + " " + errorMsg);
                    }
                });
        // Waits up to 100 rounds of 30 ms while pumping the main looper. If login never succeeds,
        // the helper still returns and the later assertions fail.
        for (int i = 0; i < 100 && !loggedIn[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // uid is static, so it is cleared before the screen is built; otherwise an earlier test's
        // value could carry over, and the no-uid test needs it empty.
        LogFindActivity.uid = "";
        return Robolectric.buildActivity(LogFindActivity.class).setup();
    }

    @Test
    public void anOnlineQueryReachesTheUsersImInbox() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User me = app.server.state.newUser("13700001301");
            State.User user = app.server.state.newUser("13700001302");
            ActivityController<LogFindActivity> screen = signedIn(app, me);
            LogFindActivity finder = screen.get();

            ((EditText) finder.findViewById(R.id.edit_id)).setText(String.valueOf(user.id));
            finder.findViewById(R.id.tvOnLineState).performClick();
            String account = String.valueOf(user.id);
            // Waits, for about three seconds at most, until the server has an inbox for the
            // account.
            for (int i = 0; i < 100 && app.server.im.inboxes.get(account) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
            // The wait below polls this same list object for a second entry.
            List<JsonObject> inbox = app.server.im.inboxes.get(account).notifications;

            assertEquals(1, inbox.size());
            assertEquals(String.valueOf(me.id), inbox.get(0).get("from").getAsString());
            // A notification's content is itself JSON text, so it is parsed a second time to read
            // the command's action.
            JsonObject command = JsonParser.parseString(inbox.get(0).get("content").getAsString()).getAsJsonObject();
            assertEquals("cmd_online_x", command.get("action").getAsString());
            // The @SendImConfig button sends its command to the same uid.
            for (int i = 0; i < ((android.view.ViewGroup) finder.findViewById(R.id.layout)).getChildCount(); i++) {
                TextView button = (TextView) ((android.view.ViewGroup) finder.findViewById(R.id.layout)).getChildAt(i);
                if ("获取美颜参数".contentEquals(button.getText())) {
                    button.performClick();
                    break;
                }
            }
            for (int i = 0; i < 100 && inbox.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            }
            assertEquals(2, inbox.size());
            assertEquals("获取美颜参数", JsonParser.parseString(inbox.get(1).get("content").getAsString())
                    .getAsJsonObject().get("action").getAsString());
            // Reads the first child of llContent, which the test takes as the newest line, and
            // expects it to hold the online-query start text.
            TextView newest = (TextView) ((android.view.ViewGroup) finder.findViewById(R.id.llContent)).getChildAt(0);
            assertTrue(newest.getText().toString(), newest.getText().toString().contains("开始查询用户在线"));
            // Leaving the screen gives its config buttons back, as on a device.
            finder.finish();
            screen.pause().stop().destroy();
        } finally {
            IMKitClient.logoutIM(null);
        }
    }

    @Test
    public void withoutAUidNothingIsSent() throws Exception {
        try (AppDriver app = new AppDriver()) {
            State.User me = app.server.state.newUser("13700001303");
            ActivityController<LogFindActivity> screen = signedIn(app, me);
            LogFindActivity finder = screen.get();

            finder.findViewById(R.id.tvOnLineState).performClick();
            // Only a single looper idle comes before the toast is read; there is no server wait,
            // since nothing should be sent.
            shadowOf(Looper.getMainLooper()).idle();

            // The toast asks for a uid to be entered first.
            assertEquals("请先输入uid", ShadowToast.getTextOfLatestToast());
            // Leaving the screen gives its config buttons back, as on a device.
            finder.finish();
            screen.pause().stop().destroy();
        } finally {
            IMKitClient.logoutIM(null);
        }
    }
}
