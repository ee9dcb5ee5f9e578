package app.theme;

import android.util.SparseIntArray;

import kotlin.jvm.internal.Intrinsics;

public final class LightTheme extends ColorTheme {

    /**
     * Built during class init, and its table is filled by the super constructor. ThemeManager's
     * static block reads this before choosing a theme.
     */
    public static final LightTheme INSTANCE = new LightTheme();

    public LightTheme() {
        // 1 is the default "theme_id". A stored value that matches neither theme also lands here.
        super(1, null);
    }

    /**
     * Must add all thirty keys, like DarkTheme. Blending reads each id from both themes, and
     * getColor throws on a gap.
     */
    @Override
    public void populateColors(SparseIntArray colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");

        // Static read through a null reference. Ascending key order lets SparseIntArray.append add
        // each pair at the end.
        int colorKey01 = ThemeColor.NULL_INSTANCE.colorKey01;
        colors.append(colorKey01, 0xff2090df);

        int colorKey02 = ThemeColor.NULL_INSTANCE.colorKey02;
        colors.append(colorKey02, 0xff252525);

        int colorKey03 = ThemeColor.NULL_INSTANCE.colorKey03;
        colors.append(colorKey03, 0xff515151);

        int colorKey04 = ThemeColor.NULL_INSTANCE.colorKey04;
        colors.append(colorKey04, 0xffffffff);

        int colorKey05 = ThemeColor.NULL_INSTANCE.colorKey05;
        colors.append(colorKey05, 0xff2090df);

        int colorKey06 = ThemeColor.NULL_INSTANCE.colorKey06;
        colors.append(colorKey06, 0xfff8f8f8);

        int colorKey07 = ThemeColor.NULL_INSTANCE.colorKey07;
        colors.append(colorKey07, 0xffffffff);

        int colorKey08 = ThemeColor.NULL_INSTANCE.colorKey08;
        colors.append(colorKey08, 0xffffffff);

        int colorKey09 = ThemeColor.NULL_INSTANCE.colorKey09;
        colors.append(colorKey09, 0xff2090df);

        int colorKey10 = ThemeColor.NULL_INSTANCE.colorKey10;
        colors.append(colorKey10, 0xffd8d8d8);

        int colorKey11 = ThemeColor.NULL_INSTANCE.colorKey11;
        colors.append(colorKey11, 0xff252525);

        int colorKey12 = ThemeColor.NULL_INSTANCE.colorKey12;
        colors.append(colorKey12, 0xff7d858f);

        int colorKey13 = ThemeColor.NULL_INSTANCE.colorKey13;
        colors.append(colorKey13, 0xffffffff);

        int colorKey14 = ThemeColor.NULL_INSTANCE.colorKey14;
        colors.append(colorKey14, 0xff3ea3eb);

        int colorKey15 = ThemeColor.NULL_INSTANCE.colorKey15;
        colors.append(colorKey15, 0xfff0f8ff);

        int colorKey16 = ThemeColor.NULL_INSTANCE.colorKey16;
        colors.append(colorKey16, 0xffffffff);

        int colorKey17 = ThemeColor.NULL_INSTANCE.colorKey17;
        colors.append(colorKey17, 0xffffffff);

        int colorKey18 = ThemeColor.NULL_INSTANCE.colorKey18;
        colors.append(colorKey18, 0xff2090df);

        int colorKey19 = ThemeColor.NULL_INSTANCE.colorKey19;
        colors.append(colorKey19, 0xffc7c7c7);

        int colorKey20 = ThemeColor.NULL_INSTANCE.colorKey20;
        colors.append(colorKey20, 0xffd9eeff);

        int colorKey21 = ThemeColor.NULL_INSTANCE.colorKey21;
        colors.append(colorKey21, 0xfffceed6);

        int colorKey22 = ThemeColor.NULL_INSTANCE.colorKey22;
        colors.append(colorKey22, 0xffe1e0f7);

        int colorKey23 = ThemeColor.NULL_INSTANCE.colorKey23;
        colors.append(colorKey23, 0xffdbf2d7);

        int colorKey24 = ThemeColor.NULL_INSTANCE.colorKey24;
        colors.append(colorKey24, 0xffffe8e4);

        int colorKey25 = ThemeColor.NULL_INSTANCE.colorKey25;
        colors.append(colorKey25, 0xfffee6ff);

        int colorKey26 = ThemeColor.NULL_INSTANCE.colorKey26;
        colors.append(colorKey26, 0xffd9eeff);

        int colorKey27 = ThemeColor.NULL_INSTANCE.colorKey27;
        colors.append(colorKey27, 0xfff8f8f8);

        int colorKey28 = ThemeColor.NULL_INSTANCE.colorKey28;
        colors.append(colorKey28, 0xfff5c779);

        int colorKey29 = ThemeColor.NULL_INSTANCE.colorKey29;
        colors.append(colorKey29, 0xffbfc2ca);

        int colorKey30 = ThemeColor.NULL_INSTANCE.colorKey30;
        // Same value as colorKey28 here but not in DarkTheme, so the ids stay distinct.
        colors.append(colorKey30, 0xfff5c779);
    }
}
