/*
 * Base for color themes: the constructor fills a SparseIntArray through the subclass's
 * populateColors before storing it, so that hook runs before subclass fields are set; getColor
 * looks up a key and throws IllegalArgumentException when it is absent.
 */
package app.theme;

import android.util.SparseIntArray;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ColorTheme {

    public final int themeId;
    public final SparseIntArray colors;

    public ColorTheme(int themeId, DefaultConstructorMarker marker) {
        this.themeId = themeId;
        var colors = new SparseIntArray();
        populateColors(colors);
        this.colors = colors;
    }

    public abstract void populateColors(SparseIntArray colors);

    public final int getColor(int colorId) {
        var index = colors.indexOfKey(colorId);
        if (!(index >= 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return colors.valueAt(index);
    }
}
