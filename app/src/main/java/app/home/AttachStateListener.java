package app.home;

import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;
import h.m.b.h_2;

/**
 * Behaves like AttachStateTracker: it casts to TextView on attach, so add it only to text views.
 * Detach unregisters the view.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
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
