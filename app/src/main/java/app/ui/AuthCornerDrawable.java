/*
 * Draws four corner images at the corners of its bounds, then fills the whole bounds with a theme
 * color at 0.74 alpha over them. The constructor loads the corner drawables from app resources and
 * sizes each to its intrinsic dimensions. draw reads those sizes back through getBounds to place
 * each corner.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fensanix.tmcellpay.R;

import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.PaintUtils;
import app.ui.common.UiContext;

import kotlin.jvm.internal.Intrinsics;

public final class AuthCornerDrawable extends Drawable {
   public final Drawable topLeft;
   public final Drawable topRight;
   public final Drawable bottomLeft;
   public final Drawable bottomRight;

   @Override
   public int getOpacity() {
      return PixelFormat.UNKNOWN;
   }

   @Override
   public void setAlpha(int alpha) {
   }

   @Override
   public void setColorFilter(ColorFilter filter) {
   }

   /**
    * Each lookup is followed by checkNotNull, so a missing corner resource throws here rather than
    * failing later in draw.
    */
   public AuthCornerDrawable() {
      Context context = UiContext.getAppContext();
      Intrinsics.checkNotNullExpressionValue(context, "UI.getAppContext()");
      Resources resources = context.getResources();
      Drawable corner = ResourcesCompat.getDrawable(resources, R.drawable.auth_tl, null);
      Intrinsics.checkNotNull(corner);
      this.topLeft = corner;
      corner = ResourcesCompat.getDrawable(resources, R.drawable.auth_tr, null);
      Intrinsics.checkNotNull(corner);
      this.topRight = corner;
      corner = ResourcesCompat.getDrawable(resources, R.drawable.auth_bl, null);
      Intrinsics.checkNotNull(corner);
      this.bottomLeft = corner;
      corner = ResourcesCompat.getDrawable(resources, R.drawable.auth_br, null);
      Intrinsics.checkNotNull(corner);
      this.bottomRight = corner;
      // Fixing each corner's bounds at its intrinsic size, anchored at 0,0, is what draw relies on
      // when it translates by width minus the corner's bounds width.
      Drawable drawable = this.topLeft;
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable = this.topRight;
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable = this.bottomLeft;
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable = this.bottomRight;
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
   }

   @Override
   public void draw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "c");
      this.topLeft.draw(canvas);
      // Corners are placed from the canvas origin using only this drawable's bounds size. For
      // bounds 200 by 100 and a 24 by 24 bottom-right corner, that corner is translated to 176,
      // 76.
      int width = this.getBounds().width();
      int height = this.getBounds().height();
      // Each save/restore pair undoes its translation, so the next corner starts again from the
      // origin.
      canvas.save();
      canvas.translate((float)width - (float)this.topRight.getBounds().width(), 0.0F);
      this.topRight.draw(canvas);
      canvas.restore();
      canvas.save();
      canvas.translate(0.0F, (float)height - (float)this.bottomLeft.getBounds().height());
      this.bottomLeft.draw(canvas);
      canvas.restore();
      canvas.save();
      canvas.translate((float)width - (float)this.bottomRight.getBounds().width(), (float)height - (float)this.bottomRight.getBounds().height());
      this.bottomRight.draw(canvas);
      canvas.restore();
      Rect bounds = this.getBounds();
      // The fill comes last, so its translucent color covers the corners already drawn.
      canvas.drawRect(bounds, PaintUtils.getFillPaint(UiUtils.withAlpha(0.74F, ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07))));
   }
}
