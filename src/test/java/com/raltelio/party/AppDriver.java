/*
 * Gives tests one object that runs the app under Robolectric against a StandInServer. The
 * constructor wipes what earlier tests in the same JVM left in UserCache, ARouter, the IM login
 * and the cached user profiles, then starts a server. launch opens the launcher, and settle keeps
 * idling the main looper and creating each activity the app starts, recording it in started and
 * opened. activity() and dialog() define the top windows, which tap, tapId, type, visibleText and
 * snapshot search, dialog first. Static helpers drive the IM, the socket, the RTC log and the
 * downloader for tests that skip the launcher, and close stops the server and resets the router.
 */
package com.raltelio.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import app.storage.AppStorage;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.DownloadMonitor;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.message.ChatMessageListView;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;
import com.netease.yunxin.kit.corekit.im.provider.UserInfoProvider;
import com.raltelio.framework.database.DBManager;
import com.raltelio.framework.service.result.LoginData;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.download.DownLoader;
import com.raltelio.framework.utils.socket.SocketManager;
import com.raltelio.im.utils.ImLogInHelper;
import config.ApplicationInitializer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import stubs.server.StandInServer;
import stubs.server.State;

/**
 * Runs the app as a person would under Robolectric: the stand-in server on a free port (the
 * setting that ApiConfig reads points every host at it), the launcher, taps on what the screen
 * shows, and the screen written out as a PNG and its visible text.
 */
public final class AppDriver implements AutoCloseable {
    /**
     * The server this driver started; tests read and change its state directly.
     */
    public final StandInServer server;
    /** The class name of every activity the app started, in order. */
    public final List<String> started = new ArrayList<>();
    /**
     * Every activity this driver created, oldest first; activity() scans it from the end.
     */
    private final List<Activity> opened = new ArrayList<>();

    /**
     * Each step clears state an earlier test left in this JVM, in this order, and the server
     * starts last.
     */
    public AppDriver() throws IOException {
        // A fresh install: nothing stored by an earlier run of the app in this JVM.
        UserCache.INSTANCE.clear();
        // ARouter keeps the Application and the providers of the first app of this JVM (a test
        // without AppDriver leaves them too): they are dropped and this run's app is given.
        resetRouter();
        // Initialised after the reset, so the router is set up for this run's Application.
        ARouter.init(RuntimeEnvironment.getApplication());
        // The manifest's androidx Startup initializers run as on a device (Robolectric creates no content provider itself).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.raltelio.party.androidx-startup");
        // The IM stand-in keeps the login of an earlier run, which the login screens take as a login in progress.
        NIMClient.getService(AuthService.class).logout();
        // Started last, once the caches above are cleared.
        server = startServer();
    }

    /**
     * The stand-in server on a free port, with the setting that ApiConfig reads pointed at it. A new server gives
     * out the ids of an earlier one again, so the profiles that the IM kit and the app's database keep are dropped.
     */
    public static StandInServer startServer() throws IOException {
        // Runs before the new server hands out ids, so no cached profile can match a reused id.
        forgetUserInfo();
        StandInServer server = new StandInServer().start(0);
        System.setProperty("party.server", "http://" + server.hostAndPort() + "/");
        return server;
    }

    public static void stopServer(StandInServer server) {
        server.stop();
        // Cleared so a later test without a server does not point at this stopped one.
        System.clearProperty("party.server");
    }

    /** Signs [user] in on the server and keeps the session's access token and user id as the app does. */
    public static State.Session signIn(StandInServer server, State.User user) {
        // Only the access token and the user id are cached; the IM and refresh tokens stay in the
        // returned session.
        State.Session session = server.state.login(user);
        UserCache.INSTANCE.setAccessToken(session.accessToken);
        UserCache.INSTANCE.setUserId(user.id);
        return session;
    }

    /** A login an earlier run kept: the agreement accepted, the tokens and the user (profile filled in) cached. */
    public State.Session cachedLogin(State.User user) {
        // fillFlag is set to 1 on both the server's user and the cached UserInfo, so the profile
        // counts as filled on both sides.
        user.fillFlag = 1;
        State.Session session = signIn(server, user);
        UserCache.INSTANCE.setUserAgreeAgreement(true);
        UserCache.INSTANCE.setLoginData(new LoginData(session.accessToken, session.imToken, session.refreshToken));
        UserInfo info = new UserInfo();
        info.id = user.id;
        info.fillFlag = 1;
        UserCache.INSTANCE.setUserInfo(info);
        return session;
    }

