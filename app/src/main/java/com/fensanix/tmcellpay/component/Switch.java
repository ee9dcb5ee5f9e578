/*
 * Draws a toggle switch from a single float, progress, ranging from 0 (off) to 1 (on). Progress
 * sets the thumb position and blends the theme-resolved off and on colours. setChecked changes the
 * boolean state straight away and either animates progress through an ObjectAnimator or sets it at
 * once, depending on whether the view is attached. The listener is told of the new state right
 * after progress is set or the animation starts, not when the animation ends.
 */
package com.fensanix.tmcellpay.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.Keep;

import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;
import app.UiUtils;
import app.ui.SwitchAnimationEndListener;

public final class Switch extends View {
    /**
     * Written by the ObjectAnimator through setProgress, and read on every draw.
     */
    public float progress;

    public boolean checked;
    /**
     * The four colour fields hold ThemeColor keys, not colours; they are resolved through
     * ThemeManager on each draw.
     */
    public int trackOnColor;
    public int trackOffColor;
    public int thumbOnColor;
    public int thumbOffColor;

    public final Paint paint;

    public boolean attached;
    public ObjectAnimator animator;

    public OnCheckedChangeListener listener;

    @Keep
    public final float getProgress() {
        return this.progress;
    }

    @Keep
    public final void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            this.invalidate();

        }

    }

    public final void setChecked(boolean checked, boolean animated) {

        // Setting the current state does nothing, so the listener fires only on real changes.
        if (this.checked != checked) {
            this.checked = checked;
            if (animated && this.attached) {
                // Animates through the @Keep progress property. A running animation is cancelled
                // first, so two never drive progress at once.
                if (this.animator != null) {
                    this.animator.cancel();
                }
                this.animator = ObjectAnimator.ofFloat(this, "progress", new float[]{checked ? 1.0F : 0.0F});
                this.animator.setDuration(250L);
                this.animator.addListener(new SwitchAnimationEndListener(this));
                this.animator.start();
            } else {
                // A running animation is cancelled here so it cannot overwrite the immediate jump
                // to 0 or 1.
                if (this.animator != null) {
                    this.animator.cancel();
                    this.animator = null;
                }

                this.setProgress(checked ? 1.0F : 0.0F);
            }

            if (this.listener != null) {
                this.listener.onCheckedChanged(this, checked);
            }

        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.getVisibility() == View.VISIBLE) {
            int width = DisplayUtils.scaleInt(31);
            int trackLeft = (this.getMeasuredWidth() - width) / 2;
            float trackTop = (this.getMeasuredHeight() - UiUtils.dpToPx(14)) / 2;
            int leftCircleExtension = DisplayUtils.scaleInt(7);
            // The thumb's centre moves 17dp across the track, starting 7 scaled px in from its
            // left end. Example: at progress 0.5 it sits 7 scaled px + 8.5dp from the track's left
            // edge.
            int center = leftCircleExtension + trackLeft + (int) (UiUtils.dpToPx(17) * this.progress);
            int lineHeightHalf = this.getMeasuredHeight() / 2;
            float progress = this.progress;
            this.paint.setColor(UiUtils.blendColors(ThemeManager.INSTANCE.resolveColor(this.trackOffColor), ThemeManager.INSTANCE.resolveColor(this.trackOnColor), progress));
            RectF rect = PaintUtils.tmpRectF;
            rect.set((float) trackLeft, trackTop, width + (float) trackLeft, UiUtils.dpToPx(14) + trackTop);
            canvas.drawRoundRect(rect, UiUtils.dpToPx(7), UiUtils.dpToPx(7), this.paint);
            // A 10dp circle in the track colour goes under the 8dp thumb, leaving a 2dp ring of
            // track colour around it.
            canvas.drawCircle((float) center, (float) lineHeightHalf, UiUtils.dpToPx(10), this.paint);
            this.paint.setColor(UiUtils.blendColors(ThemeManager.INSTANCE.resolveColor(this.thumbOffColor), ThemeManager.INSTANCE.resolveColor(this.thumbOnColor), progress));
            canvas.drawCircle((float) center, (float) lineHeightHalf, UiUtils.dpToPx(8), this.paint);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports the view as a platform switch, so accessibility services announce it as
        // checkable with its current state.
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        info.setChecked(this.checked);
    }

    public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.INSTANCE.registerView(this);
        this.attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this);
        super.onDetachedFromWindow();
        // Clearing attached after detaching makes any later setChecked jump straight to its end
        // state instead of animating.
        this.attached = false;
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackOnColor = ThemeColor.colorKey18;
        this.trackOffColor = ThemeColor.colorKey19;
        this.thumbOnColor = ThemeColor.colorKey17;
        // Default keys: track 18 on and 19 off, thumb 17 on and 16 off.
        this.thumbOffColor = ThemeColor.colorKey16;
    }

    public Switch(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackOnColor = ThemeColor.colorKey18;
        this.trackOffColor = ThemeColor.colorKey19;
        this.thumbOnColor = ThemeColor.colorKey17;
        this.thumbOffColor = ThemeColor.colorKey16;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch switchView, boolean isChecked);
    }
}
