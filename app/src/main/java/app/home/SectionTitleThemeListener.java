/*
 * Keeps a home section title in the primary text style through the ThemeManager singleton while it
 * is attached. The style is applied on every attach, not once at creation, so a recycled row that
 * reattaches is styled again.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Attach applies the primary text theme and detach unregisters the view. Attach casts to TextView,
 * so register this only on text views.
 */
public final class SectionTitleThemeListener implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        ThemeManager.INSTANCE.applyPrimaryText((TextView) view);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        ThemeManager.INSTANCE.unregisterTarget(view);
    }
}
