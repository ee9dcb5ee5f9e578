/*
 * Builds a vertical help screen that walks through three numbered steps for entering a card's
 * number, expiry and holder name. Each step is a blue label with a circled step number, followed
 * by a FrameLayout holding the step's content column: a sample filled field, a hint line and a
 * card preview that highlights the matching part of the card. The first two steps also draw a thin
 * vertical line on the left of that frame. Both drawables read theme colors on every draw. The
 * view hands its children to ThemeManager when attached and removes them again when detached.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;
import app.ui.common.UiContext;

import com.fensanix.tmcellpay.R;

/**
 * Built entirely in code. The order of the addView calls in the constructor sets the top-to-bottom
 * order: label, step frame, label, step frame, label, step frame.
 */
public final class CardHelpLayout extends LinearLayout {


  /**
   * The (Context, AttributeSet) signature lets the view be inflated from XML; defStyleAttr is
   * passed as 0. Every public final field is assigned exactly once here, while the children are
   * created.
   */
  public CardHelpLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    setOrientation(LinearLayout.VERTICAL);

    // 16dp padding left and right only; vertical spacing comes from the children's margins.
    setPadding(DisplayUtils.dpToPxInt(16), 0, DisplayUtils.dpToPxInt(16), 0);

    // CARD NUMBER

