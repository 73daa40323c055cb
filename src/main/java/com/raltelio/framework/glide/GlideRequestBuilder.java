package com.raltelio.framework.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * RequestBuilder subclass whose overrides only narrow the return type to GlideRequestBuilder,
 * keeping TranscodeType. Chained calls keep this type without a cast.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * All four arguments go straight to RequestBuilder. Nothing else is stored here.
     */
    public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> m0(@Nullable RequestListener<TranscodeType> requestListener) {
        // Each override passes its arguments unchanged and casts the result. The cast is unchecked
        // because TranscodeType is erased at run time. It holds only while the superclass returns
        // this instance or a copy of the same class.
        return (GlideRequestBuilder<TranscodeType>) super.m0(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> b(@NonNull BaseRequestOptions<?> requestOptions) {
        // Options passed here are merged into this builder's options by the superclass. The
        // builder type is kept.
        return (GlideRequestBuilder<TranscodeType>) super.b(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> d() {
        return (GlideRequestBuilder<TranscodeType>) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> e() {
        return (GlideRequestBuilder<TranscodeType>) super.e();
    }
    
    /**
     * clone returns a copy typed as this builder, so it can be changed without affecting the
     * original request.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> g(@NonNull Class<?> clazz) {
        return (GlideRequestBuilder<TranscodeType>) super.g(clazz);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> h(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> j(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.j(strategy);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> k(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.k(resourceId);
    }
    
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> z0(@Nullable RequestListener<TranscodeType> requestListener) {
        // Listener and model calls accept null as their annotations allow. How null is treated is
        // decided by RequestBuilder.
        return (GlideRequestBuilder<TranscodeType>) super.z0(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> A0(@Nullable File model) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(model);
    }
    
    /**
     * The annotations accept either a drawable or a raw resource id, or null.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> B0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(resourceId);
    }

    /**
     * Accepts any model type. Whether it can be loaded depends on what the superclass can handle
     * for that type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> C0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> D0(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> V(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.V(width, height);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> W(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.W(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> X(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.X(priority);
    }

    @CheckResult
    @Override
    @NonNull
    public <T> GlideRequestBuilder<TranscodeType> b0(@NonNull Option<T> option, @NonNull T value) {
        // The option and value types stay tied through T, as in GlideRequestOptions.
        return (GlideRequestBuilder<TranscodeType>) super.b0(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> c0(@NonNull Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(key);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> d0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The annotation restricts sizeMultiplier to the range 0 to 1 inclusive.
        return (GlideRequestBuilder<TranscodeType>) super.d0(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> e0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(skipMemoryCache);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> h0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(transformation);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> k0(boolean allow) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(allow);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> l0(boolean allow) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(allow);
    }

}
