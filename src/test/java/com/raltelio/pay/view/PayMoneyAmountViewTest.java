package com.raltelio.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.storage.AppStorage;
import com.raltelio.framework.utils.network.data.DataResult;
import com.raltelio.pay.PayManager;
import com.raltelio.pay.PayTestSupport;
import com.raltelio.pay.R;
import com.raltelio.pay.result.RemainCoinResult;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.PayRoutes;

@RunWith(RobolectricTestRunner.class)
public class PayMoneyAmountViewTest {
    private PayTestSupport pay;

    @Before
    public void setUp() throws Exception {
        pay = new PayTestSupport();
    }

    @After
    public void tearDown() {
        pay.close();
    }

    private long coins() throws InterruptedException {
        AtomicReference<DataResult<RemainCoinResult>> answer = new AtomicReference<>();
        PayManager.INSTANCE.getRemainCoin(result -> {
            answer.set(result);
            return Unit.INSTANCE;
        });
        PayTestSupport.waitFor(() -> answer.get() != null);
        return answer.get().getData().getCoin();
    }

    @Test
    public void aChosenAmountCreatesAnUnpaidOrderAndWeChatLeavesTheBalanceAsItWas() throws Exception {
        AppStorage.INSTANCE.putConfig("pay_activity_num", "[{\"money\":30,\"ratio\":88}]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayMoneyAmountView amounts = new PayMoneyAmountView(activity, null, 0);
        activity.setContentView(amounts);

        PayTestSupport.tapItem(amounts.findViewById(R.id.recyclerView), 0);
        Dialog payType = ShadowDialog.getLatestDialog();
        assertEquals("30", ((TextView) payType.findViewById(R.id.textViewMoney)).getText().toString());
        RecyclerView methods = payType.findViewById(R.id.recyclerView);
        PayTestSupport.waitFor(() -> methods.getAdapter().getItemCount() == 2);

        PayTestSupport.tapItem(methods, 1);
        payType.findViewById(R.id.textViewPayMoney).performClick();
        PayRoutes.Pay state = PayRoutes.of(pay.server);
        PayTestSupport.waitFor(() -> !state.orders.isEmpty());

        PayRoutes.Order order = state.orders.values().iterator().next();
        assertEquals(30, order.amount);
        assertEquals(pay.user.id, order.uid);
        assertEquals("WEIXIN_APP", order.paymentProductCode);
        assertEquals(PayRoutes.Order.UNPAID, order.status);
        assertEquals(0L, coins());

        state.markPaid(order.orderNo);
        assertEquals(30L * 88, coins());
    }
}
