package app.theme;

import android.util.SparseIntArray;

import kotlin.jvm.internal.Intrinsics;

public final class DarkTheme extends ColorTheme {

    /**
     * Built during class init. The super constructor calls populateColors, so the table is full
     * before INSTANCE is reachable.
     */
    public static final DarkTheme INSTANCE = new DarkTheme();

    public DarkTheme() {
        // 2 is the value ThemeManager stores under "theme_id" and matches at startup to pick this
        // theme.
        super(2, null);
    }

    /**
     * Every key from colorKey01 to colorKey30 must be added. ThemeManager looks up each id in both
     * themes, and getColor throws for a missing one.
     */
    @Override
    public void populateColors(SparseIntArray colors) {
        Intrinsics.checkNotNullParameter(colors, "colors");

        // Static read through a null reference. Keys go in ascending id order, which
        // SparseIntArray.append handles by adding at the end without a search.
        int colorKey01 = ThemeColor.NULL_INSTANCE.colorKey01;
        colors.append(colorKey01, 0xff2090df);

        int colorKey02 = ThemeColor.NULL_INSTANCE.colorKey02;
        colors.append(colorKey02, 0xffdedede);

        int colorKey03 = ThemeColor.NULL_INSTANCE.colorKey03;
        colors.append(colorKey03, 0xffbebebe);

        int colorKey04 = ThemeColor.NULL_INSTANCE.colorKey04;
        colors.append(colorKey04, 0xff26282c);

        int colorKey05 = ThemeColor.NULL_INSTANCE.colorKey05;
        colors.append(colorKey05, 0xffdedede);

        int colorKey06 = ThemeColor.NULL_INSTANCE.colorKey06;
        colors.append(colorKey06, 0xff17191b);

        int colorKey07 = ThemeColor.NULL_INSTANCE.colorKey07;
        colors.append(colorKey07, 0xff26282c);

        int colorKey08 = ThemeColor.NULL_INSTANCE.colorKey08;
        colors.append(colorKey08, 0xff35383e);

        int colorKey09 = ThemeColor.NULL_INSTANCE.colorKey09;
        colors.append(colorKey09, 0xff2090df);

        int colorKey10 = ThemeColor.NULL_INSTANCE.colorKey10;
        colors.append(colorKey10, 0xff606675);

        int colorKey11 = ThemeColor.NULL_INSTANCE.colorKey11;
        colors.append(colorKey11, 0xff7f8696);

        int colorKey12 = ThemeColor.NULL_INSTANCE.colorKey12;
        colors.append(colorKey12, 0xff7d858f);

        int colorKey13 = ThemeColor.NULL_INSTANCE.colorKey13;
        colors.append(colorKey13, 0xff26282c);

        int colorKey14 = ThemeColor.NULL_INSTANCE.colorKey14;
        colors.append(colorKey14, 0xff3ea3eb);

        int colorKey15 = ThemeColor.NULL_INSTANCE.colorKey15;
        colors.append(colorKey15, 0xff35383e);

        int colorKey16 = ThemeColor.NULL_INSTANCE.colorKey16;
        colors.append(colorKey16, 0xffffffff);

        int colorKey17 = ThemeColor.NULL_INSTANCE.colorKey17;
        colors.append(colorKey17, 0xffffffff);

        int colorKey18 = ThemeColor.NULL_INSTANCE.colorKey18;
        colors.append(colorKey18, 0xff2090df);

        int colorKey19 = ThemeColor.NULL_INSTANCE.colorKey19;
        colors.append(colorKey19, 0xffc7c7c7);

        int colorKey20 = ThemeColor.NULL_INSTANCE.colorKey20;
        colors.append(colorKey20, 0xff9cd6ff);

        int colorKey21 = ThemeColor.NULL_INSTANCE.colorKey21;
        colors.append(colorKey21, 0xffffe0ab);

        int colorKey22 = ThemeColor.NULL_INSTANCE.colorKey22;
        colors.append(colorKey22, 0xffb8b4ff);

        int colorKey23 = ThemeColor.NULL_INSTANCE.colorKey23;
        colors.append(colorKey23, 0xffb6ffb9);

        int colorKey24 = ThemeColor.NULL_INSTANCE.colorKey24;
        colors.append(colorKey24, 0xffffc1b7);

        int colorKey25 = ThemeColor.NULL_INSTANCE.colorKey25;
        colors.append(colorKey25, 0xfffcc4ff);

        int colorKey26 = ThemeColor.NULL_INSTANCE.colorKey26;
        colors.append(colorKey26, 0xff9cd6ff);

        int colorKey27 = ThemeColor.NULL_INSTANCE.colorKey27;
        colors.append(colorKey27, 0xff35383e);

        int colorKey28 = ThemeColor.NULL_INSTANCE.colorKey28;
        colors.append(colorKey28, 0xff52555d);

        int colorKey29 = ThemeColor.NULL_INSTANCE.colorKey29;
        colors.append(colorKey29, 0xff7ddd81);

        int colorKey30 = ThemeColor.NULL_INSTANCE.colorKey30;
        // Same value as colorKey29 here but not in LightTheme, so the two ids stay separate.
        colors.append(colorKey30, 0xff7ddd81);
    }
}
