package app.ui.common;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.fensanix.tmcellpay.R;

// Display utilities.
public final class DisplayUtils {
    public static Boolean isTablet;

    /** Scales given integer {@code value} by current display's density.
     *
     * @return scaled value.
     */
    public static int scaleInt(int value) {
        // Truncates toward zero: 3 at density 2.625 gives 7, from 7.875.
        return (int) (density() * value);
    }

    /** Scales given float {@code value} by current display's density.
     *
     * @return scaled value.
     */
    public static float scaleFloat(float value) {
        return density() * value;
    }

    /** Return current display width.
     *
     * @return current display width.
     */
    public static int screenWidth() {
        // Uses the activity's resources when one is attached, otherwise the application's.
        return UiContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** Returns current display's density.
     *
     * @return current display density.
     */
    public static float density() {
        return UiContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Compares the shorter side in density-independent pixels with 700. For example, 1080x2400 at
     * density 2.625 gives about 411, so the result is true.
     */
    public static boolean isSmallScreen() {
        DisplayMetrics dm = UiContext.getResources().getDisplayMetrics();
        double shortSideDp = Math.min(dm.widthPixels / dm.density, dm.heightPixels / dm.density);
        return shortSideDp <= 700.0F;
    }

    public static boolean isTablet() {
        // Read once and cached, so later configuration changes are not reflected.
        if (isTablet == null) {
            isTablet = UiContext.getResources().getBoolean(R.bool.isTablet);
        }
        return isTablet;
    }

    public static boolean isLandscape() {
        return UiContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dpToPxInt(float dp) {
        return (int) (density() * dp);
    }
}
