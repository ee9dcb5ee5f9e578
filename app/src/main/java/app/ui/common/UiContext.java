/*
 * Holds process-wide UI state in statics: the application context, a weak reference to the main
 * activity and a main-thread Handler. getAppContext and setAppContext fill the context, getContext
 * and getResources prefer the live activity and fall back to the application context, and the post
 * and toast helpers route work onto the main looper. AppFonts and PrefsStore load resources and
 * preferences through getAppContext.
 */
package app.ui.common;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.backup.BackupAgent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fensanix.tmcellpay.MainActivity;

import java.lang.ref.WeakReference;

public final class UiContext {
    public static volatile Context appContext;
    /**
     * Weak so a destroyed activity can be collected; it reads as null once gone.
     */
    public static WeakReference<MainActivity> activityRef;
    public static Handler mainHandler;

    public static Context getAppContext() {
        Context ctx = appContext;
        if (ctx == null) {

            try {
                // No context has been set yet, so look it up via reflection.
                ctx = (Context) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication").invoke(null);
                if (ctx == null) {
                    ctx = (Context) Class.forName("com.android.layoutlib.bridge.impl.RenderAction").getMethod("getCurrentContext").invoke(null);
                    if (ctx == null) {
                        throw new NullPointerException();
                    }
                }
                appContext = ctx;
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }

        return ctx;
    }

    // Sets the application context once; rejects contexts that would leak.
    public static void setAppContext(Context context) {
        Context ctx = appContext;
        // Only the first context is stored; later calls do nothing, even with a different valid
        // context.
        if (ctx == null) {
            boolean wouldLeak;

            Context check = context;
            // Unwraps ContextWrapper layers until a known type is reached: an Application is
            // accepted, an Activity, Service or BackupAgent is rejected, a wrapper whose base is
            // itself is rejected, and any other context is accepted only if it has an application
            // context.
            while (true) {

                if (check instanceof Application) {
                    wouldLeak = false;
                    break;
                }
                if (check instanceof Activity || check instanceof Service || check instanceof BackupAgent) {
                    wouldLeak = true;
                    break;
                }
                if (check instanceof ContextWrapper) {
                    Context baseCheck = ((ContextWrapper) check).getBaseContext();
                    if (baseCheck != check) {
                        check = baseCheck;
                        continue;
                    }
                    wouldLeak = true;
                    break;
                }

                wouldLeak = check.getApplicationContext() == null;
                break;
            }

            if (wouldLeak) {
                throw new IllegalArgumentException("The passed context would leak memory!");
            }

            appContext = context;
        }
    }

    public static Context getContext() {
        MainActivity activity = getActivity();
        // Prefers the activity so its resources and configuration apply; before an activity is set
        // or after it is collected, the application context is used.
        return activity != null ? activity : getAppContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static MainActivity getActivity() {
        WeakReference<MainActivity> ref = activityRef;
        return ref != null ? ref.get() : null;
    }

    public static Handler getMainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        return handler;
    }

    // Calls operator on the app's main thread.
    public static void postDelayed(long millis, Runnable op) {
        // Arguments are in the reverse order of Handler.postDelayed; the delay counts from now.
        getMainHandler().postDelayed(op, millis);
    }

    // Calls operator on the app's main thread.
    public static void post(Runnable op) {
        getMainHandler().post(op);
    }

    // Removes callbacks from the app's main thread.
    public static void removeCallbacks(Runnable op) {
        getMainHandler().removeCallbacks(op);
    }

    // Displays a toast.
    public static void showToast(String message) {
        // Off the main thread, the call reposts itself there. With no attached activity nothing is
        // shown, and Toast errors are swallowed.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            MainActivity activity = getActivity();
            if (activity != null) {
                try {
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    toast.show();
                } catch (Throwable e) {

                }
            }
        } else {
            post(() -> showToast(message));
        }
    }
}