    /** The app's start, which the IM login reports to, then the app's own IM login (ImLogInHelper), waited for. */
    public static void startAndLoginIm() throws InterruptedException {
        // waitFor fails after ten seconds if loginIm never calls back.
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        boolean[] imLoggedIn = {false};
        ImLogInHelper.INSTANCE.loginIm(() -> {
            imLoggedIn[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> imLoggedIn[0]);
    }

    /** Logs [account] in to the IM server and waits until it answers. */
    public static void loginIM(String account, String imToken) throws InterruptedException {
        // Set by onSuccess; onError throws an AssertionError that carries the SDK's code and
        // message instead.
        boolean[] loggedIn = {false};
        IMKitClient.loginIM(LoginInfo.LoginInfoBuilder.loginInfoDefault(account, imToken).build(),
                new LoginCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        loggedIn[0] = true;
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        throw new AssertionError("IM login failed: " + errorCode + " " + errorMsg);
                    }
                });
        waitFor(() -> loggedIn[0]);
    }

    /** Sends the message [json] through the IM server as the holder of [imToken]. */
    public static void sendIm(StandInServer server, String imToken, String json) throws IOException {
        postIm(server, "messages", imToken, json);
    }

    /** Sends the custom notification [content] to the user [to] through the IM server, kept for them until they poll. */
    public static void sendNotification(StandInServer server, String imToken, long to, String content) throws IOException {
        JsonObject notification = new JsonObject();
        notification.addProperty("sessionType", "P2P");
        notification.addProperty("sessionId", String.valueOf(to));
        notification.addProperty("sendToOnlineUserOnly", false);
        notification.addProperty("content", content);
        postIm(server, "notifications", imToken, notification.toString());
    }

