// Stand-in for the app's backend: the multi-person live statistics and gift receivers.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * More room endpoints (api.partyapp.example/api/, LiveRoomApi and StatisticApi): the statistics of the
 * anchor's multi-person live, and the members of a chat room who can be picked as gift receivers.
 */
public class RoomMoreRoutes {

    public static void register(StandInServer server) {
        RoomRoutes.Rooms rooms = RoomRoutes.of(server);
        server.route("GET", "api/v1/multiRoom/statistic", call -> {
            JsonObject data = (JsonObject) RoomRoutes.closeInfo(call, rooms);
            RoomRoutes.Room room = rooms.room(call.user().id);
            int seated = 0;
            for (RoomRoutes.Seat seat : room.seats) {
                if (seat.uid != 0) {
                    seated++;
                }
            }
            data.addProperty("seatPeople", seated);
            return data;
        });
        server.route("GET", "api/v1/liveRoom/chatPark/members", call -> {
            call.user();
            JsonArray list = new JsonArray();
            if (server.im != null) {
                for (String accid : server.im.rooms.getOrDefault(call.required("id"), new java.util.LinkedHashMap<>()).keySet()) {
                    State.User user = call.state.users.get(Long.parseLong(accid));
                    JsonObject member = new JsonObject();
                    member.addProperty("uid", Long.parseLong(accid));
                    // A waiter (role 1) shows as an artist (identity 3), everyone else as a member.
                    member.addProperty("identity", user != null && user.role == 1 ? 3 : ClubRoutes.MEMBER);
                    member.addProperty("nickname", user == null ? "" : user.nickname);
                    member.addProperty("icon", user == null ? "" : user.avatar);
                    member.addProperty("sex", user == null ? 0 : user.sex);
                    list.add(member);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", list.size());
            data.addProperty("pages", 1);
            data.addProperty("pageSize", list.size());
            data.add("list", list);
            return data;
        });
    }
}
