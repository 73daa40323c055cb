/*
 * Drives a web page's file upload request through the JS bridge with a faked picker result. Setup
 * signs a user in on the test server and subscribes a listener to the native-to-JS event channel.
 * It also builds an activity that serves as both arguments of the bridge. Each test calls the
 * bridge, hands a temp file to the picker's result callback, and waits for the page to receive a
 * message. Teardown removes the listener and clears the user cache, so no event or login carries
 * over to the next test.
 */
package com.raltelio.framework.utils.webview.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltelio.party.AppDriver;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.framework.utils.context.ActivityHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.webview.bridge.JsBridge;
import config.ApplicationInitializer;
import stubs.server.StandInServer;
import stubs.server.State;

/** A page's file upload picks a file, uploads it with the server's upload token and tells the page its address. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadActionTest {
    private StandInServer server;
    /**
     * Collects every object posted to "NATIVE_CALL_JS", in order; an empty list means nothing
     * reached the page.
     */
    private final List<Object> toPage = new ArrayList<>();
    /**
     * The listener is kept in a field so the same instance can be removed in teardown.
     */
    private final Observer<Object> pageListener = toPage::add;
    private JsBridge bridge;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        ActivityHolder.INSTANCE.init(RuntimeEnvironment.getApplication());
        State.User me = server.state.newUser("13700000801");
        // The access token and user id are cached so the upload token request runs as this user.
        UserCache.INSTANCE.setAccessToken(server.state.login(me).accessToken);
        UserCache.INSTANCE.setUserId(me.id);
        // observeForever needs no lifecycle owner, so messages are collected even without a
        // started observer.
        LiveEventBus.get("NATIVE_CALL_JS").observeForever(pageListener);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        bridge = new JsBridge(page, page);
    }

    @After
    public void stopServer() {
        LiveEventBus.get("NATIVE_CALL_JS").removeObserver(pageListener);
        UserCache.INSTANCE.clear();
        AppDriver.stopServer(server);
    }

    /** The page asks for an upload, and the person picks [content] in the picker. */
    private void uploadFromThePage(String request, byte[] content) throws Exception {
        // The picker ignores a second open within 600 ms of the clock, which restarts near 0 in each test of this JVM.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // With the clock near 0, the picker sees about 0 - (-1000) = 1000 ms since the last open,
        // more than 600, so it opens.
        lastOpen.setLong(null, -1000);
        // The page's request is wrapped as {"data": request}, the shape the bridge call receives
        // here.
        bridge.call("system.file.upload", "{\"data\":" + request + "}");
        File picked = File.createTempFile("clip", ".mp4");
        Files.write(picked.toPath(), content);
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Calling the picker's result listener directly acts as the person's pick; it only works
        // after the bridge call above has opened the picker.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        // Polls up to 100 rounds of idle plus 30 ms, about 3 s. When the file is refused nothing
        // is published, so the loop runs its full length.
        for (int i = 0; i < 100 && toPage.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    @Test
    public void thePickedFileIsUploadedAndThePageGetsItsAddress() throws Exception {
        byte[] video = "a short video".getBytes();
        // maxSize 100, going by the "1kb" in the refusal toast below, allows 100 KB, far above the
        // 13-byte file.
        uploadFromThePage("{\"type\":\"video\",\"name\":\"cover\",\"maxSize\":100}", video);

        assertEquals(1, server.state.files.size());
        // The stored file's key is read back, because the page's URL must end with it.
        String key = server.state.files.keySet().iterator().next();
        assertArrayEquals(video, server.state.files.get(key));
        // Gson turns the published object into a JSON tree, so its fields can be read without
        // depending on its class.
        JsonObject published = new Gson().toJsonTree(toPage.get(0)).getAsJsonObject();
        assertEquals("bridge.upload.result", published.get("action").getAsString());
        assertEquals("cover", published.getAsJsonObject("data").get("name").getAsString());
        assertTrue(published.toString(), published.getAsJsonObject("data").get("url").getAsString().endsWith(key));
    }

    @Test
    public void aFileOverTheLimitIsRefusedWithoutAnUpload() throws Exception {
        // 9000 bytes is more than 1 KB (1024 bytes), so the maxSize of 1 refuses it.
        uploadFromThePage("{\"type\":\"video\",\"name\":\"cover\",\"maxSize\":1}", new byte[9000]);

        assertEquals("请选择1kb以下的视频", ShadowToast.getTextOfLatestToast());
        // No upload token was requested, so the size check ran before any server call.
        assertTrue(server.state.uploadTokens.isEmpty());
        assertTrue(toPage.isEmpty());
    }
}
