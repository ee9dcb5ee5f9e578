/*
 * A card frame whose background is a ShadowDrawable with 10 dp corners, 16 dp of shadow elevation
 * and a colorKey07 fill. While attached, the view is registered with ThemeManager and the drawable
 * is bound to colorKey07, and detach unregisters both.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import com.fensanix.tmcellpay.component.shape.CornerSizes;
import com.fensanix.tmcellpay.component.shape.ShadowDrawable;

public final class NonMaterialCardView extends FrameLayout {
   public final ShadowDrawable background;

   // Bit 2 of defaultsMask drops attrs, bit 4 resets defStyleAttr to 0.
   public NonMaterialCardView(Context context, AttributeSet attrs, int defStyle, int defaultsMask) {
      // Example: the two-argument constructor passes 4, which keeps attrs and sets defStyleAttr to
      // 0. The one-argument constructor passes 6, which also drops attrs.
      super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
      float radius = UiUtils.dpToPx(10);
      this.background = new ShadowDrawable(new CornerSizes(radius));
      this.background.setFillColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07));
      this.background.setShadowElevation(UiUtils.dpToPx(16));
      this.setBackground(this.background);
   }

   public NonMaterialCardView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4);
   }

   public NonMaterialCardView(Context context) {
      this(context, null, 0, 6);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      ThemeManager.INSTANCE.registerView(this);
      // The drawable is bound separately from the view so its fill follows colorKey07 when the
      // theme changes.
      ThemeManager.INSTANCE.applyColorTarget(this.background, ThemeColor.colorKey07);
   }

   @Override
   public void onDetachedFromWindow() {
      ThemeManager.INSTANCE.unregisterTarget(this);
      ThemeManager.INSTANCE.unregisterTarget(this.background);
      super.onDetachedFromWindow();
   }
}
