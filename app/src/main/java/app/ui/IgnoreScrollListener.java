/*
 * Shared no-op scroll listener; a single INSTANCE serves every caller because it keeps no state.
 */
package app.ui;

import android.view.ViewTreeObserver;

public final class IgnoreScrollListener implements ViewTreeObserver.OnScrollChangedListener {
   public static final IgnoreScrollListener INSTANCE = new IgnoreScrollListener();

   @Override
   public final void onScrollChanged() {
      // Nothing happens on scroll.
   }
}
