/*
 * A frame that owns a popup menu of text rows and opens it over itself, either through showPopup,
 * after a 200 ms long press, or when a drag leaves through its bottom edge. addItem builds the
 * content layout on its first call and appends rows that carry their ids as tags. showPopup
 * creates and configures the window once, measures the content while needsMeasure is set,
 * positions it and plays a reveal animation. While the popup is open, onTouchEvent keeps following
 * the same gesture, highlights the row under the finger and, on release, passes that row's id to
 * the delegate before dismissing. onLayout moves an open popup so it stays anchored to the view.
 */
package com.fensanix.tmcellpay.component;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.TransportUtils;
import app.ui.common.DisplayUtils;
import app.ui.common.PaintUtils;
import app.ui.common.UiContext;
import app.theme.ThemeColors;
import app.theme.ThemeManager;
import app.ui.DropdownBackKeyListener;
import app.ui.DropdownItemClickListener;
import app.ui.DropdownKeyListener;
import app.ui.DropdownShowRunnable;
import app.ui.DropdownTouchListener;
import app.ui.PopupAnimatorListener;

import com.fensanix.tmcellpay.R;

public class DropdownWrapView extends FrameLayout {

   /**
    * One listener instance is shared by every row. It casts the view to TextView, so it fits only
    * the TextView rows that addItem creates, and it unregisters the row from theming on detach.
    */
   public static final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
         ThemeManager.INSTANCE.applyPrimaryText((TextView)view);
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
         ThemeManager.INSTANCE.unregisterTarget(view);
      }
   };
   /**
    * Stays null until the first addItem. setPopupItemsColor, showPopup and the touch paths all
    * skip their work while it is null.
    */
   public ActionBarPopupWindow.ActionBarPopupWindowLayout contentLayout = null;
   public boolean longClickEnabled = false;
   /**
    * Scratch buffer for getLocationOnScreen. onTouchEvent fills it twice in a row, first for this
    * view and then for the content layout.
    */
   public final int[] location = new int[2];
   /**
    * Set on ACTION_DOWN when long click is enabled. showPopup removes it from the queue and clears
    * it.
    */
   public Runnable longPressRunnable;
   /**
    * True from the constructor and cleared after the first measure in showPopup. The content is
    * measured again only while this is true.
    */
   public boolean needsMeasure;
   public boolean needsReset;
   public DropdownWrapView.ItemClickListener delegate;
   /**
    * The row under the finger during a drag. It is read on ACTION_UP to pick the reported id, and
    * other actions clear it.
    */
   public View selectedView;
   /**
    * When true, dragging below the view's bottom edge opens the popup.
    */
   public boolean showSubmenuByMove;
   public ActionBarPopupWindow popupWindow;

   public DropdownWrapView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.needsReset = false;
      this.needsMeasure = true;
      this.showSubmenuByMove = true;
   }

   /**
    * The id is stored as the row's Integer tag. onTouchEvent reads it back, and only rows with ids
    * below 100 take part in drag selection. Each row is 48 dp tall, at least 196 dp wide,
    * single-line and ellipsized at the end.
    */
   public TextView addItem(int id, CharSequence text) {
      if (this.contentLayout == null) {
         this.contentLayout = new ActionBarPopupWindow.ActionBarPopupWindowLayout(this.getContext());
         this.contentLayout.setOnTouchListener(new DropdownTouchListener(this));
         this.contentLayout.setDispatchKeyEventListener(new DropdownBackKeyListener(this));
      }

      TextView button = new TextView(this.getContext());
      button.setTextColor(ThemeColors.getColorKey02());
      button.setBackgroundDrawable(TransportUtils.createDefaultRipple());
      button.setGravity(Gravity.CENTER_VERTICAL);
      button.setPadding(DisplayUtils.scaleInt(16), 0, DisplayUtils.scaleInt(16), 0);
      button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f);
      button.setMinWidth(DisplayUtils.scaleInt(196));
      button.setSingleLine(true);
      button.setEllipsize(TextUtils.TruncateAt.END);
      button.setTag(id);
      button.setText(text);
      button.addOnAttachStateChangeListener(attachStateListener);
      this.contentLayout.addView(button);
      // The params exist only after addView. Every row takes the popup's full width.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
      params.width = LinearLayout.LayoutParams.MATCH_PARENT;
      params.height = DisplayUtils.scaleInt(48);
      button.setLayoutParams(params);
      button.setOnClickListener(new DropdownItemClickListener(this));
      return button;
   }

   /**
    * Returns false until the window has been created.
    */
   public boolean isPopupShowing() {
      ActionBarPopupWindow popup = this.popupWindow;
      return popup != null && popup.isShowing();
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if (this.isPopupShowing()) {
         // show=false and update=true, so an open window is only moved to the new anchor position
         // and is not shown again.
         this.updatePopupPosition(false, true);
      }

   }

   public void setDelegate(DropdownWrapView.ItemClickListener listener) {
      this.delegate = listener;
   }

   public void setLongClickEnabled(boolean longClickEnabled) {
      this.longClickEnabled = longClickEnabled;
   }

   /**
    * Recolors only TextView children that already exist. Rows added later keep the default colour
    * from addItem. Does nothing before the first addItem.
    */
   public void setPopupItemsColor(int color) {
      if (this.contentLayout == null) {
         return;
      }

      LinearLayout itemsLayout = this.contentLayout.itemsLayout;
      int childCount = itemsLayout.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View view = itemsLayout.getChildAt(index);
         if (view instanceof TextView) {
            TextView textView = (TextView)view;
            textView.setTextColor(color);
         }
      }

   }

   public void setShowSubmenuByMove(boolean value) {
      this.showSubmenuByMove = value;
   }

   /**
    * Acts as a toggle: an open popup is dismissed and a closed one is shown. Any pending
    * long-press runnable is removed first so a delayed show cannot fire after this call.
    */
   public void showPopup() {
      if (this.contentLayout == null) {
         return;
      }
      if (this.longPressRunnable != null) {
         UiContext.removeCallbacks(this.longPressRunnable);
         this.longPressRunnable = null;
      }

      if (this.isPopupShowing()) {
         this.popupWindow.dismiss();
      } else {
         // The window is built once and then reused for every later show.
         if (this.popupWindow == null) {
            this.popupWindow = new ActionBarPopupWindow(this.contentLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // On KitKat and later the window's own animation is off, and the content is animated
            // by the animator below. Older versions use the PopupAnimation style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               this.popupWindow.setAnimationStyle(0);
            } else {
               this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
            }

            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setClippingEnabled(true);
            this.popupWindow.setInputMethodMode(ActionBarPopupWindow.INPUT_METHOD_NOT_NEEDED);
            this.popupWindow.setSoftInputMode(0);
            // Focusable in touch mode so DropdownKeyListener receives key events while the popup
            // is shown.
            this.popupWindow.getContentView().setFocusableInTouchMode(true);
            this.popupWindow.getContentView().setOnKeyListener(new DropdownKeyListener(this));
         }

         if (this.needsMeasure) {
            // Width is capped at the screen width minus 40 dp and height at the display height.
            // AT_MOST lets the content wrap smaller.
            this.contentLayout.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtils.screenWidth() - DisplayUtils.scaleInt(40), View.MeasureSpec.AT_MOST),
                  View.MeasureSpec.makeMeasureSpec(UiContext.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
            this.needsMeasure = false;
         }

         this.needsReset = false;
         this.popupWindow.setFocusable(true);
         // update is true when the measured width is still zero, so the window gets a second
         // position update right after it is shown.
         this.updatePopupPosition(true, this.contentLayout.getMeasuredWidth() == 0);

         // Reveal animation: hide every item, then grow the background; duration scales with the visible item count.
         ActionBarPopupWindow popup = this.popupWindow;
         // Built only when the global flag is on and no animator exists yet. The pivot is the
         // top-right corner. itemPositions gives each visible row its order among visible rows,
         // while hidden rows are made transparent but get no position.
         if (ActionBarPopupWindow.animationEnabled && popup.showAnimator == null) {
            ActionBarPopupWindow.ActionBarPopupWindowLayout content = (ActionBarPopupWindow.ActionBarPopupWindowLayout)popup.getContentView();
            content.setTranslationY(0.0F);
            content.setAlpha(1.0F);
            content.setPivotX((float)content.getMeasuredWidth());
            content.setPivotY(0.0F);
            int itemsCount = content.getItemsCount();
            content.itemPositions.clear();
            int visibleCount = 0;

            for(int index = 0; index < itemsCount; ++index) {
               View child = content.getItemAt(index);
               child.setAlpha(0.0F);
               if (child.getVisibility() == View.VISIBLE) {
                  content.itemPositions.put(child, visibleCount);
                  ++visibleCount;
               }
            }

            content.animationCounter = 0;
            popup.showAnimator = new AnimatorSet();
            popup.showAnimator.playTogether(ObjectAnimator.ofFloat(content, "backScaleY", new float[]{0.0F, 1.0F}),
                  ObjectAnimator.ofInt(content, "backAlpha", new int[]{0, 255}));
            // Example: 5 visible rows give 5 * 16 + 150 = 230 ms.
            popup.showAnimator.setDuration(visibleCount * 16 + 150);
            popup.showAnimator.addListener(new PopupAnimatorListener(popup));
            popup.showAnimator.start();
         }
      }
   }

   @Override
   @SuppressLint("ClickableViewAccessibility")
   public boolean onTouchEvent(MotionEvent event) {
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         if (this.longClickEnabled && this.contentLayout != null && !this.isPopupShowing()) {
            this.longPressRunnable = new DropdownShowRunnable(this);
            // The delayed show is queued only when the popup is closed, 200 ms after the press.
            UiContext.postDelayed(200L, this.longPressRunnable);
         }
      } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
         if (this.showSubmenuByMove && this.contentLayout != null && !this.isPopupShowing()) {
            // A y value greater than the height means the finger has left through the bottom edge.
            // Blocking the parent's intercept keeps a scrolling parent from taking over the
            // gesture, and returning true consumes the event.
            if (event.getY() > (float)this.getHeight()) {
               if (this.getParent() != null) {
                  this.getParent().requestDisallowInterceptTouchEvent(true);
               }

               this.showPopup();
               return true;
            }
         } else if (this.isPopupShowing()) {
            // Translate the touch into popup coordinates and highlight the item under the finger.
            this.getLocationOnScreen(this.location);
            // Example: view at screen (100, 300) and touch at (20, 60) give screen point (120,
            // 360). With content at (80, 350), the point becomes (40, 10) inside the content.
            float x = event.getX() + (float)this.location[0];
            float y = event.getY() + (float)this.location[1];
            this.contentLayout.getLocationOnScreen(this.location);
            x -= (float)this.location[0];
            y -= (float)this.location[1];
            this.selectedView = null;

            for(int index = 0; index < this.contentLayout.getItemsCount(); ++index) {
               View child = this.contentLayout.getItemAt(index);
               Rect rect = PaintUtils.tmpRect;
               child.getHitRect(rect);
               // Rows tagged 100 or more are neither highlighted nor selectable by dragging. Every
               // item needs an Integer tag, as addItem sets one.
               if ((int)child.getTag() < 100) {
                  if (rect.contains((int)x, (int)y)) {
                     child.setPressed(true);
                     child.setSelected(true);
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Only on API 21 is the background's visibility toggled by hand. On later
                        // versions only the ripple hotspot is moved, with y made relative to the
                        // row's top.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                           child.getBackground().setVisible(true, false);
                        }

                        child.drawableHotspotChanged(x, y - (float)child.getTop());
                     }

                     this.selectedView = child;
                  } else {
                     child.setPressed(false);
                     child.setSelected(false);
                     if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        child.getBackground().setVisible(false, false);
                     }
                  }
               }
            }
         }
      } else if (this.isPopupShowing() && event.getActionMasked() == MotionEvent.ACTION_UP) {
         // With a row under the finger, its id goes to the delegate before dismiss(true). With
         // none, the popup is dismissed plainly.
         if (this.selectedView != null) {
            this.selectedView.setSelected(false);
            if (this.delegate != null) {
               this.delegate.onItemSelected((int)this.selectedView.getTag());
            }

            this.popupWindow.dismiss(true);
         } else {
            this.popupWindow.dismiss();
         }
      } else if (this.selectedView != null) {
         // Any other action, such as cancel, clears the highlighted selection.
         this.selectedView.setSelected(false);
         this.selectedView = null;
      }

      return super.onTouchEvent(event);
   }

   /**
    * offsetY lifts the popup from below the anchor up to its top, corrected for scale and
    * translation. Example: height 48, scaleY 1 and translationY 0 give offsetY -48. x centres the
    * popup: a width of 200 and a content width of 300 give 100 - 150 = -50. Passing -1 sizes to
    * update keeps the window's current size.
    */
   public final void updatePopupPosition(boolean show, boolean update) {
      float scaleY = this.getScaleY();
      int offsetY = -((int)((float)this.getMeasuredHeight() * scaleY - this.getTranslationY() / scaleY));
      if (show && this.contentLayout.scrollView != null) {
         this.contentLayout.scrollView.scrollTo(0, 0);
      }

      int x = this.getMeasuredWidth() / 2 - this.contentLayout.getMeasuredWidth() / 2;
      if (show) {
         this.popupWindow.showAsDropDown(this, x, offsetY);
      }

      if (update) {
         this.popupWindow.update(this, x, offsetY, -1, -1);
      }

   }

   public interface ItemClickListener {
      void onItemSelected(int id);
   }
}
