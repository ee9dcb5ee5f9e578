/*
 * Holds one-element attribute arrays for looking up a single styled attribute.
 */
package app;

public final class ThemeAttrs {
    public static final int[] textAttrs = {android.R.attr.text};
    public static final int[] iconAttrs = {2130968958};
}
