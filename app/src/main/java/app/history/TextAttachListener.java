package app.history;

import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;

import h.m.b.h_2;

/**
 * Applies primary text styling on attach and unregisters on detach. The view must be a TextView.
 */
public final class TextAttachListener implements View.OnAttachStateChangeListener {

    @Override public void onViewAttachedToWindow(View view) {
        h_2.e(view, "v");
        ThemeManager.INSTANCE.applyPrimaryText((TextView) view);
    }

    @Override public void onViewDetachedFromWindow(View v) {
        h_2.e(v, "v");
        ThemeManager.INSTANCE.unregisterTarget(v);
    }

}
