/*
 * Shared base for the app's Robolectric tests. A static guard starts one local server per sandbox
 * and publishes its URL, and a per-test reset clears app and Firebase state kept in static fields.
 * Subclasses call `signIn` before `start` so the stored token is in place when MainActivity loads.
 * They then drive the UI by pumping the main looper with `idle` or `waitUntil`, while server
 * replies arrive on other threads.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.PaymentStore;
import app.ui.AlertDialogs;
import app.ui.common.PrefsStore;
import app.ui.common.UiContext;
import protos.User$UserPB;
import server.Server;

/**
 * Starts the server replacement once, points the app at it and launches MainActivity as Android
 * does. Retrofit delivers callbacks on the main looper only on Dalvik, so it is told it runs there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static so that every test class in the sandbox reuses the running server and the address the
     * app has already read.
     */
    protected static Server server;

    /** Once a sandbox: the app keeps the server address it first reads. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Later test classes in the same sandbox find the server already running and keep its
        // address.
        if (server != null) return;
        server = Server.start(0);
        // Must be set before the app first reads `api.url`.
        System.setProperty("api.url", server.url());
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Passing true runs Platform's static initialiser now, while the VM name reads as Dalvik.
        // A class initialises once per class loader, so this has effect only if nothing loaded
        // Platform before this point.
        Class.forName("retrofit2.Platform", true, AppTestBase.class.getClassLoader());
        // Restores the real name so that other code checking the VM is not misled.
        System.setProperty("java.vm.name", vm);
    }

    /**
     * Each test has a new Application, and UiContext keeps only the first one it is handed; so do
     * the default Firebase app, FcmPushService's check of it and the store of Firebase's topic queue.
     */
    @Before
    public void forgetEarlierApplication() throws Exception {
        UiContext.appContext = RuntimeEnvironment.getApplication();
        FcmPushService.state = 0;
        FirebaseApp.clearInstancesForTest();
        java.lang.reflect.Field topics = Class.forName("com.google.firebase.messaging.TopicsStore")
            .getDeclaredField("topicsStoreWeakReference");
        topics.setAccessible(true);
        // The field is static, so the instance argument is null; clearing the weak reference makes
        // the next use build a new store for the new Application.
        topics.set(null, null);
    }

    /**
     * Kept so a test can fetch the Activity again after the app recreates it, for example after a
     * language change.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        // `setup()` takes the Activity through create, start, resume and visible, as a real launch
        // would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work the Activity posted during startup, so the first screen exists when `start`
        // returns.
        idle();
        return activity;
    }

    /** Signs the phone in on the server as the SMS-code screen would, and stores token and phone. */
    protected static String signIn(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        post(client, "api/v3/register", User$UserPB.newBuilder().setPhone(phone).build().toByteArray());
        // The verify step needs the SMS code the server issued for this phone, read back through
        // `server.codeFor`.
        byte[] body = post(client, "api/v3/verify",
            User$UserPB.newBuilder().setPhone(phone).setCode(server.codeFor(phone)).build().toByteArray());
        String token = User$UserPB.parseFrom(body).getToken();
        // PaymentStore's one-time migration of legacy settings runs first, as on the app's first start.
        PaymentStore.INSTANCE.getToken();
        // `commit()` writes synchronously, so the values are stored before `start` reads them.
        PrefsStore.getPrefs("main").edit().putString("token", token).putString("phone", phone).commit();
        // Returned so tests can call the API directly as this user.
        return token;
    }

    private static byte[] post(OkHttpClient client, String path, byte[] body) throws Exception {
        Request request = new Request.Builder().url(server.url() + path)
            .post(RequestBody.create(MediaType.get("application/x-protobuf"), body)).build();
        try (Response response = client.newCall(request).execute()) {
            // The response status is not checked: any body is parsed by the caller.
            // Try-with-resources closes the response.
            return response.body().bytes();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while replies arrive from the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about five seconds of real time plus the
        // looper work. Each round first runs whatever replies have posted to the main looper.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // One last check after the loop, so a condition that became true during the final sleep
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the app's own dialog to show, and returns it. */
    protected static AlertDialogs waitForDialog() throws InterruptedException {
        // Both checks are needed: the latest dialog may be another type, or an AlertDialogs that
        // has already been dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialogs && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialogs) ShadowDialog.getLatestDialog();
    }

    /** The user's pull-to-refresh: the layout's own refresh listener. */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The listener field is private, so reflection reads it. `onRefresh` is called directly
        // and does not set the layout's refreshing state. A layout with no listener set fails with
        // a NullPointerException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The fragment shown on top: the current screen, or the current tab's screen on the tab screen. */
    protected Fragment currentScreen() {
        // Stays null when no fragment is visible at the top level.
        Fragment top = null;
        FragmentManager fm = activity.getSupportFragmentManager();
        while (fm != null) {
            Fragment visible = null;
            // At each level the last matching fragment in the manager's list wins, because
            // `visible` is overwritten on each match.
            for (Fragment f : fm.getFragments()) {
                if (f.isAdded() && !f.isHidden() && f.getView() != null && f.getView().getVisibility() == View.VISIBLE) visible = f;
            }
            if (visible == null) break;
            top = visible;
            // Descends into the chosen fragment's children, so a tab screen yields its inner
            // screen rather than itself.
            fm = visible.getChildFragmentManager();
        }
        return top;
    }
}
