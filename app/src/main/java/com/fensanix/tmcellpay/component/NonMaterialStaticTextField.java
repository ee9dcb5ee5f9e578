/*
 * Draws an outlined, input-like field entirely on one canvas. Each setter stores its string and
 * then does one of two things: it rebuilds just that string's Layout if the view already has a
 * size, or it asks for layout if it has none. onLayout rebuilds all three Layouts and the arrow
 * path whenever the bounds change, and onDraw draws from those prebuilt objects. The hint has two
 * places: it is centred inside the border while there is no value, and it moves up onto the top
 * border once a value exists, with the border erased behind it. onMeasure forces a fixed height,
 * and the view registers with ThemeManager only while attached.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;
import app.UiUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Outlined field that draws a hint, a value, an optional error line and an optional dropdown
 * arrow. Nothing is a child view, so every element is a Layout built from the measured width.
 */
public final class NonMaterialStaticTextField extends View {
    /**
     * Its colour is chosen on every draw: the error colour while an error Layout exists, otherwise
     * a light grey.
     */
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Its DST_OUT mode erases pixels already drawn on the layer rather than painting, which opens
     * a gap in the border behind the floating hint.
     */
    public final Paint cutoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint hintPaint;
    /**
     * Null whenever hint is null, and rebuilt from the measured width, so a width change only
     * takes effect after onLayout or the next setHint.
     */
    public Layout hintLayout;
    public CharSequence hint;
    public final TextPaint textPaint;
    public Layout textLayout;
    public CharSequence text;
    public final TextPaint errorPaint;
    public Layout errorLayout;
    public CharSequence error;
    /**
     * One fixed colour shared by the border, the floating hint and the error line, so an error
     * tints all three together.
     */
    public final int errorColor;
    public final Paint arrowPaint;
    public final Path arrowPath;
    /**
     * Besides showing the arrow, this widens the right-hand space reserved for the value text from
     * 24 to 60 scaled px, keeping the text clear of the arrow.
     */
    public boolean isDropdown;

    /**
     * The hint gets the measured width less 24 scaled px, raised to at least 12 scaled px. This
     * means an unmeasured view (width 0, so a negative result) still gets a small, valid
     * ellipsizing width instead of a negative one.
     */
    public final void updateHintLayout() {
        Layout layout = null;
        if (this.hint != null) {
            int width = this.getMeasuredWidth() - DisplayUtils.scaleInt(24);
            layout = UiUtils.ellipsizedLayout(this.hint, width < DisplayUtils.scaleInt(12) ? DisplayUtils.scaleInt(12) : width, this.hintPaint);
        }

        this.hintLayout = layout;
    }

    public final void updateTextLayout() {
        Layout layout = null;
        if (this.text != null) {
            // Example: with the dropdown off, a measured width of W gives W − scaleInt(24); with
            // it on, W − scaleInt(60). The 12 px floor still applies to both.
            int horizontalPadding = this.isDropdown ? 60 : 24;
            int ellipsizeWidth = this.getMeasuredWidth() - DisplayUtils.scaleInt(horizontalPadding);
            layout = UiUtils.ellipsizedLayout(this.text, ellipsizeWidth < DisplayUtils.scaleInt(12) ? DisplayUtils.scaleInt(12) : ellipsizeWidth, this.textPaint);
        }

        this.textLayout = layout;
    }

