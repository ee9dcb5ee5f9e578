package app.history;

import android.view.View;

import app.theme.ThemeManager;

import h.m.b.h_2;

/**
 * Keeps a view registered with the theme manager only while it is attached to a window.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    @Override public void onViewAttachedToWindow(View view) {
        h_2.e(view, "v");
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.registerView(view);
    }

    @Override public void onViewDetachedFromWindow(View v) {
        h_2.e(v, "v");
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.unregisterTarget(v);
    }

}
