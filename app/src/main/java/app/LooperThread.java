/*
 * The constructor starts a named thread that prepares a Looper, publishes a Handler bound to it
 * and then loops. The latch opens once the handler is set, so waiters can read it.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

public class LooperThread extends Thread
{
    public final CountDownLatch ready;
    public volatile Handler handler;

    @Override
    public final void run() {
        Looper.prepare();
        // Created inside run so the handler binds to this thread's Looper, which prepare has just
        // made.
        this.handler = new LooperHandler(this);
        this.ready.countDown();
        Looper.loop();
    }

    public LooperThread(final String name) {
        this.ready = new CountDownLatch(1);
        this.setName(name);
        this.start();
    }

    public static class LooperHandler extends Handler
    {
        public final LooperThread owner;

        @Override
        public void handleMessage(final Message message) {
        }

        public LooperHandler(final LooperThread owner) {
            this.owner = owner;
        }
    }
}
