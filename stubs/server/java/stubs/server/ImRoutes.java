// Stand-in for the app's backend: the IM server that the NIM stand-in talks to.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * IM (im.example/, the NetEase NIM stand-in's server): sign-in with accid + the imToken the login endpoints hand
 * out, messages to an account (P2P), a team (club) or a chat room, custom notifications, broadcasts, and the
 * conversation list. What one account sends waits in the other accounts' inboxes until their client fetches
 * im/v1/pending (the NIM stand-in polls it every 300 ms). Requests carry the header "imToken".
 *
 * Message JSON: {uuid, sessionType: P2P|Team|ChatRoom, from, to, msgType: text|custom, content, attach, time}
 * (for P2P "to" is the receiving account, for Team/ChatRoom the team or room id).
 */
public class ImRoutes {
    /** Seconds without a poll after which an account counts as offline (online-only notifications skip it). */
    static final long ONLINE_MILLIS = 10_000;

    /** What the IM server keeps, in memory (handlers run under the State lock). */
    public static class Im {
        /** Every message by conversation key (p2p:A:B with A < B, team:ID, room:ID), oldest first. */
        public final Map<String, List<JsonObject>> conversations = new LinkedHashMap<>();
        public final Map<String, Inbox> inboxes = new LinkedHashMap<>();
        public final Map<String, Team> teams = new LinkedHashMap<>();
        /** Chat room members: room id to accid to the extension it entered with. */
        public final Map<String, Map<String, JsonObject>> rooms = new LinkedHashMap<>();
        /** Per account: conversation key to the time up to which it has read. */
        public final Map<String, Map<String, Long>> readUpTo = new LinkedHashMap<>();
        /** Per account: conversation keys it deleted from its list (until a newer message comes). */
        public final Map<String, Map<String, Long>> deletedAt = new LinkedHashMap<>();
        /** Per account: uuids of messages its client filtered out (never shown to it). */
        public final Map<String, Set<String>> hidden = new LinkedHashMap<>();
        /** Per account: pinned conversations by key. */
        public final Map<String, Map<String, JsonObject>> stickTop = new LinkedHashMap<>();
        /** IM profiles set through UserService.updateUserInfo: accid to {accid, name, avatar}. */
        public final Map<String, JsonObject> profiles = new LinkedHashMap<>();
        public final Map<String, Long> lastPoll = new LinkedHashMap<>();
        private long nextBroadcastId = 1;
        private long lastTime;

        /** Strictly rising message times, so the order of messages never ties. */
        long now() {
            lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
            return lastTime;
        }

        Inbox inbox(String accid) {
            return inboxes.computeIfAbsent(accid, a -> new Inbox());
        }

        /** The team, made on first use (named by its id until someone names it). */
        public Team team(String id) {
            return teams.computeIfAbsent(id, Team::new);
        }

        boolean online(String accid) {
            Long last = lastPoll.get(accid);
            return last != null && System.currentTimeMillis() - last < ONLINE_MILLIS;
        }
    }

    public static class Inbox {
        public final List<JsonObject> messages = new ArrayList<>();
        public final List<JsonObject> notifications = new ArrayList<>();
        public final List<JsonObject> broadcasts = new ArrayList<>();
    }

    public static class Team {
        public final String id;
        public String name;
        public final Set<String> members = new LinkedHashSet<>();
        public final Set<String> muted = new LinkedHashSet<>();
        public boolean dismissed;

        Team(String id) {
            this.id = id;
            this.name = id;
        }

        JsonObject toJson(String accid) {
            JsonObject json = new JsonObject();
            json.addProperty("id", id);
            json.addProperty("name", name);
            json.addProperty("isMyTeam", !dismissed && members.contains(accid));
            json.addProperty("mute", muted.contains(accid));
            JsonArray list = new JsonArray();
            members.forEach(list::add);
            json.add("members", list);
            return json;
        }
    }

