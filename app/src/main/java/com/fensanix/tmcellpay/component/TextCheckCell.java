/*
 * A fixed-height row with a single-line label on the left and a Switch on the right. The label
 * text comes from the first attribute of ThemeAttrs.textAttrs when the row is inflated. setChecked
 * forwards to the Switch with animation requested, and the row reports itself to accessibility as
 * a switch carrying that Switch's checked state. The label is registered with ThemeManager while
 * the row is attached.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ThemeAttrs;
import app.theme.ThemeColors;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;

public final class TextCheckCell extends FrameLayout {
    public final TextView textView;
    public final Switch switchView;

    public TextCheckCell(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ThemeAttrs.textAttrs);
        // The label is the first attribute of ThemeAttrs.textAttrs. It is read before recycle,
        // which invalidates the array.
        CharSequence text = attributes.getText(0);
        attributes.recycle();
        // Matches the 50 scaled px height that onMeasure uses when the parent does not set an
        // exact size.
        this.setMinimumHeight(DisplayUtils.scaleInt(50));
        this.textView = new TextView(this.getContext());
        this.textView.setTextColor(ThemeColors.getColorKey02());
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        this.textView.setLines(1);
        this.textView.setMaxLines(1);
        this.textView.setSingleLine(true);
        this.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setTypeface(AppFonts.regularTypeface());
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
        // The 70 scaled px right margin keeps the label clear of the Switch, which takes 37 wide
        // plus 22 of margin on each side.
        textParams.setMargins(DisplayUtils.scaleInt(21), 0, DisplayUtils.scaleInt(70), 0);
        this.addView(this.textView, textParams);
        this.switchView = new Switch(this.getContext());
        // The Switch gets a fixed 37 × 20 scaled px box, pinned to the right and centred
        // vertically.
        LayoutParams switchParams = new LayoutParams(DisplayUtils.scaleInt(37), DisplayUtils.scaleInt(20), Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        switchParams.setMargins(DisplayUtils.scaleInt(22), 0, DisplayUtils.scaleInt(22), 0);
        this.addView(this.switchView, switchParams);
        this.textView.setText(text);
        // Turns off clipping, so children may draw past their own bounds without being cut off.
        this.setClipChildren(false);
    }

    public void setChecked(boolean checked) {
        // Animation is always requested, but the Switch only animates while it is attached;
        // otherwise it jumps to the new state.
        this.switchView.setChecked(checked, true);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        // Reads the Switch's state directly, so the row announces whatever state the Switch
        // currently holds.
        info.setChecked(this.switchView.checked);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with unregisterTarget on the label in onDetachedFromWindow.
        ThemeManager.INSTANCE.applyPrimaryText(this.textView);
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this.textView);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpec;
        // The height is fixed at 50 scaled px unless the parent gives an exact size. Under AT_MOST
        // it shrinks to the available space.
        if (mode != MeasureSpec.EXACTLY) {
            if (mode == MeasureSpec.AT_MOST) {
                // Example: with AT_MOST 40 the height becomes 40, and with AT_MOST 80 it becomes
                // 50.
                heightSpec = MeasureSpec.makeMeasureSpec(Math.min(DisplayUtils.scaleInt(50), MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
            } else {
                // UNSPECIFIED falls through to here and gets the full 50 scaled px.
                heightSpec = MeasureSpec.makeMeasureSpec(DisplayUtils.scaleInt(50), MeasureSpec.EXACTLY);
            }
        } else {
            heightSpec = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
