// Stand-in for the Agora RTC SDK 4.x (io.agora.base), whose native engine can't load on the JVM.
// A thread (with its Handler) on which texture work runs; the textures it wraps are ids only, as nothing is drawn.
package io.agora.base;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import io.agora.base.internal.video.EglBase;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class TextureBufferHelper {
    private final HandlerThread thread;
    private final Handler handler;
    private final EglBase.Context eglContext;

    private TextureBufferHelper(String threadName, EglBase.Context eglContext) {
        this.eglContext = eglContext;
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static TextureBufferHelper create(String threadName, EglBase.Context sharedContext) {
        return new TextureBufferHelper(threadName, sharedContext);
    }

    public Handler getHandler() {
        return handler;
    }

    public <V> V invoke(Callable<V> callable) {
        if (Thread.currentThread() == thread) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        FutureTask<V> task = new FutureTask<>(callable);
        handler.post(task);
        try {
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public VideoFrame.TextureBuffer wrapTextureBuffer(int width, int height, VideoFrame.TextureBuffer.Type type,
                                                      int textureId, Matrix transformMatrix) {
        Matrix matrix = new Matrix(transformMatrix);
        return new VideoFrame.TextureBuffer() {
            @Override
            public Type getType() {
                return type;
            }

            @Override
            public int getTextureId() {
                return textureId;
            }

            @Override
            public Matrix getTransformMatrix() {
                return matrix;
            }

            @Override
            public EglBase.Context getEglBaseContext() {
                return eglContext;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            // retain and release count nothing and free nothing; Agora's texture buffers are
            // reference-counted and give up their texture on the last release.
            @Override
            public void retain() {
            }

            @Override
            public void release() {
            }
        };
    }

    public void dispose() {
        thread.quitSafely();
    }
}
