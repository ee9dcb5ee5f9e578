/*
 * Bottom-bar tab whose text and compound drawables are coloured through ThemeManager by checked
 * state: colorKey01 when checked, colorKey03 otherwise. Colours are applied on attach and on each
 * setChecked while attached. Every registration is dropped on detach.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;

/**
 * A tab of the bottom bar: an icon (android:drawableTop) over a label (android:text). The checked
 * tab is drawn in the accent colour, the others in the secondary text colour.
 */
public class BottomBarItem extends TextView {
    public boolean checked;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTypeface(AppFonts.mediumTypeface());
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // While detached nothing is applied; onAttachedToWindow applies the stored state later.
        if (isAttachedToWindow()) {
            applyColors();
        }
    }

    // Registered with ThemeManager, so the colours also follow a theme change.
    private void applyColors() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        int colorKey = checked ? ThemeColor.colorKey01 : ThemeColor.colorKey03;
        // The view and each drawable are unregistered before being registered again with the new
        // key, so only the current key stays registered.
        themeManager.unregisterTarget(this);
        themeManager.applyTextColor(this, colorKey);
        // getCompoundDrawables returns four slots, left, top, right and bottom, with null where
        // none is set.
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                themeManager.unregisterTarget(drawable);
                themeManager.applyDrawableFilter(drawable, colorKey);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyColors();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops theme changes from reaching a tab that is no longer in the
        // window.
        ThemeManager.INSTANCE.unregisterTarget(this);
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                ThemeManager.INSTANCE.unregisterTarget(drawable);
            }
        }
        super.onDetachedFromWindow();
    }
}
