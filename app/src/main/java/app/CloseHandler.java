package app;

import com.fensanix.tmcellpay.FcmPushService;

/**
 * Holds no state, so the one shared instance can be reused everywhere.
 */
public final class CloseHandler implements c.d.a.b.f.c_2 {
    public static final CloseHandler INSTANCE = new CloseHandler();

    @Override
    public final void a(final c.d.a.b.f.h_2 task) {
        int state = FcmPushService.state;
        task.m();
    }
}
