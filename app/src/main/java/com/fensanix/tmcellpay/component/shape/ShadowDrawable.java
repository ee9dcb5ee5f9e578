/*
 * Keeps one rounded-rectangle fill path and eight shadow operations in step with the drawable's
 * bounds. Each bounds change rebuilds the path through RoundedRectPathBuilder with a fresh
 * PathCallbackImpl. draw() then paints the four corner and four edge shadows, then the fill on
 * top. The elevation and fill colour can change at any time, and each change only invalidates.
 */
package com.fensanix.tmcellpay.component.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle filled with one colour, with a soft shadow drawn around it. The shadow
 * spills outside the bounds, so the parent must not clip its children.
 */
public class ShadowDrawable extends Drawable {
    public final CornerSizes cornerSizes;
    // Filled by RoundedRectPathBuilder through PathCallbackImpl, one per corner and edge.
    public final ShapePath.ShapeOperation[] cornerShadowOperations = new ShapePath.ShapeOperation[4];
    public final ShapePath.ShapeOperation[] edgeShadowOperations = new ShapePath.ShapeOperation[4];
    public final ShadowPaints shadowPaints = new ShadowPaints();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final RectF boundsF = new RectF();
    // Shadow size in pixels.
    public float shadowElevation;

    public ShadowDrawable(CornerSizes cornerSizes) {
        this.cornerSizes = cornerSizes;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidateSelf();
    }

    public void setShadowElevation(float elevation) {
        shadowElevation = elevation;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsF.set(bounds);
        // The same Path instance is refilled on every bounds change, so draw() always uses the
        // outline of the latest bounds.
        RoundedRectPathBuilder.InstanceHolder.INSTANCE.buildPath(cornerSizes, 1.0f, boundsF, new PathCallbackImpl(this), path);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds start empty, so this check also keeps draw() from reaching the shadow arrays
        // before the first onBoundsChange has filled them.
        if (boundsF.isEmpty()) {
            return;
        }
        // The cast truncates: an elevation of 2.7 draws a 2-pixel shadow, and anything below 1
        // draws none.
        int radius = (int) shadowElevation;
        if (radius > 0) {
            for (int i = 0; i < 4; i++) {
                cornerShadowOperations[i].draw(ShapePath.ShapeOperation.IDENTITY_MATRIX, shadowPaints, radius, canvas);
                edgeShadowOperations[i].draw(ShapePath.ShapeOperation.IDENTITY_MATRIX, shadowPaints, radius, canvas);
            }
        }
        // The fill is drawn last so it covers the inner edge of the shadows.
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only fillPaint; the shadow paints keep their own colours.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The result is always TRANSLUCENT, because the shadow gradients fade to transparent
        // outside the fill.
        return PixelFormat.TRANSLUCENT;
    }
}
