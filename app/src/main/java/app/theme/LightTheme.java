/*
 * Light color theme with id 1, the default, held as one shared instance; its populateColors
 * supplies a value for each of the thirty ThemeColor keys.
 */
package app.theme;

import android.util.SparseIntArray;

import kotlin.jvm.internal.Intrinsics;

public final class LightTheme extends ColorTheme {

    /**
     * Created when the class initializes; ThemeManager's static block reads it first as the
     * fallback theme.
     */
    public static final LightTheme INSTANCE = new LightTheme();

    public LightTheme() {
        // Id 1 is both the default passed when reading the theme_id pref and the value written
        // back when this theme is set.
        super(1, null);
    }

    @Override
    public void populateColors(SparseIntArray colors) {
        // Colors are packed ARGB ints with 0xff alpha, fully opaque. Each of the thirty keys needs
        // an entry since getColor rejects unknown ids; keys such as colorKey12, 0xff7d858f in both
        // themes, stay untouched on a theme switch.
        Intrinsics.checkNotNullParameter(colors, "colors");

        // Ascending key order lets SparseIntArray.append add each pair at the end.
        colors.append(ThemeColor.colorKey01, 0xff2090df);

        colors.append(ThemeColor.colorKey02, 0xff252525);

        colors.append(ThemeColor.colorKey03, 0xff515151);

        colors.append(ThemeColor.colorKey04, 0xffffffff);

        colors.append(ThemeColor.colorKey05, 0xff2090df);

        colors.append(ThemeColor.colorKey06, 0xfff8f8f8);

        colors.append(ThemeColor.colorKey07, 0xffffffff);

        colors.append(ThemeColor.colorKey08, 0xffffffff);

        colors.append(ThemeColor.colorKey09, 0xff2090df);

        colors.append(ThemeColor.colorKey10, 0xffd8d8d8);

        colors.append(ThemeColor.colorKey11, 0xff252525);

        colors.append(ThemeColor.colorKey12, 0xff7d858f);

        colors.append(ThemeColor.colorKey13, 0xffffffff);

        colors.append(ThemeColor.colorKey14, 0xff3ea3eb);

        colors.append(ThemeColor.colorKey15, 0xfff0f8ff);

        colors.append(ThemeColor.colorKey16, 0xffffffff);

        colors.append(ThemeColor.colorKey17, 0xffffffff);

        colors.append(ThemeColor.colorKey18, 0xff2090df);

        colors.append(ThemeColor.colorKey19, 0xffc7c7c7);

        colors.append(ThemeColor.colorKey20, 0xffd9eeff);

        colors.append(ThemeColor.colorKey21, 0xfffceed6);

        colors.append(ThemeColor.colorKey22, 0xffe1e0f7);

        colors.append(ThemeColor.colorKey23, 0xffdbf2d7);

        colors.append(ThemeColor.colorKey24, 0xffffe8e4);

        colors.append(ThemeColor.colorKey25, 0xfffee6ff);

        colors.append(ThemeColor.colorKey26, 0xffd9eeff);

        colors.append(ThemeColor.colorKey27, 0xfff8f8f8);

        colors.append(ThemeColor.colorKey28, 0xfff5c779);

        colors.append(ThemeColor.colorKey29, 0xffbfc2ca);

        colors.append(ThemeColor.colorKey30, 0xfff5c779);
    }
}
