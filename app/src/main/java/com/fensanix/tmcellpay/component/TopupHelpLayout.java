/*
 * Builds a fixed, three-step vertical help panel for a top-up screen. Each step is a label with a
 * numbered circle, followed by a sample field: a card number field with helper text, an amount
 * field preset to "15", and a card dropdown showing a masked number. A help text with a clickable
 * link closes the panel. The constructor creates every child, and the fields keep references so
 * onAttachedToWindow can register them with ThemeManager and onDetachedFromWindow can unregister
 * the same views. NumberCircleDrawable resolves theme colors on each draw. The link span is given
 * this layout, and getMyCardsClickListener returns whatever listener setMyCardsClickListener last
 * stored.
 */
package com.fensanix.tmcellpay.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.MyCardsLinkSpan;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;

import com.fensanix.tmcellpay.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopupHelpLayout extends LinearLayout {

    @NotNull
    public final TextView topupLabel;

    @NotNull
    public final View divider1;

    @NotNull
    public final NonMaterialStaticTextField cardNumberField;

    @NotNull
    public final TextView cardNumberHelper;

    @NotNull
    public final TextView amountLabel;

    @NotNull
    public final View divider2;

    @NotNull
    public final NonMaterialStaticTextField amountField;

    @NotNull
    public final TextView cardLabel;

    @NotNull
    public final NonMaterialStaticTextField cardDropdownField;

    @NotNull
    public final TextView helpText;

    /**
     * Null until setMyCardsClickListener is called; the constructor never sets it.
     */
    @Nullable
    public View.OnClickListener myCardsClickListener;

    public TopupHelpLayout(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        setOrientation(LinearLayout.VERTICAL);
        // No vertical padding; vertical space at the ends comes from the first label's 22 top
        // margin and the help text's 22 bottom margin.
        setPadding(DisplayUtils.scaleInt(16), 0, DisplayUtils.scaleInt(16), 0);

        TextView topupLabel = new TextView(context);
        topupLabel.setTextColor(0xFF1476B8);
        topupLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        topupLabel.setTypeface(AppFonts.regularTypeface());
        topupLabel.setGravity(Gravity.CENTER_VERTICAL);
        topupLabel.setCompoundDrawablePadding(DisplayUtils.scaleInt(9));
        // The circle is the label's left compound drawable, 26 scaled wide, with 9 scaled of
        // padding before the text.
        topupLabel.setCompoundDrawablesWithIntrinsicBounds(new NumberCircleDrawable(1), null, null, null);
        LinearLayout.LayoutParams topupLabelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topupLabelLayoutParams.topMargin = DisplayUtils.scaleInt(22);
        topupLabel.setLayoutParams(topupLabelLayoutParams);
        this.topupLabel = topupLabel;
        addView(this.topupLabel);

        // Stacks a thin vertical line behind the card number content so it runs down beside the
        // step, under the numbered circle.
        FrameLayout cardNumberLayout = new FrameLayout(context);

        View divider1 = new View(context);
        // One scaled unit wide and MATCH_PARENT tall, so the line stretches with the field plus
        // helper text. It is inset 24 at top and bottom, and its left margin of 13 is half the
        // 26-wide circle, placing it under the circle's center.
        FrameLayout.LayoutParams divider1LayoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.scaleInt(1),
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.TOP | Gravity.LEFT);
        divider1LayoutParams.leftMargin = DisplayUtils.scaleInt(13);
        divider1LayoutParams.topMargin = DisplayUtils.scaleInt(24);
        divider1LayoutParams.bottomMargin = DisplayUtils.scaleInt(24);
        divider1.setLayoutParams(divider1LayoutParams);
        this.divider1 = divider1;
        cardNumberLayout.addView(this.divider1);

        LinearLayout cardNumberLinearLayout = new LinearLayout(context);
        cardNumberLinearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams cardNumberLinearLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // A left margin of 35 equals the 26 circle plus 9 of drawable padding, so the field lines
        // up with the label text above it.
        cardNumberLinearLayoutParams.leftMargin = DisplayUtils.scaleInt(35);
        cardNumberLinearLayoutParams.topMargin = DisplayUtils.scaleInt(20);
        cardNumberLinearLayoutParams.bottomMargin = DisplayUtils.scaleInt(20);
        cardNumberLinearLayout.setLayoutParams(cardNumberLinearLayoutParams);
        cardNumberLayout.addView(cardNumberLinearLayout);

        NonMaterialStaticTextField cardNumberField = new NonMaterialStaticTextField(context, null, 0, 6);
        cardNumberField.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.cardNumberField = cardNumberField;
        cardNumberLinearLayout.addView(this.cardNumberField);

        TextView cardNumberHelper = new TextView(context);
        // Resolved once here; onAttachedToWindow reapplies the color through applySecondaryText.
        cardNumberHelper.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03));
        cardNumberHelper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        cardNumberHelper.setTypeface(AppFonts.lightTypeface());
        cardNumberHelper.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.cardNumberHelper = cardNumberHelper;
        cardNumberLinearLayout.addView(this.cardNumberHelper);

        addView(cardNumberLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView amountLabel = new TextView(context);
        amountLabel.setTextColor(0xFF1476B8);
        amountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        amountLabel.setTypeface(AppFonts.regularTypeface());
        amountLabel.setGravity(Gravity.CENTER_VERTICAL);
        amountLabel.setCompoundDrawablePadding(DisplayUtils.scaleInt(9));
        amountLabel.setCompoundDrawablesWithIntrinsicBounds(new NumberCircleDrawable(2), null, null, null);
        amountLabel.setText(context.getString(R.string.EnterAmountForPayment));
        amountLabel.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.amountLabel = amountLabel;
        addView(this.amountLabel);

        // Same stacking as the card number step, but the content here is only the amount field.
        FrameLayout amountLayout = new FrameLayout(context);

        View divider2 = new View(context);
        // A fixed height of 96 scaled instead of MATCH_PARENT, with the same 13 left margin and 24
        // insets as the first line.
        FrameLayout.LayoutParams divider2LayoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.scaleInt(1),
                DisplayUtils.scaleInt(96),
                Gravity.TOP | Gravity.LEFT);
        divider2LayoutParams.leftMargin = DisplayUtils.scaleInt(13);
        divider2LayoutParams.topMargin = DisplayUtils.scaleInt(24);
        divider2LayoutParams.bottomMargin = DisplayUtils.scaleInt(24);
        divider2.setLayoutParams(divider2LayoutParams);
        this.divider2 = divider2;
        amountLayout.addView(this.divider2);

        NonMaterialStaticTextField amountField = new NonMaterialStaticTextField(context, null, 0, 6);
        amountField.setHint(context.getString(R.string.Amount));
        // Preset sample value rather than user input; this field only illustrates the step.
        amountField.setText("15");
        FrameLayout.LayoutParams amountLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        // The same 35 offset aligns the field with the label text. There is no bottom margin, so
        // the next label follows directly.
        amountLayoutParams.leftMargin = DisplayUtils.scaleInt(35);
        amountLayoutParams.topMargin = DisplayUtils.scaleInt(20);
        amountField.setLayoutParams(amountLayoutParams);
        this.amountField = amountField;
        amountLayout.addView(this.amountField);

        addView(amountLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cardLabel = new TextView(context);
        cardLabel.setTextColor(0xFF1476B8);
        cardLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        cardLabel.setTypeface(AppFonts.regularTypeface());
        cardLabel.setGravity(Gravity.CENTER_VERTICAL);
        cardLabel.setCompoundDrawablePadding(DisplayUtils.scaleInt(9));
        cardLabel.setCompoundDrawablesWithIntrinsicBounds(new NumberCircleDrawable(3), null, null, null);
        cardLabel.setText(context.getString(R.string.SelectCardForPayment));
        cardLabel.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.cardLabel = cardLabel;
        addView(this.cardLabel);

        FrameLayout cardDropdownLayout = new FrameLayout(context);
        NonMaterialStaticTextField cardDropdownField = new NonMaterialStaticTextField(context, null, 0, 6);
        // Marks the field as a dropdown, unlike the other two NonMaterialStaticTextField
        // instances.
        cardDropdownField.setIsDropdown(true);
        cardDropdownField.setHint(context.getString(R.string.SelectCard));
        // Masked sample card number shown as the dropdown's text.
        cardDropdownField.setText("•••• •••• •••• 4226");
        FrameLayout.LayoutParams cardDropdownLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT);
        cardDropdownLayoutParams.leftMargin = DisplayUtils.scaleInt(35);
        cardDropdownLayoutParams.topMargin = DisplayUtils.scaleInt(20);
        cardDropdownField.setLayoutParams(cardDropdownLayoutParams);
        this.cardDropdownField = cardDropdownField;
        cardDropdownLayout.addView(this.cardDropdownField);

        addView(cardDropdownLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView helpText = new TextView(context);
        helpText.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey03));
        helpText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F);
        helpText.setTypeface(AppFonts.lightTypeface());

        // The helper text marks the start and end of its link with "___".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getString(R.string.CardCanBeAddedHelper));
        // indexOf returns -1 when the marker is absent, and the check below then throws
        // IllegalArgumentException. The string resource therefore needs at least two markers; only
        // the first two are removed, and any further ones stay in the text.
        int linkStart = stringBuilder.indexOf("___");
        int linkEnd;
        boolean found;
        if (linkStart >= 0) {
            found = true;
        } else {
            found = false;
        }
        if (!found) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The first marker is removed before searching for the second, so linkEnd already
        // counts positions in the string without it. For "Add ___my cards___ here": first index 4,
        // then "Add my cards___ here" gives 12. The span [4, 12) is "my cards" in "Add my cards
        // here".
        stringBuilder.replace(linkStart, linkStart + 3, "");
        linkEnd = stringBuilder.indexOf("___");
        if (linkEnd >= 0) {
            found = true;
        } else {
            found = false;
        }
        if (!found) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // With the second marker removed too, the result holds neither marker, and linkStart and
        // linkEnd both index into it directly.
        stringBuilder.replace(linkEnd, linkEnd + 3, "");
        String result = stringBuilder.toString();

        Spannable spannable = new SpannableString(result);
        // The span covers [linkStart, linkEnd) of the cleaned text. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge out of the link.
        spannable.setSpan(new MyCardsLinkSpan(this, context), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView are not routed to the clickable span.
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
        helpText.setText(spannable, TextView.BufferType.SPANNABLE);

        LinearLayout.LayoutParams helpTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Uses the same 35 left offset as the fields, so the help text sits under the third step's
        // content.
        helpTextLayoutParams.leftMargin = DisplayUtils.scaleInt(35);
        helpTextLayoutParams.topMargin = DisplayUtils.scaleInt(8);
        helpTextLayoutParams.bottomMargin = DisplayUtils.scaleInt(22);
        helpText.setLayoutParams(helpTextLayoutParams);
        this.helpText = helpText;
        addView(this.helpText);

    }

    /**
     * The three step labels are registered with registerView, the two helper texts get secondary
     * text styling, and both vertical lines take colorKey01 as background.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.INSTANCE.registerView(this.topupLabel);
        ThemeManager.INSTANCE.registerView(this.amountLabel);
        ThemeManager.INSTANCE.registerView(this.cardLabel);
        ThemeManager.INSTANCE.applySecondaryText(this.helpText);
        ThemeManager.INSTANCE.applySecondaryText(this.cardNumberHelper);

        ThemeManager.INSTANCE.applyBackgroundColor(this.divider1, ThemeColor.colorKey01);
        ThemeManager.INSTANCE.applyBackgroundColor(this.divider2, ThemeColor.colorKey01);
    }

    public final View.OnClickListener getMyCardsClickListener() {
        return this.myCardsClickListener;
    }

    /**
     * Unregisters all seven views that onAttachedToWindow handed to the theme manager, before the
     * superclass detaches.
     */
    @Override
    public void onDetachedFromWindow() {
        ThemeManager.INSTANCE.unregisterTarget(this.topupLabel);
        ThemeManager.INSTANCE.unregisterTarget(this.amountLabel);
        ThemeManager.INSTANCE.unregisterTarget(this.cardLabel);
        ThemeManager.INSTANCE.unregisterTarget(this.helpText);
        ThemeManager.INSTANCE.unregisterTarget(this.cardNumberHelper);
        ThemeManager.INSTANCE.unregisterTarget(this.divider1);
        ThemeManager.INSTANCE.unregisterTarget(this.divider2);
        super.onDetachedFromWindow();
    }

    public final void setMyCardsClickListener(View.OnClickListener onClickListener) {
        this.myCardsClickListener = onClickListener;
    }

    /**
     * Filled circle with a centered step number, used as a label's compound drawable; its
     * intrinsic size is 26 scaled in both directions.
     */
    public static final class NumberCircleDrawable extends Drawable {
        public final int size;

        @NotNull
        public final Layout textLayout;

        @NotNull
        public final TextPaint textPaint;

        public NumberCircleDrawable(int number) {
            this.size = DisplayUtils.scaleInt(26);
            TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            textPaint.setTextSize(UiUtils.dpToPx(16));
            textPaint.setTypeface(AppFonts.mediumTypeface());
            this.textPaint = textPaint;
            // The layout width equals the circle size, so ALIGN_CENTER centers the digit
            // horizontally. Vertical centering happens in draw.
            this.textLayout = new StaticLayout(String.valueOf(number), this.textPaint, this.size, Layout.Alignment.ALIGN_CENTER, 1.0F, 0F, false);
        }

        @Override
        public void draw(@NotNull Canvas canvas) {
            // Draws from the canvas origin rather than from getBounds(): center (size/2, size/2)
            // and radius size/2 fill a size-by-size square starting at 0,0.
            float halfSize = (float) this.size * 0.5F;
            canvas.drawCircle(halfSize, halfSize, halfSize, PaintUtils.getFillPaint(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey01)));

            // The theme color is resolved on every draw, so a redraw after a theme change picks up
            // new colors without rebuilding the drawable.
            this.textPaint.setColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey04));
            canvas.save();
            // Shifts the layout down by half the spare height. For example, size 26 and layout
            // height 20 give a shift of (26 - 20) * 0.5 = 3.
            canvas.translate(0F, ((float) this.size - (float) this.textLayout.getHeight()) * 0.5F);
            this.textLayout.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getIntrinsicHeight() {
            return this.size;
        }

        @Override
        public int getIntrinsicWidth() {
            return this.size;
        }

        /**
         * UNKNOWN makes no opacity claim, which fits a circle that leaves its corners transparent.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        /**
         * Alpha requests are ignored; colors come only from the theme at draw time.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        /**
         * Color filters are ignored for the same reason; drawing uses only theme-resolved colors.
         */
        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }
    }
}
