/*
 * A LinearLayout that reports no overlapping rendering, so the framework can apply alpha without
 * an offscreen layer.
 */
package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

public final class NoOverlapLayout extends LinearLayout {

    public NoOverlapLayout(Context outerContext, Context context) {
        super(context);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
