// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2), whose native engine can't load on the JVM.
// The engine with more than one channel: joining another channel succeeds at once and reports to that
// channel's own handler; leaving it reports the leave there.
package io.agora.rtc2;

import java.util.HashMap;
import java.util.Map;

public class RtcEngineEx extends RtcEngine {
    private final Map<String, IRtcEngineEventHandler> connections = new HashMap<>();

    RtcEngineEx(IRtcEngineEventHandler handler) {
        super(handler);
    }

    public int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options,
                             IRtcEngineEventHandler eventHandler) {
        if (connection == null || connection.channelId == null || connection.channelId.isEmpty()) {
            return -2;
        }
        connections.put(connection.channelId, eventHandler);
        int localUid = connection.localUid == 0 ? 1 : connection.localUid;
        post(() -> {
            if (eventHandler != null) {
                eventHandler.onJoinChannelSuccess(connection.channelId, localUid, 0);
            }
        });
        return 0;
    }

    public int leaveChannelEx(RtcConnection connection) {
        IRtcEngineEventHandler eventHandler = connections.remove(connection.channelId);
        if (eventHandler != null) {
            // Stats stay all zero here, so totalDuration is 0 however long the channel was joined,
            // where the SDK reports real figures.
            post(() -> eventHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }
}
