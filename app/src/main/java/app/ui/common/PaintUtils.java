/*
 * Static drawing helpers that share scratch objects and caches across calls: text width
 * measurement with a per-thread float buffer, one reusable fill Paint that is recoloured on
 * demand, and a bounded cache of multiply colour filters keyed by colour.
 */
package app.ui.common;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

public final class PaintUtils {
    public static final Rect tmpRect = new Rect();
    public static final RectF tmpRectF = new RectF();
    public static final ThreadLocal<float[]> widthsCache = new ThreadLocal<float[]>();
    public static Paint bitmapPaint, fillPaint;
    public static int fillColor;
    public static SparseArray<PorterDuffColorFilter> colorFilters;

    /** Measures given text width using provided paint.
     *
     * @param str charsequence to measure the width of.
     * @param paint paint used for measuring.
     * @return measured width.
     */
    public static float measureTextWidth(String str, Paint paint) {
        // Null and empty strings both measure 0 without touching the paint.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int size = str.length();
        float width;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Measures the whole string as one run and asks for the advance at its end, which
            // gives the total width in one call.
            width = paint.getRunAdvance(str, 0, size, 0, str.length(), false, size);
        } else {
            float[] widthsBuf = widthsCache.get();
            // The buffer is kept per thread and only replaced when too short, with at least 100
            // slots: a 30-char string allocates 100 floats, and a later 150-char string replaces
            // them with 150.
            if (widthsBuf == null || widthsBuf.length < size) {
                widthsBuf = new float[Math.max(size, 100)];
                widthsCache.set(widthsBuf);
            }
            paint.getTextWidths(str, 0, size, widthsBuf);
            width = 0;
            if (size > 0) {
                int i = 0;
                int count = 0;
                float charWidth;
                // Sum only the widths of the measured characters.
                for (int n = widthsBuf.length; i < n; i++) {
                    charWidth = widthsBuf[i];
                    width += charWidth;
                    // The buffer may be longer than the string and hold older widths past size, so
                    // the sum stops after exactly size entries.
                    if (++count == size) {
                        break;
                    }
                }
            }
        }

        return width;
    }

    /**
     * Returns one shared Paint that is recoloured on each call, so don't keep it across calls.
     */
    public static Paint getFillPaint(int color) {
        Paint paint = PaintUtils.fillPaint;
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            PaintUtils.fillPaint = paint;
            paint.setColor(color);
            fillColor = color;
        } else if (fillColor != color) {
            paint.setColor(color);
            fillColor = color;
        }
        return fillPaint;
    }

    public static PorterDuffColorFilter getColorFilter(int color) {
        if (colorFilters == null) colorFilters = new SparseArray<PorterDuffColorFilter>();
        PorterDuffColorFilter filter = colorFilters.get(color);
        if (filter == null) {
            filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
            // Caps the cache at 100 filters; SparseArray keeps keys sorted, so removeAt(0) drops
            // the numerically smallest colour key rather than the oldest entry.
            if (colorFilters.size() >= 100) {
                colorFilters.removeAt(0);
            }
            colorFilters.put(color, filter);
        }
        return filter;
    }
}
