/*
 * Records where the latest touch began on a view into a shared PointF, for any code holding the
 * same point object to read.
 */
package app.history;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TouchPointListener implements View.OnTouchListener {

    public final PointF touchPoint;

    public TouchPointListener(PointF touchPoint) {
        this.touchPoint = touchPoint;
    }

    /**
     * Coordinates are relative to the touched view, and other actions leave the point unchanged.
     * Returning false leaves the event unconsumed, so the view's own click and long-press handling
     * still runs.
     */
    @Override public final boolean onTouch(View v, MotionEvent motionEvent) {
        Intrinsics.checkNotNullExpressionValue(motionEvent, "event");
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchPoint.set(motionEvent.getX(), motionEvent.getY());
        }

        return false;
    }

}
