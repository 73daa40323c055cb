/*
 * Clips the image view's drawing to a circle or rounded rectangle, then strokes up to two borders
 * on top. onDraw first works out an inset, which is zero when covering. It builds the clip path
 * through shapePath and draws the image and optional mask inside that clip. After restoring the
 * canvas, it strokes the inner border and then the outer one through drawBorder. All steps share
 * one rect, path and paint. Attributes are read only in the constructor, so the shape is fixed
 * after inflation.
 */
package com.raltelio.framework.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.raltelio.framework.R;

/**
 * An ImageView drawn as a circle (is_circle) or with rounded corners (corner_radius, or one radius
 * per corner), with an optional outer border, an inner border along the image's edge and a mask
 * colour laid over the image. With is_cover_src the border is drawn over the image instead of
 * the image being inset by the border width.
 */
public class NiceImageView extends AppCompatImageView {

    private boolean isCircle;
    private boolean isCoverSrc;
    private int borderWidth;
    private int borderColor;
    private int innerBorderWidth;
    private int innerBorderColor;
    /**
     * A positive cornerRadius overrides all four per-corner values; see fillRadii.
     */
    private int cornerRadius;
    private int cornerTopLeftRadius;
    private int cornerTopRightRadius;
    private int cornerBottomLeftRadius;
    private int cornerBottomRightRadius;
    /**
     * Transparent by default, which onDraw treats as having no mask.
     */
    private int maskColor;

    /**
     * The paint, path, rect and radii are scratch objects reused on every draw to avoid
     * allocations. Each step overwrites them, so they only hold the shape drawn last.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float[] radii = new float[8];

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from the XML fall back to the defaults given in the reads below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0);
        isCircle = ta.getBoolean(R.styleable.NiceImageView_is_circle, false);
        isCoverSrc = ta.getBoolean(R.styleable.NiceImageView_is_cover_src, false);
        borderWidth = ta.getDimensionPixelSize(R.styleable.NiceImageView_border_width, 0);
        borderColor = ta.getColor(R.styleable.NiceImageView_border_color, Color.WHITE);
        innerBorderWidth = ta.getDimensionPixelSize(R.styleable.NiceImageView_inner_border_width, 0);
        innerBorderColor = ta.getColor(R.styleable.NiceImageView_inner_border_color, Color.WHITE);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.NiceImageView_corner_radius, 0);
        cornerTopLeftRadius = ta.getDimensionPixelSize(R.styleable.NiceImageView_corner_top_left_radius, 0);
        cornerTopRightRadius = ta.getDimensionPixelSize(R.styleable.NiceImageView_corner_top_right_radius, 0);
        cornerBottomLeftRadius = ta.getDimensionPixelSize(R.styleable.NiceImageView_corner_bottom_left_radius, 0);
        cornerBottomRightRadius = ta.getDimensionPixelSize(R.styleable.NiceImageView_corner_bottom_right_radius, 0);
        maskColor = ta.getColor(R.styleable.NiceImageView_mask_color, Color.TRANSPARENT);
        ta.recycle();
    }

    /** Corner radii in Path order (top-left, top-right, bottom-right, bottom-left), each as x and y. */
    private void fillRadii(float inset) {
        // Corners are chosen as a whole: either cornerRadius for all four, or the four individual
        // values in Path order.
        int[] corners = cornerRadius > 0
                ? new int[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius}
                : new int[]{cornerTopLeftRadius, cornerTopRightRadius, cornerBottomRightRadius, cornerBottomLeftRadius};
        for (int i = 0; i < 4; i++) {
            // Each radius shrinks by the inset so inner curves stay concentric with the outer
            // edge. For example, a corner of 20 px with inset 6 gives 14. Insets larger than the
            // radius clamp to 0, which gives square corners.
            float radius = Math.max(0f, corners[i] - inset);
            radii[2 * i] = radius;
            radii[2 * i + 1] = radius;
        }
    }

    private void shapePath(RectF bounds, float inset) {
        path.reset();
        if (isCircle) {
            // Using the shorter side gives a centred circle, not an oval, when the view is not
            // square.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            path.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
        } else {
            fillRadii(inset);
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With border 4 and inner border 2 and is_cover_src off, the inset is 6, so the image is
        // clipped 6 px in from every edge. With is_cover_src on, the inset is 0 and both borders
        // paint over the image.
        float inset = isCoverSrc ? 0 : borderWidth + innerBorderWidth;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        shapePath(rect, inset);
        // Saving and restoring the canvas keeps the clip from cutting the borders drawn after it.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        if (maskColor != Color.TRANSPARENT) {
            // The mask is drawn while the clip is still active, so it only tints the shape and not
            // the corners outside it.
            canvas.drawColor(maskColor);
        }
        canvas.restoreToCount(save);

        // A stroke is centred on its path, which is why every border is placed at half its width.
        paint.setStyle(Paint.Style.STROKE);
        if (innerBorderWidth > 0) {
            float half = inset - innerBorderWidth / 2f;
            // Both branches give borderWidth + innerBorderWidth / 2. With 4 and 2 that is 5, so
            // the stroke spans 4 to 6: between the outer border and the clipped image.
            drawBorder(canvas, isCoverSrc ? borderWidth + innerBorderWidth / 2f : half, innerBorderWidth, innerBorderColor);
        }
        if (borderWidth > 0) {
            // At borderWidth / 2 the stroke covers exactly 0 to borderWidth from the view's edge.
            drawBorder(canvas, borderWidth / 2f, borderWidth, borderColor);
        }
    }

    /**
     * Rebuilds the shared rect and path at the given inset, so it must only run after the clipped
     * image has been drawn. Corner radii shrink by the same inset, so each stroke follows the
     * curve.
     */
    private void drawBorder(Canvas canvas, float inset, int width, int color) {
        paint.setStrokeWidth(width);
        paint.setColor(color);
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        shapePath(rect, inset);
        canvas.drawPath(path, paint);
    }
}
