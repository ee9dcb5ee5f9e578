package app.ui;

import android.view.ViewTreeObserver;

public final class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {
   public static final ScrollWatcher INSTANCE = new ScrollWatcher();

   @Override
   public final void onScrollChanged() {
      // Nothing happens on scroll.
   }
}
