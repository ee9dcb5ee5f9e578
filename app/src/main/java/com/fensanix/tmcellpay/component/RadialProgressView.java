/*
 * Draws an indeterminate spinner: an arc whose angle and length are recomputed from the time
 * elapsed since the first attach. Every onDraw invalidates the view again, so it animates for as
 * long as it is drawn. Each cycle has a wait, an eased growth phase, a hold and an eased second
 * phase, and a slow extra rotation runs on top. Separately, an AnimatedValue with id 1 crossfades
 * this view against an optional inverseView. arcRect is a square centred in the padded area,
 * recomputed on measure and on any radius change.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AnimatedValue;
import app.ui.common.ValueListenerDefaults;
import app.ui.common.DisplayUtils;
import app.UiUtils;

import app.tools.math.outline.FloatOps;

public final class RadialProgressView extends View implements AnimatedValue.ValueListener {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public boolean started;
    public long startTime;
    /**
     * These initial values are replaced by resetTimings in the constructor: cycle 1700, start 600,
     * end (1700 − 1200) / 2 = 250, rotation period 34000 ms.
     */
    public long cycleDuration = 1600L;
    public long startDuration = 600L;
    public long endDuration = (cycleDuration - 2 * startDuration) / 2L;
    public long rotationPeriod = 32000L;
    public final RectF arcRect = new RectF();
    public float radius;
    public float progress;
    /**
     * 0 means this view is hidden and inverseView is fully shown, 1 means the reverse; values in
     * between crossfade the two.
     */
    public float inverseFactor;
    public AnimatedValue animator;
    public View inverseView;
    @Deprecated
    public static final Interpolator interpolator;

    public final void setInverseView(View inverseView) {
        this.inverseView = inverseView;
    }

    /**
     * Example: factor 0.25 leaves both views visible, this one at alpha 0.25 and inverseView at
     * 0.75. At exactly 0 or 1 the faded-out view is made INVISIBLE, not just transparent.
     */
    private final void setInverseFactor(float factor) {
        this.inverseFactor = factor;
        int visibility = factor == 0.0F ? View.INVISIBLE : View.VISIBLE;
        if (this.getVisibility() != visibility) {
            this.setVisibility(visibility);
        }

        this.setAlpha(factor);
        if (this.inverseView != null) {
            int inverseVisibility = factor == 1.0F ? View.INVISIBLE : View.VISIBLE;
            if (this.inverseView.getVisibility() != inverseVisibility) {
                this.inverseView.setVisibility(inverseVisibility);
            }

            this.inverseView.setAlpha(1.0F - factor);
        }

    }

    private final void setRadius(float newRadius) {
        if (this.radius != newRadius) {
            this.radius = newRadius;
            this.updateBounds();
        }

    }

    /**
     * Id 1 is the id animateTo gives its AnimatedValue, so animations drive the crossfade. Id 0
     * writes progress, and any other id is ignored.
     */
    @Override
    public void onValueSet(int animatorId, float value, AnimatedValue animatedValue) {
        if (animatorId != 0) {
            if (animatorId == 1) {
                this.setInverseFactor(value);
            }
        } else {
            this.progress = value;
        }

    }

    @Override
    public void onValueAnimated(int animatorId, float value, AnimatedValue animator) {
        ValueListenerDefaults.onValueAnimated(this, animatorId, value, animator);
    }

    /**
     * Radius 8dp, stroke 2.5 and a 20 scaled px minimum size. resetTimings restores the 1700 ms
     * cycle.
     */
    public final void setSmallSize() {
        this.setRadius(UiUtils.dpToPx(8));
        this.ringPaint.setStrokeWidth(DisplayUtils.scaleFloat(2.5F));
        this.resetTimings();
        this.setMinimumWidth(DisplayUtils.scaleInt(20));
        this.setMinimumHeight(DisplayUtils.scaleInt(20));
    }

    /**
     * The animator is created on first use, starting from the current inverseFactor, with a 180 ms
     * duration and the shared decelerate interpolator.
     */
    public final void animateTo(float newValue) {
        if (this.animator == null) {
            this.animator = new AnimatedValue(1, this, interpolator, 180L, this.inverseFactor);
        }

        this.animator.animateTo(newValue);
    }

    /**
     * Besides jumping any existing animator to the new value, the factor is applied here directly,
     * so this also works before animateTo has ever created an animator.
     */
    public final void cancelAndSet(float newValue) {
        AnimatedValue current = this.animator;
        if (current != null) {
            current.setValueImmediately(newValue);
        }

        this.setInverseFactor(newValue);
    }

    public final void configure(float ringRadius, float strokeWidth, int size) {
        this.setRadius(ringRadius);
        this.ringPaint.setStrokeWidth(strokeWidth);
        this.setMinimumWidth(size);
        this.setMinimumHeight(size);
    }

    /**
     * The rotation period is tied to the cycle length: 20 × 1700 = 34000 ms for one slow extra
     * turn.
     */
    public final void resetTimings() {
        this.startDuration = 600L;
        this.cycleDuration = 1700L;
        this.endDuration = (cycleDuration - 2 * startDuration) / 2L;
        this.rotationPeriod = 20L * cycleDuration;
    }

    public final void updateBounds() {
        // Finds the centre of the padded area by halving with a shift. Example: width 44 with no
        // padding gives centre 22, and a radius of 18 then gives arcRect 4..40.
        int centerX = (this.getPaddingLeft() + (this.getMeasuredWidth() - this.getPaddingRight())) >> 1;
        int centerY = (this.getPaddingTop() + (this.getMeasuredHeight() - this.getPaddingBottom())) >> 1;
        this.arcRect.set((float) centerX - this.radius, (float) centerY - this.radius, (float) centerX + this.radius, (float) centerY + this.radius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        long currentTime = SystemClock.uptimeMillis() - this.startTime;
        long phaseTime = currentTime % this.cycleDuration;
        // With the default timings, phase 0–250 ms gives 0, 250–850 ms eases from 0 to 1, and
        // anything beyond 850 ms gives 1.
        float beforeFactor = phaseTime < this.endDuration ? 0.0F : (phaseTime > this.endDuration + this.startDuration ? 1.0F : interpolator.getInterpolation((float) (phaseTime - this.endDuration) / (float) this.startDuration));
        float afterFactor;
        // The second phase begins at 250 + 600 + 250 = 1100 ms and eases over the remaining 600 ms
        // of the 1700 ms cycle. The upper threshold of 1700 is never passed, because phaseTime
        // stays below cycleDuration.
        if (phaseTime >= this.endDuration + this.startDuration + this.endDuration) {
            afterFactor = phaseTime > this.startDuration + (this.endDuration + this.endDuration + this.startDuration) ? 1.0F : interpolator.getInterpolation((float) (phaseTime - (this.endDuration + this.startDuration + this.endDuration)) / (float) this.startDuration);
        } else {
            afterFactor = 0.0F;
        }

        float rotation = 270.0F * afterFactor;
        // Three parts make up the angle: up to 270° from afterFactor, 450° per cycle, and 360° per
        // rotationPeriod. The final modulo keeps the result within 0–360.
        rotation += (float) phaseTime / (float) this.cycleDuration * 450.0F;
        rotation += (float) (currentTime % this.rotationPeriod) / (float) this.rotationPeriod * 360.0F;
        rotation %= 360.0F;
        float sweepAngle;
        // The base arc length is chosen by ring size: 8° from a radius of 18 scaled px up, 10°
        // from 10, and 25° for smaller rings.
        if (this.radius >= DisplayUtils.scaleFloat(18.0F)) {
            sweepAngle = 8.0F;
        } else if (this.radius >= DisplayUtils.scaleFloat(10.0F)) {
            sweepAngle = 10.0F;
        } else {
            sweepAngle = 25.0F;
        }

        float sweep = FloatOps.combine(1.0F, afterFactor, beforeFactor * 270.0F, sweepAngle);
        this.ringPaint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey09));
        canvas.drawArc(this.arcRect, rotation, sweep, false, this.ringPaint);
        // Requesting the next frame from inside onDraw is what keeps the animation running;
        // nothing else schedules redraws.
        this.invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any spec that is not EXACTLY is replaced by the minimum size, so wrap_content gives a 44
        // scaled px square by default. The bounds are recomputed right after, because they depend
        // on the measured size.
        super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(this.getSuggestedMinimumWidth(), MeasureSpec.EXACTLY) : widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(this.getSuggestedMinimumHeight(), MeasureSpec.EXACTLY) : heightMeasureSpec);
        this.updateBounds();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.INSTANCE.registerView(this);
        // startTime is set only on the first attach, so detaching and reattaching continues the
        // same phase instead of restarting it.
        if (!this.started) {
            this.started = true;
            this.startTime = SystemClock.uptimeMillis();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this);
        super.onDetachedFromWindow();
    }

    public RadialProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4);
    }

    public RadialProgressView(Context context) {
        // A mask of 6 sets bit 2 and bit 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6);
    }

    // Bits 2 and 4 of defaultsMask replace attrs and defStyleAttr with their defaults
    public RadialProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        this.radius = UiUtils.dpToPx(18);
        this.ringPaint.setStrokeWidth(UiUtils.dpToPx(4));
        this.ringPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the arc rounded ends.
        this.ringPaint.setStrokeCap(Paint.Cap.ROUND);
        this.setMinimumWidth(DisplayUtils.scaleInt(44));
        this.setMinimumHeight(DisplayUtils.scaleInt(44));
        this.resetTimings();
    }

    static {
        interpolator = new DecelerateInterpolator();
    }
}
