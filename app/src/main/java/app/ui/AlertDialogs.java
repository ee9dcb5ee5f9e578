/*
 * Builds a themed alert entirely in code rather than from a layout. AlertDialogBuilder collects
 * texts, listeners and flags; its show constructs the dialog, which copies the listeners and
 * custom view. The first show triggers onCreate, which assembles a vertical container holding an
 * optional title, a scrolling body of message, custom view and item rows with two edge shadows,
 * and an optional button row. The nested views share state through the dialog's fields: ScrollHost
 * draws the shadows array, ContainerView compares screenWidth and posts layoutTask, and the button
 * and item listeners read the listener fields at click time.
 */
package app.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensanix.tmcellpay.R;

import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;

/**
 * The app's themed alert: title, message, an optional custom view, an optional list of items and up
 * to three buttons tagged BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL in buttonsFrame.
 * Built by {@link AlertDialogBuilder}; the window width follows the screen through
 * {@link DialogLayoutTask}.
 */
public class AlertDialogs extends Dialog {
    /**
     * Kept after construction because onCreate, which runs on the first show, reads the title,
     * message, items, button texts and custom view sizes from it.
     */
    public final AlertDialogBuilder builder;
    /**
     * These four are copied from the builder when the dialog is constructed, so later builder
     * changes do not reach them. Assigning a field on the dialog before a click does take effect,
     * because the click handlers read the fields at click time.
     */
    public ItemSelectedListener itemSelectedListener;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener neutralListener;
    // The positive button closes the dialog after its listener unless this is cleared.
    public boolean dismissOnClick = true;
    /**
     * Null when the builder has no title; like the other view fields it is set only in onCreate.
     */
    public TextView titleView;
    public ScrollView scrollView;
    public View contentView;
    public View customView;
    public FrameLayout buttonsFrame;
    // Screen width the window width was last computed for; DialogLayoutTask writes it.
    public int screenWidth;
    // Padding of the background drawable; the window is this much wider than the content.
    public final Rect insets = new Rect();
    // 0: top shadow under the title, 1: bottom shadow above the buttons.
    public final BitmapDrawable[] shadows = new BitmapDrawable[2];
    /**
     * Null until the end of onCreate, which is why both dismiss and ContainerView.onMeasure check
     * it before use.
     */
    public DialogLayoutTask layoutTask;

    /**
     * Only stores references; no view exists until onCreate, so the view fields stay null before
     * the first show.
     */
    public AlertDialogs(Context context, AlertDialogBuilder builder) {
        super(context, R.style.TransparentDialog);
        this.builder = builder;
        this.itemSelectedListener = builder.onItemSelected;
        this.positiveListener = builder.positiveButtonListener;
        this.negativeListener = builder.negativeButtonListener;
        this.neutralListener = builder.neutralButtonListener;
        this.customView = builder.customView;
    }

    /**
     * Shows or hides one of the scroll shadows; the caller invalidates the scroll view afterwards.
     */
    public void updateShadow(int index, BitmapDrawable shadow, boolean show) {
        // Alpha 255 shows the gradient fully and 0 hides it; the drawable keeps its bounds, so
        // ScrollHost.dispatchDraw still draws it, only invisibly.
        shadow.setAlpha(show ? 255 : 0);
    }