    public final void updateErrorLayout() {
        Layout layout = null;
        if (this.error != null) {
            // Same rule as the hint: the width less 24 scaled px, with a floor of 12 scaled px.
            int ellipsizeWidth = this.getMeasuredWidth() - DisplayUtils.scaleInt(24);
            layout = UiUtils.ellipsizedLayout(this.error, ellipsizeWidth < DisplayUtils.scaleInt(12) ? DisplayUtils.scaleInt(12) : ellipsizeWidth, this.errorPaint);
        }

        this.errorLayout = layout;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // This tests the Layout rather than the string, so an error set before the first measure
        // shows only once onLayout has built its Layout.
        boolean hasError = this.errorLayout != null;

        // The cutout paint clears pixels, which needs an offscreen hardware layer
        if (this.getLayerType() != LAYER_TYPE_HARDWARE) {
            this.setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        // A scratch rectangle that this method also reuses for the hint cutout below, so it is set
        // again before each use.
        RectF rectF = PaintUtils.tmpRectF;
        // The border box spans 5dp to 58dp vertically. The 5dp above it is where the floating hint
        // overlaps the top edge, and the space below 58dp, inside the fixed 74 scaled px height,
        // holds the error line.
        rectF.set(0.0F, UiUtils.dpToPx(5), this.getWidth(), UiUtils.dpToPx(58));
        // Insetting by 1dp, the stroke width, keeps the whole stroke inside the view instead of
        // clipping half of it at the edges.
        rectF.inset(UiUtils.dpToPx(1), UiUtils.dpToPx(1));
        if (hasError) {
            this.borderPaint.setColor(this.errorColor);
        } else {
            this.borderPaint.setColor(0xFFDEDEDE);
        }

        // The border must be drawn before the cutout, because DST_OUT can only erase pixels that
        // are already on the layer.
        canvas.drawRoundRect(rectF, UiUtils.dpToPx(4), UiUtils.dpToPx(4), this.borderPaint);
        if (this.hintLayout != null) {
            // Without text the hint is drawn inside the field, otherwise it sits on the border
            boolean hintInside = this.textLayout == null;

            if (hintInside) {
                this.hintPaint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03));
                // While the hint acts as a placeholder it takes the value's text size. Once it
                // floats it drops back to 12dp.
                this.hintPaint.setTextSize(this.textPaint.getTextSize());
            } else {
                if (hasError) {
                    this.hintPaint.setColor(this.errorColor);
                } else {
                    this.hintPaint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03));
                }

