package app.home;

import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;
import h.m.b.h_2;

/**
 * Attach applies the primary text theme and detach unregisters the view. Attach casts to TextView,
 * so register this only on text views.
 */
public final class AttachStateTracker implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        h_2.e(view, "v");
        ThemeManager.INSTANCE.applyPrimaryText((TextView) view);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        h_2.e(view, "v");
        ThemeManager.INSTANCE.unregisterTarget(view);
    }
}
