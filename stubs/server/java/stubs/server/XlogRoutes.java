// Stand-in for the app's backend: the DingTalk robot of the remote log jobs.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Remote log jobs: the DingTalk robot (oapi.dingtalk.example, DingServices.sendMessage POST /robot/send?access_token=..),
 * which keeps each message with the token it came with and answers as the robot does ({"errcode":0,"errmsg":"ok"}).
 */
public class XlogRoutes {
    public static void register(StandInServer server) {
        server.route("POST", "robot/send", XlogRoutes::dingMessage);
    }

    static Object dingMessage(Call call) {
        JsonObject message = call.json().getAsJsonObject().deepCopy();
        message.addProperty("access_token", call.query.getOrDefault("access_token", ""));
        call.state.dingMessages.add(message);
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", 0);
        reply.addProperty("errmsg", "ok");
        // Always answers ok, even for a missing or wrong token, which DingTalk rejects.
        return Reply.json(reply);
    }
}
