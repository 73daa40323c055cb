/*
 * Resolves PayModuleService through ARouter instead of constructing it, and asks it to pay 66. It
 * then checks that the dialog it opens is a SelectPayTypeDialog showing 66.
 */
package com.raltelio.pay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltelio.framework.router.service.PayModuleService;
import com.raltelio.pay.R;
import com.raltelio.pay.dialog.SelectPayTypeDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayModuleServiceImplTest {
    @Test
    public void theRoutedPayServiceOpensThePayTypeDialogForTheAmount() throws Exception {
        Thread.sleep(1100); // the pay-type dialog opens at most once a second
        // Builds and resumes an activity first, so one exists when the service opens its dialog.
        Robolectric.buildActivity(Activity.class).setup();
        PayModuleService service = ARouter.getInstance().navigation(PayModuleService.class);

        service.payRmbMoney(66);
        // Idling runs whatever payRmbMoney posted to the main looper before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectPayTypeDialog);
        assertEquals("66", ((TextView) dialog.findViewById(R.id.textViewMoney)).getText().toString());
    }
}
