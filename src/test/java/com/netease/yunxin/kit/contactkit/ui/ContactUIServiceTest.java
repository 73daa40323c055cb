/*
 * Checks that creating ContactUIService registers its pages with XKitRouter. Navigating by the
 * user info key must start UserInfoActivity on the application, with the uid passed through as an
 * extra. Robolectric's shadow of the application records the started intent, which the test reads
 * back.
 */
package com.netease.yunxin.kit.contactkit.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.netease.yunxin.kit.contactkit.ui.userinfo.UserInfoActivity;
import com.netease.yunxin.kit.corekit.im.IMKitClient;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once the contact kit's service is created, its page keys open the kit's pages. */
@RunWith(RobolectricTestRunner.class)
public class ContactUIServiceTest {
    @Test
    public void theUserInfoKeyOpensTheProfilePage() {
        // The kit starts on this app, as ChatKitClient.init does (an earlier test's app may still be kept).
        IMKitClient.init(RuntimeEnvironment.getApplication());
        new ContactUIService().create(RuntimeEnvironment.getApplication());

        // The uid 42 given as a route parameter must arrive unchanged as the string extra uid.
        XKitRouter.withKey("imkit://contact/userInfo.page").withParam("uid", "42").navigate();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("uid"));
    }
}
