// Stand-in for the Agora RTC SDK 4.x (io.agora.base), whose native engine can't load on the JVM.
// A video frame: its buffer, rotation and time; the rotated size swaps width and height at 90 and 270 degrees.
package io.agora.base;

import android.graphics.Matrix;
import io.agora.base.internal.video.EglBase;

public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        void retain();

        void release();
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            OES,
            RGB
        }

        Type getType();

        int getTextureId();

        Matrix getTransformMatrix();

        EglBase.Context getEglBaseContext();
    }

    private Buffer buffer;
    private int rotation;
    private long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    public void replaceBuffer(Buffer buffer, int rotation, long timestampNs) {
        if (this.buffer != buffer && this.buffer != null) {
            this.buffer.release();
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }
}
