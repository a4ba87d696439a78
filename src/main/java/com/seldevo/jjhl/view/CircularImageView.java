/*
 * Draws the image through a BitmapShader onto a circle whose diameter is the smaller side of the
 * padded content area. The shader's matrix scales and centres the bitmap so that it covers that
 * circle. A drawable that is not a BitmapDrawable, or a content area with no room inside the
 * padding, falls back to normal ImageView drawing.
 */
package com.seldevo.jjhl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws a bitmap centre-cropped into a circle; other drawables are drawn as usual.
 */
public class CircularImageView extends ImageView {

    /**
     * One paint is reused across draws, and each draw replaces its shader.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        float size = Math.min(width, height);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Scaling by the larger ratio makes the bitmap cover the circle on both axes. For a
        // 200x100 area and a 400x300 bitmap, size is 100 and scale is max(0.25, 0.333) = 0.333.
        // The bitmap becomes about 133x100 and is shifted to x ≈ 33.3, y = 0, which centres it on
        // (100, 50).
        float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, size / 2, paint);
    }
}
