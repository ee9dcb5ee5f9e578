/*
 * Builds a dialog in code that shows the theme chooser above a single button, which closes the
 * dialog when pressed. onCreate creates a private copy of the popup background drawable and the
 * button, stores both in fields, and registers them with ThemeManager for the theme colors.
 * dismiss later unregisters the same two objects before the dialog closes. Because dismiss reads
 * both fields and throws if either is still null, it must not be called before onCreate has run.
 * The window is dimmed behind the dialog, and touches outside the dialog do not close it.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensanix.tmcellpay.R;

import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;


public final class ThemeChooserDialog extends Dialog {
    /**
     * Set in onCreate and read again in dismiss. It stays null until onCreate runs.
     */
    public Drawable backgroundDrawable;
    /**
     * Created in onCreate. dismiss needs it in order to unregister it from ThemeManager.
     */
    public TextView positiveButton;

    public ThemeChooserDialog(Context ctx) {
        super(ctx, R.style.TransparentDialog);

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Unregisters the button and the background from the theme manager before closing, so that
        // ThemeManager does not keep references to views of a closed dialog.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView textView = positiveButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
            throw null;
        }
        themeManager.unregisterTarget(textView);
        Drawable drawable = backgroundDrawable;
        if (drawable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundDrawable");
            throw null;
        }
        themeManager.unregisterTarget(drawable);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // mutate() gives this dialog its own drawable state. The color filter applied later then
        // changes only this copy and not other users of the same resource.
        Drawable alert = context.getResources().getDrawable(R.drawable.popup_fixed_alert).mutate();
        Intrinsics.checkNotNullExpressionValue(alert, "context.resources.getDra\u2026pup_fixed_alert).mutate()");
        this.backgroundDrawable = alert;

        LinearLayout linearLayout = new NoOverlapLayout(context, context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        Drawable backgroundDrawable = this.backgroundDrawable;
        if (backgroundDrawable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundDrawable");
            throw null;
        }
        linearLayout.setBackground(backgroundDrawable);

        // fitsSystemWindows is true only on API 21 and above.
        boolean fitsSystemWindows = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        ThemeChooserView view = new ThemeChooserView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setFitsSystemWindows(fitsSystemWindows);
        linearLayout.addView(view, layoutParams);

        TextView textView = new TextView(context);
        // The minimum width is 64 scaled units. The padding below adds 10 units on each side.
        textView.setMinWidth(DisplayUtils.scaleInt(64));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(AppFonts.mediumTypeface());
        String string = context.getString(R.string.Choose);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.Choose)");
        // The label is shown in upper case, using the string resource converted with the default
        // locale.
        String upperCase = string.toUpperCase();
        Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase()");
        textView.setText(upperCase);
        float radius = UiUtils.dpToPx(3);
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // A ripple background with 3 dp corners. Its color is resolved from colorKey01 only once,
        // when the dialog is created.
        textView.setBackground(UiUtils.rippleDrawable(radius, themeManager.resolveColor(ThemeColor.colorKey01)));
        textView.setPadding(DisplayUtils.scaleInt(10), 0, DisplayUtils.scaleInt(10), 0);
        // The height is a fixed 36 scaled units.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleInt(36));
        // Margins are 8 scaled units at the top, right and bottom, and none on the left.
        buttonParams.setMargins(0, DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8));
        // Keeps the button in the top right corner.
        buttonParams.gravity = Gravity.TOP | Gravity.RIGHT;
        textView.setLayoutParams(buttonParams);
        this.positiveButton = textView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Goes through the overridden dismiss, so the themed objects are unregistered
                    // before the window closes.
                    ThemeChooserDialog.this.dismiss();
                }
            });
            TextView button = this.positiveButton;
            if (button != null) {
                linearLayout.addView(button);
                // The content view is set only after the chooser and the button have both been
                // added.
                setContentView(linearLayout);
                Window window = getWindow();
                Intrinsics.checkNotNull(window);
                Intrinsics.checkNotNullExpressionValue(window, "window!!");
                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                // Copies the current window attributes first, so only the fields changed below
                // differ from the dialog style.
                windowParams.copyFrom(window.getAttributes());
                windowParams.dimAmount = 0.6f;
                // FLAG_DIM_BEHIND dims the screen by 60% as set by dimAmount.
                windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                windowParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                // layoutInDisplayCutoutMode exists only from API 28.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // The cutout mode is set explicitly to the default.
                    windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                }
                window.setAttributes(windowParams);
                TextView themedButton = this.positiveButton;
                if (themedButton != null) {
                    // Registers the button and the background with ThemeManager. The button gets
                    // colorKey01 text and the background gets a colorKey07 filter. These are the
                    // targets that dismiss unregisters.
                    themeManager.applyTextColor(themedButton, ThemeColor.colorKey01);
                    Drawable drawable = this.backgroundDrawable;
                    if (drawable != null) {
                        themeManager.applyDrawableFilter(drawable, ThemeColor.colorKey07);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("backgroundDrawable");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
            throw null;
        }
    }
}
