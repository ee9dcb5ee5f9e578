/*
 * Binds inherited window-resize logic to one dialog container; AlertDialogs runs it once in
 * onCreate and ContainerView posts it again.
 */
package app.ui;

import app.WindowResizeTask;

/**
 * Fits the dialog's window to the screen width (see WindowResizeTask.run). AlertDialogs sets
 * stopped when it closes.
 */
public final class DialogLayoutTask extends WindowResizeTask {
    public final AlertDialogs.ContainerView container;

    public DialogLayoutTask(AlertDialogs.ContainerView container) {
        this.container = container;
    }
}
