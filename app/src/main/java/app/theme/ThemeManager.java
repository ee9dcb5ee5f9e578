/*
 * Tracks the active color theme and repaints registered UI objects when it changes. Each apply
 * call paints a target from resolveColor and records it with its color key; setTheme swaps the
 * themes, persists the id, notifies listeners and repaints every record through refreshTargets.
 * resolveColor blends previousTheme into currentTheme by the shared progress fraction, which
 * animation callbacks update before repainting. All state is static and reached through INSTANCE.
 */
package app.theme;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.common.AnimatedValue;
import app.ui.common.PaintUtils;
import app.ui.common.PrefsStore;

import com.fensanix.tmcellpay.component.shape.ShadowDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ThemeManager implements AnimatedValue.ValueListener {

    public static final ThemeManager INSTANCE = new ThemeManager();

    public static final Interpolator interpolator = new DecelerateInterpolator();

    public static final List<ThemeListener> listeners = new ArrayList<>();
    /**
     * Entries are only removed by unregisterTarget; apply calls add a new entry each time, even
     * for an object already recorded.
     */
    public static final List<ThemeTarget> targets = new ArrayList<>();

    /**
     * Weight of currentTheme in resolveColor, from 0 (previous theme's colors) to 1 (current
     * theme's colors).
     */
    public static float progress = 1f;

    static {
        // Any stored theme_id other than the dark id falls back to the light theme, including when
        // the pref is absent.
        ColorTheme defaultTheme = LightTheme.INSTANCE;
        var themeId = PrefsStore.getIntPref("theme_id", defaultTheme.themeId);
        if (themeId == defaultTheme.themeId) {
        } else {
            var darkTheme = DarkTheme.INSTANCE;
            if (themeId == darkTheme.themeId) {
                defaultTheme = darkTheme;
            }
        }
        // Setting both themes equal lets resolveColor skip blending until the first setTheme.
        // These fields are declared later without initializers, so these assignments survive;
        // adding an initializer there would reset them after this block.
        currentTheme = defaultTheme;
        previousTheme = defaultTheme;
    }

    /**
     * When non-null, setTheme pushes it to 1 with setValueImmediately.
     */
    public static AnimatedValue progressAnimator;

    public static ColorTheme currentTheme;
    public static ColorTheme previousTheme;

    /**
     * Paints the background now and records a type 3 entry so refreshTargets repaints it on theme
     * changes; calling again for the same view adds a second entry.
     */
    public void applyBackgroundColor(View target, int colorId) {
        Intrinsics.checkNotNullParameter(target, "target");
        target.setBackgroundColor(ThemeManager.INSTANCE.resolveColor(colorId));
        ThemeTarget themeTarget = new ThemeTarget(3, new ThemeColor(colorId), target, null);
        targets.add(themeTarget);
    }

    public void applyPaintColor(Paint target, int colorId) {
        Intrinsics.checkNotNullParameter(target, "target");
        target.setColor(ThemeManager.INSTANCE.resolveColor(colorId));
        ThemeTarget themeTarget = new ThemeTarget(1, new ThemeColor(colorId), target, null);
        targets.add(themeTarget);
    }

    public void applyTextColor(TextView target, int colorId) {
        Intrinsics.checkNotNullParameter(target, "target");
        target.setTextColor(ThemeManager.INSTANCE.resolveColor(colorId));
        ThemeTarget themeTarget = new ThemeTarget(1, new ThemeColor(colorId), target, null);
        targets.add(themeTarget);
    }

    /**
     * Also type 1; refreshTargets reaches ShadowDrawable only after the TextView and Paint checks
     * fail.
     */
    public void applyColorTarget(ShadowDrawable target, int colorId) {
        Intrinsics.checkNotNullParameter(target, "target");
        target.setFillColor(ThemeManager.INSTANCE.resolveColor(colorId));
        ThemeTarget themeTarget = new ThemeTarget(1, new ThemeColor(colorId), target, null);
        targets.add(themeTarget);
    }

    /**
     * Type 2 entries get a fresh color filter from PaintUtils on each refresh.
     */
    public void applyDrawableFilter(Drawable target, int colorId) {
        Intrinsics.checkNotNullParameter(target, "target");
        target.setColorFilter(PaintUtils.getColorFilter(ThemeManager.INSTANCE.resolveColor(colorId)));
        ThemeTarget themeTarget = new ThemeTarget(2, new ThemeColor(colorId), target, null);
        targets.add(themeTarget);
    }

    public void applyImageFilter(ImageView target, int colorId) {
        Intrinsics.checkNotNullParameter(target, "target");
        target.setColorFilter(PaintUtils.getColorFilter(ThemeManager.INSTANCE.resolveColor(colorId)));
        ThemeTarget themeTarget = new ThemeTarget(2, new ThemeColor(colorId), target, null);
        targets.add(themeTarget);
    }

    /**
     * Shorthand for applyTextColor with colorKey02; applySecondaryText below does the same with
     * colorKey03.
     */
    public void applyPrimaryText(TextView target) {
        Intrinsics.checkNotNullParameter(target, "target");
        int colorKey02 = ThemeColor.colorKey02;
        target.setTextColor(ThemeManager.INSTANCE.resolveColor(colorKey02));
        ThemeTarget themeTarget = new ThemeTarget(1, new ThemeColor(colorKey02), target, null);
        targets.add(themeTarget);
    }

    public void applySecondaryText(TextView target) {
        Intrinsics.checkNotNullParameter(target, "target");
        int colorKey03 = ThemeColor.colorKey03;
        target.setTextColor(ThemeManager.INSTANCE.resolveColor(colorKey03));
        ThemeTarget themeTarget = new ThemeTarget(1, new ThemeColor(colorKey03), target, null);
        targets.add(themeTarget);
    }

    public interface ThemeListener {

        /**
         * Called from setTheme after currentTheme is updated but before targets are repainted,
         * while progress still holds its mirrored value.
         */
        void onThemeChanged(ColorTheme from, ColorTheme to);
    }

    public static final class ThemeTarget {

        // 0 = invalidate only, 1 = color, 2 = color filter, 3 = background color
        public final int type;
        /**
         * Null only for type 0 entries from registerView; refreshTargets requires it for every
         * other type.
         */
        public final ThemeColor themeColor;
        public final Object target;

        public ThemeTarget(int type, ThemeColor themeColor, Object target, DefaultConstructorMarker marker) {
            this.type = type;
            this.themeColor = themeColor;
            this.target = target;
        }
    }

    /**
     * Switches at once: after notifying listeners it forces progress and any animator to 1 and
     * repaints every target, detached Views included.
     */
    public void setTheme(ColorTheme newTheme) {
        Intrinsics.checkNotNullParameter(newTheme, "newTheme");
        ColorTheme oldTheme = currentTheme;
        // A theme equal to the current one returns here, so no listener, pref write or repaint
        // happens.
        if (Intrinsics.areEqual(oldTheme, newTheme)) {
            return;
        }
        // A partly finished blend is mirrored so listeners see the remaining share; for example
        // progress 0.3 becomes 0.7, while 0 stays 0.
        float currentProgress = progress;
        if (!(currentProgress == 0f)) {
            progress = 1f - currentProgress;
        }
        // The old theme stays as previousTheme after the switch, so resolveColor keeps taking its
        // blending path, which at progress 1 gives the new colors exactly.
        previousTheme = oldTheme;
        if (!Intrinsics.areEqual(currentTheme, newTheme)) {
            currentTheme = newTheme;
            // Persisted so the static block restores this theme the next time the class
            // initializes.
            PrefsStore.putIntPref("theme_id", newTheme.themeId);
        }

        // Walking from the end lets a listener remove itself during its callback without skipping
        // the others.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onThemeChanged(oldTheme, newTheme);
        }

        AnimatedValue animatedValue = progressAnimator;
        if (animatedValue != null) {
            animatedValue.setValueImmediately(1f);
        }
        progress = 1f;
        refreshTargets(false);
    }

    /**
     * Throws IllegalArgumentException if either theme lacks the id. Example: colorKey02 going from
     * light 0xff252525 to dark 0xffdedede at progress 0.25 gives red 222*0.25 + 37*0.75 = 83.25,
     * which the int cast truncates to 83 (0x53).
     */
    public int resolveColor(int colorId) {
        if (Intrinsics.areEqual(currentTheme, previousTheme)) {
            return currentTheme.getColor(colorId);
        }
        int previousColor = previousTheme.getColor(colorId);
        int currentColor = currentTheme.getColor(colorId);
        float fraction = progress;
        // Blend the previous theme's color into the current one by the progress fraction
        float inverse = 1.0f - fraction;
        float alpha = Color.alpha(currentColor) * fraction + Color.alpha(previousColor) * inverse;
        float red = Color.red(currentColor) * fraction + Color.red(previousColor) * inverse;
        float green = Color.green(currentColor) * fraction + Color.green(previousColor) * inverse;
        float blue = Color.blue(currentColor) * fraction + Color.blue(previousColor) * inverse;
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

    /**
     * Walks targets from the end; with skipInvisibleObjects true, Views without a parent are left
     * as they are, while Paints and Drawables are still updated. Type 0 entries are only
     * invalidated.
     */
    public void refreshTargets(boolean skipInvisibleObjects) {
        int i = targets.size() - 1;
        Object object;
        if (i >= 0) {
            do {
                ThemeTarget themeTarget;
                int type;
                ThemeColor themeColor;
                themeTarget = targets.get(i);
                type = themeTarget.type;
                themeColor = themeTarget.themeColor;
                object = themeTarget.target;
                if (!skipInvisibleObjects || !(object instanceof View) || ((View) object).getParent() != null) {
                    if (type == 0) {
                        if (object instanceof View) {
                            ((View) object).invalidate();
                        }
                    } else {
                        // Throws NullPointerException for a non-zero type recorded without a
                        // ThemeColor.
                        Intrinsics.checkNotNull(themeColor);
                        int colorId = themeColor.colorId;
                        // Keys whose value is the same in both themes are skipped, so their
                        // targets keep the color already set.
                        if (Intrinsics.areEqual(previousTheme, currentTheme) || previousTheme.getColor(colorId) == currentTheme.getColor(colorId)) {
                        } else {
                            int color = ThemeManager.INSTANCE.resolveColor(themeColor.colorId);
                            // Target classes are tried in a fixed order per type; an object
                            // matching none of them is left unchanged without error.
                            if (type != 1) {
                                if (type != 2) {
                                    if (type == 3 && object instanceof View) {
                                        ((View) object).setBackgroundColor(color);
                                    }
                                } else {
                                    if (object instanceof Paint) {
                                        ((Paint) object).setColorFilter(PaintUtils.getColorFilter(color));
                                    } else if (object instanceof ImageView) {
                                        ((ImageView) object).setColorFilter(PaintUtils.getColorFilter(color));
                                    } else if (object instanceof Drawable) {
                                        ((Drawable) object).setColorFilter(PaintUtils.getColorFilter(color));
                                    }
                                }
                            } else {
                                if (object instanceof TextView) {
                                    ((TextView) object).setTextColor(color);
                                } else {
                                    if (object instanceof Paint) {
                                        ((Paint) object).setColor(color);
                                    } else {
                                        if (object instanceof ShadowDrawable) {
                                            ((ShadowDrawable) object).setFillColor(color);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                i--;
            } while (i >= 0);
        }
    }

    /**
     * Removes every entry whose target is this exact object, compared by reference rather than
     * equals.
     */
    public void unregisterTarget(Object target) {
        Intrinsics.checkNotNullParameter(target, "target");
        if (targets.isEmpty()) {
            return;
        }
        int i = targets.size() - 1;
        if (i >= 0) {
            do {
                int index;
                // The index is taken before decrementing and the walk goes downward, so removing
                // an entry never shifts one still to be visited.
                index = i--;
                if (targets.get(index).target == target) {
                    targets.remove(index);
                }
            } while (i >= 0);
        }
    }

	/**
	 * Repaints every target, detached Views included, with whatever progress currently holds; the
	 * value argument is not read here.
	 */
	@Override
    public void onValueAnimated(int id, float value, AnimatedValue callee) {
        Intrinsics.checkNotNullParameter(callee, "callee");
        refreshTargets(false);
    }

    /**
     * Ignores a value equal to the current progress; otherwise stores it and repaints, skipping
     * Views that have no parent.
     */
    @Override
    public void onValueSet(int id, float value, AnimatedValue callee) {
        Intrinsics.checkNotNullParameter(callee, "callee");
        float currentProgress = progress;
        if (!(currentProgress == value)) {
            progress = value;
            INSTANCE.refreshTargets(true);
        }
    }

    /**
     * Type 0 entry: on refresh the view is only invalidated, so it redraws without any color being
     * set on it.
     */
    public void registerView(View view) {
        Intrinsics.checkNotNullParameter(view, "target");
        targets.add(new ThemeTarget(0, null, view, null));
    }

    public void addListener(ThemeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public void removeListener(ThemeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listeners.remove(listener);
    }

}
