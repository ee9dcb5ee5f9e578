/*
 * A stateless shared click listener that flips the global theme through ThemeManager.
 */
package app.ui;

import android.view.View;

import app.theme.DarkTheme;
import app.theme.LightTheme;
import app.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeToggleListener implements View.OnClickListener {
    public static final ThemeToggleListener INSTANCE = new ThemeToggleListener();

    // Switches between the light and the dark theme.
    @Override
    public final void onClick(View view) {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // Only the light theme leads to dark. The dark theme, or any other current theme, leads to
        // light.
        if (Intrinsics.areEqual(ThemeManager.currentTheme, LightTheme.INSTANCE)) {
            themeManager.setTheme(DarkTheme.INSTANCE);
        } else {
            themeManager.setTheme(LightTheme.INSTANCE);
        }
    }
}