    @Override
    public void dismiss() {
        // A resize still queued on the container must not touch the closed window.
        if (layoutTask != null) {
            layoutTask.stopped = true;
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        AlertDialogBuilder builder = this.builder;

        ContainerView container = new ContainerView(context, this);
        // mutate gives this dialog its own copy of the drawable's state, so the color filter set
        // next does not tint other users of the same resource.
        Drawable background = context.getResources().getDrawable(R.drawable.popup_fixed_alert).mutate();
        background.setColorFilter(PaintUtils.getColorFilter(themeManager.resolveColor(ThemeColor.colorKey07)));
        background.getPadding(insets);
        // setBackground also applies the drawable's padding to the container, so the title, body
        // and buttons are laid out inside that padding.
        container.setBackground(background);

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
            title.setTypeface(AppFonts.mediumTypeface());
            title.setTextColor(themeManager.resolveColor(ThemeColor.colorKey02));
            title.setPadding(DisplayUtils.scaleInt(24), DisplayUtils.scaleInt(19), DisplayUtils.scaleInt(24), DisplayUtils.scaleInt(12));
            container.addView(title, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            this.titleView = title;
        }

        // Gradients of 1x2 pixels, stretched over the scroll view's edges.
        Bitmap top = Bitmap.createBitmap(new int[]{0x22000000, 0}, 1, 2, Bitmap.Config.ARGB_8888);
        Bitmap bottom = Bitmap.createBitmap(new int[]{0, 0x22000000}, 1, 2, Bitmap.Config.ARGB_8888);
        shadows[0] = new BitmapDrawable(context.getResources(), top);
        shadows[1] = new BitmapDrawable(context.getResources(), bottom);
        // Both start invisible; they first change when ScrollHost.onLayout calls the shadow
        // listener after the first layout pass.
        shadows[0].setAlpha(0);
        shadows[1].setAlpha(0);

        ScrollHost scrollHost = new ScrollHost(context, this);
        this.scrollView = scrollHost;
        // The listener must be stored before the first layout, because ScrollHost.onLayout calls
        // it without a null check. Adding it to the view tree observer also makes it run on every
        // later scroll change.
        scrollHost.shadowListener = new ShadowScrollListener(scrollHost, shadows[0], shadows[1]);
        scrollHost.getViewTreeObserver().addOnScrollChangedListener(scrollHost.shadowListener);
        // The weight lets a long content shrink so the buttons stay on screen.
        container.addView(scrollHost, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1.0F));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single direct child, so the message, custom view and items all go
        // into this one vertical LinearLayout.
        scrollHost.addView(content, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        this.contentView = content;

        if (builder.message != null) {
            TextView message = new TextView(context);
            message.setText(builder.message);
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            message.setTypeface(AppFonts.regularTypeface());
            message.setTextColor(themeManager.resolveColor(ThemeColor.colorKey03));
            message.setPadding(DisplayUtils.scaleInt(24), 0, DisplayUtils.scaleInt(24), DisplayUtils.scaleInt(12));
            content.addView(message, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }

        if (customView != null) {
            // builder.width and builder.customViewHeight size only the custom view. The view must
            // have no parent yet, since addView throws IllegalStateException for a child that is
            // already attached elsewhere.
            content.addView(customView, new LinearLayout.LayoutParams(builder.width, builder.customViewHeight));
        }

        if (builder.items != null) {
            // One listener instance serves every item row; an empty items array adds no rows but
            // leaves the scroll body in place.
            DialogItemClickListener itemClick = new DialogItemClickListener(this);
            for (int i = 0; i < builder.items.length; i++) {
                TextView item = new TextView(context);
                item.setText(builder.items[i]);
                item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                item.setTypeface(AppFonts.regularTypeface());
                item.setTextColor(themeManager.resolveColor(ThemeColor.colorKey02));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(DisplayUtils.scaleInt(24), 0, DisplayUtils.scaleInt(24), 0);
                // DialogItemClickListener reads the position back from the tag.
                item.setTag(i);
                item.setOnClickListener(itemClick);
                content.addView(item, new LinearLayout.LayoutParams(MATCH_PARENT, DisplayUtils.scaleInt(48)));
            }
        }

        // The button frame is built only when at least one button text is set; with none,
        // buttonsFrame stays null and the body reaches the bottom of the container.
        if (builder.positiveButton != null || builder.negativeButton != null || builder.neutralButton != null) {
            FrameLayout frame = new FrameLayout(context);
            LinearLayout row = new ButtonRow(context);
            row.setPadding(DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8));
            frame.addView(row, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            // Added first so the neutral button sits at the start edge, before the spacer; a null
            // text skips it inside addButton.
            addButton(row, builder.neutralButton, DialogInterface.BUTTON_NEUTRAL, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (neutralListener != null) {
                        neutralListener.onClick(AlertDialogs.this, DialogInterface.BUTTON_NEUTRAL);
                    }
                    // Dismisses after the listener on every click, without consulting
                    // dismissOnClick.
                    dismiss();
                }
            });
            // Empty space pushes negative and positive to the end.
            row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1.0F));
            // Negative goes before positive, so positive ends up at the end edge of a horizontal
            // row and at the bottom when the row stacks.
            addButton(row, builder.negativeButton, DialogInterface.BUTTON_NEGATIVE, new DialogNegativeListener(this));
            addButton(row, builder.positiveButton, DialogInterface.BUTTON_POSITIVE, new DialogPositiveListener(this));
            container.addView(frame, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            this.buttonsFrame = frame;
        }

