/*
 * Loads four typefaces from the app's font resources on first request and keeps each in a static
 * field, so later calls return the same Typeface object. Every loader follows one pattern: a null
 * field means not loaded yet, any failure from ResourcesCompat.getFont is swallowed, and null is
 * then returned to the caller.
 */
package app.ui.common;

import android.graphics.Typeface;

import com.fensanix.tmcellpay.R;
import androidx.core.content.res.ResourcesCompat;

// Lazily loaded and cached fonts from application's resources.
public final class AppFonts {
    public static Typeface regularFont, mediumFont, lightFont, creditCardFont;

    public static final Typeface regularTypeface() {
        if (regularFont == null) {
            // Stays null if loading throws, so a failed font is retried on the next call rather
            // than cached as missing; callers must handle a null return.
            Typeface typeface = null;
            try {
                typeface = ResourcesCompat.getFont(UiContext.getAppContext(), R.font.sf_compact_rounded_regular);
            } catch (Throwable ignored) {
            }
            regularFont = typeface;
        }
        return regularFont;
    }

    public static final Typeface mediumTypeface() {
        if (mediumFont == null) {
            Typeface typeface = null;
            try {
                typeface = ResourcesCompat.getFont(UiContext.getAppContext(), R.font.sf_compact_rounded_medium);
            } catch (Throwable ignored) {
            }
            mediumFont = typeface;
        }
        return mediumFont;
    }

    public static final Typeface lightTypeface() {
        if (lightFont == null) {
            Typeface typeface = null;
            try {
                typeface = ResourcesCompat.getFont(UiContext.getAppContext(), R.font.sf_compact_rounded_light);
            } catch (Throwable ignored) {
            }
            lightFont = typeface;
        }
        return lightFont;
    }

    public static final Typeface creditCardTypeface() {
        if (creditCardFont == null) {
            Typeface typeface = null;
            try {
                // Same lazy pattern as the other three loaders, using the card-number font
                // resource.
                typeface = ResourcesCompat.getFont(UiContext.getAppContext(), R.font.creditcard);
            } catch (Throwable ignored) {
            }
            creditCardFont = typeface;
        }
        return creditCardFont;
    }
}
