// Stand-in for the app's backend: the waiter (anchor) application.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The waiter (anchor) application (api.partyapp.example/api/, AnchorApi): the real-name step, the application under a
 * broker (union), the union's review and rate, and the applicant accepting or refusing that rate. examStatus is
 * the step the app shows: 0 real name, 100 apply, 200 waiting for the union, 210 refused by the union, 220 waiting
 * for the platform, 310 refused by the platform, 400 rate to confirm, 410 rate refused, 420 approved.
 */
public class WaiterRoutes {
    public static final int REAL_NAME = 0;
    public static final int APPLY = 100;
    public static final int UNION_REVIEW = 200;
    public static final int UNION_REFUSED = 210;
    public static final int RATE_TO_CONFIRM = 400;
    public static final int RATE_REFUSED = 410;
    public static final int APPROVED = 420;

    private static final Map<StandInServer, Waiters> WAITERS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The unions and every user's application. */
    public static class Waiters {
        public final List<Broker> brokers = new ArrayList<>();
        public final Map<Long, Application> applications = new LinkedHashMap<>();

        public synchronized Application of(long userId) {
            return applications.computeIfAbsent(userId, id -> new Application());
        }

        public synchronized Broker broker(int id) {
            for (Broker broker : brokers) {
                if (broker.id == id) {
                    return broker;
                }
            }
            return null;
        }

        /** The union's review: it sets the rate's type and ratio for the applicant to confirm. */
        public synchronized void setRate(long userId, String profitRateTypeDes, float preProfitRate) {
            Application application = of(userId);
            application.profitRateTypeDes = profitRateTypeDes;
            application.preProfitRate = preProfitRate;
            application.examStatus = RATE_TO_CONFIRM;
        }
    }

    public static class Broker {
        public int id;
        public String name = "";
    }

    public static class Application {
        public int examStatus = REAL_NAME;
        public String applyId = "";
        public String realName = "";
        public String idCardNo = "";
        public String mobile = "";
        /** The verify token that submitInfo handed out and realNameResult reports back. */
        public String verifyToken = "";
        public int brokerId;
        public int showType;
        public String wave = "";
        public String video = "";
        public String profitRateTypeDes = "";
        public float preProfitRate;
        public float profitRate;
        /** 1 accepted, 0 refused, -1 not answered. */
        public int rateAnswer = -1;
    }

    public static Waiters of(StandInServer server) {
        return WAITERS.computeIfAbsent(server, s -> new Waiters());
    }

    public static void register(StandInServer server) {
        Waiters waiters = of(server);
        server.route("GET", "api/v1/anchor/authStatus", call -> authStatus(call, waiters));
        server.route("GET", "api/v1/broker/list", call -> brokerList(call, waiters));
        server.route("POST", "api/v1/anchor/submitInfo", call -> submitInfo(call, waiters));
        server.route("POST", "api/v1/anchor/realNameResult", call -> realNameResult(call, waiters));
        server.route("POST", "api/v1/anchor/enterApply", call -> enterApply(call, waiters));
        server.route("POST", "api/v1/anchor/reapply", call -> reapply(call, waiters));
        server.route("POST", "api/v1/anchor/dealRate", call -> dealRate(call, waiters));
    }

    /** WaiterApplyStatus. */
    static Object authStatus(Call call, Waiters waiters) {
        State.User user = call.user();
        synchronized (waiters) {
            Application application = waiters.of(user.id);
            Broker broker = waiters.broker(application.brokerId);
            JsonObject status = new JsonObject();
            status.addProperty("examStatus", application.examStatus);
            status.addProperty("applyId", application.applyId);
            status.addProperty("profitRateTypeDes", application.profitRateTypeDes);
            status.addProperty("preProfitRate", application.preProfitRate);
            status.addProperty("profitRate", application.profitRate);
            status.addProperty("brokerId", application.brokerId);
            status.addProperty("brokerName", broker == null ? "" : broker.name);
            return status;
        }
    }

