/*
 * Applies the primary text style from the ThemeManager singleton each time the view attaches. The
 * Kotlin null check runs before the cast, so a null view fails there and a non-TextView fails with
 * ClassCastException at the cast.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Behaves like SectionTitleThemeListener: it casts to TextView on attach, so add it only to text
 * views. Detach unregisters the view.
 */
public final class EmptyTextThemeListener implements View.OnAttachStateChangeListener {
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
