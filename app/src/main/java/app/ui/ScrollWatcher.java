package app.ui;

import android.view.ViewTreeObserver;

import com.fensanix.tmcellpay.component.ActionBarPopupWindow;

import java.lang.reflect.Field;

public final class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {
   public static final ScrollWatcher INSTANCE = new ScrollWatcher();

   @Override
   public final void onScrollChanged() {
      // Only reads the popup's static field; nothing else happens on scroll.
      Field field = ActionBarPopupWindow.scrollField;
   }
}
