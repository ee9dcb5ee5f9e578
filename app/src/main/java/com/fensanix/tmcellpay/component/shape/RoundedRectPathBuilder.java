/*
 * Builds a closed rounded-rectangle Path from per-corner sizes and a bounds rectangle, and can
 * also record shadow operations for each corner and edge. buildPath makes four quarter-circle
 * corners in local space, each with a transform that rotates it and moves it onto its corner,
 * going clockwise from top-right. Straight edges join the corners; each edge's transform starts at
 * the end of the corner before it. The arrays and Paths on the instance are scratch buffers that
 * every call overwrites, so one instance must not build two paths at once. InstanceHolder supplies
 * a shared instance.
 */
package com.fensanix.tmcellpay.component.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import java.util.ArrayList;

public class RoundedRectPathBuilder {
    /**
     * Indices run clockwise from the top-right corner: 0 top-right, 1 bottom-right, 2 bottom-left,
     * 3 top-left.
     */
    public final ShapePath[] cornerPaths = new ShapePath[4];
    public final Matrix[] cornerTransforms = new Matrix[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    /**
     * tempPoint, tempPoints and tempPoints2 are scratch coordinates whose values don't outlive a
     * single step.
     */
    public final PointF tempPoint = new PointF();
    public final Path edgePath = new Path();
    /**
     * The bounds rectangle, subtracted from an edge buffer when that edge overlaps a corner arc.
     */
    public final Path rectPath = new Path();
    public final ShapePath tempEdge = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];
    public final Path cornerPathBuffer = new Path();
    public final Path intersectPath = new Path();
    /**
     * When false, or below KitKat where Path.op is unavailable, every edge is added straight to
     * the output with no overlap check.
     */
    public boolean intersectionEnabled = true;

    public interface PathCallback {
    }

    /**
     * Holder-class idiom: the instance is created when the holder is first used, and every caller
     * of it shares its scratch state.
     */
    public static class InstanceHolder {
        public static final RoundedRectPathBuilder INSTANCE = new RoundedRectPathBuilder();
    }

