/*
 * Draws one key of a PIN pad as a custom View: a digit with its keypad letters below it or, when
 * digit is -1, a delete icon. onLayout works out where the text or icon goes from the measured
 * size and stores it in fields that onDraw reads, so digit must be set before layout. The paints
 * and the icon are static, so every key shares them.
 */
package app.ui.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;
import app.ui.common.UiContext;

import com.fensanix.tmcellpay.R;

public final class PinButton extends View {
    /**
     * Configured once in the class initializer and shared by all keys, so changing one paint
     * restyles every button.
     */
    public static final Paint titlePaint;
    public static final Paint subtitlePaint;
    /**
     * Decoded once when the class is initialized; drawn with its top-left corner at titleX,
     * titleY.
     */
    public static final Bitmap deleteIcon;

    /**
     * 0 to 9 selects a numeric key; -1 (the constructor's value) marks the delete key. Any other
     * value makes getLetters throw once layout or drawing reaches it.
     */
    public int digit;
    public float titleX;
    public float titleY;
    public float subtitleX;
    public float subtitleY;

    static {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                               Paint.DITHER_FLAG);
        titlePaint.setTypeface(AppFonts.regularTypeface());
        titlePaint.setTextSize(DisplayUtils.scaleFloat(34.0f));
        titlePaint.setColor(0xFFffffff);

        subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                                       Paint.DITHER_FLAG);

        subtitlePaint.setTypeface(AppFonts.regularTypeface());
        subtitlePaint.setTextSize(DisplayUtils.scaleFloat(11.0f));
        subtitlePaint.setColor(0xFFD2EAFC);

        deleteIcon = BitmapFactory.decodeResource(UiContext.getResources(),
                                                  R.drawable.passcode_delete);
    }

    public PinButton(final Context context) {
        super(context);

        this.digit = -1;

        setBackgroundResource(R.drawable.bg_btn_pin);

        setClickable(true);
        setFocusableInTouchMode(false);
        setFocusable(false);
    }

    /**
     * 0 gives "+", 1 gives an empty string, 2 to 9 give the usual keypad groups. -1 has no case,
     * so only numeric keys may call this.
     */
    public final String getLetters() {
        switch ( this.digit ) {
            case 0:
                return "+";
            case 1:
                return "";
            case 2:
                return "ABC";
            case 3:
                return "DEF";
            case 4:
                return "GHI";
            case 5:
                return "JKL";
            case 6:
                return "MNO";
            case 7:
                return "PQRS";
            case 8:
                return "TUV";
            case 9:
                return "WXYZ";
        }
        throw new IllegalStateException();
    }

    public String getDigitText() {
        return Integer.toString(this.digit);
    }

    @Override
    public void onLayout(final boolean changed,
                         final int left,
                         final int top,
                         final int right,
                         final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Positions are recomputed only when the bounds change; setting digit after layout keeps
        // the old positions until the next layout change.
        if ( changed ) {
            final float width = getMeasuredWidth() * 0.5f;
            final float height = getMeasuredHeight() * 0.5f;
            // Centers the icon, then lifts it 6 density units. For a 200px wide key and a 48px
            // icon, titleX = 100 - 24 = 76.
            if ( this.digit == -1 ) {
                this.titleX = width -
                            (float)deleteIcon.getWidth() * 0.5f;
                this.titleY = height -
                            (float)deleteIcon.getHeight() * 0.5f -
                            DisplayUtils.density() * 6;
            }
            else {
                // Each string is centered horizontally by subtracting half its measured width from
                // the midpoint.
                this.subtitleX = width -
                                 PaintUtils.measureTextWidth(getLetters(),
                                                             subtitlePaint) * 0.5f;
                this.titleX = width -
                              PaintUtils.measureTextWidth(getDigitText(),
                                                          titlePaint) * 0.5f;
                // Subtracting negative offsets puts the digit's baseline 2 scaled units below
                // center and the letters' baseline 22 units below, so the letters sit under the
                // digit.
                this.titleY = height -
                              DisplayUtils.scaleFloat(-2.0f);
                this.subtitleY = height -
                                 DisplayUtils.scaleFloat(-22.0f);
            }
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if ( this.digit == -1 ) {
            // Shared bitmap paint is created lazily on first use
            if ( PaintUtils.bitmapPaint == null ) {
                PaintUtils.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                                                   Paint.FILTER_BITMAP_FLAG |
                                                   Paint.DITHER_FLAG);
            }
            canvas.drawBitmap(deleteIcon,
                              this.titleX,
                              this.titleY,
                              PaintUtils.bitmapPaint);
        }
        else {
            canvas.drawText(getDigitText(), this.titleX, this.titleY, titlePaint);
            canvas.drawText(getLetters(), this.subtitleX, this.subtitleY, subtitlePaint);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports the view as a standard button, so accessibility services announce it as one
        // rather than as a plain view.
        info.setClassName("android.widget.Button");
    }
} /* end class PinButton */
