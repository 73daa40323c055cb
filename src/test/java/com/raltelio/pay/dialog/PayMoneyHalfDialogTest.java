/*
 * The server's coin balance for the signed-in user is set before the dialog opens, so only the
 * dialog's own balance request can bring it into textViewCoin.
 */
package com.raltelio.pay.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import com.raltelio.pay.PayTestSupport;
import com.raltelio.pay.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.PayRoutes;

/** The half-screen recharge shows the coin balance that the server holds. */
@RunWith(RobolectricTestRunner.class)
public class PayMoneyHalfDialogTest {

    @Test
    public void theDialogShowsTheServersCoinBalance() throws Exception {
        try (PayTestSupport pay = new PayTestSupport()) {
            PayRoutes.of(pay.server).coins.put(pay.user.id, 12345L);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PayMoneyHalfDialog dialog = new PayMoneyHalfDialog(activity);
            dialog.show();
            TextView coin = dialog.findViewById(R.id.textViewCoin);
            // The balance arrives asynchronously. Waiting for "12,345" shows that 12345 was
            // printed with a grouping comma, and then the full label is compared.
            PayTestSupport.waitFor(() -> coin.getText().toString().contains("12,345"));
            assertEquals("余额: 12,345游趣币", coin.getText().toString());
        }
    }
}
