/*
 * A Material text input layout that keeps its colors in step with the app's color theme.
 * Construction installs a box stroke color list shared by all instances and applies
 * ThemeManager.currentTheme at once. While attached, the layout is a ThemeManager listener, so
 * each theme change re-runs applyTheme; detaching removes it. Any EditText added as a child gets
 * the app typefaces and text color, and is passed to applyPrimaryText once the layout is attached,
 * either in addView or later in onAttachedToWindow. The three static color state lists are built
 * once in the static initializer from light and dark theme colors.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.UiUtils;
import app.theme.ColorTheme;
import app.theme.DarkTheme;
import app.theme.LightTheme;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;

import com.fensanix.tmcellpay.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThemedTextInputLayout extends TextInputLayout implements ThemeManager.ThemeListener {

    /**
     * Box stroke colors used whatever the theme; the focused color comes from the light theme's
     * colorKey01 even under the dark theme.
     */
    @NotNull
    public static final ColorStateList boxStrokeColors;

    /**
     * End icon tint chosen by applyTheme when the theme is exactly LightTheme.INSTANCE.
     */
    @NotNull
    public static final ColorStateList endIconTintLight;

    /**
     * End icon tint chosen by applyTheme for every theme other than LightTheme.INSTANCE, DarkTheme
     * included.
     */
    @NotNull
    public static final ColorStateList endIconTintDark;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; addView reads it to decide
     * whether a new EditText can go to the theme manager now or must wait for attach.
     */
    public boolean isAttached;

    public ThemedTextInputLayout(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.textInputStyle);
        setBoxStrokeColorStateList(boxStrokeColors);

        applyTheme(ThemeManager.currentTheme);
    }

    /**
     * Equality with LightTheme.INSTANCE is the only test, so any other ColorTheme falls to the
     * dark tint. Helper, counter and resting hint use colorKey03, while the floating hint uses
     * colorKey01.
     */
    public final void applyTheme(ColorTheme colorTheme) {
        ColorStateList endIconTint;
        if (Objects.equals(colorTheme, LightTheme.INSTANCE)) {
            endIconTint = endIconTintLight;
        } else {
            endIconTint = endIconTintDark;
        }
        setEndIconTintList(endIconTint);
        setHelperTextColor(ColorStateList.valueOf(colorTheme.getColor(ThemeColor.colorKey03)));
        setCounterTextColor(ColorStateList.valueOf(colorTheme.getColor(ThemeColor.colorKey03)));
        setDefaultHintTextColor(ColorStateList.valueOf(colorTheme.getColor(ThemeColor.colorKey03)));
        setHintTextColor(ColorStateList.valueOf(colorTheme.getColor(ThemeColor.colorKey01)));
    }

    @Override
    public void addView(@NotNull View view, int index, @NotNull ViewGroup.LayoutParams layoutParams) {
        super.addView(view, index, layoutParams);

        // Only EditText children are restyled; other child views pass through untouched.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // Clear first so the typeface is applied again even when unchanged.
            if (Objects.equals(getTypeface(), AppFonts.regularTypeface())) {
                setTypeface(null);
            }
            // The layout's hint font is regular, while the typed text in the EditText is medium.
            setTypeface(AppFonts.regularTypeface());
            editText.setTypeface(AppFonts.mediumTypeface());
            // Resolved once at add time; the applyPrimaryText call below or in onAttachedToWindow
            // is what keeps it following later themes.
            editText.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02));

            // Before attach this is skipped, and onAttachedToWindow applies it through getEditText
            // instead.
            if (isAttached) {
                ThemeManager.INSTANCE.applyPrimaryText(editText);
            }
        }
    }

    @Override
    public void onThemeChanged(@NotNull ColorTheme oldTheme, @NotNull ColorTheme newTheme) {
        applyTheme(newTheme);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;

        ThemeManager.INSTANCE.addListener(this);
        EditText editText = getEditText();
        if (editText != null) {
            ThemeManager.INSTANCE.applyPrimaryText(editText);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes both registrations made on attach: the theme listener and the EditText target
        // handed to applyPrimaryText.
        ThemeManager.INSTANCE.removeListener(this);
        EditText editText = getEditText();
        if (editText != null) {
            ThemeManager.INSTANCE.unregisterTarget(editText);
        }

        super.onDetachedFromWindow();
        isAttached = false;
    }

    static {
        // ColorStateList returns the color of the first state set that matches, so order decides
        // precedence. A box that is both focused and hovered gets colorKey01. A disabled box gets
        // 0xFFDEDEDE at 12% alpha, and the wildcard entry last catches every other state.
        int[][] states = {
                new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_hovered, android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                StateSet.WILD_CARD
        };
        int[] colors = {
                LightTheme.INSTANCE.getColor(ThemeColor.colorKey01),
                0xFFDEDEDE,
                UiUtils.withAlpha(0.12F, 0xFFDEDEDE),
                0xFFDEDEDE
        };
        boxStrokeColors = new ColorStateList(states, colors);

        // Activated and enabled gives colorKey01, disabled gives colorKey02 at 38% alpha, and any
        // other state falls to the wildcard with colorKey02 at 60% alpha. All colors come from the
        // light theme.
        int[][] endStates = {
                new int[]{android.R.attr.state_activated, android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                StateSet.WILD_CARD
        };
        int[] endColors = {
                LightTheme.INSTANCE.getColor(ThemeColor.colorKey01),
                UiUtils.withAlpha(0.38F, LightTheme.INSTANCE.getColor(ThemeColor.colorKey02)),
                UiUtils.withAlpha(0.60F, LightTheme.INSTANCE.getColor(ThemeColor.colorKey02)),
        };
        endIconTintLight = new ColorStateList(endStates, endColors);

        // Same state order as the light list, with colors taken from DarkTheme.INSTANCE.
        int[][] darkEndStates = {
                new int[]{android.R.attr.state_activated, android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                StateSet.WILD_CARD
        };
        int[] darkEndColors = {
                DarkTheme.INSTANCE.getColor(ThemeColor.colorKey01),
                UiUtils.withAlpha(0.38F, DarkTheme.INSTANCE.getColor(ThemeColor.colorKey02)),
                UiUtils.withAlpha(0.60F, DarkTheme.INSTANCE.getColor(ThemeColor.colorKey02)),
        };
        endIconTintDark = new ColorStateList(darkEndStates, darkEndColors);
    }
}
