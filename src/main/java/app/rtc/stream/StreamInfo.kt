/*
 * Describes one remote stream for RtcPlayer.startStream, with a secondary constructor for the
 * usual case of the joined channel.
 */
package app.rtc.stream

import android.view.TextureView
import com.raltelio.rtc.config.StreamType

/**
 * A remote stream to play: the user's id as the stream id, the channel it is sent in (null: the
 * joined one) and the view it is drawn on.
 */
data class StreamInfo(
    val streamId: String,
    val channelId: String?,
    val textureView: TextureView?
) {
    /**
     * Passes null as channelId, which stands for the joined channel.
     */
    constructor(streamId: String, textureView: TextureView?) : this(streamId, null, textureView)

    /**
     * Because streamType and local are declared in the body, they are left out of equals,
     * hashCode, copy and toString, so two infos that differ only in these fields compare equal.
     */
    var streamType: StreamType = StreamType.BIG

    /**
     * Whether the stream is the user's own one (a screen share shown to its sender).
     */
    var local: Boolean = false
}
