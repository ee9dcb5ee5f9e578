/*
 * Completion callback for an unsubscribe Task<Void>. It has the same shape as
 * SubscribeCompleteListener and is likewise used through its shared INSTANCE.
 */
package app;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Holds no state, so the one shared instance can be reused everywhere.
 */
public final class UnsubscribeCompleteListener implements OnCompleteListener<Void> {
    public static final UnsubscribeCompleteListener INSTANCE = new UnsubscribeCompleteListener();

    @Override
    public final void onComplete(final Task<Void> task) {
        task.isSuccessful();
    }
}
