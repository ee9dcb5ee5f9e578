/*
 * On each scroll of the dialog's scroll view, sets the dialog's top shadow (slot 0) and bottom
 * shadow (slot 1) on or off, then redraws the scroll view.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class ShadowScrollListener implements ViewTreeObserver.OnScrollChangedListener {
   public final AlertDialogs.ScrollHost host;
   public final BitmapDrawable topShadow;
   public final BitmapDrawable bottomShadow;

   public ShadowScrollListener(AlertDialogs.ScrollHost host, BitmapDrawable topShadow, BitmapDrawable bottomShadow) {
      this.host = host;
      this.topShadow = topShadow;
      this.bottomShadow = bottomShadow;
   }

   @Override
   public final void onScrollChanged() {
      AlertDialogs.ScrollHost host = this.host;
      BitmapDrawable topShadow = this.topShadow;
      BitmapDrawable bottomShadow = this.bottomShadow;
      AlertDialogs dialog = host.dialog;
      TextView titleView = dialog.titleView;
      boolean showBottom = false;
      // Top shadow while content is scrolled under the title
      dialog.updateShadow(0, topShadow, titleView != null && dialog.scrollView.getScrollY() > host.dialog.contentView.getTop());
      // Without a custom view the bottom shadow stays hidden. With height 400, scrollY 100 and
      // content bottom 600, 500 is below 600, so the bottom shadow shows.
      if(dialog.customView != null) {
         int scrollY = dialog.scrollView.getScrollY();
         // Bottom shadow while more content is below the visible area
         if(host.dialog.scrollView.getHeight() + scrollY < host.dialog.contentView.getBottom()) {
            showBottom = true;
         }
      }

      dialog.updateShadow(1, bottomShadow, showBottom);
      // Invalidating makes the changed shadow state appear on the next frame.
      host.dialog.scrollView.invalidate();
   }
}
