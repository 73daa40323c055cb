/*
 * Paints an ImageView's bitmap inside a rounded rectangle or ellipse, with an optional background
 * fill and a solid or gradient border. init reads the radii, corner flags and colors from XML.
 * onMeasure turns any radius left at zero into half the padded content size. draw builds a bitmap
 * shader, places it with computeImageMatrix according to the scale type, then paints background,
 * image, border and square corners in that order. Three of the four setters call invalidate so
 * that draw reruns.
 */
package com.raltelio.framework.widget.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.raltelio.framework.R;

public class RoundImageView extends AppCompatImageView {


    /**
     * Radii in pixels used by each drawRoundRect in draw. onMeasure overwrites them whenever the
     * matching xRadiusSet or yRadiusSet is zero, so a direct write only lasts while that radius is
     * set.
     */
    public int mXRadius;
    public int mYRadius;

    /**
     * Radii as read from XML in init. Zero means onMeasure sizes the radius itself, and both stay
     * zero when the view has no attributes.
     */
    public int xRadiusSet;
    public int yRadiusSet;

    /**
     * A false flag makes draw fill that view quadrant with the image, so the corner shows square.
     */
    public boolean roundTopLeft = true;
    public boolean roundTopRight = true;
    public boolean roundBottomLeft = true;
    public boolean roundBottomRight = true;
    /**
     * When true, draw uses the plain ImageView drawing, with no rounding, background or border.
     */
    public boolean notRound = false;


    public int borderWidth;
    /**
     * Resolved for the current drawable state in draw, with white for unmatched states. A border
     * gradient, when set, takes its place.
     */
    public ColorStateList borderColor = ColorStateList.valueOf(Color.WHITE);
    public int memeBackgroundColor = Color.TRANSPARENT;

    /**
     * Ends of a diagonal border gradient that runs from the view's top-left corner to its
     * bottom-right corner. The gradient is used only when the two values sum to nonzero.
     */
    public int borderStartColor = 0;
    public int borderEndColor = 0;


    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public int getmXRadius() {
        return mXRadius;
    }

