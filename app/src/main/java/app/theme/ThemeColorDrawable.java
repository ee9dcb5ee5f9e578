/*
 * Fills its bounds with a theme color looked up by id on each draw, so the rectangle follows
 * ThemeManager's current theme and its blend between themes.
 */
package app.theme;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.ui.common.PaintUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeColorDrawable extends Drawable {

    /**
     * A color id, not ARGB. draw resolves it every time, so the fill follows theme switches and
     * the blend.
     */
    public final int color;

    public ThemeColorDrawable(int color, DefaultConstructorMarker marker) {
        this.color = color;
    }

    @Override
    public void draw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        // resolveColor throws IllegalArgumentException when a theme it reads lacks the id, so the
        // id must exist in both LightTheme and DarkTheme.
        c.drawRect(getBounds(), PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(color)));
    }

    /**
     * Alpha and color filters are ignored, so only the resolved color sets the fill.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
