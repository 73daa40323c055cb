// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2), whose native engine can't load on the JVM.
// What a channel connection sends and receives.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Boolean publishCameraTrack;
    public Boolean publishMicrophoneTrack;
    public Integer clientRoleType;
}
