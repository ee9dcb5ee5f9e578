/*
 * A text button drawn as a themed pill that shrinks to 95% when pressed and returns to full size
 * on release or cancel, each change animated over 60 ms. onDraw fills a rounded rectangle whose
 * radius is half the height and then draws the text over it. Text colour comes from colorKey04 and
 * the fill from colorKey14, and the fill is resolved on each draw. ThemeManager tracks the view
 * between attach and detach.
 */
package com.fensanix.tmcellpay.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;

public final class NonMaterialButton extends TextView {
    /**
     * A single decelerate interpolator is shared by the press and release animations of every
     * instance.
     */
    public static final Interpolator decelerateInterpolator;

    static {
        decelerateInterpolator = new DecelerateInterpolator();
    }

    // Bit 2 of defaultsMask drops attrs, bit 4 resets defStyleAttr to 0.
    public NonMaterialButton(Context context, AttributeSet attrs, int defStyle, int defaultsMask) {
        // Example: the two-argument constructor passes 4, which keeps attrs and sets defStyleAttr
        // to 0. The one-argument constructor passes 6, which drops attrs as well.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
        this.setTypeface(AppFonts.mediumTypeface());
        this.setTextSize(17.0F);
        this.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey04));
        this.setGravity(Gravity.CENTER);
        // Keeps the horizontal padding from attrs or style and sets vertical padding to 12 dp on
        // top and 14 dp at the bottom.
        this.setPadding(this.getPaddingLeft(), DisplayUtils.scaleInt(12), this.getPaddingRight(), DisplayUtils.scaleInt(14));
    }

    public NonMaterialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4);
    }

    public NonMaterialButton(Context context) {
        this(context, null, 0, 6);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first, so click handling is unchanged. Its result is
        // returned as-is, and the scale animation has no effect on whether the event is consumed.
        boolean result = super.onTouchEvent(event);
        int actionMasked = event.getActionMasked();
        // Release or cancel restores full size, and moves leave the scale alone.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                // The pivot is recomputed on each event, so scaling stays centred even if the size
                // has changed since the press.
                this.setPivotX((float) this.getWidth() / 2.0F);
                this.setPivotY((float) this.getHeight() / 2.0F);
                ViewPropertyAnimator animator = this.animate().scaleX(1.0F).scaleY(1.0F).setDuration(60L);
                animator.setInterpolator(decelerateInterpolator);
            }
        } else {
            this.setPivotX((float) this.getWidth() / 2.0F);
            this.setPivotY((float) this.getHeight() / 2.0F);
            ViewPropertyAnimator animator = this.animate().scaleX(0.95F).scaleY(0.95F).setDuration(60L);
            animator.setInterpolator(decelerateInterpolator);
        }

        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The colour is applied again on attach because the view may have missed theme changes
        // while detached.
        ThemeManager.INSTANCE.applyTextColor(this, ThemeColor.colorKey04);
        ThemeManager.INSTANCE.registerView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = (float) this.getMeasuredWidth();
        float height = (float) this.getMeasuredHeight();
        // Half the height gives fully round ends. Example: a view 48 px tall gets a radius of 24.
        float radius = height / 2.0F;
        RectF rect = PaintUtils.tmpRectF;
        rect.set(0.0F, 0.0F, width, height);
        int color = ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey14);
        canvas.drawRoundRect(rect, radius, radius, PaintUtils.getFillPaint(color));
        // The text is drawn after the fill so it sits on top of it.
        super.onDraw(canvas);
    }
}
