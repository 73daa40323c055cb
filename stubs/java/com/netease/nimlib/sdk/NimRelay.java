// Part of the stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk): the link to the project's stand-in server
// that every NIM service of the stand-in uses (the real SDK talks to NetEase's IM servers, which can't be had here).
//
// The server is found through the setting the app's ApiConfig reads: system property "party.server", else the
// environment variable PARTY_SERVER (e.g. "http://127.0.0.1:8080/"); the IM host "im.example" is the first path
// segment, so every call goes to SERVER + "im.example/im/v1/...". Requests carry the header "imToken" (the token the
// app's login endpoints hand out). After login a background thread polls im/v1/pending every 300 ms and tells the
// observers the app registered, on the main thread.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.IMMessageFilter;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NimRelay {
    /** The IM host of the stand-in backend: the first path segment of every IM call. */
    public static final String HOST = "im.example";
    public static final String SERVER_PROPERTY = "party.server";
    public static final String SERVER_ENV = "PARTY_SERVER";
    static final long POLL_MILLIS = 300;
    /** Request failed to reach the server (as the SDK's timeout code). */
    static final int CODE_UNREACHABLE = 408;

    private static final String TAG = "NimRelay";
    private static final NimRelay INSTANCE = new NimRelay();

    public static NimRelay get() {
        return INSTANCE;
    }

    /** Runs on the main thread (at once when already there). */
    public static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private final ExecutorService requests = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nim-relay");
        thread.setDaemon(true);
        return thread;
    });
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private volatile String token;
    private volatile Thread poller;
    private volatile MsgAttachmentParser parser;
    private volatile String chattingId;
    private volatile SessionTypeEnum chattingType;

    private final List<IMMessageFilter> filters = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<BroadcastMessage>> broadcastObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<RecentContact>> recentDeletedObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StickTopSessionInfo>> stickAddObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StickTopSessionInfo>> stickRemoveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StickTopSessionInfo>> stickUpdateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<StickTopSessionInfo>>> stickSyncObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> chatRoomObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Team>> teamRemoveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<Team>>> teamUpdateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<NimUserInfo>>> userObservers = new CopyOnWriteArrayList<>();

    /** Conversations pinned to the top, by key (see {@link #key}). */
    private final Map<String, StickTopSessionInfo> stickTop = new ConcurrentHashMap<>();
    /** Unread counts of the conversations, by key, as the server last reported them. */
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** Local extensions set with updateIMMessage, by message uuid. */
    private final Map<String, Map<String, Object>> localExtensions = new ConcurrentHashMap<>();
    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public final AuthService authService = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return NimRelay.this.login(info);
        }

        @Override
        public void logout() {
            NimRelay.this.logout();
        }
    };

    public final MsgService msgService = new MsgService() {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // The resend flag is ignored here; in the NIM SDK it marks a retry of a message whose
            // send failed.
            return send(message);
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            return call(() -> {
                JSONObject body = new JSONObject();
                body.put("sessionType", notification.getSessionType().name());
                body.put("sessionId", notification.getSessionId());
                body.put("content", notification.getContent());
                body.put("sendToOnlineUserOnly", notification.isSendToOnlineUserOnly());
                request("POST", "im/v1/notifications", body);
                return null;
            });
        }

        @Override
        public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
            chattingId = sessionId;
            chattingType = sessionType;
            if (sessionId != null && sessionType != null) {
                clearUnreadCount(sessionId, sessionType);
            }
        }

        @Override
        public void registerIMMessageFilter(IMMessageFilter filter) {
            filters.add(filter);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
            parser = attachmentParser;
        }

        @Override
        public void updateIMMessage(IMMessage message) {
            if (message.getLocalExtension() != null) {
                localExtensions.put(message.getUuid(), message.getLocalExtension());
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return call(NimRelay.this::fetchRecentContacts);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType,
                                                                  int limit) {
            return call(() -> {
                JSONArray list = request("GET", "im/v1/messages?sessionType=" + sessionType.name()
                        + "&sessionId=" + encode(sessionId) + "&limit=" + limit, null).getJSONArray("data");
                List<IMMessage> messages = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    messages.add(toMessage(list.getJSONObject(i)));
                }
                return messages;
            });
        }

        @Override
        public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
            unread.remove(key(sessionType, sessionId));
            call(() -> {
                JSONObject body = new JSONObject();
                body.put("sessionType", sessionType.name());
                body.put("sessionId", sessionId);
                request("POST", "im/v1/recent/read", body);
                return null;
            });
        }

        @Override
        public int getTotalUnreadCount() {
            int total = 0;
            for (int count : unread.values()) {
                total += count;
            }
            return total;
        }

        @Override
        public InvocationFuture<Void> deleteRecentContact(String sessionId, SessionTypeEnum sessionType,
                                                         DeleteTypeEnum deleteType, boolean sendAck) {
            // deleteType and sendAck are ignored here, so the conversation is always deleted on
            // the server; the NIM SDK picks local, remote or both by deleteType and uses sendAck
            // to choose whether the user's other devices are told.
            return call(() -> {
                request("DELETE", "im/v1/recent?sessionType=" + sessionType.name() + "&sessionId=" + encode(sessionId),
                        null);
                unread.remove(key(sessionType, sessionId));
                RecentContact deleted = new RecentContact(sessionId, sessionType,
                        new IMMessage("", sessionId, sessionType, "", MsgTypeEnum.text, "", null, 0), 0);
                tell(recentDeletedObservers, deleted);
                return null;
            });
        }

        @Override
        public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType,
                                                                        String ext) {
            return call(() -> {
                JSONObject body = new JSONObject();
                body.put("sessionType", sessionType.name());
                body.put("sessionId", sessionId);
                body.put("ext", ext == null ? "" : ext);
                StickTopSessionInfo info = toStickTop(request("POST", "im/v1/stick", body).getJSONObject("data"));
                stickTop.put(key(sessionType, sessionId), info);
                tell(stickAddObservers, info);
                return info;
            });
        }

        @Override
        public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
            return call(() -> {
                request("DELETE", "im/v1/stick?sessionType=" + sessionType.name() + "&sessionId=" + encode(sessionId),
                        null);
                StickTopSessionInfo info = stickTop.remove(key(sessionType, sessionId));
                if (info != null) {
                    tell(stickRemoveObservers, info);
                }
                return null;
            });
        }

        @Override
        public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
            return stickTop.containsKey(key(sessionType, sessionId));
        }
    };

    public final MsgServiceObserve msgServiceObserve = new MsgServiceObserve() {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(notificationObservers, observer, register);
        }

        @Override
        public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
            observe(broadcastObservers, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(recentObservers, observer, register);
        }

        @Override
        public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
            observe(recentDeletedObservers, observer, register);
        }

        @Override
        public void observeAddStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
            observe(stickAddObservers, observer, register);
        }

        @Override
        public void observeRemoveStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
            observe(stickRemoveObservers, observer, register);
        }

        @Override
        public void observeUpdateStickTopSession(Observer<StickTopSessionInfo> observer, boolean register) {
            observe(stickUpdateObservers, observer, register);
        }

        @Override
        public void observeSyncStickTopSession(Observer<List<StickTopSessionInfo>> observer, boolean register) {
            observe(stickSyncObservers, observer, register);
        }
    };

    public final ChatRoomService chatRoomService = new ChatRoomService() {
        @Override
        public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            // retryCount is ignored here, so entry is tried once; the NIM SDK retries entering the
            // room up to that many times.
            return call(() -> {
                JSONObject body = new JSONObject();
                JSONObject extension = new JSONObject();
                if (data.getExtension() != null) {
                    for (Map.Entry<String, Object> entry : data.getExtension().entrySet()) {
                        extension.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                body.put("extension", extension);
                JSONObject room = request("POST", "im/v1/chatrooms/" + encode(data.getRoomId()) + "/enter", body)
                        .getJSONObject("data");
                return new EnterChatRoomResultData(room.getString("roomId"));
            });
        }

        @Override
        public void exitChatRoom(String roomId) {
            call(() -> {
                request("POST", "im/v1/chatrooms/" + encode(roomId) + "/exit", new JSONObject());
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            return send(message);
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, int limit) {
            return call(() -> {
                JSONArray list = request("GET", "im/v1/messages?sessionType=ChatRoom&sessionId=" + encode(roomId)
                        + "&limit=" + limit, null).getJSONArray("data");
                List<ChatRoomMessage> messages = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    messages.add((ChatRoomMessage) toMessage(list.getJSONObject(i)));
                }
                return messages;
            });
        }
    };

    public final ChatRoomServiceObserver chatRoomServiceObserver = (observer, register) ->
            observe(chatRoomObservers, observer, register);

    public final TeamService teamService = new TeamService() {
        @Override
        public InvocationFuture<List<Team>> queryTeamListById(List<String> teamIds) {
            return call(() -> {
                JSONArray list = request("GET", "im/v1/teams?ids=" + encode(String.join(",", teamIds)), null)
                        .getJSONArray("data");
                List<Team> teams = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    teams.add(toTeam(list.getJSONObject(i)));
                }
                return teams;
            });
        }

        @Override
        public InvocationFuture<TeamMember> queryTeamMember(String teamId, String memberAccount) {
            return call(() -> {
                JSONObject team = request("GET", "im/v1/teams?ids=" + encode(teamId), null).getJSONArray("data")
                        .optJSONObject(0);
                JSONArray members = team == null ? new JSONArray() : team.optJSONArray("members");
                for (int i = 0; members != null && i < members.length(); i++) {
                    if (members.getString(i).equals(memberAccount)) {
                        return new TeamMember(teamId, memberAccount);
                    }
                }
                return null;
            });
        }

        @Override
        public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
            // The postscript is ignored here, and the server's answer is taken as the joined team;
            // in the NIM SDK the postscript goes with the application to the team's managers.
            return call(() -> toTeam(request("POST", "im/v1/teams/" + encode(teamId) + "/members", new JSONObject())
                    .getJSONObject("data")));
        }

        @Override
        public InvocationFuture<Void> quitTeam(String teamId) {
            return call(() -> {
                Team team = toTeam(request("DELETE", "im/v1/teams/" + encode(teamId) + "/members", null)
                        .getJSONObject("data"));
                tell(teamRemoveObservers, team);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> dismissTeam(String teamId) {
            return call(() -> {
                Team team = toTeam(request("DELETE", "im/v1/teams/" + encode(teamId), null).getJSONObject("data"));
                tell(teamRemoveObservers, team);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            return call(() -> {
                JSONObject body = new JSONObject();
                // Every notify type but Mute is sent as unmuted here, while the NIM SDK also has a
                // type that notifies only for the managers' messages.
                body.put("mute", notifyType == TeamMessageNotifyTypeEnum.Mute);
                Team team = toTeam(request("POST", "im/v1/teams/" + encode(teamId) + "/notify", body)
                        .getJSONObject("data"));
                List<Team> changed = new ArrayList<>();
                changed.add(team);
                tell(teamUpdateObservers, changed);
                return null;
            });
        }
    };

    public final TeamServiceObserver teamServiceObserver = new TeamServiceObserver() {
        @Override
        public void observeTeamRemove(Observer<Team> observer, boolean register) {
            observe(teamRemoveObservers, observer, register);
        }

        @Override
        public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
            observe(teamUpdateObservers, observer, register);
        }
    };

    public final UserService userService = new UserService() {
        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            return call(() -> {
                JSONObject body = new JSONObject();
                for (Map.Entry<UserInfoFieldEnum, Object> entry : fields.entrySet()) {
                    body.put(entry.getKey().getField(), String.valueOf(entry.getValue()));
                }
                NimUserInfo info = toUser(request("POST", "im/v1/users", body).getJSONObject("data"));
                users.put(info.getAccount(), info);
                List<NimUserInfo> changed = new ArrayList<>();
                changed.add(info);
                tell(userObservers, changed);
                return null;
            });
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return call(() -> {
                JSONArray list = request("GET", "im/v1/users?accids=" + encode(String.join(",", accounts)), null)
                        .getJSONArray("data");
                List<NimUserInfo> infos = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    NimUserInfo info = toUser(list.getJSONObject(i));
                    users.put(info.getAccount(), info);
                    infos.add(info);
                }
                return infos;
            });
        }

        @Override
        public NimUserInfo getUserInfo(String userAccount) {
            return users.get(userAccount);
        }
    };

    public final UserServiceObserve userServiceObserve = (observer, register) ->
            observe(userObservers, observer, register);

    private NimRelay() {
    }

    public StatusCode status() {
        return status;
    }

    /** The signed-in IM account, or null. */
    public String account() {
        return account;
    }

    /** The custom attachment of an attachment string, through the parser registered with MsgService. */
    public MsgAttachment parseAttachment(String attach) {
        MsgAttachmentParser current = parser;
        return current == null ? null : current.parse(attach);
    }

    /** The stand-in server's address from the app's setting, ending with "/"; null when unset. */
    static String server() {
        String value = System.getProperty(SERVER_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv(SERVER_ENV);
        }
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        return value.endsWith("/") ? value : value + "/";
    }

    private InvocationFuture<LoginInfo> login(LoginInfo info) {
        status = StatusCode.LOGINING;
        InvocationFuture<LoginInfo> future = new InvocationFuture<>();
        requests.execute(() -> {
            try {
                token = info.getToken();
                JSONObject body = new JSONObject();
                body.put("accid", info.getAccount());
                body.put("token", info.getToken());
                request("POST", "im/v1/login", body);
                account = info.getAccount();
                status = StatusCode.LOGINED;
                syncStickTop();
                startPolling();
                future.succeed(info);
            } catch (ImFailure failure) {
                token = null;
                status = StatusCode.UNLOGIN;
                future.fail(failure.code);
            } catch (Exception e) {
                token = null;
                status = StatusCode.UNLOGIN;
                future.fail(e);
            }
        });
        return future;
    }

    private void logout() {
        String oldToken = token;
        status = StatusCode.UNLOGIN;
        account = null;
        poller = null;
        stickTop.clear();
        unread.clear();
        requests.execute(() -> {
            try {
                request("POST", "im/v1/logout", new JSONObject(), oldToken);
            } catch (Exception e) {
                Log.w(TAG, "logout: " + e);
            }
            if (status == StatusCode.UNLOGIN) {
                token = null;
            }
        });
    }

    private void syncStickTop() throws Exception {
        JSONArray list = request("GET", "im/v1/stick", null).getJSONArray("data");
        List<StickTopSessionInfo> infos = new ArrayList<>();
        stickTop.clear();
        for (int i = 0; i < list.length(); i++) {
            StickTopSessionInfo info = toStickTop(list.getJSONObject(i));
            stickTop.put(key(info.getSessionType(), info.getSessionId()), info);
            infos.add(info);
        }
        tell(stickSyncObservers, infos);
    }

    private void startPolling() {
        Thread thread = new Thread(this::poll, "nim-relay-poll");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    private void poll() {
        while (poller == Thread.currentThread() && status == StatusCode.LOGINED) {
            try {
                deliver(request("GET", "im/v1/pending", null).getJSONObject("data"));
            } catch (Exception e) {
                Log.w(TAG, "poll: " + e);
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Hands what the server held for this account to the observers; filtered messages are hidden for good. */
    private void deliver(JSONObject pending) throws Exception {
        JSONArray messages = pending.getJSONArray("messages");
        List<IMMessage> received = new ArrayList<>();
        List<ChatRoomMessage> roomMessages = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            IMMessage message = toMessage(messages.getJSONObject(i));
            if (message instanceof ChatRoomMessage) {
                roomMessages.add((ChatRoomMessage) message);
            } else if (ignored(message)) {
                JSONObject body = new JSONObject();
                body.put("uuid", message.getUuid());
                request("POST", "im/v1/hidden", body);
            } else {
                received.add(message);
            }
        }
        JSONArray notifications = pending.getJSONArray("notifications");
        for (int i = 0; i < notifications.length(); i++) {
            JSONObject json = notifications.getJSONObject(i);
            CustomNotification notification = new CustomNotification();
            notification.setSessionType(SessionTypeEnum.valueOf(json.getString("sessionType")));
            notification.setFromAccount(json.getString("from"));
            notification.setSessionId(notification.getSessionType() == SessionTypeEnum.P2P
                    ? json.getString("from") : json.getString("to"));
            notification.setContent(json.getString("content"));
            notification.setTime(json.getLong("time"));
            notification.setSendToOnlineUserOnly(json.optBoolean("sendToOnlineUserOnly"));
            tell(notificationObservers, notification);
        }
        JSONArray broadcasts = pending.getJSONArray("broadcasts");
        for (int i = 0; i < broadcasts.length(); i++) {
            JSONObject json = broadcasts.getJSONObject(i);
            tell(broadcastObservers, new BroadcastMessage(json.getLong("id"), json.optString("from"),
                    json.getString("content"), json.getLong("time")));
        }
        if (!roomMessages.isEmpty()) {
            tell(chatRoomObservers, roomMessages);
        }
        if (!received.isEmpty()) {
            String current = chattingId;
            SessionTypeEnum currentType = chattingType;
            for (IMMessage message : received) {
                if (current != null && message.getSessionType() == currentType
                        && current.equals(message.getSessionId())) {
                    JSONObject body = new JSONObject();
                    body.put("sessionType", currentType.name());
                    body.put("sessionId", current);
                    request("POST", "im/v1/recent/read", body);
                }
            }
            tell(receiveObservers, received);
            tellRecentChanged(received);
        }
    }

    private boolean ignored(IMMessage message) {
        for (IMMessageFilter filter : filters) {
            try {
                if (filter.shouldIgnore(message)) {
                    return true;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "message filter failed", e);
            }
        }
        return false;
    }

    /** Tells the recent-contact observers about the conversations of these messages, as the server now has them. */
    private void tellRecentChanged(List<? extends IMMessage> messages) throws Exception {
        if (recentObservers.isEmpty()) {
            fetchRecentContacts();
            return;
        }
        List<RecentContact> changed = new ArrayList<>();
        for (RecentContact contact : fetchRecentContacts()) {
            for (IMMessage message : messages) {
                if (contact.getSessionType() == message.getSessionType()
                        && contact.getContactId().equals(message.getSessionId())) {
                    changed.add(contact);
                    break;
                }
            }
        }
        if (!changed.isEmpty()) {
            tell(recentObservers, changed);
        }
    }

    private List<RecentContact> fetchRecentContacts() throws Exception {
        JSONArray list = request("GET", "im/v1/recent", null).getJSONArray("data");
        List<RecentContact> contacts = new ArrayList<>();
        unread.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            IMMessage last = toMessage(json.getJSONObject("message"));
            int count = json.optInt("unread");
            unread.put(key(last.getSessionType(), last.getSessionId()), count);
            contacts.add(new RecentContact(last.getSessionId(), last.getSessionType(), last, count));
        }
        return contacts;
    }

    private InvocationFuture<Void> send(IMMessage message) {
        return call(() -> {
            JSONObject body = new JSONObject();
            body.put("uuid", message.getUuid());
            body.put("sessionType", message.getSessionType().name());
            body.put("sessionId", message.getSessionId());
            body.put("msgType", message.getMsgType().name());
            body.put("content", message.getContent() == null ? "" : message.getContent());
            if (!message.getAttachStr().isEmpty()) {
                body.put("attach", message.getAttachStr());
            }
            JSONObject stored = request("POST", "im/v1/messages", body).getJSONObject("data");
            message.setTime(stored.getLong("time"));
            if (message.getSessionType() != SessionTypeEnum.ChatRoom) {
                List<IMMessage> sent = new ArrayList<>();
                sent.add(message);
                tellRecentChanged(sent);
            }
            return null;
        });
    }

    private IMMessage toMessage(JSONObject json) throws JSONException {
        SessionTypeEnum type = SessionTypeEnum.valueOf(json.getString("sessionType"));
        String from = json.getString("from");
        String to = json.getString("to");
        String sessionId = type == SessionTypeEnum.P2P && !from.equals(account) ? from : to;
        MsgTypeEnum msgType = MsgTypeEnum.valueOf(json.getString("msgType"));
        String attach = json.isNull("attach") ? null : json.optString("attach", null);
        IMMessage message;
        if (type == SessionTypeEnum.ChatRoom) {
            message = new ChatRoomMessage(json.getString("uuid"), to, from, msgType, json.optString("content"), attach,
                    json.getLong("time"));
        } else {
            message = new IMMessage(json.getString("uuid"), sessionId, type, from, msgType, json.optString("content"),
                    attach, json.getLong("time"));
        }
        message.setLocalExtension(localExtensions.get(message.getUuid()));
        return message;
    }

    private static StickTopSessionInfo toStickTop(JSONObject json) throws JSONException {
        return new StickTopSessionInfo(json.getString("sessionId"),
                SessionTypeEnum.valueOf(json.getString("sessionType")), json.optString("ext"),
                json.optLong("createTime"));
    }

    private static Team toTeam(JSONObject json) throws JSONException {
        return new Team(json.getString("id"), json.optString("name"), json.optBoolean("isMyTeam"),
                json.optBoolean("mute") ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All);
    }

    private static NimUserInfo toUser(JSONObject json) throws JSONException {
        return new NimUserInfo(json.getString("accid"), json.optString("name"), json.optString("avatar"));
    }

    static String key(SessionTypeEnum type, String sessionId) {
        return type.name() + ":" + sessionId;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void tell(List<Observer<T>> observers, T event) {
        onMain(() -> {
            for (Observer<T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }

    interface Request<T> {
        T run() throws Exception;
    }

    /** Runs a request off the main thread; its future is told on the main thread. */
    private <T> InvocationFuture<T> call(Request<T> request) {
        InvocationFuture<T> future = new InvocationFuture<>();
        requests.execute(() -> {
            try {
                future.succeed(request.run());
            } catch (ImFailure failure) {
                future.fail(failure.code);
            } catch (Exception e) {
                future.fail(e);
            }
        });
        return future;
    }

    /** A failure the server (or the lack of one) answered with, as the SDK's numeric code. */
    static class ImFailure extends Exception {
        final int code;

        ImFailure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private JSONObject request(String method, String path, JSONObject body) throws Exception {
        return request(method, path, body, token);
    }

    /** One call to the stand-in server; answers the envelope {"code":1,"data":...} or throws ImFailure. */
    private static JSONObject request(String method, String path, JSONObject body, String imToken) throws Exception {
        String server = server();
        if (server == null) {
            throw new ImFailure(CODE_UNREACHABLE, "no stand-in server set (" + SERVER_PROPERTY + ")");
        }
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(server + HOST + "/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (imToken != null) {
                connection.setRequestProperty("imToken", imToken);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, read);
                    }
                }
            }
            connection.disconnect();
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            JSONObject envelope = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            int code = envelope.optInt("code", status);
            if (code != 1) {
                throw new ImFailure(code, envelope.optString("message"));
            }
            return envelope;
        } catch (IOException e) {
            throw new ImFailure(CODE_UNREACHABLE, String.valueOf(e));
        }
    }
}