    ViewGroup.MarginLayoutParams layoutParams;
    // layoutParams is typed as MarginLayoutParams so the same variable can hold both LinearLayout
    // and FrameLayout params and still have its margins set.
    TextView numberLabel = new TextView(context);
    // A hard-coded opaque blue, not a theme lookup. All three step labels use this same value.
    numberLabel.setTextColor(0xFF1476B8);
    numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    numberLabel.setTypeface(AppFonts.regularTypeface());
    numberLabel.setGravity(Gravity.CENTER_VERTICAL);
    numberLabel.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(9));
    // With intrinsic bounds the circle is a 26dp square at the start of the text, with a 9dp gap
    // before the label text.
    numberLabel.setCompoundDrawablesWithIntrinsicBounds(new NumberCircleDrawable(1), null, null, null);
    numberLabel.setText(context.getString(R.string.EnterCardNumber));
    // Because this class extends LinearLayout, the unqualified LayoutParams here means
    // LinearLayout.LayoutParams.
    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // Only the first label gets a top margin. The later labels sit straight under the previous
    // step frame, whose content already ends with a 20dp bottom margin.
    layoutParams.topMargin = DisplayUtils.dpToPxInt(22);
    numberLabel.setLayoutParams(layoutParams);
    this.numberLabel = numberLabel;
    addView(this.numberLabel);

    // A FrameLayout lets the vertical line and the content column overlap, so the line's
    // MATCH_PARENT height follows the content's height.
    FrameLayout numberStep = new FrameLayout(context);

    View numberDivider = new View(context);
    // The width goes through dpToPxInt, so the line is 1dp wide. The height is MATCH_PARENT,
    // which is a flag and must not be converted.
    layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPxInt(1), LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
    // The 13dp left margin puts the 1dp line at the horizontal center of the 26dp circle above it
    // (radius 13dp). The 24dp top and bottom insets stop the line short of the frame's edges.
    layoutParams.leftMargin = DisplayUtils.dpToPxInt(13);
    layoutParams.topMargin = DisplayUtils.dpToPxInt(24);
    layoutParams.bottomMargin = DisplayUtils.dpToPxInt(24);
    numberDivider.setLayoutParams(layoutParams);
    this.numberDivider = numberDivider;
    numberStep.addView(this.numberDivider);

    LinearLayout numberContent = new LinearLayout(context);
    numberContent.setOrientation(LinearLayout.VERTICAL);
    layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // The 32dp indent moves the content to the right of the line, which spans 13dp to 14dp.
    layoutParams.leftMargin = DisplayUtils.dpToPxInt(32);
    layoutParams.topMargin = DisplayUtils.dpToPxInt(20);
    layoutParams.bottomMargin = DisplayUtils.dpToPxInt(20);
    numberContent.setLayoutParams(layoutParams);
    numberStep.addView(numberContent);

    NonMaterialStaticTextField numberField = new NonMaterialStaticTextField(context, null, 0, 6);
    numberField.setHint(context.getString(R.string.CardNumber));
    // A sample value shows the user the expected format. The same string is drawn on the card
    // preview below.
    numberField.setText("9934 1234 5678 9101");
    layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    numberField.setLayoutParams(layoutParams);
    this.numberField = numberField;
    numberContent.addView(this.numberField);

    TextView numberHint = new TextView(context);

    // The color is resolved once, at construction time.
    int color = ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03);
    numberHint.setTextColor(color);
    numberHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    numberHint.setTypeface(AppFonts.lightTypeface());
    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    numberHint.setText(context.getString(R.string.CardHelpNumberHint));
    numberHint.setLayoutParams(layoutParams);
    this.numberHint = numberHint;
    numberContent.addView(this.numberHint);

    // Only the number is highlighted on this preview. The instance is kept in a field so attach
    // and detach can tint and release its chip.
    this.numberPreview = new CardPreviewDrawable(true, false, false);
    ImageView numberImage = new ImageView(context);
    numberImage.setImageDrawable(this.numberPreview);
    LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.topMargin = DisplayUtils.dpToPxInt(12);
    numberImage.setLayoutParams(params);
    this.numberImage = numberImage;
    numberContent.addView(this.numberImage);

    addView(numberStep, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    // EXPIRATION DATE

    TextView expirationLabel = new TextView(context);
    // Same styling as the first label. This label has no top margin, for the reason given at the
    // first label.
    expirationLabel.setTextColor(0xFF1476B8);
    expirationLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    expirationLabel.setTypeface(AppFonts.regularTypeface());
    expirationLabel.setGravity(Gravity.CENTER_VERTICAL);
    expirationLabel.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(9));
    expirationLabel.setCompoundDrawablesWithIntrinsicBounds(new NumberCircleDrawable(2), null, null, null);

    expirationLabel.setText(context.getString(R.string.EnterCardExpiration));
    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    expirationLabel.setLayoutParams(layoutParams);
    this.expirationLabel = expirationLabel;
    addView(this.expirationLabel);

    FrameLayout expirationStep = new FrameLayout(context);


    View expirationDivider = new View(context);
    // Same geometry as the number step's line: 1dp wide, 13dp in, inset 24dp at top and bottom.
    layoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPxInt(1), LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
    layoutParams.leftMargin = DisplayUtils.dpToPxInt(13);
    layoutParams.topMargin = DisplayUtils.dpToPxInt(24);
    layoutParams.bottomMargin = DisplayUtils.dpToPxInt(24);
    expirationDivider.setLayoutParams(layoutParams);
    this.expirationDivider = expirationDivider;
    expirationStep.addView(this.expirationDivider);

    LinearLayout expirationContent = new LinearLayout(context);
    expirationContent.setOrientation(LinearLayout.VERTICAL);

    layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = DisplayUtils.dpToPxInt(32);
    layoutParams.topMargin = DisplayUtils.dpToPxInt(20);
    layoutParams.bottomMargin = DisplayUtils.dpToPxInt(20);
    expirationContent.setLayoutParams(layoutParams);
    expirationStep.addView(expirationContent);

    NonMaterialStaticTextField expirationField = new NonMaterialStaticTextField(context, null, 0, 6);
    expirationField.setHint(context.getString(R.string.CardExpiration));
    expirationField.setText("01/40");
    // A separate LinearLayout.LayoutParams variable; unlike layoutParams it can be passed straight
    // to addView below without a cast.
    LinearLayout.LayoutParams expirationParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    expirationField.setLayoutParams(expirationParams);
    this.expirationField = expirationField;
    expirationContent.addView(this.expirationField);

    TextView expirationHint = new TextView(context);
    expirationHint.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03));
    expirationHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    expirationHint.setTypeface(AppFonts.lightTypeface());

    expirationParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    expirationHint.setText(context.getString(R.string.CardHelpExpirationHint));
    expirationHint.setLayoutParams(expirationParams);
    this.expirationHint = expirationHint;
    expirationContent.addView(this.expirationHint);

    this.expirationPreview = new CardPreviewDrawable(false, true, false);
    ImageView expirationImage = new ImageView(context);
    expirationImage.setImageDrawable(this.expirationPreview);
    expirationParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    expirationParams.topMargin = DisplayUtils.dpToPxInt(12);
    expirationImage.setLayoutParams(expirationParams);
    this.expirationImage = expirationImage;
    expirationContent.addView(this.expirationImage);

    // The unqualified LayoutParams resolves to LinearLayout.LayoutParams, which matches this
    // LinearLayout parent.
    expirationParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    addView(expirationStep, expirationParams);

    // HOLDER NAME

    TextView holderLabel = new TextView(context);
    holderLabel.setTextColor(0xFF1476B8);
    holderLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    holderLabel.setTypeface(AppFonts.regularTypeface());
    holderLabel.setGravity(Gravity.CENTER_VERTICAL);
    holderLabel.setCompoundDrawablePadding(DisplayUtils.dpToPxInt(9));
    holderLabel.setCompoundDrawablesWithIntrinsicBounds(new NumberCircleDrawable(3), null, null, null);

    holderLabel.setText(context.getString(R.string.EnterCardHolder));

    holderLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    this.holderLabel = holderLabel;

    addView(this.holderLabel);

    // Unlike the first two steps, this frame holds only the content column and gets no vertical
    // line.
    FrameLayout holderStep = new FrameLayout(context);

    LinearLayout holderContent = new LinearLayout(context);
    holderContent.setOrientation(LinearLayout.VERTICAL);

    // Same 32dp indent and 20dp vertical margins as the other steps, so the content lines up with
    // theirs even without a line.
    FrameLayout.LayoutParams holderContentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    holderContentParams.leftMargin = DisplayUtils.dpToPxInt(32);
    holderContentParams.topMargin = DisplayUtils.dpToPxInt(20);
    holderContentParams.bottomMargin = DisplayUtils.dpToPxInt(20);
    holderContent.setLayoutParams(holderContentParams);
    holderStep.addView(holderContent);

    NonMaterialStaticTextField holderField = new NonMaterialStaticTextField(context, null, 0, 6);
    holderField.setHint(context.getString(R.string.CardHolder));
    holderField.setText("Aman Berdiyew");
    holderField.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    this.holderField = holderField;
    holderContent.addView(this.holderField);

    TextView holderHint = new TextView(context);
    holderHint.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03));
    holderHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    holderHint.setTypeface(AppFonts.lightTypeface());
    holderHint.setText(context.getString(R.string.CardHelpHolderHint));
    holderHint.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    this.holderHint = holderHint;
    holderContent.addView(this.holderHint);

    // Only the holder name is highlighted on this preview.
    this.holderPreview = new CardPreviewDrawable(false, false, true);
    ImageView holderImage = new ImageView(context);
    holderImage.setImageDrawable(this.holderPreview);
    LinearLayout.LayoutParams holderImageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    holderImageParams.topMargin = DisplayUtils.dpToPxInt(12);
    holderImage.setLayoutParams(holderImageParams);
    this.holderImage = holderImage;
    holderContent.addView(this.holderImage);

    addView(holderStep, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void onAttachedToWindow() {
    // super runs first, so the view is attached before its children are handed to ThemeManager.
    super.onAttachedToWindow();
    ThemeManager.INSTANCE.registerView(this.numberLabel);
    ThemeManager.INSTANCE.registerView(this.expirationLabel);
    ThemeManager.INSTANCE.registerView(this.holderLabel);
    // The hints go through applySecondaryText rather than registerView.
    ThemeManager.INSTANCE.applySecondaryText(this.numberHint);
    ThemeManager.INSTANCE.applySecondaryText(this.expirationHint);
    ThemeManager.INSTANCE.applySecondaryText(this.holderHint);
    // The lines use colorKey01, the same key NumberCircleDrawable fills its circles with, so each
    // line matches the circle above it.
    ThemeManager.INSTANCE.applyBackgroundColor(this.numberDivider, ThemeColor.colorKey01);
    ThemeManager.INSTANCE.applyBackgroundColor(this.expirationDivider, ThemeColor.colorKey01);


    // Applies a colorKey12 filter to each preview's chip drawable on every attach. releaseChip
    // undoes this on detach.
    this.numberPreview.tintChip();
    this.expirationPreview.tintChip();
    this.holderPreview.tintChip();

    ThemeManager.INSTANCE.registerView(this.numberImage);
    ThemeManager.INSTANCE.registerView(this.expirationImage);
    ThemeManager.INSTANCE.registerView(this.holderImage);
  }

  @Override
  public void onDetachedFromWindow() {
    // Mirrors onAttachedToWindow target for target: 3 labels, 3 hints, 2 lines, 3 chips and 3
    // images are all unregistered. super is called last so this cleanup runs while the view is
    // still attached.
    ThemeManager.INSTANCE.unregisterTarget(this.numberLabel);
    ThemeManager.INSTANCE.unregisterTarget(this.expirationLabel);
    ThemeManager.INSTANCE.unregisterTarget(this.holderLabel);
    ThemeManager.INSTANCE.unregisterTarget(this.numberHint);
    ThemeManager.INSTANCE.unregisterTarget(this.expirationHint);
    ThemeManager.INSTANCE.unregisterTarget(this.holderHint);
    ThemeManager.INSTANCE.unregisterTarget(this.numberDivider);
    ThemeManager.INSTANCE.unregisterTarget(this.expirationDivider);
    this.numberPreview.releaseChip();
    this.expirationPreview.releaseChip();
    this.holderPreview.releaseChip();
    ThemeManager.INSTANCE.unregisterTarget(this.numberImage);
    ThemeManager.INSTANCE.unregisterTarget(this.expirationImage);
    ThemeManager.INSTANCE.unregisterTarget(this.holderImage);
    super.onDetachedFromWindow();
  }

  /**
   * Public and final. They are set once in the constructor, and code outside the class can reach
   * each child.
   */
  public final NonMaterialStaticTextField numberField;
  public final View numberDivider;
  public final NonMaterialStaticTextField expirationField;
  public final View expirationDivider;
  public final CardPreviewDrawable numberPreview;
  public final ImageView numberImage;
  public final NonMaterialStaticTextField holderField;

  public final TextView numberHint;
  public final TextView expirationHint;
  public final TextView holderHint;
  public final TextView numberLabel;
  public final TextView expirationLabel;
  public final TextView holderLabel;

  public final CardPreviewDrawable expirationPreview;
  public final CardPreviewDrawable holderPreview;
  public final ImageView expirationImage;
  public final ImageView holderImage;
  /**
   * Draws a 26dp circle filled with colorKey01 with a centered digit in colorKey04. Colors are
   * looked up on every draw, so a theme change shows on the next redraw without rebuilding the
   * drawable.
   */
  public static final class NumberCircleDrawable extends Drawable {
    public final TextPaint paint;
    public final int size;
    public final Layout layout;

    public NumberCircleDrawable(int number) {
      // One integer pixel size serves as the intrinsic width, the intrinsic height and the text
      // layout width.
      this.size = DisplayUtils.dpToPxInt(26);
      TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      textPaint.setTextSize(UiUtils.dpToPx(16));
      textPaint.setTypeface(AppFonts.mediumTypeface());
      this.paint = textPaint;
      // The layout is built once. Because its width equals the circle's width, ALIGN_CENTER
      // centers the digit horizontally; text wider than 26dp would wrap onto more lines.
      this.layout = new StaticLayout(String.valueOf(number), this.paint, this.size, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    }

    @Override
    public void draw(Canvas canvas) {
      // Draws from the canvas origin rather than from getBounds(). This matches the (0,0,w,h)
      // bounds that setCompoundDrawablesWithIntrinsicBounds assigns.
      float r = (float)this.size * 0.5F;
      canvas.drawCircle(r, r, r, PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey01)));

      // The color must be set on the paint before layout.draw, because the StaticLayout renders
      // with this same paint object.
      this.paint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey04));

      canvas.save();
      // Centers the text vertically. For example, at 3x density size is 78px; if the layout is
      // 57px tall, the text moves down (78 - 57) * 0.5 = 10.5px.
      canvas.translate(0.0F, (float)(this.size - this.layout.getHeight()) * 0.5F);
      this.layout.draw(canvas);
      canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
      // UNKNOWN opacity makes no claim of being opaque or transparent.
      return PixelFormat.UNKNOWN;
    }

    @Override
    public int getIntrinsicHeight() {
      return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
      return this.size;
    }
  }

  /**
   * Draws a 276x175dp card mock with a chip at the top left, the sample number centered, the
   * expiry right-aligned under it and the holder name near the bottom left. Any flag set in the
   * constructor draws its text in full color with a translucent green box over it. Unflagged text
   * is drawn faded.
   */
  public static final class CardPreviewDrawable extends Drawable {

    public final void tintChip() {
      // Paired with releaseChip. CardHelpLayout calls it on attach.
      ThemeManager.INSTANCE.applyDrawableFilter(this.chipDrawable, ThemeColor.colorKey12);
    }


    @Override
    public void draw(Canvas canvas) {
      // Uses the intrinsic size, not getBounds(). The constructor sets the bounds to the same
      // size.
      int width = getIntrinsicWidth();
      int height = getIntrinsicHeight();
      int resolvedColor = ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey12);
      // Non-highlighted text uses colorKey12 passed through withAlpha with 0.3. Highlighted text
      // uses resolvedColor unchanged.
      int color = UiUtils.withAlpha(0.3f, resolvedColor);
      // A shared scratch rect. It is set again before each use in this method.
      RectF rectF = PaintUtils.tmpRectF;
      rectF.set(0.0f, 0.0f, (float)width, (float)height);
      // Card background in colorKey27 with 10dp rounded corners.
      canvas.drawRoundRect(rectF, UiUtils.dpToPx(10), UiUtils.dpToPx(10), PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey27)));
      canvas.save();
      // The chip's bounds start at (0,0), so this translate alone places it 17dp from the left and
      // 24dp from the top.
      canvas.translate(UiUtils.dpToPx(17), UiUtils.dpToPx(24));
      this.chipDrawable.draw(canvas);
      canvas.restore();

      // getLineWidth(0) measures the first line only. The layouts are as wide as the card, so the
      // sample texts fit on one line.
      float numberWidth = this.numberLayout.getLineWidth(0);
      int numberHeight = this.numberLayout.getHeight();
      // Centers the number. For example, at 3x density the card is 828px wide; a 600px line starts
      // at (828 - 600) * 0.5 = 114px.
      float numberLeft = ((float) width - numberWidth) * 0.5f;
      float numberTop = ((float) height - numberHeight) * 0.5f;

      float expirationWidth = this.expirationLayout.getLineWidth(0);
      // The expiry's right edge lines up with the number's right edge. Its top sits 17dp below the
      // number.
      float expirationRight = numberLeft + numberWidth;
      float expirationLeft = expirationRight - expirationWidth;
      float expirationTop = numberTop + (float) numberHeight + UiUtils.dpToPx(17);
      float expirationBottom = expirationTop + (float)this.expirationLayout.getHeight();

      int holderHeight = this.holderLayout.getHeight();
      float holderLeft = UiUtils.dpToPx(25);
      // Places the holder name so its bottom is 19dp above the card's bottom edge.
      float holderTop = (float) height - (float) holderHeight - UiUtils.dpToPx(19);
      canvas.save();
      canvas.translate(numberLeft, numberTop);
      this.numberPaint.setColor(this.highlightNumber ? resolvedColor : color);
      this.numberLayout.draw(canvas);
      canvas.restore();

      // The box is drawn after the text, so the translucent green lies over the glyphs. Its right
      // edge uses expirationRight, which equals the number's right edge.
      if (this.highlightNumber) {
        RectF rect = PaintUtils.tmpRectF;
        rect.set(numberLeft, numberTop, expirationRight, numberTop + (float) numberHeight);
        // The padding grows the box 10dp on each side, 10dp above and 7dp below the text.
        rect.left -= UiUtils.dpToPx(10);
        rect.right += UiUtils.dpToPx(10);
        rect.top -= UiUtils.dpToPx(10);
        rect.bottom += UiUtils.dpToPx(7);

        // The 4dp corner radius is shared by all three highlight boxes.
        canvas.drawRoundRect(rect, UiUtils.dpToPx(4), UiUtils.dpToPx(4), PaintUtils.getFillPaint(this.highlightColor));
      }

      canvas.save();
      canvas.translate(expirationLeft, expirationTop);
      this.expirationPaint.setColor(this.highlightExpiration ? resolvedColor : color);
      this.expirationLayout.draw(canvas);
      canvas.restore();

      if (this.highlightExpiration) {
        RectF rect = PaintUtils.tmpRectF;
        rect.set(expirationLeft, expirationTop, expirationLeft + expirationWidth, expirationBottom);
        rect.left -= UiUtils.dpToPx(10);
        rect.right += UiUtils.dpToPx(10);
        // The expiry box grows 8dp above and 6dp below the text, and 10dp on each side.
        rect.top -= UiUtils.dpToPx(8);
        rect.bottom += UiUtils.dpToPx(6);

        canvas.drawRoundRect(rect, UiUtils.dpToPx(4), UiUtils.dpToPx(4), PaintUtils.getFillPaint(this.highlightColor));
      }

      canvas.save();
      canvas.translate(holderLeft, holderTop);
      this.holderPaint.setColor(this.highlightHolder ? resolvedColor : color);
      this.holderLayout.draw(canvas);
      canvas.restore();

      if (this.highlightHolder) {
        RectF rect = PaintUtils.tmpRectF;
        // The holder box is as wide as the first line of the holder text.
        rect.set(holderLeft, holderTop, holderLeft + this.holderLayout.getLineWidth(0), holderTop + (float)holderHeight);
        rect.left -= UiUtils.dpToPx(10);
        rect.right += UiUtils.dpToPx(10);
        // The holder box grows 4dp above and 5dp below the text.
        rect.top -= UiUtils.dpToPx(4);
        rect.bottom += UiUtils.dpToPx(5);

        canvas.drawRoundRect(rect, UiUtils.dpToPx(4), UiUtils.dpToPx(4), PaintUtils.getFillPaint(this.highlightColor));
      }

    }

    /**
     * Each flag selects one field to highlight. CardHelpLayout passes exactly one true per
     * preview.
     */
    public CardPreviewDrawable(boolean number, boolean expiration, boolean holder) {
      this.highlightNumber = number;
      this.highlightExpiration = expiration;
      this.highlightHolder = holder;

      int highlightBase = 0xFF7DDD81;
      // Opaque green passed through withAlpha with 0.3, the same helper and factor used for faded
      // text in draw.
      this.highlightColor = UiUtils.withAlpha(0.3F, highlightBase);

      // The same paint flags as for the step circle.
      TextPaint numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      // All three paints use the credit-card typeface, at 15dp, 12dp and 18dp.
      numberPaint.setTypeface(AppFonts.creditCardTypeface());
      numberPaint.setTextSize(UiUtils.dpToPx(15));
      this.numberPaint = numberPaint;

      TextPaint expirationPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

      expirationPaint.setTypeface(AppFonts.creditCardTypeface());
      expirationPaint.setTextSize(UiUtils.dpToPx(12));
      this.expirationPaint = expirationPaint;

      TextPaint holderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      holderPaint.setTypeface(AppFonts.creditCardTypeface());
      holderPaint.setTextSize(UiUtils.dpToPx(18));
      this.holderPaint = holderPaint;

      // The layout width is the card's intrinsic width, so longer text would wrap and draw would
      // measure only its first line.
      this.numberLayout = new StaticLayout("9934 1234 5678 9101", this.numberPaint, this.getIntrinsicWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

      this.holderLayout = new StaticLayout("AMAN BERDIYEW", this.holderPaint, this.getIntrinsicWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
      SpannableString text = new SpannableString("01/40");

      // AbsoluteSizeSpan(int) takes pixels, hence the dp conversion. The span covers index 2 up to
      // 3 of the five-character text, one character, drawn at 17dp against the paint's 12dp.
      int scaledTextSize = DisplayUtils.dpToPxInt(17);
      AbsoluteSizeSpan dateSpan = new AbsoluteSizeSpan(scaledTextSize);
      // enlarge the slash between month and year
      text.setSpan(dateSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      this.expirationLayout = new StaticLayout(text, this.expirationPaint, this.getIntrinsicWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

      // A Drawable has no Context of its own, so one is taken from UiContext to load the chip
      // resource.
      Context context = UiContext.getContext();
      this.chipDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_chip);

      // The chip is drawn at its intrinsic size from (0,0), and draw positions it with a canvas
      // translate.
      this.chipDrawable.setBounds(0, 0, this.chipDrawable.getIntrinsicWidth(), this.chipDrawable.getIntrinsicHeight());
      // 30% opacity
      this.chipDrawable.setAlpha((int) 76.5F);

      // Makes the bounds match the intrinsic size that draw lays everything out against.
      setBounds(0, 0, this.getIntrinsicWidth(), this.getIntrinsicHeight());
    }


    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
      return PixelFormat.UNKNOWN;
    }

    @Override
    public int getIntrinsicHeight() {
      // 175dp tall. Together with the 276dp width this sets the preview's size when shown at its
      // intrinsic size.
      return DisplayUtils.dpToPxInt(175);
    }

    @Override
    public int getIntrinsicWidth() {
      return DisplayUtils.dpToPxInt(276);
    }

    public final TextPaint numberPaint;
    public final TextPaint expirationPaint;
    public final TextPaint holderPaint;
    public final StaticLayout numberLayout;
    public final StaticLayout holderLayout;
    public final Layout expirationLayout;
    public final Drawable chipDrawable;
    public final boolean highlightNumber;
    public final int highlightColor;
    /**
     * Paired with tintChip. CardHelpLayout calls it on detach.
     */
    public final void releaseChip() {
      ThemeManager.INSTANCE.unregisterTarget(this.chipDrawable);
    }
    public final boolean highlightExpiration;
    public final boolean highlightHolder;
  }

}
