// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2, io.agora.base), whose native engine can't load on the JVM.
package io.agora.rtc2.video;

import io.agora.base.VideoFrame;

public interface IVideoFrameObserver {
    boolean onCaptureVideoFrame(VideoFrame videoFrame);

    boolean onPreEncodeVideoFrame(VideoFrame videoFrame);

    boolean onScreenCaptureVideoFrame(VideoFrame videoFrame);

    boolean onPreEncodeScreenVideoFrame(VideoFrame videoFrame);

    boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId);

    boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame);

    int getVideoFrameProcessMode();

    int getVideoFormatPreference();

    boolean getRotationApplied();

    boolean getMirrorApplied();

    int getObservedFramePosition();
}