    public RoundedRectPathBuilder() {
        for (int i = 0; i < 4; i++) {
            this.cornerPaths[i] = new ShapePath();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    /**
     * Rewinds output, so its previous contents are discarded. A non-null pathCallback must be a
     * PathCallbackImpl, because it is cast to one to reach the owner's shadow-operation arrays,
     * which get an entry at indices 0 to 3 for corners and for edges.
     */
    public void buildPath(CornerSizes cornerSizes, float scale, RectF bounds, PathCallback pathCallback, Path output) {
        ShapePath edge;
        Matrix edgeMatrix;
        Path edgePathOutput;
        output.rewind();
        this.edgePath.rewind();
        this.rectPath.rewind();
        this.rectPath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            float cornerSizePx = cornerSizes.topRight;
            if (i == 1) {
                cornerSizePx = cornerSizes.bottomRight;
            } else if (i == 2) {
                cornerSizePx = cornerSizes.bottomLeft;
            } else if (i == 3) {
                cornerSizePx = cornerSizes.topLeft;
            }
            ShapePath shapePath = this.cornerPaths[i];
            // Each arc is built in local space as a quarter circle from 180 to 270 degrees, inside
            // a square with side 2 * size * scale.
            shapePath.reset(0.0f, cornerSizePx * scale, 180.0f, 90.0f);
            float cornerDiameter = cornerSizePx * 2.0f * scale;
            ShapePath.ArcShape arcShape = new ShapePath.ArcShape(0.0f, 0.0f, cornerDiameter, cornerDiameter);
            arcShape.startAngle = 180.0f;
            arcShape.sweepAngle = 90.0f;
            shapePath.pathShapes.add(arcShape);
            ShapePath.ArcShadowOperation operation = new ShapePath.ArcShadowOperation(arcShape);
            shapePath.setAngle(180.0f);
            shapePath.operations.add(operation);
            shapePath.endAngle = 270.0f;

            // With r = size * scale, the arc starts at (0, r) and its end works out to (r + r*cos
            // 270°, r + r*sin 270°), about (r, 0).
            float centerX = (cornerDiameter + 0.0f) * 0.5f;
            float radius = (cornerDiameter - 0.0f) / 2.0f;
            double radians = Math.toRadians(270.0);
            shapePath.endX = ((float) Math.cos(radians)) * radius + centerX;
            shapePath.endY = radius * ((float) Math.sin(radians)) + centerX;

            int index = i + 1;
            // Rotations of 90, 180, 270 and 360 degrees turn the local arc toward each corner. For
            // i = 0, r = 10 and bounds 0,0,100,50, rotating 90 maps (0, 10) to (-10, 0) and (10,
            // 0) to (0, 10); translating to (100, 0) gives start (90, 0) and end (100, 10).
            float angle = index * 90;
            this.cornerTransforms[i].reset();
            PointF cornerPoint = this.tempPoint;
            float x = bounds.right;
            float y = bounds.top;
            if (i == 1) {
                x = bounds.right;
                y = bounds.bottom;
            } else if (i == 2) {
                x = bounds.left;
                y = bounds.bottom;
            } else if (i == 3) {
                x = bounds.left;
            }
            cornerPoint.set(x, y);
            this.cornerTransforms[i].setTranslate(this.tempPoint.x, this.tempPoint.y);
            this.cornerTransforms[i].preRotate(angle);
            this.tempPoints[0] = this.cornerPaths[i].endX;
            this.tempPoints[1] = this.cornerPaths[i].endY;
            // The following edge starts at this corner's mapped end and has the same rotation, so
            // its local +x axis runs along the side toward the next corner.
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            this.edgeTransforms[i].reset();
            this.edgeTransforms[i].setTranslate(this.tempPoints[0], this.tempPoints[1]);
            this.edgeTransforms[i].preRotate(angle);
        }

        for (int i = 0; i < 4; i++) {
            this.tempPoints[0] = this.cornerPaths[i].startX;
            this.tempPoints[1] = this.cornerPaths[i].startY;
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            if (i == 0) {
                // The first corner's start opens the contour; each later corner is joined to the
                // previous edge by a line to its start.
                output.moveTo(this.tempPoints[0], this.tempPoints[1]);
            } else {
                output.lineTo(this.tempPoints[0], this.tempPoints[1]);
            }
            this.cornerPaths[i].applyToPath(this.cornerTransforms[i], output);
            if (pathCallback != null) {
                // Store a shadow operation for this corner on the callback's owner
                ShapePath cornerPath = this.cornerPaths[i];
                Matrix cornerMatrix = this.cornerTransforms[i];
                ShapePath.ShapeOperation[] cornerOperations =
                        ((PathCallbackImpl) pathCallback).owner.cornerShadowOperations;
                cornerPath.setAngle(cornerPath.closingAngle);
                // Copied because cornerTransforms and the corner ShapePaths are reset and reused
                // on the next buildPath call.
                Matrix cornerTransform = new Matrix(cornerMatrix);
                ArrayList cornerShadowOps = new ArrayList<>(cornerPath.operations);
                cornerOperations[i] = new ShadowOperationGroup(cornerPath, cornerShadowOps, cornerTransform);
            }

            int nextIndex = (i + 1) % 4;
            this.tempPoints[0] = this.cornerPaths[i].endX;
            this.tempPoints[1] = this.cornerPaths[i].endY;
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            this.tempPoints2[0] = this.cornerPaths[nextIndex].startX;
            this.tempPoints2[1] = this.cornerPaths[nextIndex].startY;
            this.cornerTransforms[nextIndex].mapPoints(this.tempPoints2);

            // Distance from this corner's end to the next corner's start, shortened by 0.001 and
            // clamped at 0. In the example, corner 1 starts at (100, 40), so edge 0 has length 30
            // - 0.001 = 29.999; corners that touch give 0.
            float hypotenuse = Math.max((float) Math.hypot(this.tempPoints[0] - this.tempPoints2[0], this.tempPoints[1] - this.tempPoints2[1]) - 0.001f, 0.0f);
            // tempEdge is one ShapePath reused for all four edges: it is reset, then given a
            // single straight segment along local +x.
            this.tempEdge.reset(0.0f, 0.0f, 270.0f, 0.0f);
            ShapePath.LineShape lineShape = new ShapePath.LineShape();
            lineShape.x = hypotenuse;
            lineShape.y = 0.0f;
            this.tempEdge.pathShapes.add(lineShape);
            ShapePath.LineShadowOperation operation = new ShapePath.LineShadowOperation(lineShape, this.tempEdge.endX, this.tempEdge.endY);
            float startAngle = operation.getAngle() + 270.0f;
            float sweepAngle = operation.getAngle() + 270.0f;
            this.tempEdge.setAngle(startAngle);
            this.tempEdge.operations.add(operation);
            this.tempEdge.endAngle = sweepAngle;
            this.tempEdge.endX = hypotenuse;
            this.tempEdge.endY = 0.0f;
            this.cornerPathBuffer.reset();
            this.tempEdge.applyToPath(this.edgeTransforms[i], this.cornerPathBuffer);

            // An edge that overlaps the corner before or after it is drawn into edgePath as its
            // own contour, starting with a moveTo at its mapped start; any other edge extends
            // output directly.
            if (intersectionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                    (hasIntersection(this.cornerPathBuffer, i) ||
                            hasIntersection(this.cornerPathBuffer, nextIndex))
            ) {
                this.cornerPathBuffer.op(this.cornerPathBuffer, this.rectPath, Path.Op.DIFFERENCE);
                this.tempPoints[0] = this.tempEdge.startX;
                this.tempPoints[1] = this.tempEdge.startY;
                this.edgeTransforms[i].mapPoints(this.tempPoints);
                this.edgePath.moveTo(this.tempPoints[0], this.tempPoints[1]);
                edge = this.tempEdge;
                edgeMatrix = this.edgeTransforms[i];
                edgePathOutput = this.edgePath;
            } else {
                edge = this.tempEdge;
                edgeMatrix = this.edgeTransforms[i];
                edgePathOutput = output;
            }
            edge.applyToPath(edgeMatrix, edgePathOutput);
            if (pathCallback != null) {
                // Store a shadow operation for this edge on the callback's owner
                ShapePath edgeShape = this.tempEdge;
                Matrix edgeTransformSource = this.edgeTransforms[i];
                ShapePath.ShapeOperation[] edgeOperations =
                        ((PathCallbackImpl) pathCallback).owner.edgeShadowOperations;
                edgeShape.setAngle(edgeShape.closingAngle);
                Matrix edgeTransform = new Matrix(edgeTransformSource);
                // Copied for the same reason as the corner operations: tempEdge and the edge
                // transforms are reused in the next iteration.
                ArrayList edgeShadowOps = new ArrayList<>(edgeShape.operations);
                edgeOperations[i] = new ShadowOperationGroup(edgeShape, edgeShadowOps, edgeTransform);
            }
        }

        output.close();
        this.edgePath.close();
        // Merges the separately drawn edges into the outline; if none overlapped, edgePath is
        // empty and output stays as built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !this.edgePath.isEmpty()) {
            output.op(this.edgePath, Path.Op.UNION);
        }
    }

    /**
     * Intersects a copy of path with corner i's arc, so path stays whole for the next corner's
     * check. Returns true whenever that intersection has non-empty bounds.
     */
    public final boolean hasIntersection(Path path, int i) {
        path = new Path(path);
        this.intersectPath.reset();
        // Uses the same corner transform as buildPath, so the arc and the edge share bounds
        // coordinates.
        this.cornerPaths[i].applyToPath(this.cornerTransforms[i], this.intersectPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        this.intersectPath.computeBounds(bounds, true);
        path.op(this.intersectPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || bounds.width() > 1.0f && bounds.height() > 1.0f;
    }
}
