/*
 * A shared stateless touch listener. Returning true keeps the view's own touch handling, including
 * clicks, from running.
 */
package app.ui.lock;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    public static final TouchBlocker INSTANCE = new TouchBlocker();

    // Consumes every touch event.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
