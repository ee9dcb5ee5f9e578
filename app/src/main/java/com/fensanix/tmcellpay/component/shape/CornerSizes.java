package com.fensanix.tmcellpay.component.shape;

/**
 * Size of each corner. The single-argument constructor gives all four corners the same size.
 * buildPath multiplies each value by its scale argument.
 */
public class CornerSizes {
    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;

    public CornerSizes(float size) {
        this.topLeft = size;
        this.topRight = size;
        this.bottomRight = size;
        this.bottomLeft = size;
    }

    public CornerSizes(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
