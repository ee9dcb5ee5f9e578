/*
 * PopupWindow subclass with an animated close and a content layout whose reveal the caller drives.
 * On construction it replaces PopupWindow's private scroll listener, looked up by reflection once
 * per class, with IgnoreScrollListener. dismiss cancels the caller's showAnimator and any item
 * reveals, fades the content up and out, and closes the window when the fade ends.
 * ActionBarPopupWindowLayout draws its background scaled by backScaleY. As setBackScaleY is
 * animated, it starts a fade-in for each item the background has reached.
 */
package com.fensanix.tmcellpay.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.annotation.Keep;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.LayoutAnimatorListener;
import app.ui.IgnoreScrollListener;
import app.ui.common.DisplayUtils;

import com.fensanix.tmcellpay.R;

/**
 * Popup window for menus and dropdowns. dismiss() fades the content out before the window closes;
 * the reveal on show is driven by the caller through showAnimator and the layout's backScaleY.
 */
public class ActionBarPopupWindow extends PopupWindow {
    /**
     * Animations are used only from API 18; below that, dismiss closes at once.
     */
    public static boolean animationEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    // PopupWindow's own scroll listener, which moves a drop-down with its anchor. Null where the
    // platform hides it.
    public static final Field scrollField;

    static {
        Field field = null;
        try {
            // A private platform field. If it is missing or inaccessible, the exception is
            // swallowed and scrollField stays null.
            field = PopupWindow.class.getDeclaredField("mOnScrollChangedListener");
            field.setAccessible(true);
        } catch (Throwable ignored) {
        }
        scrollField = field;
    }

    // Reveal animation set by the caller; null when none runs.
    public AnimatorSet showAnimator;

