/*
 * Robolectric tests of the sign-in flow: phone entry behind the terms box, language choice, the
 * SMS code check with resend, and log-out. Each test calls start() from AppTestBase and reads
 * views from the screen on top through currentScreen(), because earlier screens keep their views.
 * The server object reports the code it issued for a phone, which lets a test type the right or a
 * wrong code. Steps that post work are followed by idle() or waitUntil(), and views are read only
 * after that.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.auth.verify.AuthorizeFragment;
import app.auth.verify.VerifyFragment;
import app.home.HomeFragment;
import app.home.SettingsFragment;
import app.ui.common.PrefsStore;
import com.fensanix.tmcellpay.component.DropdownWrapView;

public class SignInTest extends AppTestBase {
    @Test
    public void signInRefusesBadNumbersThenSendsCode() throws Exception {
        start();
        TextInputLayout layout = activity.findViewById(R.id.inputLayoutPhone);
        // Ticks the terms box through its row first, so each press below is refused on the number
        // alone: empty, eight digits starting with 5, and six digits.
        activity.findViewById(R.id.termsOfServiceWrap).performClick();
        for (String bad : new String[]{"", "53123456", "631300"}) {
            type(R.id.editTextPhone, bad);
            find(R.id.btnContinue).performClick();
            idle();
            assertEquals(activity.getString(R.string.PhoneHelper), String.valueOf(layout.getError()));
        }
        type(R.id.editTextPhone, "63130001");
        // The error clears as soon as a valid number is typed, before Continue is pressed again.
        assertNull(layout.getError());
        find(R.id.btnContinue).performClick();
        waitUntil(() -> currentScreen() instanceof VerifyFragment);
        assertNotNull(server.codeFor("63130001"));
        // The hint shows the number with the +993 prefix, so 63130001 becomes +99363130001.
        assertTrue(text(currentScreen().requireView().findViewById(R.id.txHint)).contains("+99363130001"));
    }

    @Test
    public void termsLinkAndRowTickTheBox() {
        start();
        MaterialCheckBox box = activity.findViewById(R.id.cbTermsOfService);
        TextView terms = activity.findViewById(R.id.txTermsOfService);
        Spanned span = (Spanned) terms.getText();
        // The placeholder in the terms string must be replaced before the text is shown.
        assertFalse(span.toString().contains("___"));
        span.getSpans(0, span.length(), ClickableSpan.class)[0].onClick(terms);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The accept button carries tag -1, the value Android uses for a dialog's positive button;
        // findViewWithTag boxes it to an Integer and matches by equals.
        dialog.getWindow().getDecorView().findViewWithTag(-1).performClick();
        idle();
        // Accepting in the dialog ticks the box, and a press on the row then toggles it off.
        assertTrue(box.isChecked());
        activity.findViewById(R.id.termsOfServiceWrap).performClick();
        assertFalse(box.isChecked());
    }

    @Test
    public void languageDropdownRestartsInChosenLanguage() {
        start();
        assertEquals("English", text(activity.findViewById(R.id.txSelectedLang)));
        pickLanguage("Русский");
        assertEquals("ru", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Русский", text(activity.findViewById(R.id.txSelectedLang)));
        pickLanguage("Türkmençe");
        assertEquals("tk", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Türkmençe", text(activity.findViewById(R.id.txSelectedLang)));
        // Both recreations leave the user on the sign-in screen.
        assertTrue(currentScreen() instanceof AuthorizeFragment);
    }

    /**
     * The device locale is German, which is not among the three offered languages, so the label
     * and texts fall back to Russian.
     */
    @Test
    @Config(qualifiers = "de")
    public void otherDeviceLanguageShowsLabelAndTextsInRussian() {
        start();
        assertEquals("Русский", text(activity.findViewById(R.id.txSelectedLang)));
        assertEquals("Введите номер телефона для входа", text(activity.findViewById(R.id.txHint)));
    }

    @Test
    public void smsCodeWrongThenResendThenRight() throws Exception {
        String phone = "63130004";
        toVerifyScreen(phone);
        String code = server.codeFor(phone);
        // Swaps the first digit for one that surely differs: a code 1234 becomes 2234, and any
        // other first digit becomes 1, so 5678 becomes 1678.
        type(R.id.editTextOtp, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        find(R.id.btnContinue).performClick();
        waitUntil(() -> snackbar() != null);
        assertEquals(activity.getString(R.string.WrongSmsCode), snackbar());

        View resend = activity.findViewById(R.id.btnResendOtp);
        // The resend button starts disabled, and advancing the main looper by 121 seconds runs out
        // its countdown without real waiting.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(resend.isEnabled());
        assertEquals(activity.getString(R.string.CodeNotReceived), text(resend));
        resend.performClick();
        // Pressing resend disables the button again and asks for a new code; the wait ends once
        // codeFor returns a code other than the one captured above.
        assertFalse(resend.isEnabled());
        waitUntil(() -> !code.equals(server.codeFor(phone)));

        type(R.id.editTextOtp, server.codeFor(phone));
        find(R.id.btnContinue).performClick();
        waitUntil(() -> currentScreen() instanceof HomeFragment);
        // A successful check stores the phone and a non-empty token in the main preferences.
        SharedPreferences main = PrefsStore.getPrefs("main");
        assertEquals(phone, main.getString("phone", null));
        assertNotNull(main.getString("token", null));
        assertFalse(main.getString("token", null).isEmpty());
    }

    @Test
    public void logOutClearsAndReturnsToSignIn() throws Exception {
        // Signs in before start(), so the app opens directly on Home.
        signIn("63130005");
        start();
        waitUntil(() -> currentScreen() instanceof HomeFragment);
        activity.findViewById(R.id.navSettings).performClick();
        waitUntil(() -> currentScreen() instanceof SettingsFragment);
        activity.findViewById(R.id.btnLogout).performClick();
        idle();
        // Confirms log-out through the dialog's positive button.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(-1).performClick();
        waitUntil(() -> currentScreen() instanceof AuthorizeFragment);
        // Log-out removes both the token and the phone.
        assertNull(PrefsStore.getPrefs("main").getString("token", null));
        assertNull(PrefsStore.getPrefs("main").getString("phone", null));
    }

    private void toVerifyScreen(String phone) throws Exception {
        start();
        type(R.id.editTextPhone, phone);
        activity.findViewById(R.id.termsOfServiceWrap).performClick();
        find(R.id.btnContinue).performClick();
        // Waits for both the screen and the server's code, because the caller reads the code right
        // after.
        waitUntil(() -> currentScreen() instanceof VerifyFragment && server.codeFor(phone) != null);
    }

    /**
     * setText runs the field's text watchers, and idle then runs any work they posted.
     */
    private void type(int id, String text) {
        ((EditText) find(id)).setText(text);
        idle();
    }

    /** Presses the dropdown until its list opens, taps the item; the activity is recreated. */
    private void pickLanguage(String name) {
        DropdownWrapView dropdown = activity.findViewById(R.id.dropdownLang);
        // Only a touch down is sent; 250 ms of main-looper time lets the press open the list,
        // which the next line checks.
        long now = SystemClock.uptimeMillis();
        dropdown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(dropdown.isPopupShowing());
        ViewGroup items = dropdown.contentLayout.itemsLayout;
        View item = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.equals(text(items.getChildAt(i)))) item = items.getChildAt(i);
        }
        // Exactly three languages are listed; if no label matches the name, item stays null and
        // the click fails.
        assertEquals(3, items.getChildCount());
        item.performClick();
        idle();
        // The language change recreates the activity, so the field is reloaded from the
        // controller; views taken from the old instance are stale.
        activity = controller.get();
    }

    /** A view of the current screen (the screens below it keep their views). */
    private <T extends View> T find(int id) {
        // Searching only the top fragment matters because ids such as btnContinue exist on several
        // stacked screens, and activity.findViewById could return a hidden one.
        return currentScreen().requireView().findViewById(id);
    }

    private String snackbar() {
        View v = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is in the window.
        return v == null ? null : text(v);
    }

    private static String text(View v) {
        // Throws ClassCastException if v is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
