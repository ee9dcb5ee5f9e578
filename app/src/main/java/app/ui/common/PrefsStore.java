/*
 * Thin static wrappers over SharedPreferences that read and write ints and strings, all through
 * getPrefs, which opens a private preferences file by name.
 */
package app.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

// Application's Shared Preferences store.
public final class PrefsStore {
    /**
     * Every accessor uses the "main" file. The key goes through Intrinsics.checkNotNullParameter before access.
     */
    public static final int getIntPref(String key, int defValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getPrefs("main").getInt(key, defValue);
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static String getStringPref(String key, String defValue, int defaultsMask) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getPrefs("main").getString(key, defValue);
    }

    public static final void putIntPref(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following read sees the new value but no write failure is reported.
        getPrefs("main").edit().putInt(key, value).apply();
    }

    public static final void putStringPref(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        getPrefs("main").edit().putString(key, value).apply();
    }

    public static final SharedPreferences getPrefs(String storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        SharedPreferences prefs = UiContext.getAppContext().getSharedPreferences(storage, Context.MODE_PRIVATE);
        // Throws if the platform returned null; the message string is only the text reported in
        // that exception.
        Intrinsics.checkNotNullExpressionValue(prefs, "UI.getAppContext().getSh\u2026ge, Context.MODE_PRIVATE)");
        return prefs;
    }
}
