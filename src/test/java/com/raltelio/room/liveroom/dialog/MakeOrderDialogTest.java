/*
 * Signs in a user with 100 coins, grants camera and microphone permissions, and opens
 * MakeOrderDialog for an anchor priced at 30 coins. Tapping the order button makes the app fetch
 * the licence and effect resource named by DevicesCache's config. Nothing serves these, so the
 * test waits until AppDriver lists both downloads as ended. It then expects the loading toast, no
 * order on the server and the dialog still open.
 */
package com.raltelio.room.liveroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.fragment.app.FragmentActivity;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.framework.utils.data.EffectResourceConfig;
import com.raltelio.party.AppDriver;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.server.State;

/**
 * Placing a paid call order stops at the beauty-effect licence check, as on a device whose licence download
 * fails. What lies behind it (the order the server makes, the call screen) AVActivityTest takes.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeOrderDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();

    @Test
    public void placingAnOrderStopsAtTheEffectLicenceCheck() throws Exception {
        State.User anchor = rule.user("13800000001", "Anchor");
        State.User boss = rule.user("13800000002", "Boss");
        rule.rooms.coins.put(boss.id, 100L);
        rule.signIn(boss);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UserInfo anchorInfo = new UserInfo();
        anchorInfo.id = anchor.id;
        // 100 coins cover the price of 30, so the balance is not what holds the order back.
        anchorInfo.price = 30;
        anchorInfo.showType = 1;
        // This list is read again inside waitFor below, so it has to reflect downloads that end
        // after this call.
        List<String> downloads = AppDriver.endedDownloads();

        MakeOrderDialog dialog = new MakeOrderDialog(activity).withOrderInfo(anchorInfo);
        dialog.show();
        dialog.findViewById(R.id.btMakeOrder).performClick();
        EffectResourceConfig config = DevicesCache.INSTANCE.getEffectResourceConfig();
        // The licence download (and the resources') is asked for and fails: nothing here serves it.
        AppDriver.waitFor(() -> downloads.containsAll(List.of(config.getLicenseUrl(), config.getEffectResource())));

        assertEquals("美颜资源加载中，请稍后~", ShadowToast.getTextOfLatestToast());
        // No order reached the server, and the dialog stays open for another try.
        assertTrue(rule.rooms.orders.isEmpty());
        assertTrue(dialog.isShowing());
    }
}
