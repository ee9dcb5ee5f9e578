package app.navigation;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.ui.common.UiContext;

import c.d.a.c.w.o;

import com.fensanix.tmcellpay.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.Locale;

public abstract class NavigationFragment extends Fragment {
    public Navigator navigator;

    public NavigationFragment(int contentLayoutId) {
        S = contentLayoutId;
    }

    public NavigationFragment() {}

    /**
     * Sends a pop command to the navigator holding this controller
     */
    public final void onBackPressed() {
        // navigator is null after the navigator's callback a has run, so a back press then does
        // nothing.
        if (navigator != null) {
            navigator.pop();
        }
    }

    public final void setLocale(String lang) {
        c.b.a.b.b activity = UiContext.getActivity();
        // Only "ru", "en" and "tk" are accepted. Any other value, null included, returns without a
        // change, and so does a missing activity.
        if (activity == null || (!"ru".equals(lang) && !"en".equals(lang) && !"tk".equals(lang))) return;

        c.b.a.a.c_2 helper = activity.z();
        Locale newLocale = new Locale(lang);
        Locale currentLocale = c.b.a.a.a.a(activity);
        Locale storedLocale = c.b.a.a.a.b(activity);
        // A stored locale takes precedence. If none is stored, the current one is stored first, so
        // later calls compare against it.
        if (storedLocale != null) {
            currentLocale = storedLocale;
        } else {
            c.b.a.a.a.e(activity, currentLocale);
        }
        // only apply and refresh when the language actually changes
        if (!newLocale.toString().equals(currentLocale.toString())) {
            c.b.a.a.a.e(helper.d, newLocale);
            helper.c();
        }
    }

    public final void showSnackbar(int messageResourceId) {
        View anchorView = F;
        // When F is null, no snackbar is shown.
        if (anchorView == null)  { return; }

        int[] styleAttributes = Snackbar.s;
        CharSequence text = anchorView.getResources().getText(messageResourceId);

        // walk up to a CoordinatorLayout or the content frame, remembering the last FrameLayout on the way
        ViewGroup parentGroup = null;
        View view = anchorView;
        while (true) {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                // A FrameLayout that isn't the content frame is kept as a fallback while the walk
                // goes on upward. So the outermost such frame is used when no stop is found.
                parentGroup = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
            if (view == null) {
                break;
            }
        }
        // Reached only when the view and all its ancestors are neither CoordinatorLayout nor
        // FrameLayout.
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        LayoutInflater inflater = LayoutInflater.from(parentGroup.getContext());
        TypedArray array = parentGroup.getContext().obtainStyledAttributes(Snackbar.s);
        // The mtrl layout is chosen only when both attributes resolve. If either gives -1, the
        // design layout is used.
        int firstResourceId = array.getResourceId(0, -1);
        int secondResourceId = array.getResourceId(1, -1);
        // Recycled right after both ids are read. The array must not be read after this.
        array.recycle();
        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(
                firstResourceId != -1 && secondResourceId != -1
                        ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include,
                parentGroup, false);

        Snackbar snackbar = new Snackbar(parentGroup, layout, layout);
        ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getMessageView().setText(text);

        snackbar.e_4 = Snackbar.LENGTH_SHORT;

        snackbar.c_4.setBackgroundTintList(ColorStateList.valueOf(-13289410));

        o manager = o.b();
        int duration = snackbar.i();
        o.b callback = snackbar.m;
        // The record checks and updates run under one lock, so another show can't slip in between
        // them.
        synchronized (manager.a) {
            // There are three cases. The callback owns record c: its duration is refreshed and its
            // pending messages are cleared. It owns record d: only the duration is refreshed.
            // Otherwise a new record replaces d.
            if (manager.c(callback)) {
                o.c_2 record = manager.c;
                record.b = duration;
                manager.b.removeCallbacksAndMessages(record);
                manager.g(manager.c);
            } else {
                if (manager.d(callback)) {
                    manager.d.b = duration;
                } else {
                    manager.d = new o.c_2(duration, callback);
                }
                o.c_2 record = manager.c;
                // When c is null or a(c, 4) is false, c is cleared before h runs.
                if (record == null || !manager.a(record, 4)) {
                    manager.c = null;
                    manager.h();
                }
            }
        }
    }
}
