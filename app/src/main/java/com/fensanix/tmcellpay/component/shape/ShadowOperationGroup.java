/*
 * Groups the shadow operations saved for one corner or edge. draw replays each one with the
 * transform saved when the group was built, not with the matrix passed to draw.
 */
package com.fensanix.tmcellpay.component.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Iterator;
import java.util.List;

public class ShadowOperationGroup extends ShapePath.ShapeOperation {
    public final List operations;
    public final Matrix transform;

    public ShadowOperationGroup(ShapePath shapePath, List operations, Matrix transform) {
        this.operations = operations;
        this.transform = transform;
    }

    @Override
    public void draw(Matrix matrix, ShadowPaints shadowPaints, int radius, Canvas canvas) {
        Iterator it = this.operations.iterator();
        while (it.hasNext()) {
            ((ShapePath.ShapeOperation) it.next()).draw(this.transform, shadowPaints, radius, canvas);
        }
    }
}
