/*
 * Gives ThemedIconView a fixed icon color: getIconColor returns the colorKey02 value copied into a
 * final field by the constructor.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.util.AttributeSet;

import app.theme.ThemeColor;
import app.ui.ThemedIconView;

/**
 * An icon whose color is always ThemeColor.colorKey02, fixed at construction.
 */
public final class HeaderButton extends ThemedIconView {

    @Override
    public int getIconColor() {
      // Returns the stored copy, so the value set at construction is kept.
      return headerIconColor;
    }

    public final int headerIconColor;

    public HeaderButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.headerIconColor = ThemeColor.colorKey02;
    }
}