    public static void register(StandInServer server) {
        Im im = new Im();
        server.im = im;
        server.route("POST", "im/v1/login", call -> login(call));
        server.route("POST", "im/v1/logout", call -> {
            im.lastPoll.remove(accid(call));
            return null;
        });
        server.route("POST", "im/v1/messages", call -> sendMessage(call, im));
        server.route("GET", "im/v1/messages", call -> history(call, im));
        server.route("POST", "im/v1/notifications", call -> sendNotification(call, im));
        server.route("GET", "im/v1/pending", call -> pending(call, im));
        server.route("POST", "im/v1/hidden", call -> {
            im.hidden.computeIfAbsent(accid(call), a -> new LinkedHashSet<>()).add(call.required("uuid"));
            return null;
        });
        server.route("GET", "im/v1/recent", call -> recent(call, im));
        server.route("POST", "im/v1/recent/read", call -> {
            String accid = accid(call);
            im.readUpTo.computeIfAbsent(accid, a -> new LinkedHashMap<>())
                    .put(key(accid, call.required("sessionType"), call.required("sessionId")), im.now());
            return null;
        });
        server.route("DELETE", "im/v1/recent", call -> {
            String accid = accid(call);
            im.deletedAt.computeIfAbsent(accid, a -> new LinkedHashMap<>())
                    .put(key(accid, call.required("sessionType"), call.required("sessionId")), im.now());
            return null;
        });
        server.route("GET", "im/v1/stick", call ->
                State.array(new ArrayList<>(im.stickTop.getOrDefault(accid(call), Map.of()).values())));
        server.route("POST", "im/v1/stick", call -> {
            String accid = accid(call);
            JsonObject info = new JsonObject();
            info.addProperty("sessionType", call.required("sessionType"));
            info.addProperty("sessionId", call.required("sessionId"));
            info.addProperty("ext", call.string("ext"));
            info.addProperty("createTime", System.currentTimeMillis());
            im.stickTop.computeIfAbsent(accid, a -> new LinkedHashMap<>())
                    .put(key(accid, call.string("sessionType"), call.string("sessionId")), info);
            return info;
        });
        server.route("DELETE", "im/v1/stick", call -> {
            String accid = accid(call);
            im.stickTop.getOrDefault(accid, new LinkedHashMap<>())
                    .remove(key(accid, call.required("sessionType"), call.required("sessionId")));
            return null;
        });
        server.route("POST", "im/v1/chatrooms/{roomId}/enter", call -> {
            String accid = accid(call);
            Map<String, JsonObject> members = im.rooms.computeIfAbsent(call.params.get("roomId"),
                    r -> new LinkedHashMap<>());
            JsonElement extension = call.object().get("extension");
            members.put(accid, extension != null && extension.isJsonObject() ? extension.getAsJsonObject()
                    : new JsonObject());
            JsonObject json = new JsonObject();
            json.addProperty("roomId", call.params.get("roomId"));
            return json;
        });
        server.route("POST", "im/v1/chatrooms/{roomId}/exit", call -> {
            im.rooms.getOrDefault(call.params.get("roomId"), new LinkedHashMap<>()).remove(accid(call));
            return null;
        });
        server.route("GET", "im/v1/teams", call -> {
            String accid = accid(call);
            JsonArray list = new JsonArray();
            for (String id : call.string("ids").split(",")) {
                Team team = id.isEmpty() ? null : im.teams.get(id);
                if (team != null) {
                    list.add(team.toJson(accid));
                }
            }
            return list;
        });
        server.route("POST", "im/v1/teams/{teamId}/members", call -> {
            String accid = accid(call);
            Team team = im.team(call.params.get("teamId"));
            team.members.add(accid);
            return team.toJson(accid);
        });
        server.route("DELETE", "im/v1/teams/{teamId}/members", call -> {
            String accid = accid(call);
            Team team = im.team(call.params.get("teamId"));
            team.members.remove(accid);
            return team.toJson(accid);
        });
        server.route("DELETE", "im/v1/teams/{teamId}", call -> {
            String accid = accid(call);
            Team team = im.team(call.params.get("teamId"));
            team.dismissed = true;
            return team.toJson(accid);
        });
        server.route("POST", "im/v1/teams/{teamId}/notify", call -> {
            String accid = accid(call);
            Team team = im.team(call.params.get("teamId"));
            if ("true".equals(call.string("mute"))) {
                team.muted.add(accid);
            } else {
                team.muted.remove(accid);
            }
            return team.toJson(accid);
        });
        server.route("GET", "im/v1/users", call -> {
            accid(call);
            JsonArray list = new JsonArray();
            for (String id : call.string("accids").split(",")) {
                if (!id.isEmpty()) {
                    list.add(profile(call.state, im, id));
                }
            }
            return list;
        });
        server.route("POST", "im/v1/users", call -> {
            String accid = accid(call);
            JsonObject profile = profile(call.state, im, accid);
            if (call.has("name")) {
                profile.addProperty("name", call.string("name"));
            }
            if (call.has("avatar")) {
                profile.addProperty("avatar", call.string("avatar"));
            }
            im.profiles.put(accid, profile);
            return profile;
        });
        server.route("POST", "im/v1/broadcasts", call -> broadcast(im, call.string("from"), call.required("content")));
    }

