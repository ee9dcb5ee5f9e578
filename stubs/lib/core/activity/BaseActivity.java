package core.activity;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/*
 * Stands in for the localization base activity of a library no registry serves (an
 * AppCompatActivity that applies a chosen language): it keeps the chosen language (ru/tk/en)
 * in preferences, applies it to its resources and recreates itself when the language changes.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String PREFS = "localization";
    private static final String KEY_LANGUAGE = "language";

    /**
     * The stored language, or the device's when none is stored; Russian when that is none of the
     * app's three, as the app's own texts fall back to Russian.
     */
    public static String getLanguage(Context context) {
        String language = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
        return language.equals("tk") || language.equals("en") ? language : "ru";
    }

    public static void storeLanguage(Context context, Locale locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage()).commit();
    }

    /** A context whose resources use the stored language. */
    public static Context applyLanguage(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(getLanguage(base)));
        return base.createConfigurationContext(configuration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(applyLanguage(newBase));
    }

    /** Stores language and recreates the activity in it; the same language changes nothing. */
    public void setLanguage(String language) {
        if (!language.equals(getLanguage(this))) {
            storeLanguage(this, new Locale(language));
            recreate();
        }
    }
}
