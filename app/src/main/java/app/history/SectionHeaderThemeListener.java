/*
 * Themes a section header in two parts while it is attached: the TextView's text takes one theme
 * color and the Paint of the ShapeDrawable given at construction takes another. The drawable is
 * kept in a field so attach and detach reach the same Paint, letting detach unregister what attach
 * themed.
 */
package app.history;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import app.theme.ThemeColor;
import app.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Themes a TextView's text and the paint of its shape background while the view is attached. Both
 * are unregistered on detach.
 */
public final class SectionHeaderThemeListener implements View.OnAttachStateChangeListener {
    public final ShapeDrawable shapeDrawable;

    public SectionHeaderThemeListener(ShapeDrawable shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
    }

    @Override public void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The view must be a TextView. Any other view throws ClassCastException here.
        TextView textView = (TextView) v;
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // The text uses colorKey02 and the paint colorKey07, the same pair AlertDialogs uses for
        // its title text and its background filter.
        themeManager.applyTextColor(textView, ThemeColor.colorKey02);

        Paint paint = this.shapeDrawable.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "shapeDrawable.paint");
        // The paint is themed separately from the text color, because the text color does not
        // reach the drawable.
        themeManager.applyPaintColor(paint, ThemeColor.colorKey07);
        themeManager.registerView(v);
    }

    @Override public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.unregisterTarget(v);

        Paint paint = shapeDrawable.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "shapeDrawable.paint");
        themeManager.unregisterTarget(paint);
        themeManager.unregisterTarget(v);
    }

}
