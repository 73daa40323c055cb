/*
 * Checks that FlintManager fetches the server's config for the requested groups into AppStorage,
 * one key per config name. Setup starts the server and runs the app's initializer. The test stores
 * entries in three groups but requests only app_public, android and hybrid, so the ios entry must
 * not be stored.
 */
package com.raltelio.framework.utils.cache.flint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.AppStorage;
import config.ApplicationInitializer;
import com.raltelio.party.AppDriver;
import stubs.server.StandInServer;

/** The remote config that the server holds is fetched into AppStorage, one entry a key. */
@RunWith(RobolectricTestRunner.class)
public class FlintManagerTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
        ApplicationInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        AppDriver.stopServer(server);
    }

    @Test
    public void theServersConfigIsStoredWhenItsStateChanged() throws Exception {
        // A plain string is stored as it is, while the object given for h5 is stored as JSON text
        // and parsed back below.
        server.state.putConfig("party", "app_public", "ws_url", new JsonPrimitive("wss://socket.example/"));
        server.state.putConfig("party", "hybrid", "h5", JsonParser.parseString("{\"rank\":\"https://h5.example/rank\"}"));
        server.state.putConfig("party", "ios", "ios_only", new JsonPrimitive("x"));

        FlintManager.requestConfigStatus("app_public,android,hybrid");
        // Waits for up to 100 rounds of main-looper idle plus a 30 ms sleep until the h5 entry
        // appears. The ws_url check below assumes the same fetch has stored it by then.
        for (int i = 0; i < 100 && !AppStorage.getString("h5", "").contains("rank"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals("wss://socket.example/", AppStorage.getString("ws_url", ""));
        assertEquals("https://h5.example/rank", new JSONObject(AppStorage.getString("h5", "")).getString("rank"));
        // The empty default shows that the ios-only key was never written.
        assertEquals("", AppStorage.getString("ios_only", ""));
    }
}
