package app.navigation;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.common.UiContext;

import com.google.android.material.snackbar.Snackbar;

import core.activity.BaseActivity;

public abstract class NavigationFragment extends Fragment {
    public Navigator navigator;

    public NavigationFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public NavigationFragment() {}

    /**
     * Sends a pop command to the navigator holding this controller
     */
    public final void onBackPressed() {
        // navigator is null after the fragment is detached, so a back press then does nothing.
        if (navigator != null) {
            navigator.pop();
        }
    }

    public final void setLocale(String lang) {
        BaseActivity activity = UiContext.getActivity();
        // Only "ru", "en" and "tk" are accepted. Any other value, null included, returns without a
        // change, and so does a missing activity.
        if (activity == null || (!"ru".equals(lang) && !"en".equals(lang) && !"tk".equals(lang))) return;

        // The activity stores the language and recreates itself only when it actually changes.
        activity.setLanguage(lang);
    }

    public final void showSnackbar(int messageResourceId) {
        View anchorView = getView();
        // When there is no view, no snackbar is shown.
        if (anchorView == null)  { return; }

        // make walks up to a CoordinatorLayout or the content frame for the parent.
        Snackbar snackbar = Snackbar.make(anchorView, messageResourceId, Snackbar.LENGTH_SHORT);

        snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(-13289410));

        snackbar.show();
    }
}
