/*
 * Defines thirty color keys as sequential int ids, plus a small value type wrapping one id for
 * ThemeManager's target list. The ids come from a shared AtomicInteger during static
 * initialization, in declaration order, and themes use them as SparseIntArray keys; ThemeColor
 * objects compare and hash by id alone.
 */
package app.theme;

import java.util.concurrent.atomic.AtomicInteger;

public final class ThemeColor {

    public final int colorId;

    public ThemeColor(int colorId) {
        this.colorId = colorId;
    }

    public static final ThemeColor NULL_INSTANCE = null;

    /**
     * Has no initializer of its own; colorKey01's initializer creates it and each later key reads
     * it, so these fields must stay in this textual order.
     */
    public static AtomicInteger idCounter;

    /**
     * getAndIncrement returns the value before incrementing, so colorKey01 is 0, colorKey02 is 1
     * and colorKey30 is 29; because the ids are set at runtime they are not compile-time constants
     * and cannot serve as switch case labels.
     */
    public static final int colorKey01 = (idCounter = new AtomicInteger()).getAndIncrement();
    public static final int colorKey02 = idCounter.getAndIncrement();
    public static final int colorKey03 = idCounter.getAndIncrement();
    public static final int colorKey04 = idCounter.getAndIncrement();
    public static final int colorKey05 = idCounter.getAndIncrement();
    public static final int colorKey06 = idCounter.getAndIncrement();
    public static final int colorKey07 = idCounter.getAndIncrement();
    public static final int colorKey08 = idCounter.getAndIncrement();
    public static final int colorKey09 = idCounter.getAndIncrement();
    public static final int colorKey10 = idCounter.getAndIncrement();
    public static final int colorKey11 = idCounter.getAndIncrement();
    public static final int colorKey12 = idCounter.getAndIncrement();
    public static final int colorKey13 = idCounter.getAndIncrement();
    public static final int colorKey14 = idCounter.getAndIncrement();
    public static final int colorKey15 = idCounter.getAndIncrement();
    public static final int colorKey16 = idCounter.getAndIncrement();
    public static final int colorKey17 = idCounter.getAndIncrement();
    public static final int colorKey18 = idCounter.getAndIncrement();
    public static final int colorKey19 = idCounter.getAndIncrement();
    public static final int colorKey20 = idCounter.getAndIncrement();
    public static final int colorKey21 = idCounter.getAndIncrement();
    public static final int colorKey22 = idCounter.getAndIncrement();
    public static final int colorKey23 = idCounter.getAndIncrement();
    public static final int colorKey24 = idCounter.getAndIncrement();
    public static final int colorKey25 = idCounter.getAndIncrement();
    public static final int colorKey26 = idCounter.getAndIncrement();
    public static final int colorKey27 = idCounter.getAndIncrement();
    public static final int colorKey28 = idCounter.getAndIncrement();
    public static final int colorKey29 = idCounter.getAndIncrement();
    public static final int colorKey30 = idCounter.getAndIncrement();

    /**
     * Two wrappers with the same id are equal, matching hashCode, which returns the id itself.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ThemeColor && colorId == ((ThemeColor) o).colorId;
    }

    @Override
    public String toString() {
        return "ThemeColor(id=" + colorId + ')';
    }

    @Override
    public int hashCode() {
        return colorId;
    }
}
