// Stand-in for the app's backend: recharge orders and coin balances.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Recharge (api.example/api/, PayApi): the cashier's payment methods, orders and the coin balance. An order is
 * created UNPAID; paying it hands out what the WeChat or Alipay app would need, and it stays UNPAID, as no payment
 * service answers here: only {@link Pay#markPaid} (a test's own call) pays it, which adds its coins to the
 * buyer's balance.
 */
public class PayRoutes {
    /** Coins for one yuan. */
    public static final int COIN_RATIO = 88;
    public static final int ORDER_UNKNOWN = 40030;
    public static final int PAYMENT_UNKNOWN = 40031;

    private static final Map<StandInServer, Pay> PAYS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The server's payment methods, orders and balances. */
    public static class Pay {
        public final Map<String, JsonObject> paymentProducts = new LinkedHashMap<>();
        public final Map<String, Order> orders = new LinkedHashMap<>();
        public final Map<Long, Long> coins = new LinkedHashMap<>();
        private long nextOrder = 1;

        Pay() {
            paymentProducts.put("ALIPAY_APP", product("ALIPAY_APP", "支付宝支付", "支付宝APP支付", 1));
            paymentProducts.put("WEIXIN_APP", product("WEIXIN_APP", "微信支付", "微信APP支付", 6));
        }

        public synchronized long coin(long userId) {
            return coins.getOrDefault(userId, 0L);
        }

        /** The payment service's answer that the order was paid: the buyer gets amount x COIN_RATIO coins once. */
        public synchronized void markPaid(String orderNo) {
            Order order = orders.get(orderNo);
            if (order == null) {
                throw new ApiError(ORDER_UNKNOWN, "订单不存在");
            }
            if (!order.status.equals(Order.PAID)) {
                order.status = Order.PAID;
                coins.put(order.uid, coin(order.uid) + (long) order.amount * COIN_RATIO);
            }
        }
    }

    public static class Order {
        public static final String UNPAID = "UNPAID";
        public static final String PAID = "PAID";

        public String orderNo;
        public long uid;
        public long rid;
        public String name;
        public int qty;
        public int amount;
        public String productType;
        public String paymentProductCode;
        public String status = UNPAID;

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("status", status);
            json.addProperty("uid", uid);
            json.addProperty("rid", rid);
            json.addProperty("name", name);
            json.addProperty("qty", qty);
            json.addProperty("amount", amount);
            json.addProperty("productType", productType);
            json.addProperty("orderNo", orderNo);
            return json;
        }
    }

    public static Pay of(StandInServer server) {
        return PAYS.computeIfAbsent(server, s -> new Pay());
    }

    public static void register(StandInServer server) {
        Pay pay = of(server);
        server.route("GET", "api/v1/peerOrder/order/cashiers", call -> cashiers(pay));
        server.route("POST", "api/v1/peerOrder/order/create", call -> createOrder(call, pay));
        server.route("POST", "api/v1/peerOrder/order/pay", call -> payOrder(call, pay));
        server.route("GET", "api/v1/asset/coin", call -> coin(call, pay));
    }

    static JsonObject product(String code, String displayName, String desc, int sort) {
        JsonObject json = new JsonObject();
        json.addProperty("paymentProductCode", code);
        json.addProperty("displayName", displayName);
        json.addProperty("desc", desc);
        json.addProperty("sort", sort);
        return json;
    }

    static synchronized Object cashiers(Pay pay) {
        JsonArray products = new JsonArray();
        pay.paymentProducts.values().forEach(products::add);
        return products;
    }

    /** The app's PayBuilder: {amount (yuan), uid, rid, name, productType, qty, paymentProductCode}. */
    static Object createOrder(Call call, Pay pay) {
        State.User user = call.user();
        double amount = call.object().has("amount") ? call.object().get("amount").getAsDouble() : 0;
        if (amount <= 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入充值金额");
        }
        String code = call.string("paymentProductCode");
        if (!pay.paymentProducts.containsKey(code)) {
            throw new ApiError(PAYMENT_UNKNOWN, "请选择支付方式");
        }
        synchronized (pay) {
            Order order = new Order();
            order.orderNo = String.format("R%08d", pay.nextOrder++);
            order.uid = user.id;
            order.rid = call.has("rid") ? Long.parseLong(call.string("rid")) : user.id;
            order.name = call.string("name");
            order.qty = call.integer("qty", 1);
            order.amount = (int) Math.round(amount);
            order.productType = call.string("productType");
            order.paymentProductCode = code;
            pay.orders.put(order.orderNo, order);
            return order.toJson();
        }
    }

    /** {orderNo, paymentProductCode}: what the payment app needs to pay the order (it stays UNPAID). */
    static Object payOrder(Call call, Pay pay) {
        State.User user = call.user();
        Order order;
        synchronized (pay) {
            order = pay.orders.get(call.required("orderNo"));
        }
        if (order == null || order.uid != user.id) {
            throw new ApiError(ORDER_UNKNOWN, "订单不存在");
        }
        String code = call.has("paymentProductCode") ? call.string("paymentProductCode") : order.paymentProductCode;
        if (!pay.paymentProducts.containsKey(code)) {
            throw new ApiError(PAYMENT_UNKNOWN, "请选择支付方式");
        }
        JsonObject data = new JsonObject();
        data.addProperty("paymentProduct", code);
        JsonObject info = new JsonObject();
        info.addProperty("appid", "wx-party-app");
        info.addProperty("partnerid", "party-merchant");
        info.addProperty("prepayid", "prepay-" + order.orderNo);
        info.addProperty("noncestr", Long.toHexString(call.state.random.nextLong()));
        info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("package", "Sign=WXPay");
        // The sign is random hex here. In WeChat Pay it is a signature over the other fields made
        // with the merchant key. appid and partnerid are also fixed strings in this stub.
        info.addProperty("sign", Long.toHexString(call.state.random.nextLong()));
        data.add("paymentInfoMap", info);
        // paymentUrl holds only the order number and amount, unsigned. An Alipay app order string
        // carries the full signed request that the Alipay SDK submits.
        data.addProperty("paymentUrl", "out_trade_no=" + order.orderNo + "&total_amount=" + order.amount);
        return data;
    }

    /** RemainCoinResult: the coins, and as userProfit the yuan of the coins the user earned (gifts received, calls). */
    static Object coin(Call call, Pay pay) {
        State.User user = call.user();
        JsonObject json = new JsonObject();
        json.addProperty("uid", user.id);
        json.addProperty("coin", pay.coin(user.id));
        json.addProperty("userProfit", String.format(Locale.ROOT, "%.2f", income(call.server, user.id) / (double) COIN_RATIO));
        return json;
    }

    /** The coins [uid] earned: the gifts sent to them and the charges of the ended calls they answered. */
    static long income(StandInServer server, long uid) {
        long coins = 0;
        for (JsonObject sent : RoomRoutes.of(server).sentGifts) {
            coins += sent.get("to").getAsLong() == uid ? sent.get("cost").getAsLong() : 0;
        }
        for (AvRoutes.Session session : AvRoutes.of(server).sessions.values()) {
            coins += session.ended && session.order.anchorId == uid ? session.costCoin : 0;
        }
        return coins;
    }
}
