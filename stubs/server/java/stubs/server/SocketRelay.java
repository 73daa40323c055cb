// Stand-in for the app's backend: the live rooms' Socket.IO endpoint.
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

/**
 * The live rooms' Socket.IO endpoint (SocketManager: io.socket client 2.1.0, Engine.IO 4, websocket), on a port of
 * its own. A client joins the room named by its query "room_id" (viewers a room id, anchors their uid) and gets
 * event "message" {action, data}. A "message" a client sends (SocketManager.sendMessage: a JSON text or object) is
 * relayed to everyone in its room, as it is when it carries an action, else as {action:"room.chat", data:message}.
 * Handlers of other areas push to a room with {@link #sendToRoom}.
 */
public class SocketRelay {
    private final State state;
    private final SocketIOServer io;
    private final int port;
    private final Gson gson = new Gson();
    private final ObjectMapper jackson = new ObjectMapper();

    public SocketRelay(State state, int port) throws IOException {
        this.state = state;
        this.port = port != 0 ? port : freePort();
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(this.port);
        io = new SocketIOServer(config);
        io.addConnectListener(this::onConnect);
        io.addEventListener("message", Object.class, (client, data, ack) -> onMessage(client, data));
    }

    public SocketRelay start() {
        io.start();
        return this;
    }

    public void stop() {
        io.stop();
    }

    public int port() {
        return port;
    }

    /** The address for the app's ws_url config. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }

    /** Sends event "message" {action, data} to every client in the room. */
    public void sendToRoom(String roomId, String action, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("action", action);
        message.add("data", data);
        io.getRoomOperations(roomId).sendEvent("message", toPlain(message));
    }

    private void onConnect(SocketIOClient client) {
        String roomId = client.getHandshakeData().getSingleUrlParam("room_id");
        State.Session session;
        synchronized (state) {
            session = state.session(String.valueOf(client.getHandshakeData().getSingleUrlParam("accessToken")));
        }
        if (session == null) {
            // An unknown or expired token may not listen to a room.
            client.disconnect();
            return;
        }
        client.set("userId", session.userId);
        if (roomId != null && !roomId.isEmpty()) {
            client.joinRoom(roomId);
        }
    }

    private void onMessage(SocketIOClient client, Object data) {
        JsonElement message = data instanceof String ? parse((String) data) : gson.toJsonTree(data);
        if (message == null) {
            return;
        }
        JsonObject relayed;
        if (message.isJsonObject() && message.getAsJsonObject().has("action")) {
            relayed = message.getAsJsonObject();
        } else {
            relayed = new JsonObject();
            relayed.addProperty("action", "room.chat");
            relayed.add("data", chatFrom(client, message));
        }
        for (String room : client.getAllRooms()) {
            if (!room.isEmpty()) {
                io.getRoomOperations(room).sendEvent("message", toPlain(relayed));
            }
        }
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A Map that the library's JSON writer sends as an object (which the client hands over as a JSONObject). */
    private Object toPlain(JsonObject json) {
        try {
            return jackson.readValue(json.toString(), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** A chat as the room sees it: the app's {payload:{content,to,room_id}} unwrapped, with the sender as "from". */
    private JsonElement chatFrom(SocketIOClient client, JsonElement message) {
        if (!message.isJsonObject() || !message.getAsJsonObject().has("payload")) {
            return message;
        }
        JsonObject chat = message.getAsJsonObject().getAsJsonObject("payload").deepCopy();
        Long userId = client.get("userId");
        State.User user;
        synchronized (state) {
            user = userId == null ? null : state.users.get(userId);
        }
        if (user != null) {
            JsonObject from = new JsonObject();
            from.addProperty("tuid", user.id);
            from.addProperty("nickname", user.nickname);
            from.addProperty("pic", user.avatar);
            chat.add("from", from);
        }
        return chat;
    }
}
