/*
 * Records an outline as a list of PathShapes and its shadow as a list of ShapeOperations, both
 * starting empty after reset(). applyToPath replays the shapes in order into a caller's Path under
 * a transform. Each operation's draw() paints its piece of shadow on a canvas using ShadowPaints.
 * The colour and position arrays and the scratch path in ShadowPaints are shared by every
 * operation, and ArcShape's rect is static. Each draw or apply therefore fills them afresh before
 * using them, and the calls must not overlap.
 */
package com.fensanix.tmcellpay.component.shape;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * One piece of an outline (a corner arc or an edge) in local coordinates. pathShapes build the
 * outline; operations draw the matching shadow when the drawable has no native elevation shadow.
 * Angles are in degrees; endAngle is the direction the shadow has reached so far and closingAngle
 * the direction it must end in.
 */
public class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float endAngle;
    public float closingAngle;
    public final List<PathShape> pathShapes = new ArrayList<>();
    public final List<ShapeOperation> operations = new ArrayList<>();

    public ShapePath() {
        // The default start angle is 270 with a sweep of 0, so closingAngle is also 270.
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    /**
     * Starts over at (x, y) with the shadow facing shadowStartAngle and to end, after
     * shadowSweepAngle, at closingAngle.
     */
    public void reset(float x, float y, float shadowStartAngle, float shadowSweepAngle) {
        startX = x;
        startY = y;
        endX = x;
        endY = y;
        endAngle = shadowStartAngle;
        // The modulo wraps the end direction. For example, a start of 270 with a sweep of 180
        // gives 450 % 360 = 90.
        closingAngle = (shadowStartAngle + shadowSweepAngle) % 360.0f;
        pathShapes.clear();
        operations.clear();
    }

    /**
     * Turns the shadow to angle: a sweep of at most 180 degrees from endAngle gets a corner shadow of
     * zero size at the end point, so the shadows on both sides of a sharp turn join.
     */
    public void setAngle(float angle) {
        // Turning to the current angle adds no operation.
        if (endAngle == angle) {
            return;
        }
        // The sweep is measured forwards from endAngle. From 270 to 0 it is (0 - 270 + 360) % 360
        // = 90, so an arc is added. From 0 to 270 it is 270, so the method returns with endAngle
        // left unchanged.
        float sweep = (angle - endAngle + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        // The oval has zero size at the end point. In ArcShadowOperation, widening it by radius
        // makes outer equal radius and the gradient start 0, so the shadow spans the whole disc.
        ArcShape arc = new ArcShape(endX, endY, endX, endY);
        arc.startAngle = endAngle;
        arc.sweepAngle = sweep;
        operations.add(new ArcShadowOperation(arc));
        endAngle = angle;
    }

    public void applyToPath(Matrix transform, Path path) {
        // Shapes are applied in insertion order, each continuing from the point the previous one
        // left the path at.
        for (int i = 0; i < pathShapes.size(); i++) {
            pathShapes.get(i).applyToPath(transform, path);
        }
    }

    /** A step of the outline, in the path's local coordinates. */
    public abstract static class PathShape {
        // Scratch inverse of the transform.
        public final Matrix matrix = new Matrix();

        /**
         * Implementations receive the path in transformed coordinates and must leave it
         * transformed the same way.
         */
        public abstract void applyToPath(Matrix transform, Path path);
    }

    /** An arc of the oval in (left, top, right, bottom). */
    public static class ArcShape extends PathShape {
        /**
         * The rect is shared by all arcs and refilled just before each arcTo.
         */
        private static final RectF rectF = new RectF();
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;
        public float startAngle;
        public float sweepAngle;

        public ArcShape(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public void applyToPath(Matrix transform, Path path) {
            // The path is taken back to local coordinates, extended, and transformed again.
            transform.invert(matrix);
            path.transform(matrix);
            rectF.set(left, top, right, bottom);
            // With forceMoveTo false, arcTo joins the current point to the arc's start with a
            // line, so the outline stays one connected contour.
            path.arcTo(rectF, startAngle, sweepAngle, false);
            // The path goes back through the original transform, so callers see it in the same
            // coordinates as before.
            path.transform(transform);
        }
    }

    /** A straight line to (x, y). */
    public static class LineShape extends PathShape {
        public float x;
        public float y;

        @Override
        public void applyToPath(Matrix transform, Path path) {
            transform.invert(matrix);
            path.transform(matrix);
            // The line is added in local coordinates, between the inverse transform and the
            // forward transform.
            path.lineTo(x, y);
            path.transform(transform);
        }
    }

    /** Draws part of the shadow; radius is the shadow size in pixels. */
    public abstract static class ShapeOperation {
        /**
         * Callers pass this shared matrix straight in. ArcShadowOperation only concatenates it,
         * and LineShadowOperation copies it before pre-translating, so it stays the identity.
         */
        public static final Matrix IDENTITY_MATRIX = new Matrix();

        public abstract void draw(Matrix transform, ShadowPaints shadowPaints, int radius, Canvas canvas);
    }

    /** Corner shadow: a radial gradient around the arc, outside it. */
    public static class ArcShadowOperation extends ShapeOperation {
        public final ArcShape arc;

        public ArcShadowOperation(ArcShape arc) {
            this.arc = arc;
        }

        @Override
        public void draw(Matrix transform, ShadowPaints shadowPaints, int radius, Canvas canvas) {
            // A new RectF is made on each draw, so widening it below never changes the arc's own
            // fields.
            RectF bounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);
            // The wedge of the arc itself stays free of shadow.
            Path wedge = shadowPaints.shadowPath;
            // The shared scratch path is rewound, not replaced, before it is rebuilt as the arc's
            // pie wedge.
            wedge.rewind();
            wedge.moveTo(bounds.centerX(), bounds.centerY());
            wedge.arcTo(bounds, arc.startAngle, arc.sweepAngle);
            wedge.close();
            // A negative inset grows the oval by radius on every side. An oval from 0 to 20 with a
            // radius of 8 becomes -8 to 28, 36 wide, so outer is 18.
            bounds.inset(-radius, -radius);
            float outer = bounds.width() / 2.0f;
            // This skips ovals whose widened width is still zero or less, which would give a
            // gradient without a positive radius.
            if (outer <= 0.0f) {
                return;
            }
            int[] colors = ShadowPaints.cornerColors;
            // Colour 0 is fully transparent, so the centre of the gradient shows nothing.
            colors[0] = 0;
            colors[1] = shadowPaints.startColor;
            colors[2] = shadowPaints.middleColor;
            colors[3] = shadowPaints.endColor;
            float[] positions = ShadowPaints.cornerPositions;
            // The gradient stops are fractions of outer. With outer 18 and a radius of 8, start is
            // 1 - 8/18 ≈ 0.556 and the middle stop is ≈ 0.778, so the colours fill only the outer
            // 8 pixels.
            float start = 1.0f - radius / outer;
            positions[1] = start;
            positions[2] = start + (1.0f - start) / 2.0f;
            shadowPaints.cornerShadowPaint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), outer,
                    colors, positions, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(transform);
            canvas.clipPath(wedge, Region.Op.DIFFERENCE);
            canvas.drawPath(wedge, shadowPaints.innerPaint);
            // useCenter true draws a pie slice from the oval's centre over the same angles as the
            // arc.
            canvas.drawArc(bounds, arc.startAngle, arc.sweepAngle, true, shadowPaints.cornerShadowPaint);
            canvas.restore();
        }
    }

    /** Edge shadow: a linear gradient along the line from (startX, startY). */
    public static class LineShadowOperation extends ShapeOperation {
        public final LineShape line;
        public final float startX;
        public final float startY;

        public LineShadowOperation(LineShape line, float startX, float startY) {
            this.line = line;
            this.startX = startX;
            this.startY = startY;
        }

        /** Direction of the line, in degrees. */
        public float getAngle() {
            // Math.atan of the slope gives -90 to 90 degrees; a line from (0,0) to (10,10) gives
            // 45. For a vertical line, the float division yields an infinity, and atan of that
            // gives ±90.
            return (float) Math.toDegrees(Math.atan((line.y - startY) / (line.x - startX)));
        }

        @Override
        public void draw(Matrix transform, ShadowPaints shadowPaints, int radius, Canvas canvas) {
            // The band's length equals the segment's length, so the rectangle below covers exactly
            // the edge.
            float length = (float) Math.hypot(line.y - startY, line.x - startX);
            // A band of the shadow's size just outside the line, which runs along +x after the
            // rotation.
            RectF bounds = new RectF(0.0f, -radius, length, 0.0f);
            // The matrix is copied so the caller's matrix, often IDENTITY_MATRIX, is not changed
            // by the pre-operations.
            Matrix edgeTransform = new Matrix(transform);
            // Pre-operations apply to points first in reverse order: the band is rotated to the
            // line's direction and then moved to its start point.
            edgeTransform.preTranslate(startX, startY);
            edgeTransform.preRotate(getAngle());
            int[] colors = ShadowPaints.edgeColors;
            colors[0] = shadowPaints.endColor;
            colors[1] = shadowPaints.middleColor;
            colors[2] = shadowPaints.startColor;
            // The gradient runs from bounds.top (-radius) down to 0. It puts endColor at the outer
            // edge and startColor against the line.
            shadowPaints.edgeShadowPaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom,
                    colors, ShadowPaints.edgePositions, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.concat(edgeTransform);
            canvas.drawRect(bounds, shadowPaints.edgeShadowPaint);
            canvas.restore();
        }
    }
}
