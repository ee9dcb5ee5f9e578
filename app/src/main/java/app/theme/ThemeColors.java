package app.theme;

public final class ThemeColors {

    /**
     * Returns the live blended value, which changes between calls during a theme animation, so it
     * is not worth caching.
     */
    public static int getColorKey01() {
        int colorId;
        ThemeColor companion = ThemeColor.NULL_INSTANCE;
        colorId = ThemeColor.colorKey01;
        return ThemeManager.INSTANCE.resolveColor(colorId);
    }
    
    public static int getColorKey02() {
        int colorId;
        ThemeColor companion = ThemeColor.NULL_INSTANCE;
        colorId = ThemeColor.colorKey02;
        return ThemeManager.INSTANCE.resolveColor(colorId);
    }
}
