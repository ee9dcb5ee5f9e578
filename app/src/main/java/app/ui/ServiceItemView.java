/*
 * Builds a list row 70 scaled units tall, with a 50-unit rounded icon tile on the left and a
 * vertically centered label to its right. setService picks the tile color key and the icon from
 * the service type and sets the name text. ServiceIconView paints the tile in that color and then
 * the black-tinted icon over it. When selected is true, onDraw paints a thin line along the bottom
 * edge, at a position onMeasure keeps current. Both views register with ThemeManager on attach and
 * unregister on detach.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.fensanix.tmcellpay.R;

import app.UiUtils;
import app.billing.model.Service;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;

/** A view that displays a colored service icon and a service label. */
public final class ServiceItemView extends FrameLayout {
  /**
   * Stays at least one pixel even if half a unit converts to 0 on low-density screens.
   */
  public final int dividerHeight = Math.max(DisplayUtils.dpToPxInt(0.5F), 1);

  /**
   * When true, onDraw paints the line across the bottom edge between the horizontal paddings.
   */
  public boolean selected;
  public int dividerY;

  public final ServiceIconView iconView;
  public final TextView labelView;

  public ServiceItemView(Context context) {
    super(context);

    TextView textView;
    int iconSizeDp = 50;
    int paddingTopDp = 10;
    int paddingLeftDp = 86;
    int paddingRightDp = 16;

    this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleInt(70)));
    // FrameLayout skips onDraw by default; without this, the selected line would never be drawn.
    this.setWillNotDraw(false);
    iconView = new ServiceIconView(context);
    iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // SRC_ATOP with opaque black turns every non-transparent icon pixel black. ImageView applies
    // this filter to its drawable only, so the tile painted in ServiceIconView.onDraw keeps its
    // color.
    iconView.setColorFilter(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_ATOP));
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
      DisplayUtils.scaleInt(iconSizeDp), DisplayUtils.scaleInt(iconSizeDp)
    );
    layoutParams.setMargins(DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(paddingTopDp), 0, 0);
    this.addView(iconView, layoutParams);
    textView = new TextView(context);
    textView.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02));
    textView.setTextSize(16f);
    textView.setTypeface(AppFonts.mediumTypeface());
    labelView = textView;
    layoutParams = new FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL
    );
    // The 86-unit left margin clears the 16-unit icon margin plus the 50-unit icon, leaving a
    // 20-unit gap.
    layoutParams.setMargins(
      DisplayUtils.scaleInt(paddingLeftDp), DisplayUtils.scaleInt(paddingTopDp),
      DisplayUtils.scaleInt(paddingRightDp), DisplayUtils.scaleInt(paddingTopDp)
    );
    this.addView(this.labelView, layoutParams);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    ThemeManager themeManager = ThemeManager.INSTANCE;
    TextView textView = labelView;
    themeManager.applyTextColor(textView, ThemeColor.colorKey02);
    themeManager.registerView(this);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (selected) {
      float left = getPaddingLeft();
      float top = dividerY;
      float right = (float) getMeasuredWidth() - getPaddingRight();
      float bottom = (float) dividerHeight + dividerY;
      // The line color is resolved on every draw, so a theme change shows on the next redraw.
      canvas.drawRect(left, top, right, bottom, PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey10)));
    }
  }

  public final void setService(Service service) {
    ServiceIconView iconView = this.iconView;
    int color;
    // Unknown types fall back to colorKey26, the same key ServiceIconView starts with.
    switch (service.type) {
      case "gtsphone":
        color = ThemeColor.colorKey23;
        break;
      case "telinet":
        color = ThemeColor.colorKey21;
        break;
      case "tmcell":
        color = ThemeColor.colorKey20;
        break;
      case "gtscdma":
        color = ThemeColor.colorKey25;
        break;
      case "gtsinet":
        color = ThemeColor.colorKey22;
        break;
      case "gtsiptv":
        color = ThemeColor.colorKey24;
        break;
      default:
        color = ThemeColor.colorKey26;
        break;
    }
    // The tile is invalidated only when its color key actually changes.
    if (!(iconView.colorKey == color)) {
      iconView.colorKey = color;
      iconView.invalidate();
    }
    int drawable = R.drawable.ic_smartphone;
    // tmcell and gtscdma keep the ic_smartphone default, and any type not listed gets ic_service.
    switch (service.type) {
      case "gtsphone":
        drawable = R.drawable.ic_phone;
        break;
      case "telinet":
        drawable = R.drawable.ic_inet;
        break;
      case "tmcell":
        break;
      case "gtscdma":
        break;
      case "gtsinet":
        drawable = R.drawable.ic_inet;
        break;
      case "gtsiptv":
        drawable = R.drawable.ic_iptv;
        break;
      default:
        drawable = R.drawable.ic_service;
        break;
    }
    Drawable icon = drawable != 0 ? AppCompatResources.getDrawable(this.getContext(), drawable) : null;
    this.iconView.setImageDrawable(icon);
    this.labelView.setText(service.getName());
  }

  @Override
  public void onDetachedFromWindow() {
    ThemeManager themeManager = ThemeManager.INSTANCE;
    // Pairs with the registration in onAttachedToWindow; the label is unregistered as well as this
    // view.
    themeManager.unregisterTarget(this);
    themeManager.unregisterTarget(this.labelView);
    super.onDetachedFromWindow();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Puts the line's top dividerHeight pixels above the bottom, for example 70 - 1 = 69 for a
    // 70-pixel row with a one-pixel line.
    dividerY = this.getMeasuredHeight() - dividerHeight;
  }

  /** Image view that draws a rounded background in a theme color behind its icon. */
  public static final class ServiceIconView extends ImageView {
    /**
     * Theme color key for the tile, resolved at draw time. setService changes it and invalidates
     * the view.
     */
    public int colorKey;

    public ServiceIconView(Context context) {
      super(context);
      colorKey = ThemeColor.colorKey26;
    }

    @Override
    public void onDraw(Canvas canvas) {
      RectF tmpRectF = PaintUtils.tmpRectF;
      // The tile fills the whole view, and the shared scratch rect avoids an allocation on each
      // draw.
      tmpRectF.set(0f, 0f, getWidth(), getHeight());
      float radius = UiUtils.dpToPx(12);
      canvas.drawRoundRect(tmpRectF, radius, radius, PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(colorKey)));
      // The icon is drawn after the tile so it sits on top of it.
      super.onDraw(canvas);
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
  }
}
