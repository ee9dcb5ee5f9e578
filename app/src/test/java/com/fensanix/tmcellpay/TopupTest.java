/*
 * Robolectric tests of the operator top-up flow from Home: form checks, the bank web page route,
 * the SMS code route, picking and adding cards, help links, contact picking and the prompt for a
 * typed number close to earlier payments. Before each test, setUp resets the static database
 * handle and signs in PHONE. Each test then seeds cards or payments straight into PaymentStore's
 * database and moves through the screens with openTopup and fillAndContinue. Results are read from
 * the order protobuf in the screen's arguments and from the server's record of payment codes, and
 * dialogs are answered by pressing AlertDialogs buttons through their tags.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.protobuf.ByteString;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.PaymentStore;
import app.billing.model.Order;
import app.billing.model.TransactionStatus;
import app.card.add.AddCardFragment;
import app.card.add.CardsFragment;
import app.home.HomeFragment;
import app.topup.OrderRouteCallback;
import app.topup.TopUpWebFragment;
import app.topup.TopupFragment;
import app.topup.TopupHelpFragment;
import app.topup.TopupOtpFragment;
import app.ui.AlertDialogs;
import com.fensanix.tmcellpay.component.NonMaterialStaticTextField;
import com.fensanix.tmcellpay.component.TopupHelpLayout;
import protos.Order$OrderPB;

public class TopupTest extends AppTestBase {
    private static final String PHONE = "69090901";

    @Before
    public void setUp() throws Exception {
        // The database handle is static: each test opens the file of its own application.
        PaymentStore.MainDatabase.db = null;
        PaymentStore.MainDatabase.dbHelper = null;
        // Signed in before start(), so openTopup finds Home rather than the sign-in screen.
        signIn(PHONE);
    }

    @Test
    public void bankPageTopUpShowsResultAndReloadsBalance() throws Exception {
        addCard("4111111111111111");
        openTopup();
        // The phone is typed with a space, the way the field formats it, and the amount has no
        // cents.
        fillAndContinue("69 090901", "25");
        waitUntil(() -> currentScreen() instanceof TopUpWebFragment);

        WebView webView = view(R.id.topupWebView);
        String href = shadowOf(webView).getLastLoadedUrl();
        Order$OrderPB order = orderOf(currentScreen());
        // The WebView is given the order's href unchanged.
        assertEquals(order.getHref(), href);
        // The WebView's part: load the bank's form, submit it, and follow its redirect through the client.
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response page = http.newCall(new Request.Builder().url(href).build()).execute()) {
            assertTrue(page.body().string().contains("<form"));
        }
        String location;
        try (Response posted = http.newCall(new Request.Builder().url(href)
                .post(new FormBody.Builder().add("number", "4111111111111111").build()).build()).execute()) {
            location = posted.header("Location");
        }
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client takes over the redirect to the order's return link, and that opens the result
        // dialog.
        assertTrue(client.shouldOverrideUrlLoading(webView, location));

        AlertDialogs dialog = waitForDialog();
        assertEquals(order.getRedirectLink(), location);
        // The dialog shows the amount with two decimals, so 25 appears as 25.00.
        assertTrue(dialog.builder.message.toString().contains("25.00"));
        clickButton(dialog, -1);
        // Pressing OK returns to Home, whose balance is reloaded to include the top-up.
        waitUntil(() -> currentScreen() instanceof HomeFragment
            && ((TextView) view(R.id.txBalance)).getText().toString().contains("25"));
    }

    @Test
    public void amountWithCommaPaysCents() throws Exception {
        addCard("4111111111111111");
        openTopup();
        fillAndContinue("69 090901", "12,75");
        waitUntil(() -> currentScreen() instanceof TopUpWebFragment);
        // The comma is read as the decimal mark and the order amount is in hundredths, so 12,75
        // becomes 1275.
        assertEquals(1275, orderOf(currentScreen()).getAmount());
    }

    @Test
    public void smsCodeTopUpRejectsWrongCodeThenPays() throws Exception {
        // With this card the order goes to the SMS code screen instead of the bank page.
        addCard("9934123412341234");
        openTopup();
        fillAndContinue("69 090901", "10");
        waitUntil(() -> currentScreen() instanceof TopupOtpFragment);
        Order$OrderPB order = orderOf(currentScreen());
        assertTrue(((TextView) view(R.id.confirmation_text)).getText().toString()
            .contains(order.getAuthNumber()));
        // Only the card's last four digits are shown.
        assertEquals("•••• •••• 1234", ((TextView) view(R.id.txCardNumberValue)).getText().toString());

        // The wrong code is one more than the real one; 99999 wraps to 10000 so the code keeps
        // five digits.
        long code = server.paymentCodeFor(order.getId());
        ((EditText) view(R.id.editTextOtp)).setText(String.valueOf(code == 99999 ? 10000 : code + 1));
        view(R.id.btnContinue).performClick();
        AlertDialogs wrong = waitForDialog();
        assertTrue(wrong.builder.message.length() > 0);
        clickButton(wrong, -1);
        idle();
        // After the error the user stays on the code screen and can try again.
        assertTrue(currentScreen() instanceof TopupOtpFragment);

        ((EditText) view(R.id.editTextOtp)).setText(String.valueOf(code));
        view(R.id.btnContinue).performClick();
        AlertDialogs paid = waitForDialog();
        assertTrue(paid.builder.message.toString().contains("10.00"));
        clickButton(paid, -1);
        waitUntil(() -> currentScreen() instanceof HomeFragment);
    }

    @Test
    public void smsCodeScreenOpensForOrderWithoutCardNumber() throws Exception {
        openTopup();
        // Hands the callback an order with only an id and an auth number, without a server call,
        // to check routing when no card number is known.
        new OrderRouteCallback((TopupFragment) currentScreen()).onResult(Order$OrderPB.newBuilder().setId(1).setAuthNumber("12").build());
        waitUntil(() -> currentScreen() instanceof TopupOtpFragment);
        // With no card number, the mask keeps its prefix and shows nothing after it.
        assertEquals("•••• •••• ", ((TextView) view(R.id.txCardNumberValue)).getText().toString());
    }

    @Test
    public void formChecksAndAddNewCardSelectsIt() throws Exception {
        openTopup();
        TopupFragment topup = (TopupFragment) currentScreen();
        // With nothing filled in, the phone, amount and card fields all report errors.
        fillAndContinue("", "");
        assertNotNull(((TextInputLayout) view(R.id.inputLayoutPhone)).getError());
        assertEquals(topup.getString(R.string.AmountHelper), ((TextInputLayout) view(R.id.inputLayoutAmount)).getError());
        NonMaterialStaticTextField cardField = view(R.id.btnSelectCard);
        assertEquals(topup.getString(R.string.SelectCardHelper), cardField.error.toString());

        // A four-digit phone and an amount of 600 are refused too, and the form stays open.
        fillAndContinue("69 09", "600");
        assertNotNull(((TextInputLayout) view(R.id.inputLayoutPhone)).getError());
        assertEquals(topup.getString(R.string.AmountHelper), ((TextInputLayout) view(R.id.inputLayoutAmount)).getError());
        assertTrue(currentScreen() instanceof TopupFragment);

        cardField.performClick();
        AlertDialogs cards = waitForDialog();
        // Button -3, the value Android uses for a dialog's neutral button, opens the add-card
        // screen.
        clickButton(cards, -3);
        waitUntil(() -> currentScreen() instanceof AddCardFragment);
        ((EditText) view(R.id.editTextCardNumber)).setText("4111111111115678");
        ((EditText) view(R.id.editTextCardExpiration)).setText("12/39");
        ((EditText) view(R.id.editTextCardHolder)).setText("JANE DOE");
        view(R.id.btnAddCard).performClick();
        // Adding the card returns to the same TopupFragment instance.
        waitUntil(() -> currentScreen() == topup);
        cardField.performClick();
        AlertDialogs withCard = waitForDialog();
        // The one saved card is picked through its tag 0 in the list.
        withCard.getWindow().getDecorView().findViewWithTag(0).performClick();
        idle();
        // The label joins the last four digits with the holder's first name and initial, so JANE
        // DOE becomes JANE D.
        assertEquals("•••• 5678 JANE D.", cardField.text.toString());
        assertNull(cardField.error);
    }

    @Test
    public void helpOpensAndMyCardsLinkSwitchesToCardsTab() throws Exception {
        openTopup();
        // Help opens from both the form button and the action bar, and back returns to the form.
        view(R.id.btnNeedHelp).performClick();
        waitUntil(() -> currentScreen() instanceof TopupHelpFragment);
        view(R.id.abBack).performClick();
        waitUntil(() -> currentScreen() instanceof TopupFragment);
        view(R.id.abHelp).performClick();
        waitUntil(() -> currentScreen() instanceof TopupHelpFragment);

        TextView helpText = ((TopupHelpLayout) view(R.id.helpLayout)).helpText;
        ClickableSpan[] links = ((Spanned) helpText.getText()).getSpans(0, helpText.length(), ClickableSpan.class);
        // The first link in the help text switches to the cards tab.
        links[0].onClick(helpText);
        waitUntil(() -> currentScreen() instanceof CardsFragment);
    }

    @Test
    public void contactsButtonFillsPhoneFromPickedContact() throws Exception {
        // Registers the provider below under the authority contacts.standin, so the returned
        // contact URI can be queried.
        Robolectric.setupContentProvider(ContactsStandIn.class, "contacts.standin");
        openTopup();
        Intent pick = new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "contacts.standin";
        picker.activityInfo.name = "Picker";
        // Registers an activity for the pick intent so that it resolves in the test package
        // manager; the test itself plays the picker's part.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, picker);

        // The phone field's end icon starts the contact pick.
        view(com.google.android.material.R.id.text_input_end_icon).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // Delivers the contact's URI as though the picker had returned it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://contacts.standin/data/1")));
        idle();
        // The stored +993 69 09-09-05 reaches the field as 69090905, with the country code and
        // dashes dropped; spaces the field adds for display are removed before comparing.
        assertEquals("69090905", ((EditText) view(R.id.editTextPhone)).getText().toString().replace(" ", ""));
    }

    /** The picked contact's row: its NUMBER as a phone book stores it. */
    public static class ContactsStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same one-row cursor with only the NUMBER column, whatever the URI,
         * projection or selection.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"+993 69 09-09-05"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes change nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void typoCheckSuggestsPaidNumberOnceThenSends() throws Exception {
        addCard("4111111111111111");
        // The pre-increment gives the payments ids 900001 to 900007.
        long id = 900000;
        // Two paid numbers one digit away from the typed one: the more frequent is suggested.
        for (String number : new String[]{"69555502", "69555502", "69555502", "69555504", "69555504", "69555504", "69555504"}) {
            PaymentStore.MainDatabase.INSTANCE.insertTransaction(
                new Order(++id, number, 100, "01/01/2024 10:00", TransactionStatus.Success, "tmcell"));
        }
        openTopup();
        // 69 555503 differs by one digit from both paid numbers.
        fillAndContinue("69 555503", "5");
        AlertDialogs typo = waitForDialog();
        assertEquals(activity.getString(R.string.PhoneTypoMessage), typo.builder.message.toString());
        // 69555504, paid four times against three times for the other number, is offered,
        // formatted with a space.
        assertTrue(hasText(typo.customView, "69 555504"));
        // The neutral button keeps the typed number and leaves the form open.
        clickButton(typo, -3);
        assertTrue(currentScreen() instanceof TopupFragment);

        // A second Continue goes through without asking again.
        view(R.id.btnContinue).performClick();
        waitUntil(() -> currentScreen() instanceof TopUpWebFragment);
    }

    private static boolean hasText(View view, String text) {
        // Searches depth-first for a view whose whole text equals text; null and views that are
        // not TextViews give false.
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A view of the screen on top (screens below it keep their views). */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned.
        return (T) currentScreen().requireView().findViewById(id);
    }

    private void addCard(String number) {
        PaymentStore.MainDatabase db = PaymentStore.MainDatabase.INSTANCE;
        // Writes the card straight into the database, expiring 12/2039, without using the add-card
        // screen.
        db.insertCard(db.getDatabase(), "JANE DOE", number, 12, 2039);
    }

    /** Starts the app and taps the operator's row on Home. */
    private void openTopup() throws Exception {
        start();
        // Also waits for the service row, which may appear only after Home is shown.
        waitUntil(() -> currentScreen() instanceof HomeFragment && activity.findViewById(R.id.service) != null);
        dismissDialogs();
        activity.findViewById(R.id.service).performClick();
        waitUntil(() -> currentScreen() instanceof TopupFragment);
    }

    private void fillAndContinue(String phone, String amount) {
        ((EditText) view(R.id.editTextPhone)).setText(phone);
        // Typed: the text passes the field's key listener.
        EditText amountField = view(R.id.editTextAmount);
        amountField.setText("");
        amountField.append(amount);
        // Continue is pressed only after the background card lookup has posted its result.
        waitUntilQuiet();
        view(R.id.btnContinue).performClick();
        idle();
    }

    /** Lets the background card lookup post its result. */
    private static void waitUntilQuiet() {
        try {
            // A real 50 ms sleep gives the background thread time to finish, and idle then runs
            // what it posted on the main looper.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so callers need not declare it.
            throw new RuntimeException(e);
        }
        idle();
    }

    private static Order$OrderPB orderOf(androidx.fragment.app.Fragment screen) throws Exception {
        // The order is stored in the screen's arguments as a serialized ByteString under order_pb;
        // requireArguments throws if the screen has no arguments.
        return Order$OrderPB.parseFrom((ByteString) screen.requireArguments().getSerializable("order_pb"));
    }

    private static void dismissDialogs() {
        // The shown list can hold dialogs that are already closed, so only those still showing are
        // dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
        idle();
    }

    private static void clickButton(AlertDialogs dialog, int which) {
        // which is the dialog button constant used as the button's tag: -1 for positive, -3 for
        // neutral.
        dialog.getWindow().getDecorView().findViewWithTag(which).performClick();
        idle();
    }
}
