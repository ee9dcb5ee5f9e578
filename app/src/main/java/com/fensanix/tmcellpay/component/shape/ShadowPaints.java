/*
 * Holds the paints, colors and gradient stops for shape shadows: a translucent black base paint,
 * fill paints for corners and edges, and a transparent inner paint.
 */
package com.fensanix.tmcellpay.component.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowPaints {

    /**
     * Static, so all instances share them. The three edge stops pair with edgePositions and the
     * four corner stops with cornerPositions, whose first two stops are both at 0.
     */
    public static final int[] edgeColors = new int[3];
    public static final float[] edgePositions = new float[]{0.0f, 0.5f, 1.0f};
    public static final int[] cornerColors = new int[4];
    public static final float[] cornerPositions = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    public final Path shadowPath = new Path();
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    public Paint innerPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    /**
     * Black with alpha 6, 3 and 0 out of 255, fading to fully transparent.
     */
    public int startColor = ColorUtils.setAlphaComponent(Color.BLACK, 6);
    public int middleColor = ColorUtils.setAlphaComponent(Color.BLACK, 3);
    public int endColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);

    public ShadowPaints() {
        this.shadowPaint.setColor(this.startColor);
        this.innerPaint.setColor(Color.TRANSPARENT);
        this.cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
        this.cornerShadowPaint.setStyle(Paint.Style.FILL);
        // Copied after the fill style is set, so the edge paint also has dithering and FILL.
        this.edgeShadowPaint = new Paint(this.cornerShadowPaint);
    }
}
