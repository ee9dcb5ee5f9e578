/*
 * Holds one named looper thread, which starts running as soon as the executor is constructed.
 */
package app;

public final class BackgroundExecutor {
    public static BackgroundExecutor INSTANCE;
    public final LooperThread backgroundThread;

    public BackgroundExecutor() {
        this.backgroundThread = new LooperThread("BackgroundTasksThread");
    }
}
