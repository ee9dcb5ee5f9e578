/*
 * Applies the primary text style through the ThemeManager singleton on each attach and unregisters
 * on detach; unlike the history and home versions it runs no Kotlin null checks first.
 */
package app.notifications;

import android.view.View;
import android.widget.TextView;

import app.theme.ThemeManager;

/**
 * The attached view is cast to TextView, so this listener must be used only on TextViews.
 */
public final class PrimaryTextThemeListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        ThemeManager.INSTANCE.applyPrimaryText((TextView) v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ThemeManager.INSTANCE.unregisterTarget(v);
    }
}
