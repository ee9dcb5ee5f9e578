/*
 * Draws a theme-colored panel with soft shadows beside it. draw() fills the bounds, then paints
 * one gradient strip edgeWidth wide just left of the bounds and one just right of them. Both
 * strips use the same reusable paint, whose shader is swapped between them. The strips lie outside
 * getBounds(), so they appear only where the canvas is not clipped to the bounds.
 */
package app.history;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.PaintUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fills its bounds with the theme color and draws shadow gradients just outside the left and right edges.
 */
public final class FadeEdgeDrawable extends Drawable {
    public final Paint paint;
    public final float edgeWidth;
    public final LinearGradient leftGradient;
    public final LinearGradient rightGradient;

    public FadeEdgeDrawable() {
        // 9 dp converted to pixels; it sets both the strip width and the length of each gradient.
        this.edgeWidth = UiUtils.dpToPx(9);
        // Dithering smooths banding in the faint gradients.
        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
        // Both gradients run along x from 0 to edgeWidth and are placed by translating the canvas.
        // The left one reaches its 0x6000000 stop at the bounds' left edge and falls to 0 outward,
        // and the right one is its mirror.
        this.leftGradient = new LinearGradient(0.0f, 0.0f, this.edgeWidth, 0.0f, new int[]{0, 0x3000000,
              0x6000000}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        this.rightGradient = new LinearGradient(0.0f, 0.0f, this.edgeWidth, 0.0f, new int[]{0x6000000, 0x3000000,
              0}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Rect bounds = getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
        // The fill color is looked up on every draw, so a theme change shows on the next redraw
        // without rebuilding the drawable.
        canvas.drawRect(bounds, PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07)));
        this.paint.setShader(this.leftGradient);
        canvas.save();
        // Shifting left by edgeWidth puts the strip at x from -edgeWidth to 0, right against the
        // left edge; save/restore undoes the shift before the next strip.
        canvas.translate(-this.edgeWidth, 0.0f);
        canvas.drawRect(0.0f, 0.0f, this.edgeWidth, (float) bounds.height(), this.paint);
        canvas.restore();
        this.paint.setShader(this.rightGradient);
        canvas.save();
        // Shifting by the bounds width places the right strip just past it; for example, a width
        // of 300 px with edgeWidth 27 px covers x from 300 to 327.
        canvas.translate((float) bounds.width(), 0.0f);
        canvas.drawRect(0.0f, 0.0f, this.edgeWidth, (float) bounds.height(), this.paint);
        canvas.restore();
    }
}
