// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2), whose native engine can't load on the JVM.
// A connection to one channel: the channel and the local user's id in it.
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;

    public RtcConnection(String channelId, int localUid) {
        this.channelId = channelId;
        this.localUid = localUid;
    }
}
