// Stand-in for uCrop (com.yalantis.ucrop, the lucksiege fork), which Maven Central does not serve. There is no crop
// screen: start() crops the source image at its centre to the chosen aspect ratio (or keeps the source's), scales it
// down to the maximum result size, writes it to the destination and hands the fragment RESULT_OK for the request,
// as the crop screen would on confirm (RESULT_ERROR with the error if the image can't be read or written).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * uCrop's start only opens its crop screen. This one decodes, crops and writes the image on
     * the calling thread before it returns, and only the result is posted to the main thread.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        int resultCode;
        try {
            crop(context);
            // Only the output URI goes in the result; uCrop's screen also adds the aspect ratio,
            // the result's width and height, and the crop offsets.
            result.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            result.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        int code = resultCode;
        // The fragment's onActivityResult is called directly, so the host activity's
        // onActivityResult never sees this request, unlike a result that comes back through
        // startActivityForResult.
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, result));
    }

    private void crop(Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("can't read image " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (!options.useSourceRatio && options.aspectRatioX > 0 && options.aspectRatioY > 0) {
            float ratio = options.aspectRatioX / options.aspectRatioY;
            if (width > height * ratio) {
                width = Math.max(1, Math.round(height * ratio));
            } else {
                height = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                width, height);
        float scale = 1f;
        if (options.maxWidth > 0 && width > options.maxWidth) {
            scale = Math.min(scale, (float) options.maxWidth / width);
        }
        if (options.maxHeight > 0 && height > options.maxHeight) {
            scale = Math.min(scale, (float) options.maxHeight / height);
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (width * scale)),
                    Math.max(1, (int) (height * scale)), true);
        }
        String path = destination.getPath();
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        OutputStream out;
        if ("file".equals(destination.getScheme()) && path != null) {
            File parent = new File(path).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(path);
        } else {
            out = context.getContentResolver().openOutputStream(destination);
        }
        if (out == null) {
            throw new IOException("can't write image " + destination);
        }
        try (OutputStream stream = out) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    public static class Options {
        private float aspectRatioX;
        private float aspectRatioY;
        private boolean useSourceRatio;
        private int maxWidth;
        private int maxHeight;
        private boolean showCropGrid = true;
        private int statusBarColor;
        private boolean darkStatusBarBlack;

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
            useSourceRatio = false;
        }

        public void useSourceImageAspectRatio() {
            useSourceRatio = true;
        }

        public void withMaxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
        }

        /** Screen settings of the crop screen, which this stand-in does not show. */
        public void setShowCropGrid(boolean show) {
            showCropGrid = show;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void isDarkStatusBarBlack(boolean isDarkStatusBarBlack) {
            darkStatusBarBlack = isDarkStatusBarBlack;
        }
    }
}
