/*
 * Used through try-with-resources or setUp/tearDown. The constructor starts the server, creates a
 * user and signs the app in as that user. close clears the cached access token and user id, then
 * stops the server.
 */
package com.raltelio.pay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.raltelio.framework.utils.cache.UserCache;
import com.raltelio.party.AppDriver;
import java.util.function.BooleanSupplier;
import stubs.server.StandInServer;
import stubs.server.State;

/** The stand-in server with a signed-in user, and waiting on the main looper while requests answer. */
public final class PayTestSupport implements AutoCloseable {
    public final StandInServer server;
    public final State.User user;

    public PayTestSupport() throws Exception {
        server = AppDriver.startServer();
        user = server.state.newUser("13800001111");
        AppDriver.signIn(server, user);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 30 seconds, running queued main-looper tasks between 20 ms sleeps. On
        // timeout it returns quietly and leaves the caller's assert to fail. The final idle runs
        // tasks posted after the last check.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapItem(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        UserCache.INSTANCE.setAccessToken("");
        UserCache.INSTANCE.setUserId(0L);
        AppDriver.stopServer(server);
    }
}
