/*
 * Static shortcuts returning the current, possibly blended, color for colorKey01 and colorKey02
 * via ThemeManager.
 */
package app.theme;

public final class ThemeColors {

    public static int getColorKey01() {
        return ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey01);
    }
    
    public static int getColorKey02() {
        return ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02);
    }
}
