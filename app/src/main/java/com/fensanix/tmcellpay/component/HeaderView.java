/*
 * A header bar painted as a filled shape with rounded bottom corners and a faint shadow that comes
 * from a software-layer shadow on the paint. onMeasure gives the height exactly, using the
 * parent's size when it is exact and 72 dp otherwise, and rebuilds the shape's path. onDraw
 * resolves the theme colour again and fills that path, and the view stays registered with
 * ThemeManager while attached.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.UiUtils;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;

public final class HeaderView extends FrameLayout {
   public final Paint paint;
   public final Path path;

   public HeaderView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.path = new Path();
      Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      newPaint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey13));
      this.paint = newPaint;
      this.setWillNotDraw(false);
      float shadowRadius = UiUtils.dpToPx(8);
      // The shadow is shifted up by a third of its radius. 0x11000000 is black at alpha 17.
      this.paint.setShadowLayer(shadowRadius, 0.0F, -(shadowRadius / 3.0F), 0x11000000);
      // setShadowLayer on shapes is not drawn under hardware acceleration on older platform
      // versions.
      this.setLayerType(LAYER_TYPE_SOFTWARE, UiUtils.BITMAP_FILTER_PAINT);
      this.setPadding(0, 0, 0, DisplayUtils.scaleInt(8));
   }

   /**
    * 64 dp, which differs from the 72 dp that onMeasure falls back to.
    */
   public static final int getDefaultHeight() {
      return DisplayUtils.scaleInt(64);
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      ThemeManager.INSTANCE.registerView(this);
   }

   @Override
   public void onDetachedFromWindow() {
      ThemeManager.INSTANCE.unregisterTarget(this);
      super.onDetachedFromWindow();
   }

   @Override
   public void onDraw(Canvas canvas) {
      // The colour is resolved on every draw, so a theme change shows on the next redraw.
      this.paint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey13));
      canvas.drawPath(this.path, this.paint);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int mode = MeasureSpec.getMode(heightMeasureSpec);
      heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
      // Any mode but EXACTLY falls back to 72 dp, so the height is always measured exactly.
      if (mode != MeasureSpec.EXACTLY) {
         heightMeasureSpec = DisplayUtils.scaleInt(72);
      }

      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
      RectF rect = PaintUtils.tmpRectF;
      // The shape stops 8 dp above the bottom, matching the bottom padding and leaving room for
      // the shadow. Example: at 72 dp of height, the shape is 64 dp tall.
      rect.set(0.0F, 0.0F, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight() - UiUtils.dpToPx(8));
      // A 20 dp radius is used for both the x and y radius of each bottom corner.
      float radius = UiUtils.dpToPx(20);
      // Only the bottom corners are rounded.
      float[] radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius};
      this.path.reset();
      this.path.addRoundRect(rect, radii, Path.Direction.CW);
   }
}
