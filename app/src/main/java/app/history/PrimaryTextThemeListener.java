/*
 * Keeps one history TextView styled through the shared ThemeManager singleton: the primary text
 * style is applied again on every attach rather than once, and every detach passes the same view
 * to unregisterTarget.
 */
package app.history;

import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies primary text styling on attach and unregisters on detach. The view must be a TextView.
 */
public final class PrimaryTextThemeListener implements View.OnAttachStateChangeListener {

    @Override public void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        ThemeManager.INSTANCE.applyPrimaryText((TextView) view);
    }

    @Override public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ThemeManager.INSTANCE.unregisterTarget(v);
    }

}
