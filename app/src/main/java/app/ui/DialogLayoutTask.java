package app.ui;

import app.WindowResizeTask;

/**
 * Fits the dialog's window to the screen width (see WindowResizeTask.run). AlertDialogs sets
 * stopped when it closes.
 */
public final class DialogLayoutTask extends WindowResizeTask {
    public final AlertDialogs.ContainerView outer;

    public DialogLayoutTask(AlertDialogs.ContainerView outer) {
        this.outer = outer;
    }
}
