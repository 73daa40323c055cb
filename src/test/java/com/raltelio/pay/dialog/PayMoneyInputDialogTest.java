/*
 * Drives PayMoneyInputDialog with pay limits and a coin ratio written to AppStorage before the
 * dialog is created. Amounts are typed into tvEdit and the hint is read from textViewDesc. Every
 * step idles the main looper so text watchers and click handlers have run before the asserts.
 */
package com.raltelio.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import app.storage.AppStorage;
import com.raltelio.pay.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayMoneyInputDialogTest {
    private PayMoneyInputDialog open(Activity activity) {
        PayMoneyInputDialog dialog = new PayMoneyInputDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void type(Dialog dialog, String amount) {
        ((EditText) dialog.findViewById(R.id.tvEdit)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAmountBelowTheConfiguredMinimumIsRefusedAndOpensNoPayment() {
        // With a minimum of 20, the typed 15 is below it, so both the hint and the toast on
        // pressing pay show the minimum message.
        AppStorage.INSTANCE.putConfig("pay_min_money", "20");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayMoneyInputDialog dialog = open(activity);

        type(dialog, "15");
        assertEquals("最低20元起充", ((TextView) dialog.findViewById(R.id.textViewDesc)).getText().toString());
        dialog.findViewById(R.id.textViewPayMoney).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog is still this one, so pressing pay with 15 opened no payment dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("最低20元起充", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountWithinTheLimitsShowsItsCoinsAndAboveTheMaximumIsTooMuch() {
        // With a ratio of 10, an amount of 50 shows 50 × 10 = 500 coins. 101 is one above the
        // maximum of 100, so it shows the too-large message instead.
        AppStorage.INSTANCE.putConfig("pay_max_money", "100");
        AppStorage.INSTANCE.putConfig("pay_money_radio", "10");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayMoneyInputDialog dialog = open(activity);
        TextView desc = dialog.findViewById(R.id.textViewDesc);

        type(dialog, "50");
        assertEquals("500游趣币", desc.getText().toString());
        type(dialog, "101");
        assertEquals("金额过大", desc.getText().toString());
    }
}
