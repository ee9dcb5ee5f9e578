/*
 * Shared US-locale formatter for year-first, second-precision timestamps, independent of device
 * locale.
 */
package app.billing.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateTimeFormats {
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