        setContentView(container);
        Window window = getWindow();
        // The window's attributes are copied, edited and set back, since edits to a LayoutParams
        // object take effect only through setAttributes; dimAmount 0.6 applies only together with
        // FLAG_DIM_BEHIND.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.dimAmount = 0.6F;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        this.layoutTask = new DialogLayoutTask(container);
        // Sets the first width now; the container posts the task again when the screen width changes.
        layoutTask.run();
    }

    private void addButton(LinearLayout row, CharSequence text, int which, View.OnClickListener listener) {
        // A null text means the button is not wanted, which is how each of the three buttons is
        // optional.
        if (text == null) {
            return;
        }
        Context context = row.getContext();
        int color = ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey01);
        TextView button = new TextView(context);
        // toUpperCase without a locale argument uses the device's default locale.
        button.setText(text.toString().toUpperCase());
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        button.setTypeface(AppFonts.mediumTypeface());
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(DisplayUtils.scaleInt(64));
        button.setPadding(DisplayUtils.scaleInt(10), 0, DisplayUtils.scaleInt(10), 0);
        button.setBackground(UiUtils.rippleDrawable(UiUtils.dpToPx(3), color));
        // The tag is the DialogInterface button constant (BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2,
        // BUTTON_NEUTRAL -3), so a button can be found in buttonsFrame with findViewWithTag.
        button.setTag(which);
        button.setOnClickListener(listener);
        row.addView(button, new LinearLayout.LayoutParams(WRAP_CONTENT, DisplayUtils.scaleInt(36)));
    }

    /**
     * The dialog's root view. A change of screen width (rotation, split screen) queues a new window
     * width.
     */
    public static final class ContainerView extends LinearLayout {
        public final AlertDialogs host;

        public ContainerView(Context context, AlertDialogs host) {
            super(context);
            this.host = host;
            setOrientation(VERTICAL);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Every measure pass compares the width the window was sized for with the current
            // screen width, and only a difference posts the task. Posting instead of running
            // defers the window change until after this pass. Example: after a rotation from 1080
            // to 2340 wide the values differ and the task is posted; once it records 2340, later
            // passes post nothing.
            if (host.layoutTask != null && host.screenWidth != DisplayUtils.screenWidth()) {
                post(host.layoutTask);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The buttons in one row, or one above the other at the end when the row is too narrow for
     * them.
     */
    public static final class ButtonRow extends LinearLayout {
        public ButtonRow(Context context) {
            super(context);
            // END keeps the buttons at the end edge, which matters when they are stacked
            // vertically.
            setGravity(Gravity.END);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Without a height limit the empty space between the buttons takes no height when
            // they are stacked.
            int unlimited = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Orientation is reset to HORIZONTAL before every measure, so a row stacked for a
            // narrow width returns to one line when the width grows.
            setOrientation(HORIZONTAL);
            super.onMeasure(unlimited, unlimited);
            // Compares the row's natural width with the width limit. Example: buttons of 120, 150
            // and 100 plus 16 of padding measure 386; a limit of 320 switches the row to VERTICAL.
            if (getMeasuredWidth() > MeasureSpec.getSize(widthMeasureSpec)) {
                setOrientation(VERTICAL);
            }
            // The second pass uses the real width limit with the chosen orientation, still without
            // a height limit.
            super.onMeasure(widthMeasureSpec, unlimited);
        }
    }

    /**
     * Scrolls the message, custom view and items, and draws the two shadows over its edges.
     */
    public static final class ScrollHost extends ScrollView {
        public final AlertDialogs dialog;
        public ShadowScrollListener shadowListener;

        public ScrollHost(Context context, AlertDialogs dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The bottom shadow can be needed before the first scroll.
            shadowListener.onScrollChanged();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // The shadows are drawn after the children, so they lie on top of them. The canvas is
            // in scrolled content coordinates, so scrollY is added to pin them to the visible
            // edges. With scrollY 200, height 400 and a size of 3, the top shadow spans 200 to 203
            // and the bottom one 597 to 600.
            int size = DisplayUtils.scaleInt(3);
            int scrollY = getScrollY();
            dialog.shadows[0].setBounds(0, scrollY, getWidth(), scrollY + size);
            dialog.shadows[0].draw(canvas);
            dialog.shadows[1].setBounds(0, scrollY + getHeight() - size, getWidth(), scrollY + getHeight());
            dialog.shadows[1].draw(canvas);
        }
    }

    /**
     * Collects what the dialog shows; {@link #show()} builds and shows it. The fields are set
     * directly (Kotlin: as properties).
     */
    public static class AlertDialogBuilder {
        /**
         * Used both by the resource-id setters to load strings and by show as the dialog's
         * context.
         */
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButton;
        public CharSequence negativeButton;
        public CharSequence neutralButton;
        public DialogInterface.OnClickListener positiveButtonListener;
        public DialogInterface.OnClickListener negativeButtonListener;
        public DialogInterface.OnClickListener neutralButtonListener;
        /**
         * Both default to true, so an untouched builder gives a dialog that closes on back and on
         * outside taps.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnShowListener onShowListener;
        // Callers switch these off; this dialog has neither an icon nor a check box.
        public boolean showIcon;
        public boolean showCheckbox;
        public View customView;
        // Layout size of customView: MATCH_PARENT, WRAP_CONTENT or pixels.
        public int customViewHeight = WRAP_CONTENT;
        /**
         * Width of customView only; the window width is set by DialogLayoutTask.
         */
        public int width = MATCH_PARENT;
        /**
         * Null means no item rows; each entry becomes one row in array order, and row i carries
         * tag i.
         */
        public CharSequence[] items;
        // Called with the clicked item's position; true closes the dialog.
        public ItemSelectedListener onItemSelected;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Resolved to a string at once, so the text follows the context's configuration at the
         * time of the call, not at show.
         */
        public void setTitle(int resId) {
            this.title = context.getString(resId);
        }

        public void setMessage(int resId) {
            this.message = context.getString(resId);
        }

        public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.positiveButton = context.getString(resId);
            this.positiveButtonListener = listener;
        }

        public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.negativeButton = context.getString(resId);
            this.negativeButtonListener = listener;
        }

        /**
         * A null listener still adds the button; its click then only dismisses the dialog.
         */
        public void setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
            this.neutralButton = context.getString(resId);
            this.neutralButtonListener = listener;
        }

        public AlertDialogs show() {
            // A new dialog is built on every call, so calling show twice opens two dialogs.
            // Builder fields changed after show have no effect, because onCreate has already read
            // them.
            AlertDialogs dialog = new AlertDialogs(context, this);
            // In this order: setCanceledOnTouchOutside(true) would turn cancelable back on.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // These are the platform Dialog listeners, so onDismissListener runs for every
            // dismissal, including those from the dialog's buttons.
            dialog.setOnDismissListener(onDismissListener);
            dialog.setOnShowListener(onShowListener);
            dialog.show();
            return dialog;
        }
    }
}