    /** {accid, token}: the token must be the imToken of a live session of that user. */
    static Object login(Call call) {
        String accid = call.required("accid");
        State.Session session = session(call.state, call.required("token"));
        if (session == null || !String.valueOf(session.userId).equals(accid)) {
            throw new ApiError(302, "IM 登录失败：账号或 token 不对");
        }
        JsonObject json = new JsonObject();
        json.addProperty("accid", accid);
        return json;
    }

    /** The account of the request's "imToken" header; 401 when the token belongs to no live session. */
    static String accid(Call call) {
        String token = call.header("imToken");
        State.Session session = token == null ? null : session(call.state, token);
        if (session == null) {
            throw new ApiError(ApiError.TOKEN_EXPIRED, "IM 未登录");
        }
        return String.valueOf(session.userId);
    }

    static State.Session session(State state, String imToken) {
        for (State.Session session : state.sessionsByAccessToken.values()) {
            if (imToken.equals(session.imToken) && session.expiresAtMillis > System.currentTimeMillis()) {
                return session;
            }
        }
        return null;
    }

    /** The conversation key of a session as the account sees it. */
    static String key(String accid, String sessionType, String sessionId) {
        switch (sessionType) {
            case "P2P":
                return accid.compareTo(sessionId) < 0 ? "p2p:" + accid + ":" + sessionId : "p2p:" + sessionId + ":" + accid;
            case "Team":
                return "team:" + sessionId;
            case "ChatRoom":
                return "room:" + sessionId;
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "sessionType 不对: " + sessionType);
        }
    }

    /** {uuid, sessionType, sessionId, msgType, content, attach}: stores it and puts it in the receivers' inboxes. */
    static Object sendMessage(Call call, Im im) {
        String from = accid(call);
        String sessionType = call.required("sessionType");
        String to = call.required("sessionId");
        JsonObject message = new JsonObject();
        message.addProperty("uuid", call.has("uuid") ? call.string("uuid") : UUID.randomUUID().toString());
        message.addProperty("sessionType", sessionType);
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("msgType", call.string("msgType").isEmpty() ? "text" : call.string("msgType"));
        message.addProperty("content", call.string("content"));
        if (call.has("attach")) {
            message.addProperty("attach", call.string("attach"));
        }
        message.addProperty("time", im.now());
        String key = key(from, sessionType, to);
        im.conversations.computeIfAbsent(key, k -> new ArrayList<>()).add(message);
        for (String receiver : receivers(im, from, sessionType, to)) {
            im.inbox(receiver).messages.add(message);
        }
        im.readUpTo.computeIfAbsent(from, a -> new LinkedHashMap<>()).put(key, message.get("time").getAsLong());
        return message;
    }

    /** Who gets what the account sends to the session (the sender joins a team it talks in). */
    static Set<String> receivers(Im im, String from, String sessionType, String to) {
        Set<String> receivers = new LinkedHashSet<>();
        if ("P2P".equals(sessionType)) {
            receivers.add(to);
        } else if ("Team".equals(sessionType)) {
            Team team = im.team(to);
            team.members.add(from);
            receivers.addAll(team.members);
        } else {
            receivers.addAll(im.rooms.getOrDefault(to, Map.of()).keySet());
        }
        receivers.remove(from);
        return receivers;
    }

    /** ?sessionType&sessionId&limit: the last messages of the conversation, oldest first, less those hidden. */
    static Object history(Call call, Im im) {
        String accid = accid(call);
        int limit = call.integer("limit", 100);
        Set<String> hidden = im.hidden.getOrDefault(accid, Set.of());
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject message : im.conversations.getOrDefault(
                key(accid, call.required("sessionType"), call.required("sessionId")), List.of())) {
            if (!hidden.contains(message.get("uuid").getAsString())) {
                all.add(message);
            }
        }
        return State.array(all.subList(Math.max(0, all.size() - limit), all.size()));
    }

    /** {sessionType, sessionId, content, sendToOnlineUserOnly}. */
    static Object sendNotification(Call call, Im im) {
        String from = accid(call);
        String sessionType = call.required("sessionType");
        String to = call.required("sessionId");
        boolean onlineOnly = !"false".equals(call.string("sendToOnlineUserOnly"));
        JsonObject notification = new JsonObject();
        notification.addProperty("sessionType", sessionType);
        notification.addProperty("from", from);
        notification.addProperty("to", to);
        notification.addProperty("content", call.required("content"));
        notification.addProperty("sendToOnlineUserOnly", onlineOnly);
        notification.addProperty("time", im.now());
        for (String receiver : receivers(im, from, sessionType, to)) {
            if (!onlineOnly || im.online(receiver)) {
                im.inbox(receiver).notifications.add(notification);
            }
        }
        return null;
    }

    /** {messages, notifications, broadcasts} waiting for the account; they are handed out once. */
    static Object pending(Call call, Im im) {
        String accid = accid(call);
        im.lastPoll.put(accid, System.currentTimeMillis());
        Inbox inbox = im.inbox(accid);
        JsonObject json = new JsonObject();
        json.add("messages", State.array(inbox.messages));
        json.add("notifications", State.array(inbox.notifications));
        json.add("broadcasts", State.array(inbox.broadcasts));
        inbox.messages.clear();
        inbox.notifications.clear();
        inbox.broadcasts.clear();
        return json;
    }

    /**
     * The account's conversation list: [{message (the last one it may see), unread}], newest first, over its P2P
     * conversations and the teams it is in.
     */
    static Object recent(Call call, Im im) {
        String accid = accid(call);
        Set<String> hidden = im.hidden.getOrDefault(accid, Set.of());
        Map<String, Long> read = im.readUpTo.getOrDefault(accid, Map.of());
        Map<String, Long> deleted = im.deletedAt.getOrDefault(accid, Map.of());
        List<JsonObject> contacts = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> conversation : im.conversations.entrySet()) {
            String key = conversation.getKey();
            boolean mine = key.startsWith("p2p:") ? List.of(key.substring(4).split(":")).contains(accid)
                    : key.startsWith("team:") && im.team(key.substring(5)).members.contains(accid);
            if (!mine) {
                continue;
            }
            JsonObject last = null;
            int unread = 0;
            for (JsonObject message : conversation.getValue()) {
                long time = message.get("time").getAsLong();
                if (hidden.contains(message.get("uuid").getAsString()) || time <= deleted.getOrDefault(key, 0L)) {
                    continue;
                }
                last = message;
                if (!accid.equals(message.get("from").getAsString()) && time > read.getOrDefault(key, 0L)) {
                    unread++;
                }
            }
            if (last != null) {
                JsonObject contact = new JsonObject();
                contact.add("message", last);
                contact.addProperty("unread", unread);
                contacts.add(contact);
            }
        }
        contacts.sort((a, b) -> Long.compare(b.getAsJsonObject("message").get("time").getAsLong(),
                a.getAsJsonObject("message").get("time").getAsLong()));
        return State.array(contacts);
    }

    /** The IM profile of an account: as set through the IM, else the app user's nickname and avatar. */
    static JsonObject profile(State state, Im im, String accid) {
        JsonObject set = im.profiles.get(accid);
        if (set != null) {
            return set.deepCopy();
        }
        JsonObject json = new JsonObject();
        json.addProperty("accid", accid);
        State.User user = null;
        try {
            user = state.users.get(Long.parseLong(accid));
        } catch (NumberFormatException e) {
            // not an app user id: the profile stays bare
        }
        json.addProperty("name", user == null ? accid : user.nickname);
        json.addProperty("avatar", user == null ? "" : user.avatar);
        return json;
    }

    /** Sends a broadcast (the app's global runway) to every account that has signed in to the IM. */
    public static JsonObject broadcast(Im im, String from, String content) {
        JsonObject broadcast = new JsonObject();
        broadcast.addProperty("id", im.nextBroadcastId++);
        broadcast.addProperty("from", from);
        broadcast.addProperty("content", content);
        broadcast.addProperty("time", im.now());
        for (String accid : im.lastPoll.keySet()) {
            im.inbox(accid).broadcasts.add(broadcast);
        }
        return broadcast;
    }
}