    public ActionBarPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // The popup keeps its place while the anchor's window scrolls.
        if (scrollField != null) {
            try {
                // Any failure is swallowed, which leaves the platform's listener in place.
                scrollField.set(this, IgnoreScrollListener.INSTANCE);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void dismiss() {
        // Every call to dismiss() takes the animated path.
        dismiss(true);
    }

    /**
     * Closes the window, after a short fade when animated. Ends in PopupWindow.dismiss(), never in
     * the overridable dismiss(), so subclasses may call this from their dismiss().
     */
    public void dismiss(boolean animated) {
        if (showAnimator != null) {
            // The reveal is stopped first so it does not keep scaling the background during the
            // fade.
            showAnimator.cancel();
        }
        View content = getContentView();
        // Closes at once when animations are off, when no animation is requested, or when the
        // window is not showing.
        if (!animationEnabled || !animated || !isShowing()) {
            super.dismiss();
            return;
        }
        if (content instanceof ActionBarPopupWindowLayout) {
            ArrayList<AnimatorSet> animators = ((ActionBarPopupWindowLayout) content).animators;
            // Cancelled from a copy, so the loop is unaffected if cancelling changes the list; the
            // list is emptied afterwards.
            for (AnimatorSet set : new ArrayList<>(animators)) {
                set.cancel();
            }
            animators.clear();
        }
        AnimatorSet fade = new AnimatorSet();
        // The content rises 5 dp and fades to alpha 0 over 150 ms.
        fade.playTogether(ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, -DisplayUtils.scaleInt(5)),
                ObjectAnimator.ofFloat(content, View.ALPHA, 0.0F));
        fade.setDuration(150);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reaches PopupWindow.dismiss directly, so this window's overridden dismiss is not
                // entered again.
                ActionBarPopupWindow.super.dismiss();
            }
        });
        fade.start();
    }

    /**
     * Receives every key event the popup's layout dispatches (back closes the popup).
     */
    public interface OnDispatchKeyEventListener {
        void onDispatchKeyEvent(KeyEvent keyEvent);
    }

    /**
     * The popup's content: a background drawn scaled by backScaleY and faded by backAlpha, and a
     * scrolling list of items that addView(View) fills.
     */
    public static class ActionBarPopupWindowLayout extends FrameLayout {
        /**
         * A mutated copy of the popup background, so the tint applied here does not reach other
         * users of the same drawable.
         */
        public Drawable backgroundDrawable;
        public final ScrollView scrollView;
        public final LinearLayout itemsLayout;
        // Order of the visible items in the reveal; the caller fills it before the animation.
        public final HashMap<View, Integer> itemPositions = new HashMap<>();
        // Index of the next item the reveal fades in.
        public int animationCounter;
        /**
         * Item reveal sets started by setBackScaleY; dismiss cancels and clears them.
         */
        public final ArrayList<AnimatorSet> animators = new ArrayList<>();
        public OnDispatchKeyEventListener dispatchKeyEventListener;
        /**
         * At 1 the background is drawn at full height; values below 1 cut it from the bottom.
         */
        public float backScaleY = 1.0F;
        public int backAlpha = 255;

        public ActionBarPopupWindowLayout(Context context) {
            super(context);
            backgroundDrawable = getResources().getDrawable(R.drawable.popup_fixed_alert).mutate();
            // Runs after backgroundDrawable is assigned, because the override below tints that
            // drawable.
            setBackgroundColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07));
            // 8 dp on every side; setBackScaleY subtracts the top and bottom 16 dp from the
            // height.
            setPadding(DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8), DisplayUtils.scaleInt(8));
            // FrameLayout skips onDraw by default; this turns drawing on so the background
            // drawable appears.
            setWillNotDraw(false);
            scrollView = new ScrollView(context);
            scrollView.setVerticalScrollBarEnabled(false);
            // super.addView bypasses the override below, which would put the scroll view inside
            // its own items layout.
            super.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            itemsLayout = new LinearLayout(context);
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(itemsLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        public void setDispatchKeyEventListener(OnDispatchKeyEventListener listener) {
            this.dispatchKeyEventListener = listener;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (dispatchKeyEventListener != null) {
                // The listener only observes: the event is still dispatched, and its result is
                // returned.
                dispatchKeyEventListener.onDispatchKeyEvent(event);
            }
            return super.dispatchKeyEvent(event);
        }

        /** Tints the background drawable; the view's own background stays unset. */
        @Override
        public void setBackgroundColor(int color) {
            // MULTIPLY keeps the drawable's shading and scales its channels by the colour.
            backgroundDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }

        /** Items go into the list; addView with layout params adds to the frame itself. */
        @Override
        public void addView(View child) {
            itemsLayout.addView(child);
        }

        public int getItemsCount() {
            return itemsLayout.getChildCount();
        }

        public View getItemAt(int index) {
            return itemsLayout.getChildAt(index);
        }

        /**
         * As the background grows, fades in each item it has reached, in itemPositions order.
         */
        @Keep
        public void setBackScaleY(float value) {
            backScaleY = value;
            // The usable height is the measured height minus the 16 dp of vertical padding.
            int height = getMeasuredHeight() - DisplayUtils.scaleInt(16);
            int count = getItemsCount();
            // Starts at animationCounter, so each item is revealed only once across calls.
            for (int index = animationCounter; index < count; index++) {
                View child = getItemAt(index);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                Integer position = itemPositions.get(child);
                // An item is revealed once the background reaches the middle of its 48 dp row, at
                // position * 48 + 24 dp. For a 160 dp layout the height is 144 dp, which gives 72
                // dp at value 0.5. Positions 0 (24) and 1 (72) then appear, and position 2 (120)
                // stops the loop. Items with no position never stop it.
                if (position != null && (position + 1) * DisplayUtils.scaleInt(48) - DisplayUtils.scaleInt(24) > height * value) {
                    break;
                }
                animationCounter = index + 1;
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(child, View.ALPHA, 0.0F, 1.0F),
                        ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, -DisplayUtils.scaleInt(6), 0.0F));
                set.setDuration(180);
                set.addListener(new LayoutAnimatorListener(this, set));
                set.start();
                animators.add(set);
            }
            // Redraws so onDraw uses the new backScaleY.
            invalidate();
        }

        @Keep
        public void setBackAlpha(int value) {
            backAlpha = value;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (backgroundDrawable != null) {
                backgroundDrawable.setAlpha(backAlpha);
                // The height is scaled from the top: at backScaleY 0.5 only the upper half of the
                // background is drawn.
                backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), (int) (getMeasuredHeight() * backScaleY));
                backgroundDrawable.draw(canvas);
            }
        }
    }
}
