/*
 * Shows a context menu as a popup window over a list and dims the list with a translucent scrim,
 * except for the pressed row. showScrimMenu builds the menu rows, places and shows the popup,
 * records the pressed row in anchorView and fades the scrim paint in. dispatchDraw then paints the
 * scrim over the children and redraws anchorView on top of it. While anchorView is set, touches to
 * the list are dropped, and while scrimPopupWindow is set, child-rectangle scroll requests are
 * refused. Dismissing the window fades the scrim out and clears anchorView when the fade ends.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.ActionBarPopupWindow;

import app.TransportUtils;
import app.UiUtils;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.AppFonts;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A RecyclerView which supports obfuscating a tapped element to display popup menus above it. */
public final class ScrimRecyclerView extends RecyclerView {

  /** The view drawn above the scrim. */
  public View anchorView;

  /**
   * Current menu window. It is non-null from showScrimMenu until its dismiss runs, and a second
   * showScrimMenu call while it is set only closes the menu.
   */
  public ActionBarPopupWindow scrimPopupWindow;

  /**
   * Last fade-in or fade-out started on scrimPaint. It is kept so the next fade can cancel it,
   * rather than two animators driving the alpha at once.
   */
  public Animator fadeAnimator;

  /** Paint which we use to draw the scrim. */
  public final InvalidatingPaint scrimPaint;

  public ScrimRecyclerView(Context context) {
    // Passing 4 sets the defaults bit, so the recyclerViewStyle theme attribute is used and the 0
    // is ignored.
    this(context, null, 0, 4);
  }

