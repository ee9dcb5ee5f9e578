/*
 * Builds the settings screen: the stored phone number, a dark mode switch, the current language
 * with a picker dialog, a button to set or remove the passcode, and logout. onViewCreated fills
 * the views and attaches the handlers. SettingsClickListener serves both the theme switch and the
 * passcode button by mode, and the language picker is an inline listener that calls setLocale.
 * Logout goes through a confirmation dialog to PaymentStore.clearAll. Views are reached through a
 * per-fragment id cache, which onDestroyView empties after releasing the themed text views.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.PasscodeManager;
import app.PaymentStore;
import app.navigation.NavigationFragment;
import app.theme.DarkTheme;
import app.theme.LightTheme;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.ItemSelectedListener;
import app.ui.common.DisplayUtils;
import app.ui.common.PrefsStore;
import app.ui.AlertDialogs.AlertDialogBuilder;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.HeaderView;
import com.fensanix.tmcellpay.component.NonMaterialButton;
import com.fensanix.tmcellpay.component.TextCheckCell;
import com.google.android.material.textfield.TextInputLayout;

import util.locale.LocaleUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingsFragment extends NavigationFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * Raw map from boxed view id to View. findCachedView fills it on first use, and it is cleared
     * when the view is destroyed.
     */
    public HashMap viewCache;

    public SettingsFragment() {
        super(R.layout.settings_screen);
    }

    @Override
    public void onDestroyView() {
        // Releases the same six text views that onViewCreated styles through ThemeManager, before
        // the cache is emptied.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView textView = (TextView)this.findCachedView(R.id.txHeaderTitle);
        themeManager.unregisterTarget(textView);
        textView = (TextView)this.findCachedView(R.id.txMyPhoneNumber);
        themeManager.unregisterTarget(textView);
        textView = (TextView)this.findCachedView(R.id.txPhoneNumber);
        themeManager.unregisterTarget(textView);
        textView = (TextView)this.findCachedView(R.id.btnPasscode);
        themeManager.unregisterTarget(textView);
        textView = (TextView)this.findCachedView(R.id.txLanguage);
        themeManager.unregisterTarget(textView);
        textView = (TextView)this.findCachedView(R.id.txLanguageHint);
        themeManager.unregisterTarget(textView);
        super.onDestroyView();
        // Emptied after super.onDestroyView so that a later view never receives views from this
        // hierarchy.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        NestedScrollView content = (NestedScrollView)this.findCachedView(R.id.settingsContent);
        // With the header height as top padding, the first row sits below the header. With
        // clipping to padding off, rows can scroll beneath it. The bottom gets 16 scaled units.
        content.setClipToPadding(false);
        content.setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16));
        // A missing phone number shows as nothing after the fixed prefix.
        String phone = PrefsStore.getStringPref("phone", null, 2);
        if (phone == null) {
            phone = "";
        }

        TextView phoneView = (TextView)this.findCachedView(R.id.txPhoneNumber);
        StringBuilder builder = new StringBuilder();
        builder.append("+993 ");
        String part;
        // Numbers longer than two characters get a space after their first two. A stored 61234567
        // shows as the prefix followed by 61 234567, while a value of two characters or fewer is
        // appended unchanged.
        if (phone.length() > 2) {
            part = phone.substring(0, 2);
            builder.append(part);
            builder.append(" ");
            part = phone.substring(2, phone.length());
            phone = part;
        }

        builder.append(phone);
        part = builder.toString();
        phoneView.setText(part);
        TextCheckCell darkModeCell = (TextCheckCell)this.findCachedView(R.id.darkModeCheckBox);
        // Mode 0 makes the listener toggle dark mode.
        SettingsFragment.SettingsClickListener darkModeListener = new SettingsFragment.SettingsClickListener(0, this);
        darkModeCell.setOnClickListener(darkModeListener);
        darkModeCell = (TextCheckCell)this.findCachedView(R.id.darkModeCheckBox);
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // The switch starts checked only when the current theme is the dark theme.
        darkModeCell.switchView.setChecked(Intrinsics.areEqual(ThemeManager.currentTheme, DarkTheme.INSTANCE), false);
        TextView languageView = (TextView)this.findCachedView(R.id.txLanguage);
        languageView.setText(LocaleUtils.getLanguageName());
        TextView passcodeButton = (TextView)this.findCachedView(R.id.btnPasscode);
        // A non-empty stored passcode hash means a passcode is set, which picks the remove label
        // over the set label.
        int hasPasscode = PasscodeManager.passcodeHash.length() > 0 ? 1 : 0;
        passcodeButton.setText(hasPasscode != 0 ? R.string.RemovePasscode : R.string.SetPasscode);
        passcodeButton = (TextView)this.findCachedView(R.id.btnPasscode);
        // Mode 1 makes the listener open the passcode dialog.
        SettingsFragment.SettingsClickListener passcodeListener = new SettingsFragment.SettingsClickListener(1, this);
        passcodeButton.setOnClickListener(passcodeListener);
        FrameLayout languageButton = (FrameLayout)this.findCachedView(R.id.btnLanguage);
        // Opens a list of three language names whose position picks the locale code.
        View.OnClickListener languageListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context context = it.getContext();
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                dialogBuilder.setTitle(R.string.SelectLanguage);
                // Order matters: positions 0, 1 and 2 map to tk, ru and en in accept below.
                String[] languages = new String[]{"\u0422\u00fcrkmen\u00e7e", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "English"};
                ItemSelectedListener languageFilter = new ItemSelectedListener() {
                    @Override
                    public final boolean accept(int which) {
                        String code;
                        // Each known index passes its code to setLocale, case 0 directly and cases
                        // 1 and 2 after the switch. Any other index changes nothing, and every
                        // path returns true.
                        switch(which) {
                            case 0:
                                code = "tk";
                                SettingsFragment.this.setLocale(code);
                                return true;
                            case 1:
                                code = "ru";
                                break;
                            case 2:
                                code = "en";
                                break;
                            default:
                                return true;
                        }

                        SettingsFragment.this.setLocale(code);
                        return true;
                    }
                };
                dialogBuilder.items = languages;
                dialogBuilder.onItemSelected = languageFilter;
                // Cancel has no listener of its own.
                dialogBuilder.setNegativeButton(R.string.Cancel, null);
                dialogBuilder.show();
            }
        };
        languageButton.setOnClickListener(languageListener);
        NonMaterialButton logoutButton = (NonMaterialButton)this.findCachedView(R.id.btnLogout);
        // One shared instance with no fields serves the logout button.
        logoutButton.setOnClickListener(SettingsFragment.LogoutClickListener.INSTANCE);
        TextView textView = (TextView)this.findCachedView(R.id.txHeaderTitle);
        themeManager.applyPrimaryText(textView);
        textView = (TextView)this.findCachedView(R.id.txMyPhoneNumber);
        themeManager.applyPrimaryText(textView);
        textView = (TextView)this.findCachedView(R.id.txPhoneNumber);
        themeManager.applyPrimaryText(textView);
        textView = (TextView)this.findCachedView(R.id.btnPasscode);
        themeManager.applySecondaryText(textView);
        textView = (TextView)this.findCachedView(R.id.txLanguage);
        themeManager.applyPrimaryText(textView);
        textView = (TextView)this.findCachedView(R.id.txLanguageHint);
        themeManager.applySecondaryText(textView);
        // Besides its text color, the hint also gets a background color from the theme.
        textView = (TextView)this.findCachedView(R.id.txLanguageHint);
        themeManager.applyBackgroundColor(textView, ThemeColor.colorKey07);
    }

    // Looks views up once and keeps them by id until the view is destroyed.
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view;
        // A null entry is looked up again, so an id not found in the layout is searched on every
        // call.
        if (cache.get(viewId) == null) {
            View root = this.getView();
            // Without a view there is nothing to search, so null is returned and nothing is
            // stored.
            if (root == null) {
                return null;
            }

            cache = this.viewCache;
            view = root.findViewById(viewId);
            cache.put(viewId, view);
        } else {
            cache = this.viewCache;
            view = (View)cache.get(viewId);
        }

        return view;
    }

    /**
     * Click handler shared by the dark mode cell and the passcode button. The mode picks the
     * branch, and the fragment is the one it acts on.
     */
    public static final class SettingsClickListener implements View.OnClickListener {
        // 0: toggle dark mode, 1: set or remove passcode
        public final int mode;
        public final SettingsFragment fragment;

        @Override
        public final void onClick(View view) {
            if (this.mode != 0) {
                if (this.mode != 1) {
                    throw null;
                } else {
                    SettingsFragment settings = this.fragment;
                    Context context = view.getContext();
                    // Inflated with no parent, then handed to the dialog below as its custom view.
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_password_set_input, null, false);
                    TextInputLayout inputLayout = (TextInputLayout)dialogView.findViewById(R.id.inputLayout);
                    EditText editText = (EditText)dialogView.findViewById(R.id.editText);
                    // Empty until show() returns. PasscodeWatcher receives the holder before
                    // the dialog exists, so it has to cope with a null element.
                    Ref.ObjectRef dialog = new Ref.ObjectRef();
                    dialog.element = null;
                    editText.addTextChangedListener(new PasscodeWatcher(settings, inputLayout, dialog));
                    // Read at tap time, so the title, message and positive label match the
                    // passcode state at that moment even if it changed after the screen was built.
                    boolean hasPasscode = PasscodeManager.passcodeHash.length() > 0;
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                    dialogBuilder.setTitle(hasPasscode ? R.string.RemovePasscode : R.string.SetPasscode);
                    dialogBuilder.setMessage(hasPasscode ? R.string.RemovePasscodeHint : R.string.SetPasscodeHint);
                    dialogBuilder.customView = dialogView;
                    dialogBuilder.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogBuilder.setPositiveButton(hasPasscode ? R.string.Remove : R.string.Set, new PasscodeSubmitListener(settings, editText));
                    // With cancelling and outside taps turned off, the dialog closes only through
                    // its buttons.
                    dialogBuilder.cancelable = false;
                    dialogBuilder.canceledOnTouchOutside = false;
                    dialogBuilder.setNegativeButton(R.string.Cancel, null);
                    dialogBuilder.onShowListener = new ClearOnShowListener(editText);
                    dialogBuilder.onDismissListener = new KeyboardHideListener(editText);
                    dialog.element = dialogBuilder.show();
                }
            } else {
                ThemeManager themeManager = ThemeManager.INSTANCE;
                // Toggles the theme: the dark theme switches to light, and any other theme
                // switches to dark.
                if (Intrinsics.areEqual(ThemeManager.currentTheme, DarkTheme.INSTANCE)) {
                    themeManager.setTheme(LightTheme.INSTANCE);
                } else {
                    themeManager.setTheme(DarkTheme.INSTANCE);
                }

                // The cell is set from the theme after the change rather than flipped, so it
                // matches whatever theme setTheme left in place.
                TextCheckCell darkModeCell = (TextCheckCell)this.fragment.findCachedView(R.id.darkModeCheckBox);
                darkModeCell.setChecked(Intrinsics.areEqual(ThemeManager.currentTheme, DarkTheme.INSTANCE));
            }

        }

        public SettingsClickListener(int mode, SettingsFragment fragment) {
            this.mode = mode;
            this.fragment = fragment;
        }
    }

    /**
     * Opens a confirmation dialog before logout. Only the positive button acts; the No button has
     * no listener.
     */
    public static final class LogoutClickListener implements View.OnClickListener {
        /**
         * A single shared instance, since the class has no fields.
         */
        public static final LogoutClickListener INSTANCE = new LogoutClickListener();

        @Override
        public final void onClick(View it) {
            Context context = it.getContext();
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
            dialogBuilder.setTitle(R.string.Attention);
            dialogBuilder.setMessage(R.string.LogoutAlert);
            dialogBuilder.setPositiveButton(R.string.LogOut, SettingsFragment.LogoutClickListener.LogoutConfirmListener.INSTANCE);
            dialogBuilder.setNegativeButton(R.string.No, null);
            dialogBuilder.show();
        }

        /**
         * Positive button of the logout dialog, which calls PaymentStore.clearAll.
         */
        public static final class LogoutConfirmListener implements DialogInterface.OnClickListener {
            public static final SettingsFragment.LogoutClickListener.LogoutConfirmListener INSTANCE;

            @Override
            public final void onClick(DialogInterface it, int which) {
                PaymentStore.INSTANCE.clearAll();
            }

            static {
                // The shared instance is created once, when the class is initialized.
                SettingsFragment.LogoutClickListener.LogoutConfirmListener listener = new SettingsFragment.LogoutClickListener.LogoutConfirmListener();
                INSTANCE = listener;
            }
        }
    }
}
