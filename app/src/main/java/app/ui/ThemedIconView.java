/*
 * The icon is read from XML attributes once, in the constructor. The tint is registered with
 * ThemeManager on attach and unregistered on detach.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import app.ThemeAttrs;
import app.theme.ThemeColor;
import app.theme.ThemeManager;

/**
 * Image view tinted with colorKey11 while attached. The icon comes from attribute index 0 of
 * ThemeAttrs.iconAttrs.
 */
public class ThemedIconView extends ImageView {
    /**
     * The value is fixed when the view is created. Tinting reads it through getIconColor.
     */
    public final int iconColor = ThemeColor.colorKey11;

    public ThemedIconView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ThemedIconView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setScaleType(ScaleType.CENTER_INSIDE);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, ThemeAttrs.iconAttrs);
        // -1 means the attribute is absent. In that case no drawable is set and the view keeps
        // whatever ImageView set.
        int resourceId = attributes.getResourceId(0, -1);
        // The TypedArray is recycled right after the single read, before the drawable is loaded.
        attributes.recycle();
        if (resourceId != -1) {
            setImageDrawable(AppCompatResources.getDrawable(context, resourceId));
        }
    }

    /**
     * onAttachedToWindow uses this getter rather than the field, so a subclass that overrides it
     * changes the tint.
     */
    public int getIconColor() {
        return this.iconColor;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.INSTANCE.applyImageFilter(this, getIconColor());
    }

    @Override
    public void onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this);
        super.onDetachedFromWindow();
    }
}
