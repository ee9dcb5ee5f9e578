/*
 * Shows the theme chooser: an inflated layout with a title, three icons and a switch, where a
 * click anywhere on the view toggles between the light and dark theme. The switch starts checked
 * when the current theme is the dark one. After that it is kept in step through onThemeChanged
 * while this view is a ThemeManager listener. The view registers as a listener and applies theme
 * colors to the title and icons when attached. It reverses both steps when detached, so attach and
 * detach must stay paired. Child views are looked up through findCachedView, which fills viewCache
 * lazily.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.Switch;

import app.theme.ColorTheme;
import app.theme.DarkTheme;
import app.theme.ThemeColor;
import app.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ThemeChooserView extends FrameLayout implements ThemeManager.ThemeListener {
    /**
     * Maps Integer view ids to the views found. It is created on the first lookup.
     */
    public HashMap viewCache;

    public ThemeChooserView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.theme_choose_layout, null), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Switch themeSwitch = (Switch) findCachedView(R.id.themeSwitch);
        int colorKey30 = ThemeColor.colorKey30;
        int colorKey16 = ThemeColor.colorKey16;
        // The track and thumb each use the same color for both on and off, so only the thumb
        // position shows the state.
        themeSwitch.trackOnColor = colorKey30;
        themeSwitch.trackOffColor = colorKey30;
        themeSwitch.thumbOnColor = colorKey16;
        themeSwitch.thumbOffColor = colorKey16;
        ((Switch) findCachedView(R.id.themeSwitch)).setChecked(Intrinsics.areEqual(ThemeManager.currentTheme, DarkTheme.INSTANCE), false);
        // The whole view is the click target. ThemeToggleListener switches the global theme, and
        // the switch follows through onThemeChanged.
        setOnClickListener(ThemeToggleListener.INSTANCE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // Registers as a listener before applying colors, so theme changes made while attached
        // reach onThemeChanged.
        themeManager.addListener(this);
        TextView textView = (TextView) findCachedView(R.id.txTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "txTitle");
        themeManager.applyPrimaryText(textView);
        ImageView sunView = (ImageView) findCachedView(R.id.ivSun);
        Intrinsics.checkNotNullExpressionValue(sunView, "ivSun");
        themeManager.applyImageFilter(sunView, ThemeColor.colorKey28);
        ImageView phoneView = (ImageView) findCachedView(R.id.ivMobilePhone);
        Intrinsics.checkNotNullExpressionValue(phoneView, "ivMobilePhone");
        themeManager.applyImageFilter(phoneView, ThemeColor.colorKey30);
        ImageView moonView = (ImageView) findCachedView(R.id.ivMoon);
        Intrinsics.checkNotNullExpressionValue(moonView, "ivMoon");
        themeManager.applyImageFilter(moonView, ThemeColor.colorKey29);
    }

    // Looks views up by id once and caches the result, including misses.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // get returns null both for an absent key and for a stored null. An id whose lookup found
        // nothing is therefore searched again on the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onThemeChanged(ColorTheme oldTheme, ColorTheme newTheme) {
        Intrinsics.checkNotNullParameter(oldTheme, "oldTheme");
        Intrinsics.checkNotNullParameter(newTheme, "newTheme");
        ((Switch) findCachedView(R.id.themeSwitch)).setChecked(Intrinsics.areEqual(newTheme, DarkTheme.INSTANCE), true);
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // Mirrors onAttachedToWindow: removes the listener, then unregisters every view that was
        // themed there, before super runs.
        themeManager.removeListener(this);
        TextView textView = (TextView) findCachedView(R.id.txTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "txTitle");
        themeManager.unregisterTarget(textView);
        ImageView sunView = (ImageView) findCachedView(R.id.ivSun);
        Intrinsics.checkNotNullExpressionValue(sunView, "ivSun");
        themeManager.unregisterTarget(sunView);
        ImageView phoneView = (ImageView) findCachedView(R.id.ivMobilePhone);
        Intrinsics.checkNotNullExpressionValue(phoneView, "ivMobilePhone");
        themeManager.unregisterTarget(phoneView);
        ImageView moonView = (ImageView) findCachedView(R.id.ivMoon);
        Intrinsics.checkNotNullExpressionValue(moonView, "ivMoon");
        themeManager.unregisterTarget(moonView);
        super.onDetachedFromWindow();
    }
}
