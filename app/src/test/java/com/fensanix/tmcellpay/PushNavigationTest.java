/*
 * Checks MainActivity's push and navigation behaviour: news topic subscription on sign-in and
 * sign-out, a push message shown as a notification whose tap opens the notifications screen in a
 * running or cold-started activity, server statuses that raise dialogs or sign out, and tab stacks
 * that must survive reselection, Back and recreation. Each test signs in with its own phone before
 * starting the activity.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.PaymentStore;
import app.auth.verify.AuthorizeFragment;
import app.home.HomeFragment;
import app.home.MainFragment;
import app.notifications.NotificationsFragment;

public class PushNavigationTest extends AppTestBase {
    /**
     * Reads the pending topic operations the Firebase messaging library keeps in its own
     * preferences; the tests look for "S!news" after sign-in and "U!news" after sign-out.
     */
    private static String topicQueue() {
        return RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
            .getString("topic_operation_queue", "");
    }

    private void startAtHome() throws Exception {
        start();
        waitUntil(() -> currentScreen() instanceof HomeFragment);
    }

    /**
     * Once the app is at home, the navigator's current controller is the tabbed main screen.
     */
    private MainFragment main() {
        return (MainFragment) activity.getNavigator().controller.getCurrentController();
    }

    @Test
    public void signedInStartSubscribesToNewsAndLogoutUnsubscribes() throws Exception {
        // Firebase is set up from the app's own resources.
        signIn("64100001");
        startAtHome();
        waitUntil(() -> topicQueue().contains("S!news"));
        assertFalse(topicQueue().contains("U!news"));

        // Clearing the stored data queues the unsubscribe from the news topic.
        PaymentStore.INSTANCE.clearAll();
        waitUntil(() -> topicQueue().contains("U!news"));
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensNotifications() throws Exception {
        FcmPushService service = Robolectric.setupService(FcmPushService.class);
        // Title and body arrive as data fields; the service posts one notification on
        // "news_channel" whose content intent carries the open_notifications action.
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("title", "t").addData("body", "b").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("news_channel", shown.get(0).getChannelId());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("com.fensanix.tmcellpay.open_notifications", tap.getAction());

        signIn("64100002");
        startAtHome();
        // A copy of the tap intent reaches the running activity and opens notifications on stack
        // index 0.
        controller.newIntent(new Intent(tap));
        idle();
        assertTrue(currentScreen() instanceof NotificationsFragment);
        assertEquals(0, main().tabbedNavigation.tabStack.getCurrentStackIndex());

        // Cold start from the tap.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(tap)).setup();
        activity = controller.get();
        idle();
        assertTrue(currentScreen() instanceof NotificationsFragment);
    }

    @Test
    public void serverAlertsShowDialogsAndA401SignsOut() throws Exception {
        signIn("64100003");
        try {
            server.setForcedStatus(426);
            // 426 is forced before start, so the home screen's first request raises the upgrade
            // dialog.
            startAtHome();
            waitUntil(() -> activity.upgradeDialog != null);
            assertTrue(activity.upgradeDialog.isShowing());
            assertEquals(activity.getString(R.string.UpgradeAppAlert), activity.upgradeDialog.builder.message);

            server.setForcedStatus(502);
            // Tapping the balance area sends a new request, now answered with 502, which raises
            // the maintenance dialog.
            activity.findViewById(R.id.balanceContainer).performClick();
            waitUntil(() -> activity.maintenanceDialog != null);
            assertTrue(activity.maintenanceDialog.isShowing());
            assertEquals(activity.getString(R.string.ServiceUnderMaintenance), activity.maintenanceDialog.builder.message);

            server.setForcedStatus(401);
            activity.findViewById(R.id.balanceContainer).performClick();
            // A 401 reply clears the token and returns to the sign-in screen.
            waitUntil(() -> currentScreen() instanceof AuthorizeFragment);
            assertNull(PaymentStore.INSTANCE.getToken());
        } finally {
            server.setForcedStatus(0);
        }
    }

    @Test
    public void tabReselectBackAndRecreateKeepTheStacks() throws Exception {
        signIn("64100004");
        startAtHome();
        // Reselecting Home at its root scrolls it to the top.
        NestedScrollView scroll = activity.findViewById(R.id.homeContent);
        // 300 pixels down leaves Home away from its top before the tab is reselected.
        scroll.scrollTo(0, 300);
        activity.findViewById(R.id.navHome).performClick();
        // The smooth scroll moves on as frames are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // Drawing the window once into a full-size bitmap lets the scroll finish before its
        // position is read.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(0, scroll.getScrollY());

        // Reselecting Home above its root clears its stack.
        activity.findViewById(R.id.btnNotifications).performClick();
        idle();
        assertTrue(currentScreen() instanceof NotificationsFragment);
        activity.findViewById(R.id.navHome).performClick();
        idle();
        assertTrue(currentScreen() instanceof HomeFragment);

        // The stack survives a recreate; Back pops it, and at the root leaves the app.
        activity.findViewById(R.id.btnNotifications).performClick();
        idle();
        // Recreate replaces the activity, so the reference must be taken again from the
        // controller.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(currentScreen() instanceof NotificationsFragment);
        activity.onBackPressed();
        idle();
        assertTrue(currentScreen() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}