    /** ?keywords, pageNum (from 1), pageSize: the unions whose id is the keyword or whose name contains it. */
    static Object brokerList(Call call, Waiters waiters) {
        call.user();
        String keywords = call.string("keywords").trim();
        int pageSize = Math.max(call.integer("pageSize", 20), 1);
        int pageNum = Math.max(call.integer("pageNum", 1), 1);
        List<Broker> found = new ArrayList<>();
        synchronized (waiters) {
            for (Broker broker : waiters.brokers) {
                if (keywords.isEmpty() || String.valueOf(broker.id).equals(keywords) || broker.name.contains(keywords)) {
                    found.add(broker);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(found.get(i).id));
            item.addProperty("name", found.get(i).name);
            list.add(item);
        }
        return list;
    }

    /** {realName, idCardNo, code, mobile}: the SMS code of biz ANCHOR_APPLY; answers the verify token. */
    static Object submitInfo(Call call, Waiters waiters) {
        State.User user = call.user();
        String mobile = call.required("mobile");
        if (!call.state.useSmsCode(mobile, "ANCHOR_APPLY", call.string("code"))) {
            throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
        }
        synchronized (waiters) {
            Application application = waiters.of(user.id);
            application.realName = call.required("realName");
            application.idCardNo = call.required("idCardNo");
            application.mobile = mobile;
            application.verifyToken = UUID.randomUUID().toString().replace("-", "");
            return application.verifyToken;
        }
    }

    /** {token}: the verification of the token that submitInfo handed out passed; the application step opens. */
    static Object realNameResult(Call call, Waiters waiters) {
        State.User user = call.user();
        String token = call.required("token");
        synchronized (waiters) {
            Application application = waiters.of(user.id);
            if (!token.equals(application.verifyToken)) {
                throw new ApiError(ApiError.BAD_REQUEST, "认证信息不存在");
            }
            application.verifyToken = "";
            application.examStatus = APPLY;
            return null;
        }
    }

    /** {brokerId, showType, wave | video}: the application goes to the union's review. */
    static Object enterApply(Call call, Waiters waiters) {
        State.User user = call.user();
        synchronized (waiters) {
            Application application = waiters.of(user.id);
            if (application.examStatus != APPLY) {
                throw new ApiError(ApiError.BAD_REQUEST, "请先完成实名认证");
            }
            Broker broker = waiters.broker(call.integer("brokerId", 0));
            if (broker == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "请选择公会");
            }
            String media = call.string("wave").isEmpty() ? call.string("video") : call.string("wave");
            if (media.isEmpty()) {
                throw new ApiError(ApiError.BAD_REQUEST, "请上传才艺作品");
            }
            application.brokerId = broker.id;
            application.showType = call.integer("showType", 0);
            application.wave = call.string("wave");
            application.video = call.string("video");
            application.applyId = UUID.randomUUID().toString().replace("-", "");
            application.examStatus = UNION_REVIEW;
            return null;
        }
    }

    /** After a refusal: the application step opens again (the real name stays verified). */
    static Object reapply(Call call, Waiters waiters) {
        State.User user = call.user();
        synchronized (waiters) {
            waiters.of(user.id).examStatus = APPLY;
            return null;
        }
    }

    /** {applyId, type}: 1 accepts the union's rate (the user becomes a waiter, role 1), 0 refuses it. */
    static Object dealRate(Call call, Waiters waiters) {
        State.User user = call.user();
        synchronized (waiters) {
            Application application = waiters.of(user.id);
            if (application.examStatus != RATE_TO_CONFIRM || !application.applyId.equals(call.string("applyId"))) {
                throw new ApiError(ApiError.BAD_REQUEST, "申请不存在");
            }
            application.rateAnswer = call.integer("type", 0) == 1 ? 1 : 0;
            if (application.rateAnswer == 1) {
                application.profitRate = application.preProfitRate;
                application.examStatus = APPROVED;
                user.role = 1;
            } else {
                application.examStatus = RATE_REFUSED;
            }
            return null;
        }
    }
}
