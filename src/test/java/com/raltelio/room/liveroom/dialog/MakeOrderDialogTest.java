package com.raltelio.room.liveroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.fragment.app.FragmentActivity;
import com.bytedance.labcv.core.effect.EffectResourceHelper;
import com.raltelio.framework.service.result.UserInfo;
import com.raltelio.framework.utils.cache.DevicesCache;
import com.raltelio.room.R;
import com.raltelio.room.utils.RoomServerRule;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.RoomRoutes;
import stubs.server.State;

/** ROOM-10/13: placing a paid call order with an anchor creates the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class MakeOrderDialogTest {
    @Rule
    public RoomServerRule rule = new RoomServerRule();
    private FragmentActivity activity;
    private State.User boss;
    private UserInfo anchorInfo;

    @Before
    public void setUp() throws Exception {
        State.User anchor = rule.user("13800000001", "Anchor");
        anchor.price = 30;
        anchor.showType = 1;
        boss = rule.user("13800000002", "Boss");
        rule.signIn(boss);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File license = new File(EffectResourceHelper.getLicensePath(activity), "LicenseBag.bundle");
        license.mkdirs();
        new File(license, DevicesCache.INSTANCE.getEffectResourceConfig().getAndroidLicense()).createNewFile();
        File effect = new File(EffectResourceHelper.getEffectResourcePath(activity));
        for (String bundle : new String[]{"ComposeMakeup.bundle", "FilterResource.bundle", "StickerResource.bundle", "LicenseBag.bundle"}) {
            new File(effect, bundle).mkdirs();
        }
        File config = new File(effect, "ComposeMakeup.bundle/ComposeMakeup/beauty_Android_standard/config.json");
        config.getParentFile().mkdirs();
        config.createNewFile();
        anchorInfo = new UserInfo();
        anchorInfo.id = anchor.id;
        anchorInfo.price = anchor.price;
        anchorInfo.showType = anchor.showType;
    }

    private MakeOrderDialog placeOrder() {
        MakeOrderDialog dialog = new MakeOrderDialog(activity).withOrderInfo(anchorInfo);
        dialog.show();
        dialog.findViewById(R.id.btMakeOrder).performClick();
        return dialog;
    }

    @Test
    public void placingAnOrderCreatesItOnTheServer() {
        rule.rooms.coins.put(boss.id, 100L);

        MakeOrderDialog dialog = placeOrder();
        rule.await(() -> !dialog.isShowing());

        assertEquals(1, rule.rooms.orders.size());
        RoomRoutes.Order order = rule.rooms.orders.values().iterator().next();
        assertEquals(boss.id, order.bossId);
        assertEquals(anchorInfo.id, order.anchorId);
        assertEquals(1, order.showType);
    }
}