    /**
     * POSTs [json] to the IM route under the server's im.example base, with the token in the
     * imToken header; any status other than 200 fails the test.
     */
    private static void postIm(StandInServer server, String route, String imToken, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl("im.example/im/v1/" + route))
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("imToken", imToken);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        // Closing the response body finishes the exchange.
        connection.getInputStream().close();
    }

    /** Sends a custom message with [attach] to the user [to] through the IM server. */
    public static void sendCustom(StandInServer server, String imToken, long to, String attach) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("sessionType", "P2P");
        message.addProperty("sessionId", String.valueOf(to));
        message.addProperty("msgType", "custom");
        // attach is the raw JSON text, carried as a string field inside the message JSON.
        message.addProperty("attach", attach);
        // Goes through sendIm, so it shares postIm's 200 check.
        sendIm(server, imToken, message.toString());
    }

    /** Points the room socket at [server]'s relay, as the remote config does, and drops an earlier run's connection. */
    public static void useSocket(StandInServer server) throws ReflectiveOperationException {
        // Disconnects first so a connection from an earlier test does not stay open.
        SocketManager.INSTANCE.disconnect();
        // The config holds a JSON array with a single URL, this server's relay.
        AppStorage.INSTANCE.putConfig("ws_url", "[\"" + server.socket.url() + "\"]");
        // SocketManager keeps the socket addresses it read first; this run's relay is read again.
        java.lang.reflect.Field urls = SocketManager.class.getDeclaredField("connUrls");
        urls.setAccessible(true);
        // Nulling the field drops the cached address list.
        urls.set(SocketManager.INSTANCE, null);
        // The retry count is reset too, so failed attempts from an earlier run do not count
        // against this one.
        SocketManager.INSTANCE.resetRetryCount();
    }

    /** The RTC channel that the app's engine handler (RtcEngineEventHandlerImpl) last logged joining; null after it logged leaving. */
    public static String rtcChannel() {
        // Scans the rtcHandler log oldest first, so the last join or leave wins; a join line's
        // third word is the channel, so "onJoinChannelSuccess channel room7 uid 3" gives "room7".
        String channel = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("rtcHandler")) {
            if (item.msg.startsWith("onJoinChannelSuccess channel ")) {
                channel = item.msg.split(" ")[2];
            } else if (item.msg.endsWith(" leaveChannel!")) {
                // A leave after a join sets the result back to null.
                channel = null;
            }
        }
        return channel;
    }

    /** Runs the main looper until [condition] holds, at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and idles the main looper each time; the assertion fails the test once
        // ten seconds have passed.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds, so work it posted runs before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app's downloader as the app's start does (DownLoader); from then on each download that ends, failed
     * or done, adds its URL to the list returned.
     */
    public static List<String> endedDownloads() {
        // Both inits run as the app's start runs them, before the monitor is set on OkDownload.
        DownLoader.INSTANCE.init(RuntimeEnvironment.getApplication());
        DownLoader.INSTANCE.initOkDownload();
        List<String> ended = new CopyOnWriteArrayList<>();
        // Only taskEnd records anything; the other callbacks are left empty.
        OkDownload.with().setMonitor(new DownloadMonitor() {
            @Override
            public void taskStart(DownloadTask task) {
            }

            @Override
            public void taskDownloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            }

            @Override
            public void taskDownloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                // Appends for every end cause, so failed and completed downloads look the same;
                // the list is copy-on-write so it can grow while the test reads it.
                ended.add(task.getUrl());
            }
        });
        return ended;
    }

    /** The shown views with [id] under [view]. */
    public static List<View> shown(View view, int id) {
        // A pre-order search, so a matching view comes before its matching descendants; isShown
        // also requires every ancestor to be visible.
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(shown(group.getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts of the shown views with [id] under [view]. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        for (View each : shown(view, id)) {
            // Casts each match, so [id] must name TextViews.
            texts.add(((TextView) each).getText().toString());
        }
        return texts;
    }

    /** The texts of all the shown views under [view]. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An EditText is a TextView, so the contents of typed fields are included.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts that [message] from [senderName] shows in a chat's message list. */
    public static List<String> chatTexts(IMMessage message, String senderName) {
        // A bare FragmentActivity hosts the list, outside any chat screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMessageListView list = new ChatMessageListView(host);
        host.setContentView(list);
        // One message, wrapped with a UserInfo made from its sender account and [senderName], with
        // no avatar.
        list.setMessageList(Collections.singletonList(new ChatMessageBean(new IMMessageInfo(message,
                new com.netease.yunxin.kit.corekit.im.model.UserInfo(message.getFromAccount(), senderName, null)))));
        // Measured and laid out at 1080 by 1920 so the list creates and binds its row before the
        // texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list);
    }

    public void launch() {
        // Opens StartupActivity, then settles so any activities it starts are created too.
        opened.add(Robolectric.buildActivity(StartupActivity.class).setup().get());
        settle();
    }

    /** Runs the main looper until the network calls it waits for have answered. */
    public void settle() {
        // Stops after five quiet rounds in a row or after 100 rounds; each round sleeps 60 ms, so
        // one settle takes at least about 300 ms and at most about 6 s plus the work it runs.
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            // A round is busy if tasks were waiting before this idle or if an activity was
            // started.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= startNextActivity();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; later sleeps then throw at once, so the remaining
                // rounds run without pausing.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Creates the activity that the app started, as the system would; false when none waits. */
    private boolean startNextActivity() {
        // Takes the next intent the app started, removing it from the queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no explicit component is ignored and counts as a quiet round.
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        // Recorded before the class lookup, so started lists a start even when no activity is
        // created for it.
        started.add(intent.getComponent().getClassName());
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // An activity of the manifest that is not in this build yet: the start is recorded only.
            return true;
        }
        // Built with the app's own intent, so the activity sees its extras.
        opened.add(Robolectric.buildActivity(type, intent).setup().get());
        return true;
    }

    /** The dialog on top, if one shows. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so only one that is
        // showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The activity on top: the last one this run opened that is not finishing. */
    public Activity activity() {
        // Scans newest first and skips finishing activities, so a closed screen hands back to the
        // one beneath it; returns null when every activity is finishing.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /**
     * The activity's decor view goes in first and the dialog's second, so callers that walk the
     * list backwards reach the dialog first.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = activity();
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** Taps the visible view whose text is [text] (the top window first). */
    public void tap(String text) {
        List<View> roots = roots();
        // Walks the roots backwards, so the dialog is searched before the activity.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                view.performClick();
                settle();
                return;
            }
        }
        // The error message lists every visible text, showing what was on screen instead.
        throw new AssertionError("nothing shows \"" + text + "\": " + visibleText());
    }

    /** Types into the field with the id named [idName] (as in R.id). */
    public void type(String idName, String text) {
        Activity activity = activity();
        // The id is resolved by name in the top activity's package, so an activity must be open.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        EditText field = null;
        // Walks the roots forwards without breaking, so a matching field in the dialog replaces
        // one found in the activity.
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view instanceof EditText) {
                field = (EditText) view;
            }
        }
        if (field == null) {
            throw new AssertionError("no field " + idName);
        }
        // setText runs the field's text watchers; settle then lets any network calls they start
        // get their answers.
        field.setText(text);
        settle();
    }

    /** Taps the shown view with the id named [idName] (as in R.id; the top window first). */
    public void tapId(String idName) {
        Activity activity = activity();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Takes the first shown match, in pre-order, within the topmost root that has one.
            List<View> views = shown(roots.get(i), id);
            if (!views.isEmpty()) {
                views.get(0).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no view " + idName + " shows");
    }

    private static View find(View view, String text) {
        // Checks only this view's own visibility; a hidden view removes its whole subtree from the
        // search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Searches children last to first, so the one drawn on top wins when several show the
            // same text; children are checked before the view itself.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // contentEquals compares characters only, so a styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            // Climbs to the nearest clickable ancestor, since a label can sit inside a clickable
            // row; if no ancestor is clickable, the text view itself is returned.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        return null;
    }

    /** The text of every visible TextView, window by window, one per line. */
    public String visibleText() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            collect(root, out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, so blank fields add no lines.
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes the screen to [name].png (each window laid out at the screen's size and drawn over the last) and [name].txt. */
    public void snapshot(File dir, String name) throws IOException {
        dir.mkdirs();
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The screen size comes from the display metrics of the Robolectric configuration in use.
        Rect full = new Rect(0, 0, screen.widthPixels, screen.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(full.width(), full.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            // Each window's own layout params set its size: a fixed size is used exactly,
            // MATCH_PARENT fills the screen, and WRAP_CONTENT is capped at the screen (see spec).
            root.measure(spec(params.width, full.width()), spec(params.height, full.height()));
            Rect frame = new Rect();
            // Places the measured window on the screen; for example, a 600 by 400 window with
            // CENTER gravity on a 1080 by 1920 screen gets a frame with left 240 and top 760.
            Gravity.apply(params.gravity, root.getMeasuredWidth(), root.getMeasuredHeight(), full, frame);
            // Laid out at the origin at the frame's size; the frame's offset is applied later by
            // translating the canvas.
            root.layout(0, 0, frame.width(), frame.height());
            // Any window above the base activity window first darkens what is already drawn, like
            // a dim behind it.
            if (params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                canvas.drawColor(0x66000000);
            }
            canvas.save();
            canvas.translate(frame.left, frame.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // The .txt file holds visibleText, the same lines tap prints when it fails.
        Files.write(new File(dir, name + ".txt").toPath(), visibleText().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * For example, size 600 gives EXACTLY 600; on a 1080 screen, WRAP_CONTENT (-2) gives AT_MOST
     * 1080 and MATCH_PARENT (-1) gives EXACTLY 1080.
     */
    private static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == ViewGroup.LayoutParams.MATCH_PARENT
                        ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private static void forgetUserInfo() {
        // Both fields are private statics reached by reflection, read and written with a null
        // receiver; a failure to find either one fails the test as an AssertionError.
        try {
            // The map is emptied in place, so every holder of the same map sees it empty.
            Field cache = UserInfoProvider.class.getDeclaredField("cache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            // The database of an earlier test stays open in DBManager; this test's app opens its own.
            Field database = DBManager.class.getDeclaredField("instantce");
            database.setAccessible(true);
            database.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clears hasInit on both ARouter and _ARouter and empties Warehouse, so the next ARouter.init
     * runs in full; used by both the constructor and close.
     */
    public static void resetRouter() {
        try {
            for (String type : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(type).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        // Stopping the server also clears the party.server property; UserCache is left as it is
        // until the next driver's constructor clears it.
        stopServer(server);
        resetRouter();
    }
}
