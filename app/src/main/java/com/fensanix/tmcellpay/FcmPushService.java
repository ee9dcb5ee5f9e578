/*
 * Firebase Cloud Messaging service plus a static, lazily computed check of whether push works.
 * isEnabled(true) decides once whether a default FirebaseApp exists or can be created, and caches
 * the answer in state. onMessageReceived turns any incoming message into a notification. Its title
 * and body come from the notification payload or, failing that, from the data map. Tapping it
 * sends the open-notifications action to this app.
 */
package com.fensanix.tmcellpay;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ui.common.UiContext;

/**
 * The app's push service: each message of topic "news" becomes a notification on "news_channel"
 * whose tap opens the notifications screen.
 */
public class FcmPushService extends FirebaseMessagingService {
    // 0 not checked yet, 1 push can be used, -1 it cannot (no Firebase configuration).
    public static int state;

    /**
     * Whether push can be used. With init, the default Firebase app is set up from the app's
     * resources first when none exists.
     */
    public static boolean isEnabled(boolean init) {
        // Only the first call with init true runs the check. isEnabled(false) before that returns
        // false, and after it every call returns the cached answer.
        if (state == 0 && init) {
            Context context = UiContext.getAppContext();
            // An existing app counts as usable. Otherwise initializeApp returns null when the
            // resources hold no Firebase options, and -1 is cached.
            state = !FirebaseApp.getApps(context).isEmpty() || FirebaseApp.initializeApp(context) != null ? 1 : -1;
        }
        return state == 1;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every message. On API 26+, creating a channel whose id already exists
            // keeps its user settings, so repeating it does not reset them.
            nm.createNotificationChannel(new NotificationChannel("news_channel", getString(R.string.appName),
                NotificationManager.IMPORTANCE_DEFAULT));
        }
        RemoteMessage.Notification notification = message.getNotification();
        // The notification payload comes first, then the data keys title and body; a missing title
        // later falls back to the app name.
        String title = notification != null ? notification.getTitle() : message.getData().get("title");
        String body = notification != null ? notification.getBody() : message.getData().get("body");
        // The explicit package restricts the action to this app's own activities.
        Intent intent = new Intent("com.fensanix.tmcellpay.open_notifications").setPackage(getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent. FLAG_IMMUTABLE is required for apps targeting Android 12.
        PendingIntent open = PendingIntent.getActivity(this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The id is the sent time in milliseconds cut to its low 32 bits, so messages sent at
        // different times usually post separately instead of replacing each other.
        nm.notify((int) message.getSentTime(), new NotificationCompat.Builder(this, "news_channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title != null ? title : getString(R.string.appName))
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(open)
            .build());
    }
}
