/*
 * Pairs ThemeManager.registerView on attach with unregisterTarget on detach and applies no color
 * itself. Nothing is cast, so any View works, and each attach and detach cycle produces one
 * matching register and unregister call.
 */
package app.history;

import android.view.View;

import app.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps a view registered with the theme manager only while it is attached to a window.
 */
public final class ThemeRegistrationListener implements View.OnAttachStateChangeListener {

    @Override public void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.registerView(view);
    }

    @Override public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.unregisterTarget(v);
    }

}