  /** Bit 4 of defaultsMask selects the default style attribute. */
  public ScrimRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
    super(context, null, (defaultsMask & 4) != 0 ? R.attr.recyclerViewStyle : defStyleAttr);
    scrimPaint = new InvalidatingPaint(this);
  }

  @SuppressLint("ClickableViewAccessibility")
  public final void showScrimMenu(View scrimView, int offsetX, int offsetY, String[] options,
      Drawable[] drawables, Function1<? super Integer, Unit> itemClickListener) {
    // Acts as a toggle: if a menu already exists, this call dismisses it and shows nothing new.
    ActionBarPopupWindow currentWindow = scrimPopupWindow;
    if (currentWindow != null) {
      currentWindow.dismiss();
      scrimPopupWindow = null;
      return;
    }

    Context context = getContext();
    ActionBarPopupWindow.ActionBarPopupWindowLayout popup =
        new ActionBarPopupWindow.ActionBarPopupWindowLayout(context);
    // Scratch array for the popup content's window position. It is allocated once per menu and
    // reused by every touch event.
    int[] location = new int[2];
    // Closes the menu on a press outside the popup content's bounds or on an ACTION_OUTSIDE event.
    // It always returns false, so the event still goes on to normal handling.
    popup.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        ActionBarPopupWindow popupWindow;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          popupWindow = scrimPopupWindow;
          if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
          }
          View contentView = popupWindow.getContentView();
          contentView.getLocationInWindow(location);
          Rect tmpRect = PaintUtils.tmpRect;
          tmpRect.set(location[0], location[1], location[0] + contentView.getMeasuredWidth(),
              location[1] + contentView.getMeasuredHeight());
          // A press inside the content bounds belongs to a menu row, so the menu stays open.
          if (tmpRect.contains((int) event.getX(), (int) event.getY())) {
            return false;
          }
        } else {
          if (event.getActionMasked() != MotionEvent.ACTION_OUTSIDE) {
            return false;
          }
          popupWindow = scrimPopupWindow;
          if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
          }
        }
        popupWindow.dismiss();
        return false;
      }
    });
    popup.setDispatchKeyEventListener(new ActionBarPopupWindow.OnDispatchKeyEventListener() {
      @Override
      public void onDispatchKeyEvent(KeyEvent keyEvent) {
        ActionBarPopupWindow popupWindow = scrimPopupWindow;
        // Only the first back key event counts, so holding the key does not repeat the dismiss.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0
            && popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
        }
      }
    });

    Drawable bg = getResources().getDrawable(R.drawable.popup_fixed_alert).mutate();
    Rect backgroundRect = new Rect();
    // The background's padding is kept in backgroundRect so the placement code below can account
    // for it.
    bg.getPadding(backgroundRect);
    popup.backgroundDrawable = bg;

    popup.setBackgroundColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07));

    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setMinimumWidth(DisplayUtils.scaleInt(200));
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    ScrollView scrollView;
    // The four-argument ScrollView constructor used by MatchWidthScrollView exists only from API
    // 21, so older releases get a plain ScrollView.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      scrollView = new MatchWidthScrollView(linearLayout, context, context, null, 0, R.style.scrollbarShapeStyle);
    } else {
      scrollView = new ScrollView(context);
    }
    scrollView.setClipToPadding(false);
    scrollView.addView(linearLayout, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    popup.addView(scrollView, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    PorterDuffColorFilter colorFilter =
        PaintUtils.getColorFilter(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02));
    // The caller's drawables are tinted in place. drawables must have at least options.length
    // entries, since row i reads drawables[i].
    for (Drawable item : drawables) {
      item.setColorFilter(colorFilter);
    }

    View.OnClickListener menuItemClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View cellView) {
        // Each row's id is its index in options, so the callback receives the chosen position, for
        // example 2 for the third option. The menu closes after the callback returns.
        itemClickListener.invoke(cellView.getId());
        ActionBarPopupWindow popupWindow = scrimPopupWindow;
        if (popupWindow != null) {
          popupWindow.dismiss();
        }
      }
    };

    for (int i = 0; i < options.length; i++) {
      TextView cell = new TextView(context);
      cell.setId(i);
      cell.setTextSize(16f);
      cell.setTypeface(AppFonts.lightTypeface());
      cell.setTextColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey02));
      cell.setText(options[i]);
      cell.setCompoundDrawablePadding(DisplayUtils.scaleInt(16));
      cell.setCompoundDrawablesWithIntrinsicBounds(drawables[i], null, null, null);
      cell.setOnClickListener(menuItemClickListener);
      cell.setBackground(TransportUtils.createDefaultRipple());
      cell.setPadding(
          DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(16)
      );

      linearLayout.addView(
          cell,
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      );
    }

    scrimPopupWindow = new ActionBarPopupWindow(popup, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT) {
      @Override
      public void dismiss() {
        dismiss(true);

        // A dismiss of an older window must not reset a newer menu's state, so only the current
        // window clears the fields and starts the fade.
        if (ScrimRecyclerView.this.scrimPopupWindow != this) {
          return;
        }
        ScrimRecyclerView.this.scrimPopupWindow = null;

        if (ScrimRecyclerView.this.fadeAnimator != null) {
          ScrimRecyclerView.this.fadeAnimator.cancel();
          ScrimRecyclerView.this.fadeAnimator = null;
        }

        // Fades the scrim alpha to 0 over 220 ms. anchorView is cleared only when the fade ends,
        // so the pressed row stays drawn above the scrim, and list touches stay blocked, until the
        // dimming is gone.
        ObjectAnimator fadeOut = ObjectAnimator.ofInt(ScrimRecyclerView.this.scrimPaint, UiUtils.ALPHA_PROPERTY, 0);
        fadeOut.setDuration(220);
        fadeOut.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            ScrimRecyclerView.this.anchorView = null;
            ScrimRecyclerView.this.invalidate();
          }
        });
        fadeOut.start();
        ScrimRecyclerView.this.fadeAnimator = fadeOut;
      }
    };
    scrimPopupWindow.setOutsideTouchable(true);
    scrimPopupWindow.setClippingEnabled(true);
    scrimPopupWindow.setAnimationStyle(R.style.PopupContextAnimation);
    scrimPopupWindow.setFocusable(true);
    // Measuring before the window is shown, with both sides capped at 1000 scaled units, gives the
    // width and height the placement code below needs.
    popup.measure(
        View.MeasureSpec.makeMeasureSpec(DisplayUtils.scaleInt(1000), View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(DisplayUtils.scaleInt(1000), View.MeasureSpec.AT_MOST));
    scrimPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    scrimPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    scrimPopupWindow.getContentView().setFocusableInTouchMode(true);

    // calculate the start position of popup menu
    int left = scrimView.getLeft() + offsetX - popup.getMeasuredWidth() + backgroundRect.left - DisplayUtils.scaleInt(14);
    // set left position in 6 ~ (view width - 6 - menu width) range
    left = Math.min(left, getMeasuredWidth() - DisplayUtils.scaleInt(6) - popup.getMeasuredWidth());
    // Max is applied last, so a menu wider than the list is pinned at 6. Example at scale 1: list
    // width 360, menu width 200, scrimView left 0, offsetX 300 and padding left 8 give 300 - 200 +
    // 8 - 14 = 94. That lies between 6 and 360 - 6 - 200 = 154, so left stays 94.
    left = Math.max(left, DisplayUtils.scaleInt(6));
    // set top position
    int top;
    // A menu at least as tall as the list is placed at the top edge with no further clamping.
    if (popup.getMeasuredHeight() >= getHeight()) {
      top = 0;
    } else {
      // Starts at the pressed row's top plus offsetY, shifted by this list's own y position.
      top = (int) (getY() + scrimView.getTop() + offsetY);
      // A menu whose content, minus the background's top and bottom padding, is taller than 240
      // scaled units is moved up by its full height beyond 240. Example at scale 1: a 300-high
      // menu with padding 8 and 8 has content 284, so top goes from 500 to 500 + 240 - 300 = 440.
      if (popup.getMeasuredHeight() - backgroundRect.top - backgroundRect.bottom > DisplayUtils.scaleInt(240)) {
        int scrollToDy = DisplayUtils.scaleInt(240) - popup.getMeasuredHeight();
        top += scrollToDy;
      }
      int minTop = (int) getY() + DisplayUtils.scaleInt(24);
      int maxTop = getHeight() - popup.getMeasuredHeight() - DisplayUtils.scaleInt(8);
      if (top > maxTop) {
        top = maxTop;
      }
      // minTop is checked after maxTop, so when the two conflict the menu stays at least 24 scaled
      // units below the list's top.
      if (top < minTop) {
        top = minTop;
      }
    }
    // The list is passed as the parent view, and left and top are measured from the top-left
    // corner because of the gravity.
    scrimPopupWindow.showAtLocation(this, Gravity.TOP | Gravity.LEFT, left, top);

    anchorView = scrimView;
    // Stopping any fling keeps the anchor row from moving while it is drawn above the scrim.
    stopScroll();

    // Redraws at once so dispatchDraw starts painting the scrim and the anchor row.
    invalidate();

    /* Fade-in the background. */
    Animator previousAnimator = fadeAnimator;
    if (previousAnimator != null) {
      // A fade-out's end listener would clear the anchorView just set.
      previousAnimator.removeAllListeners();
      previousAnimator.cancel();
    }
    // The scrim alpha rises from 0 to 50 out of 255 over 150 ms.
    ObjectAnimator fadeIn = ObjectAnimator.ofInt(scrimPaint, UiUtils.ALPHA_PROPERTY, 0, 50);
    fadeIn.setDuration(150);
    fadeIn.start();
    fadeAnimator = fadeIn;
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Children are drawn first, with anchorView skipped by drawChild, so the scrim covers them and
    // the anchor row is painted only once, above it.
    super.dispatchDraw(canvas);

    View anchorView = this.anchorView;
    if (anchorView == null) {
      return;
    }

    canvas.drawRect(0f, 0f, getMeasuredWidth(), getMeasuredHeight(), scrimPaint);

    // The anchor's box is clipped to the view and to the top padding. For example, a row at y -20
    // with height 70 in a list with paddingTop 0 gives top 0 and bottom 50, so only its visible 50
    // pixels are drawn.
    float left = Math.max(0f, anchorView.getX());
    float top = Math.max(getPaddingTop(), anchorView.getY());
    float right = Math.min(getMeasuredWidth(), anchorView.getX() + anchorView.getMeasuredWidth());
    float bottom = Math.min(getMeasuredHeight(), anchorView.getY() + anchorView.getMeasuredHeight());

    // A row scrolled fully out of the vertical range gives top >= bottom and is not drawn.
    if (top < bottom) {
      // View.draw does not apply the view's own alpha, so a fading row is drawn into a layer with
      // that alpha. An opaque row needs only a plain save.
      if (anchorView.getAlpha() != 1f) {
        canvas.saveLayerAlpha(left, top, right, bottom, (int) (anchorView.getAlpha() * 255),
            Canvas.ALL_SAVE_FLAG);
      } else {
        canvas.save();
      }
      canvas.clipRect(left, top, right, bottom);
      // Translating to the anchor's position makes its draw, which paints from 0,0, land where the
      // row sits in the list.
      canvas.translate(anchorView.getX(), anchorView.getY());
      anchorView.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent e) {
    if (anchorView != null) {
      /* Drop all touch events when we're showing a menu. */
      return false;
    }
    return super.dispatchTouchEvent(e);
  }

  @Override
  public boolean drawChild(Canvas canvas, View child, long drawingTime) {
    if (child == anchorView) {
      /* Don't draw the anchorView, we draw it ourselves. */
      return false;
    }
    return super.drawChild(canvas, child, drawingTime);
  }

  @Override
  public void onDetachedFromWindow() {
    // Closing the popup before detaching keeps it from staying on screen after the list is gone.
    dismissPopup();
    super.onDetachedFromWindow();
  }

  /**
   * Unlike the fade-out end listener, this clears anchorView at once. The list therefore accepts
   * touches and stops drawing the scrim immediately, even while the fade-out is still running.
   */
  public final void dismissPopup() {
    ActionBarPopupWindow popupWindow = scrimPopupWindow;
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
    anchorView = null;
  }

  @Override
  public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
    // While a menu exists, requests such as focus moves are refused so the list does not scroll
    // under the scrim.
    if (scrimPopupWindow != null) {
      return false;
    }
    return super.requestChildRectangleOnScreen(child, rect, immediate);
  }
}
