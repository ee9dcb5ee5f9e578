/*
 * Shared US-locale formatter for day-first dates with minutes, unaffected by the device locale.
 */
package app.billing.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ShortDateFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
}
