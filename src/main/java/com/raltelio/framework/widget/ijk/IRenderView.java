/*
 * Abstracts a view that renders video for an ijk player. Callers pass the video size, sample
 * aspect ratio, display aspect mode and rotation, and register SurfaceCallback listeners to hear
 * when a surface is created, changed or destroyed. Each callback gets a SurfaceHolder, which names
 * its render view and can bind the surface to an IMediaPlayer.
 */
package com.raltelio.framework.widget.ijk;

import android.view.View;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IRenderView {

    View getView();

    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * The sample aspect ratio comes as a numerator and denominator pair.
     */
    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);


    ///////////////////////////////////////////////////////////////////////////
    // 设置视频宽高比
    ///////////////////////////////////////////////////////////////////////////
    void setAspectRatio(int aspectRatio);


    ///////////////////////////////////////////////////////////////////////////
    // 设置视频旋转
    ///////////////////////////////////////////////////////////////////////////
    void setVideoRotation(int degrees);

    void addSurfaceCallback(@NonNull SurfaceCallback callback);

    void removeSurfaceCallback(@NonNull SurfaceCallback callback);

    interface SurfaceCallback {
        void onSurfaceCreated(@NonNull SurfaceHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull SurfaceHolder holder);
    }

    interface SurfaceHolder {
        @NonNull
        IRenderView getRenderView();

        void bindToMediaPlayer(IMediaPlayer mp);

    }

    //是否等待尺寸调整
    boolean shouldWaitForResize();
}