    public int getmYRadius() {
        return mYRadius;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Uses the current field values as attribute defaults. It copies the radii into xRadiusSet and
     * yRadiusSet before onMeasure can change mXRadius and mYRadius. With null attrs nothing is
     * read.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            mXRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_xRadius, mXRadius);
            mYRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_yRadius, mYRadius);
            xRadiusSet = mXRadius;
            yRadiusSet = mYRadius;
            roundTopLeft = a.getBoolean(R.styleable.RoundImageView_roundTL, roundTopLeft);
            roundTopRight = a.getBoolean(R.styleable.RoundImageView_roundTR, roundTopRight);
            roundBottomLeft = a.getBoolean(R.styleable.RoundImageView_roundBL, roundBottomLeft);
            roundBottomRight = a.getBoolean(R.styleable.RoundImageView_roundBR, roundBottomRight);
            borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_memeBorderWidth, borderWidth);
            notRound = a.getBoolean(R.styleable.RoundImageView_notRound, notRound);
            // getColorStateList returns null when the attribute is absent, so the white default
            // is kept unless the attribute is set.
            if (a.hasValue(R.styleable.RoundImageView_borderColor)) {
                borderColor = a.getColorStateList(R.styleable.RoundImageView_borderColor);
            }
            memeBackgroundColor = a.getColor(R.styleable.RoundImageView_imgBackgroundColor, Color.TRANSPARENT);

            borderStartColor = a.getColor(R.styleable.RoundImageView_borderStartColor, 0);
            borderEndColor = a.getColor(R.styleable.RoundImageView_borderEndColor, 0);
            a.recycle();
        }
    }

    /**
     * Example: a 200 by 100 pixel area inside the padding with neither radius set gives radii 100
     * and 50, so drawRoundRect paints an ellipse filling the content area.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int w = getMeasuredWidth() - paddingLeft - paddingRight;
        int h = getMeasuredHeight() - paddingTop - paddingBottom;
        if (xRadiusSet == 0) {
            mXRadius = w / 2;
        }
        if (yRadiusSet == 0) {
            mYRadius = h / 2;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // draw图片自己处理
        if (notRound) {
            super.draw(canvas);
            return;
        }
        // Only bitmap drawables are painted. Any other drawable, or none, returns before anything
        // is drawn, background included.
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }

        BitmapDrawable drawable1 = (BitmapDrawable) drawable;
        if (drawable1 == null || drawable1.getBitmap() == null) {
            return;
        }

        Bitmap b = drawable1.getBitmap();
        Bitmap bitmap = b;
        final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);



        int width = getWidth();
        int height = getHeight();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        RectF fromRect = new RectF(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        int bw = drawable1.getBitmap().getWidth();
        int bh = drawable1.getBitmap().getHeight();
        RectF toRect = new RectF(0, 0, bw, bh);


        // The fill covers the whole view, padding included, with the same radii, and goes under
        // the image.
        if (memeBackgroundColor != 0) {
            Paint paint = new Paint();
            paint.setColor(memeBackgroundColor);
            RectF bgRect = new RectF(0, 0, width, height);
            canvas.drawRoundRect(bgRect, mXRadius, mYRadius, paint);
        }


        // The default mapping fits the bitmap centered in the padded area. computeImageMatrix
        // resets and replaces it for CENTER, CENTER_CROP and CENTER_INSIDE, so only the other
        // scale types keep it.
        Matrix localMatrix = new Matrix();
        localMatrix.setRectToRect(toRect, fromRect, Matrix.ScaleToFit.CENTER);
        computeImageMatrix(localMatrix, bw, bh, width, height);
        // The matrix moves the bitmap under the shader while the round rect stays in view
        // coordinates. This is what clips the image to the rounded shape.
        bitmapShader.setLocalMatrix(localMatrix);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        canvas.drawRoundRect(fromRect, mXRadius, mYRadius, paint);

        if (borderWidth > 0) {
            // draw border
            Paint borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            if (borderColor != null) {
                borderPaint.setColor(borderColor.getColorForState(getDrawableState(), Color.WHITE));
            }
            borderPaint.setStrokeWidth(borderWidth);
            RectF rect = new RectF(0, 0, width, height);
            // Inset the rect by half borderWidth so we won't draw outside
            // of the requested bounds
            rect.inset(borderWidth / 2, borderWidth / 2);
            Shader shd = borderPaint.getShader();
            if ((borderStartColor + borderEndColor) != 0) {
                Shader shader = new LinearGradient(0, 0, width, height, borderStartColor, borderEndColor, Shader.TileMode.CLAMP);
                borderPaint.setShader(shader);
            }
            canvas.drawRoundRect(rect, mXRadius, mYRadius, borderPaint);
            if (shd != null)
                borderPaint.setShader(shd);
        }

        // 上下左右四个角是否为矩形
        if (!roundTopLeft) {
            // Each square corner repaints a whole quadrant with the image paint after the border,
            // covering that part of the rounded outline.
            canvas.drawRect(new Rect(0, 0, width / 2, height / 2), paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(new Rect(width / 2, 0, width, height / 2), paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(new Rect(0, height / 2, width / 2, height), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(new Rect(width / 2, height / 2, width, height), paint);
        }


    }

    /**
     * Replaces localMatrix for three scale types, measured against the whole view size. CENTER
     * translates the unscaled bitmap: 50 by 40 in 100 by 100 gives dx 25, dy 30. CENTER_CROP
     * scales by the side that fills the view: 200 by 100 in 100 by 100 takes scale 1.0 and dx -50
     * before rounding. CENTER_INSIDE only shrinks: 400 by 200 in 100 by 100 gives scale 0.25, dx
     * 0, dy 25. Other types leave the matrix untouched.
     */
    public final void computeImageMatrix(Matrix localMatrix, int dw, int dh, int width, int height) {
        float dx, dy;
        float scale;
        ScaleType scaleType = getScaleType();
        if (ScaleType.CENTER == scaleType) {
            dx = (int) ((width - dw) * 0.5f + 0.5f);
            dy = (int) ((height - dh) * 0.5f + 0.5f);
            localMatrix.setTranslate(dx, dy);
        } else if (ScaleType.CENTER_CROP == scaleType) {
            dx = dy = 0;
            if (dw * height > width * dh) {
                scale = (float) height / (float) dh;
                dx = (width - dw * scale) * 0.5f;
            } else {
                scale = (float) width / (float) dw;
                dy = (height - dh * scale) * 0.5f;
            }
            localMatrix.setScale(scale, scale);
            localMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        } else if (ScaleType.CENTER_INSIDE == scaleType) {
            dx = dy = 0;
            int dwidth = dw;
            int dheight = dh;
            if (dwidth <= width && dheight <= height) {
                scale = 1.0f;
            } else {
                scale = Math.min((float) width / (float) dwidth,
                        (float) height / (float) dheight);
            }
            dx = (int) ((width - dwidth * scale) * 0.5f + 0.5f);
            dy = (int) ((height - dheight * scale) * 0.5f + 0.5f);
            localMatrix.setScale(scale, scale);
            localMatrix.postTranslate(dx, dy);
        }

    }


    /**
     * A null list makes draw skip setColor, leaving the new Paint's default color on the border.
     */
    public void setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * Stores the color without calling invalidate, so it shows on the next redraw.
     */
    public void setMemeBackgroundColor(int memeBackgroundColor) {
        this.memeBackgroundColor = memeBackgroundColor;
    }

    public void setNotRound(boolean notRound) {
        this.notRound = notRound;
        invalidate();
    }
}
