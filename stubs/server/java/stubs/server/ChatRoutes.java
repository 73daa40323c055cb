// Stand-in for the app's backend: gift airdrops in a chat.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Gift airdrops in a chat (api.partyapp.example/api/v1/im/..., the app's GiftFallApi): the airdrops still open in a
 * chat, and grabbing one. An airdrop is dropped into a chat (a club's team or a chat room) with a number of shares;
 * each user grabs at most one share, and when none are left the others are told it was grabbed by others.
 * Grab status: 0 failed (with a message), 1 grabbed, 2 already grabbed by the caller, 3 grabbed by others.
 */
public class ChatRoutes {
    public static final int GRAB_FAILED = 0;
    public static final int GRAB_SUCCESS = 1;
    public static final int GRAB_ALREADY = 2;
    public static final int GRAB_BY_OTHER = 3;

    /** What the airdrop service keeps, per server state. */
    public static class Airdrops {
        public final List<Airdrop> airdrops = new ArrayList<>();
        private long nextId = 1;

        /** Drops [shares] of [count] x the gift into the chat [chatId]. */
        public Airdrop drop(String chatId, int giftId, String giftName, String giftPic, int giftPrice, int count, int shares) {
            Airdrop airdrop = new Airdrop();
            airdrop.airdropLogId = "airdrop" + nextId++;
            airdrop.chatId = chatId;
            airdrop.giftId = giftId;
            airdrop.giftName = giftName;
            airdrop.giftPic = giftPic;
            airdrop.giftPrice = giftPrice;
            airdrop.count = count;
            airdrop.shares = shares;
            airdrops.add(airdrop);
            return airdrop;
        }

        public Airdrop find(String airdropLogId) {
            for (Airdrop airdrop : airdrops) {
                if (airdrop.airdropLogId.equals(airdropLogId)) {
                    return airdrop;
                }
            }
            return null;
        }
    }

    public static class Airdrop {
        public String airdropLogId;
        public String chatId;
        public int giftId;
        public String giftName;
        public String giftPic;
        public int giftPrice;
        public int count;
        /** Shares not grabbed yet. */
        public int shares;
        public final Set<Long> grabbedBy = new LinkedHashSet<>();
    }

    private static final Map<State, Airdrops> AIRDROPS = Collections.synchronizedMap(new WeakHashMap<>());

    public static Airdrops airdrops(StandInServer server) {
        return AIRDROPS.computeIfAbsent(server.state, s -> new Airdrops());
    }

    public static void register(StandInServer server) {
        Airdrops airdrops = airdrops(server);
        server.route("GET", "api/v1/im/airdrops", call -> {
            long uid = call.user().id;
            String chatId = call.required("chatId");
            JsonArray open = new JsonArray();
            for (Airdrop airdrop : airdrops.airdrops) {
                if (airdrop.chatId.equals(chatId) && airdrop.shares > 0 && !airdrop.grabbedBy.contains(uid)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("airdropLogId", airdrop.airdropLogId);
                    open.add(entry);
                }
            }
            JsonObject data = new JsonObject();
            data.add("airdrops", open);
            data.addProperty("firstAirdropLogId", open.isEmpty() ? "" : open.get(0).getAsJsonObject().get("airdropLogId").getAsString());
            return data;
        });
        server.route("POST", "api/v1/im/airdrop/grab", call -> {
            long uid = call.user().id;
            Airdrop airdrop = airdrops.find(call.string("airdropLogId"));
            JsonObject result = new JsonObject();
            if (airdrop == null) {
                result.addProperty("status", GRAB_FAILED);
                result.addProperty("message", "空投不存在");
                return result;
            }
            result.addProperty("airdropLogId", airdrop.airdropLogId);
            if (airdrop.grabbedBy.contains(uid)) {
                result.addProperty("status", GRAB_ALREADY);
                return result;
            }
            if (airdrop.shares <= 0) {
                result.addProperty("status", GRAB_BY_OTHER);
                return result;
            }
            airdrop.shares--;
            airdrop.grabbedBy.add(uid);
            result.addProperty("status", GRAB_SUCCESS);
            result.addProperty("giftId", airdrop.giftId);
            result.addProperty("giftName", airdrop.giftName);
            result.addProperty("giftPic", airdrop.giftPic);
            result.addProperty("giftPrice", airdrop.giftPrice);
            result.addProperty("count", airdrop.count);
            return result;
        });
    }
}
