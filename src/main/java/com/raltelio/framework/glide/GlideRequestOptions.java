package com.raltelio.framework.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass whose overrides only narrow the return type to GlideRequestOptions. This
 * lets chained calls keep this type without a cast.
 */
public final class GlideRequestOptions extends RequestOptions
{
    /**
     * Takes no arguments, so it can be created directly and then configured through the chained
     * calls.
     */
    public GlideRequestOptions() {
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions P() {
        // Each override passes its arguments unchanged to the superclass and casts the result. The
        // cast holds only because the superclass returns this same instance.
        return (GlideRequestOptions) super.P();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions V(int width, int height) {
        return (GlideRequestOptions) super.V(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions W(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.W(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions X(@NonNull Priority priority) {
        return (GlideRequestOptions) super.X(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <T> GlideRequestOptions b0(@NonNull Option<T> option, @NonNull T value) {
        // The option and value types stay tied through T, so a value of the wrong type for the
        // option does not compile.
        return (GlideRequestOptions) super.b0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions c0(@NonNull Key signature) {
        return (GlideRequestOptions) super.c0(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions d0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The annotation restricts sizeMultiplier to the range 0 to 1 inclusive.
        return (GlideRequestOptions) super.d0(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions e0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.e0(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions h0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.h0(transformation);
    }
    
    @SafeVarargs
    @Override
    @NonNull
    @CheckResult
    public final GlideRequestOptions j0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.j0(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions k0(boolean allow) {
        return (GlideRequestOptions) super.k0(allow);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions l0(boolean allow) {
        return (GlideRequestOptions) super.l0(allow);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions b(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequestOptions) super.b(o);
    }

    @NonNull
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    /**
     * Returns a GlideRequestOptions copy, so changes to the copy leave this instance untouched.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions g(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.g(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions h(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions j(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.j(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions k(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestOptions l(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.l(format);
    }
}
