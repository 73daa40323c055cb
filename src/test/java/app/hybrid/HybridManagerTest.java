package app.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.storage.AppStorage;

/** The room's H5 layer loads the configured page and moves above or below the room on the level events. */
@RunWith(RobolectricTestRunner.class)
public class HybridManagerTest {

    @After
    public void detach() {
        HybridManager.INSTANCE.detach();
    }

    @Test
    public void theH5LayerLoadsTheRoomHomePageAndFollowsTheLevelEvents() {
        AppStorage.INSTANCE.putConfig("act", "{\"room_home\":\"https://h5.example/room\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout room = new FrameLayout(host);
        FrameLayout web = new FrameLayout(host);
        room.addView(web);
        room.addView(new View(host));
        host.setContentView(room);

        HybridManager.INSTANCE.initialize(host);
        HybridManager.INSTANCE.attach(room, web);
        assertEquals("https://h5.example/room", HybridManager.INSTANCE.getHybridView().getUrl());
        assertSame(web, HybridManager.INSTANCE.getHybridView().getParent());

        LiveEventBus.get("ADJUST_HIBRID_WINDOW_LEVEL").post("top");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(web, room.getChildAt(1));
        LiveEventBus.get("ADJUST_HIBRID_WINDOW_LEVEL").post("bottom");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(web, room.getChildAt(0));

    }
}
