/*
 * Dark color theme with id 2, held as one shared instance, whose populateColors gives a value to
 * each of the thirty ThemeColor keys.
 */
package app.theme;

import android.util.SparseIntArray;

import kotlin.jvm.internal.Intrinsics;

public final class DarkTheme extends ColorTheme {

    /**
     * Built during class initialization; the ColorTheme constructor calls populateColors at once,
     * which first initializes ThemeColor so the key fields already hold their ids.
     */
    public static final DarkTheme INSTANCE = new DarkTheme();

    public DarkTheme() {
        // ThemeManager's static block picks this theme when the stored theme_id pref equals 2.
        super(2, null);
    }

    @Override
    public void populateColors(SparseIntArray colors) {
        // Every key must be present: getColor throws for a missing id, and ThemeManager reads both
        // the old and the new theme while blending. Some keys share a value with LightTheme, such
        // as colorKey01, so ThemeManager skips repainting their targets on a switch.
        Intrinsics.checkNotNullParameter(colors, "colors");

        // Keys go in ascending id order, which SparseIntArray.append handles by adding at the end
        // without a search.
        colors.append(ThemeColor.colorKey01, 0xff2090df);

        colors.append(ThemeColor.colorKey02, 0xffdedede);

        colors.append(ThemeColor.colorKey03, 0xffbebebe);

        colors.append(ThemeColor.colorKey04, 0xff26282c);

        colors.append(ThemeColor.colorKey05, 0xffdedede);

        colors.append(ThemeColor.colorKey06, 0xff17191b);

        colors.append(ThemeColor.colorKey07, 0xff26282c);

        colors.append(ThemeColor.colorKey08, 0xff35383e);

        colors.append(ThemeColor.colorKey09, 0xff2090df);

        colors.append(ThemeColor.colorKey10, 0xff606675);

        colors.append(ThemeColor.colorKey11, 0xff7f8696);

        colors.append(ThemeColor.colorKey12, 0xff7d858f);

        colors.append(ThemeColor.colorKey13, 0xff26282c);

        colors.append(ThemeColor.colorKey14, 0xff3ea3eb);

        colors.append(ThemeColor.colorKey15, 0xff35383e);

        colors.append(ThemeColor.colorKey16, 0xffffffff);

        colors.append(ThemeColor.colorKey17, 0xffffffff);

        colors.append(ThemeColor.colorKey18, 0xff2090df);

        colors.append(ThemeColor.colorKey19, 0xffc7c7c7);

        colors.append(ThemeColor.colorKey20, 0xff9cd6ff);

        colors.append(ThemeColor.colorKey21, 0xffffe0ab);

        colors.append(ThemeColor.colorKey22, 0xffb8b4ff);

        colors.append(ThemeColor.colorKey23, 0xffb6ffb9);

        colors.append(ThemeColor.colorKey24, 0xffffc1b7);

        colors.append(ThemeColor.colorKey25, 0xfffcc4ff);

        colors.append(ThemeColor.colorKey26, 0xff9cd6ff);

        colors.append(ThemeColor.colorKey27, 0xff35383e);

        colors.append(ThemeColor.colorKey28, 0xff52555d);

        colors.append(ThemeColor.colorKey29, 0xff7ddd81);

        colors.append(ThemeColor.colorKey30, 0xff7ddd81);
    }
}
