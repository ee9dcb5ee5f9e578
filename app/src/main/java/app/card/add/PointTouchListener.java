package app.card.add;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public final class PointTouchListener implements View.OnTouchListener {

    public final PointF lastDown;

    public PointTouchListener(PointF lastDown) {
        this.lastDown = lastDown;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        // Only press positions are kept. Returning false leaves the event to other handlers.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastDown.set(motionEvent.getX(), motionEvent.getY());
        }

        return false;
    }
}
