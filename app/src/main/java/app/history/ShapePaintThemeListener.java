/*
 * Themes only the Paint of a ShapeDrawable given at construction; the view is never cast, so any
 * View type can carry this listener, unlike the text listeners that cast to TextView.
 */
package app.history;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import app.theme.ThemeColor;
import app.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Like SectionHeaderThemeListener but without the text color. Only the shape's paint is themed and
 * the view registered, and detach unregisters the paint before the view.
 */
public final class ShapePaintThemeListener implements View.OnAttachStateChangeListener {
    /**
     * Its Paint is fetched on each attach and detach instead of being cached, so both calls act on
     * whatever getPaint returns at that time.
     */
    public final ShapeDrawable drawable;

    public ShapePaintThemeListener(ShapeDrawable drawable) {
        this.drawable = drawable;
    }

    @Override public void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ThemeManager themeManager = ThemeManager.INSTANCE;
        Paint paint = drawable.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "shapeDrawable.paint");
        // Applied on every attach, so each reattach picks the color up again.
        themeManager.applyPaintColor(paint, ThemeColor.colorKey07);
        themeManager.registerView(v);
    }

    @Override public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ThemeManager themeManager = ThemeManager.INSTANCE;
        Paint paint = drawable.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "shapeDrawable.paint");
        themeManager.unregisterTarget(paint);
        themeManager.unregisterTarget(v);
    }
}