                this.hintPaint.setTextSize(UiUtils.dpToPx(12));
            }

            if (!hintInside) {
                float left = UiUtils.dpToPx(8);
                float padding = UiUtils.dpToPx(16);
                // The cleared strip runs from x = 8dp to the hint's line width + 16dp, and from y
                // = 0 to 10dp. The hint is drawn from 12dp, so there is a 4dp gap on each side.
                // The strip also covers the top border line at about 6dp.
                rectF.set(left, 0.0F, this.hintLayout.getLineWidth(0) + padding, UiUtils.dpToPx(10));
                canvas.drawRect(rectF, this.cutoutPaint);
            }

            canvas.save();
            float translateX = UiUtils.dpToPx(12);
            if (hintInside) {
                // Centres the Layout within the 53dp border box (58 − 5), then shifts it down past
                // the 5dp top margin. Example: a 20dp tall hint starts at 5 + 16.5 = 21.5dp.
                float translateYOffset = (UiUtils.dpToPx(53) - this.hintLayout.getHeight()) * 0.5F;
                canvas.translate(translateX, UiUtils.dpToPx(5) + translateYOffset);
            } else {
                canvas.translate(translateX, 0.0F);
            }

            this.hintLayout.draw(canvas);
            canvas.restore();
        }

        if (this.textLayout != null) {
            this.textPaint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02));
            canvas.save();
            float translateX = UiUtils.dpToPx(12);
            // The same centring as the inside hint, so the value text takes exactly the place the
            // placeholder hint had.
            float translateYOffset = (UiUtils.dpToPx(53) - this.textLayout.getHeight()) * 0.5F;
            canvas.translate(translateX, UiUtils.dpToPx(5) + translateYOffset);
            this.textLayout.draw(canvas);
            canvas.restore();
        }

        if (this.errorLayout != null) {
            canvas.save();
            // The error line sits flush with the bottom of the view, below the border box.
            canvas.translate(UiUtils.dpToPx(12), this.getMeasuredHeight() - this.errorLayout.getHeight());
            this.errorLayout.draw(canvas);
            canvas.restore();
        }

        if (this.isDropdown) {
            this.arrowPaint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02));
            // The path is rebuilt only in onLayout, even while isDropdown is false, so turning the
            // dropdown on needs no geometry work here.
            canvas.drawPath(this.arrowPath, this.arrowPaint);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The rebuild runs only when the bounds changed. Any change in content between layouts is
        // handled by the setters themselves.
        if (changed) {
            this.updateHintLayout();
            this.updateTextLayout();
            this.updateErrorLayout();
            float arrowWidth = UiUtils.dpToPx(10);
            float arrowHeight = UiUtils.dpToPx(5);
            // The arrow is 10dp wide and centred in a 48dp strip at the right edge: its left edge
            // is width − 29dp and its centre is width − 24dp. Vertically it spans 29dp to 34dp, so
            // its middle (31.5dp) matches the border box's centre ((5 + 58) / 2).
            float x = this.getMeasuredWidth() - (UiUtils.dpToPx(48) + arrowWidth) * 0.5F;
            float y = UiUtils.dpToPx(48) * 0.5F + UiUtils.dpToPx(5);
            this.arrowPath.reset();
            this.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            this.arrowPath.moveTo(x, y);
            this.arrowPath.lineTo(x + arrowWidth, y);
            this.arrowPath.lineTo(arrowWidth * 0.5F + x, y + arrowHeight);
            this.arrowPath.close();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 74 scaled px, whatever the parent asks.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtils.scaleInt(74), MeasureSpec.EXACTLY));
    }

    /**
     * Nothing happens when the value is equal (null-safe). Zero width and height mean the view has
     * not been measured yet; the code then requests layout so onLayout can build the Layout,
     * instead of building one from a zero width.
     */
    public final void setText(String newText) {
        if (!Intrinsics.areEqual(this.text, newText)) {
            this.text = newText;
            if (this.getMeasuredWidth() == 0 && this.getMeasuredHeight() == 0) {
                this.requestLayout();
            } else {
                this.updateTextLayout();
            }

            this.invalidate();
        }

    }

    /**
     * Follows the same measured-or-request-layout rule as setText. Passing null clears the error
     * line and returns the border to grey on the next draw.
     */
    public final void setError(String newErrorText) {
        if (!Intrinsics.areEqual(this.error, newErrorText)) {
            this.error = newErrorText;
            if (this.getMeasuredWidth() == 0 && this.getMeasuredHeight() == 0) {
                this.requestLayout();
            } else {
                this.updateErrorLayout();
            }

            this.invalidate();
        }

    }

    /**
     * Follows the same rule as setText. Setting or clearing the value elsewhere decides whether
     * this hint is drawn inside the field or on the border.
     */
    public final void setHint(String newHint) {
        if (!Intrinsics.areEqual(this.hint, newHint)) {
            this.hint = newHint;
            if (this.getMeasuredWidth() == 0 && this.getMeasuredHeight() == 0) {
                this.requestLayout();
            } else {
                this.updateHintLayout();
            }

            this.invalidate();
        }

    }

    /**
     * Only the text Layout depends on this flag, through its right-hand padding, so only that
     * Layout is rebuilt.
     */
    public final void setIsDropdown(boolean isDropdown) {
        if (this.isDropdown != isDropdown) {
            this.isDropdown = isDropdown;
            if (this.getMeasuredWidth() == 0 && this.getMeasuredHeight() == 0) {
                this.requestLayout();
            } else {
                this.updateTextLayout();
            }

            this.invalidate();
        }

    }

    public NonMaterialStaticTextField(Context context, AttributeSet attrs) {
        // A mask of 4 keeps attrs but replaces defStyleAttr with 0.
        this(context, attrs, 0, 4);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with unregisterTarget in onDetachedFromWindow, so the theme registration lasts
        // exactly as long as the attachment.
        ThemeManager.INSTANCE.registerView(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this);
        super.onDetachedFromWindow();
    }

    // Bits 2 and 4 of defaultsMask replace attrs and defStyleAttr with their defaults
    public NonMaterialStaticTextField(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        this.errorColor = 0xFFFE7977;
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(UiUtils.dpToPx(1));
        this.cutoutPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.cutoutPaint.setColor(Color.WHITE);
        // Together with the opaque fill, DST_OUT clears the destination completely wherever the
        // cutout rectangle is drawn.
        this.cutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.hintPaint.setTypeface(AppFonts.regularTypeface());
        this.hintPaint.setTextSize(UiUtils.dpToPx(12));
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.textPaint.setTypeface(AppFonts.mediumTypeface());
        this.textPaint.setTextSize(UiUtils.dpToPx(17));
        this.errorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.errorPaint.setTypeface(AppFonts.regularTypeface());
        this.errorPaint.setTextSize(UiUtils.dpToPx(12));
        this.errorPaint.setColor(this.errorColor);
        this.arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Fill plus a 1px stroke draws the triangle filled, with its edges slightly thickened.
        this.arrowPaint.setStrokeWidth(1.0F);
        this.arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.arrowPath = new Path();
    }
}
