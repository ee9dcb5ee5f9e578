/*
 * Unless stopped, sizes the host window of a dialog layout task to a width that fits the screen.
 * Subclasses must be DialogLayoutTask, because run casts this to it.
 */
package app;

import android.graphics.Rect;
import android.view.Window;
import android.view.WindowManager;

import app.ui.DialogLayoutTask;
import app.ui.common.DisplayUtils;

public abstract class WindowResizeTask implements Runnable
{
    public volatile boolean stopped;

    @Override
    public final void run() {
        // The volatile flag lets a stop set on another thread take effect before the next run.
        if (!this.stopped) {
            final DialogLayoutTask task = (DialogLayoutTask)this;
            task.container.host.screenWidth = DisplayUtils.screenWidth();
            final int maxWidth = task.container.host.screenWidth - DisplayUtils.dpToPxInt(56.0F);
            final int preferredWidth = DisplayUtils.dpToPxInt(DisplayUtils.isTablet() ? DisplayUtils.isLandscape() ? 446.0F : 496.0F : 356.0F);
            final Window window = task.container.host.getWindow();
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            // Takes the preferred width (356dp on phones, 446 or 496dp on tablets in landscape or
            // portrait), capped at screen width minus 56dp. If one dp is one pixel, a 360 px phone
            // gets min(356, 304) = 304.
            final int width = Math.min(preferredWidth, maxWidth);
            final Rect insets = task.container.host.insets;
            // The window width includes the horizontal insets of its background
            params.width = width + insets.left + insets.right;
            window.setAttributes(params);
        }
    }
}
