/*
 * Reads text and language through UiContext. getString uses getContext, so an attached activity's
 * resources apply. getLanguage asks BaseActivity with the application context. getLanguageName
 * maps that code to a fixed display name.
 */
package util.locale;

import app.ui.common.UiContext;

import core.activity.BaseActivity;

// Strings and language of the app's chosen locale (the one the activity applies).
public final class LocaleUtils {
    /**
     * Looked up through the activity when one is attached, so the text follows the chosen language.
     */
    public static String getString(int id) {
        return UiContext.getContext().getString(id);
    }

    /**
     * The chosen language, "ru", "tk" or "en" (the device's, or Russian, until one is chosen).
     */
    public static String getLanguage() {
        return BaseActivity.getLanguage(UiContext.getAppContext());
    }

    // The name of the current language in that language; Russian is the fallback, as for texts.
    public static String getLanguageName() {
        String language = getLanguage();
        // Only "tk" and "en" are matched exactly; any other code, including an unexpected one,
        // gets the Russian name.
        if (language.equals("tk")) {
            return "T\u00fcrkmen\u00e7e";
        }
        return language.equals("en") ? "English" : "\u0420\u0443\u0441\u0441\u043a\u0438\u0439";
    }
}
