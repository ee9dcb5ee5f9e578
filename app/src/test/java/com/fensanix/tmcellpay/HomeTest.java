/*
 * Checks the Home screen and the screens it opens (notifications, feedback, settings), running the
 * whole app against the local server. Each test signs in with its own phone number, launches
 * MainActivity and waits for HomeFragment. Some tests prepare state first through prefs, SQLite or
 * direct API calls, and others force server errors around a step. The helpers read a list
 * adapter's rows, gather every text under a view, find a view by type and post protobuf orders
 * with a bearer token.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.PaymentStore;
import app.history.HistoryFragment;
import app.home.FeedbackFragment;
import app.home.HomeFragment;
import app.home.ItemRow;
import app.home.SettingsFragment;
import app.notifications.NotificationsFragment;
import app.theme.DarkTheme;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.topup.TopupFragment;
import app.ui.AlertDialogs;
import com.fensanix.tmcellpay.component.TextCheckCell;
import app.ui.SparkleView;
import app.ui.ThemeChooserDialog;
import app.ui.common.PrefsStore;
import protos.Card$CardPB;
import protos.Order$OrderPB;

public class HomeTest extends AppTestBase {
    @Before
    public void notFirstRun() {
        // Marks the app as already started once, so the first-run theme chooser does not cover
        // Home. Only the theme test sets it back.
        PaymentStore.fresh = false;
    }

    /**
     * Signs in, launches the app and returns once HomeFragment is on top.
     */
    private void startHome(String phone) throws Exception {
        signIn(phone);
        start();
        waitUntil(() -> currentScreen() instanceof HomeFragment);
    }

    @Test
    public void balanceCardShowsCachedBalanceAndReloadsOnTap() throws Exception {
        String token = signIn("65081001");
        // A cached balance is written before launch, so the card must show "1.23" before any
        // request returns.
        PrefsStore.getPrefs("main").edit().putString("balance", "1.23").commit();
        start();
        waitUntil(() -> currentScreen() instanceof HomeFragment);
        TextView balance = activity.findViewById(R.id.txBalance);
        assertEquals("1.23", balance.getText().toString());
        // The title groups the phone "65081001" as "65 081001".
        assertEquals("Balance of 65 081001", ((TextView) activity.findViewById(R.id.txBalanceTitle)).getText().toString());

        // A paid top-up of 15 TMT to this number: the tap shows the server's new balance.
        Order$OrderPB order = Order$OrderPB.parseFrom(post(token, "api/v3/create", Order$OrderPB.newBuilder().setType("tmcell")
            .setAmount(1500).setPayNumber("65081001").setCard(Card$CardPB.newBuilder().setNumber("9934123456789101").build()).build()));
        // The order is paid through submit, with the payment code the server issued for that order
        // id, before the tap reloads the balance.
        post(token, "api/v3/submit", Order$OrderPB.newBuilder().setId(order.getId())
            .setAuthCode(server.paymentCodeFor(order.getId())).build());
        activity.findViewById(R.id.balanceContainer).performClick();
        waitUntil(() -> balance.getText().toString().startsWith("15"));

        // No connection: the snackbar says so and the shown balance stays.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.setForcedStatus(502);
        try {
            activity.findViewById(R.id.balanceContainer).performClick();
            String text = activity.getString(R.string.CheckYourConnection);
            // The snackbar's text is found by walking every TextView under the window's decor
            // view.
            waitUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
        } finally {
            server.setForcedStatus(0);
        }
        assertTrue(balance.getText().toString().startsWith("15"));
    }

    @Test
    public void servicesListOperatorFirstThenServerServicesAndOpenTopUp() throws Exception {
        startHome("65081002");
        RecyclerView list = activity.findViewById(R.id.servicesContainer);
        // The wait ends only when the list holds more than three rows and no loading row is left,
        // so the rows read below are final.
        waitUntil(() -> rows(list).size() > 3 && !rows(list).contains(ItemRow.LoadingItem.INSTANCE));
        List<ItemRow> rows = rows(list);
        // Row 1 holds the operator's own service, with id 0, ahead of the server's services from
        // row 2 on.
        assertEquals(0L, ((ItemRow.ServiceItemRow) rows.get(1)).getService().id);
        assertEquals("gtsphone", ((ItemRow.ServiceItemRow) rows.get(2)).getService().type);
        // Seven rows in all: row 0, the operator row and five services from the server. The same
        // five are also cached in the services table.
        assertEquals(5, rows.size() - 2);
        try (Cursor c = PaymentStore.MainDatabase.INSTANCE.getDatabase().rawQuery("SELECT type FROM services", null)) {
            assertEquals(5, c.getCount());
        }

        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.performClick();
        idle();
        assertTrue(currentScreen() instanceof TopupFragment);
        assertEquals("gtsphone", currentScreen().getArguments().getBundle("service").getString("type"));
    }

    @Test
    public void servicesRetryDialogWhenLoadingFailsWithNothingCached() throws Exception {
        signIn("65081009");
        // Both the in-memory list and the table are cleared, so startup has no cached services to
        // fall back on.
        PaymentStore.services = null;
        PaymentStore.MainDatabase.INSTANCE.getDatabase().delete("services", null, null);
        server.setForcedStatus(500);
        AlertDialogs dialog;
        try {
            start();
            dialog = waitForDialog();
        } finally {
            server.setForcedStatus(0);
        }
        assertEquals(activity.getString(R.string.CantFetchServices), dialog.builder.message.toString());
        // The button tagged -1 retries. The forced status was already reset, so the retry loads
        // all 7 rows.
        dialog.buttonsFrame.findViewWithTag(-1).performClick();
        RecyclerView list = activity.findViewById(R.id.servicesContainer);
        waitUntil(() -> rows(list).size() == 7);
    }

    @Test
    public void lastTransactionsShowFiveNewestAndShowAllOpensHistory() throws Exception {
        String token = signIn("65081003");
        for (int i = 0; i < 6; i++) {
            // Six orders with amounts 100 to 105, the last created being the newest.
            post(token, "api/v3/create", Order$OrderPB.newBuilder().setType("tmcell").setAmount(100 + i)
                .setPayNumber("65081003").setCard(Card$CardPB.newBuilder().setNumber("4111111111111111").build()).build());
        }
        PaymentStore.MainDatabase.INSTANCE.getDatabase().delete("transactions", null, null); // other tests' rows
        start();
        RecyclerView list = activity.findViewById(R.id.lastTransactionsContainer);
        waitUntil(() -> rows(list).size() > 3 && !rows(list).contains(ItemRow.LoadingItem.INSTANCE));
        List<ItemRow> rows = rows(list);
        // Seven rows: row 0, the five newest orders and the show-all row. Row 1 holds the newest,
        // 105, and row 5 holds 101, so the oldest, 100, is left out.
        assertEquals(7, rows.size());
        assertEquals(105L, ((ItemRow.TransactionItemRow) rows.get(1)).getOrder().amount);
        assertEquals(101L, ((ItemRow.TransactionItemRow) rows.get(5)).getOrder().amount);

        // A transaction row on Home has no action of its own.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(currentScreen() instanceof HomeFragment);

        list.findViewById(R.id.btnShowAll).performClick();
        idle();
        assertTrue(currentScreen() instanceof HistoryFragment);
    }

    @Test
    public void notificationsButtonOpensServerList() throws Exception {
        startHome("65081004");
        activity.findViewById(R.id.btnNotifications).performClick();
        idle();
        assertTrue(currentScreen() instanceof NotificationsFragment);
        View screen = currentScreen().getView();
        // Waits for one notification from the server, then checks that the other one arrived with
        // it.
        waitUntil(() -> texts(screen).contains("Service hours"));
        assertTrue(texts(screen).contains("Welcome"));
    }

    @Test
    public void notificationsPullToRefreshReloads() throws Exception {
        startHome("65081011");
        server.setForcedStatus(500);
        View screen;
        try {
            activity.findViewById(R.id.btnNotifications).performClick();
            idle();
            screen = currentScreen().getView();
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefresh);
            // The refresh layout being enabled signals that the failed load has finished.
            waitUntil(swipe::isEnabled);
        } finally {
            server.setForcedStatus(0);
        }
        assertFalse(texts(screen).contains("Welcome"));
        pull(screen.findViewById(R.id.swipeRefresh));
        waitUntil(() -> texts(screen).contains("Welcome"));
    }

    @Test
    public void feedbackButtonHidesOnScrollDownAndShowsOnScrollUp() throws Exception {
        startHome("65081012");
        NestedScrollView content = activity.findViewById(R.id.homeContent);
        FloatingActionButton fab = activity.findViewById(R.id.fabFeedback);
        content.scrollTo(0, 200);
        // The check also accepts a button that is still animating, since the hide need not have
        // finished.
        assertTrue(fab.isOrWillBeHidden());
        content.scrollTo(0, 0);
        assertTrue(fab.isOrWillBeShown());
    }

    @Test
    public void feedbackFormChecksFieldsAndSendsToServer() throws Exception {
        startHome("65081005");
        activity.findViewById(R.id.fabFeedback).performClick();
        idle();
        assertTrue(currentScreen() instanceof FeedbackFragment);
        View screen = currentScreen().getView();
        screen.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.SelectSubjectHelper),
            String.valueOf(((TextInputLayout) screen.findViewById(R.id.inputLayoutTitle)).getError()));
        assertEquals(activity.getString(R.string.EnterMessageHelper),
            String.valueOf(((TextInputLayout) screen.findViewById(R.id.inputLayoutMessage)).getError()));

        String subject = activity.getResources().getStringArray(R.array.Subjects)[0];
        ((AutoCompleteTextView) screen.findViewById(R.id.txSelectedTitle)).setText(subject, false);
        ((TextView) screen.findViewById(R.id.editTextMessage)).setText("The app works");
        screen.findViewById(R.id.btnSend).performClick();
        AlertDialogs dialog = waitForDialog();
        assertEquals("Thank you", dialog.titleView.getText().toString());
        // The last feedback the server received carries the message text, so the form really sent
        // it.
        assertEquals("The app works", server.feedback().get(server.feedback().size() - 1).getText());
        dialog.buttonsFrame.findViewWithTag(-1).performClick();
        idle();
        assertTrue(currentScreen() instanceof HomeFragment);
    }

    @Test
    public void themeChooserOnFirstHomeAndDarkModeSwitch() throws Exception {
        PaymentStore.fresh = true; // the first start after install
        startHome("65081006");
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ThemeChooserDialog && chooser.isShowing());
        chooser.dismiss();

        activity.findViewById(R.id.navSettings).performClick();
        idle();
        assertTrue(currentScreen() instanceof SettingsFragment);
        // The starting theme is recorded, so the check holds whichever theme the device began
        // with.
        boolean dark = ThemeManager.currentTheme == DarkTheme.INSTANCE;
        View cell = currentScreen().getView().findViewById(R.id.darkModeCheckBox);
        TextView title = currentScreen().getView().findViewById(R.id.txHeaderTitle);
        int titleColor = title.getCurrentTextColor();
        cell.performClick();
        assertEquals(!dark, ThemeManager.currentTheme == DarkTheme.INSTANCE);
        assertEquals(ThemeManager.currentTheme.themeId, PrefsStore.getIntPref("theme_id", -1));
        // The header's text color changes at once, without the Activity being recreated.
        assertTrue(title.getCurrentTextColor() != titleColor);
        assertEquals(!dark, ((TextCheckCell) cell).switchView.checked);
        // The status bar takes the new theme's colorKey07.
        assertEquals(ThemeManager.currentTheme.getColor(ThemeColor.colorKey07), activity.getWindow().getStatusBarColor());
        // A second click must undo everything: theme, saved theme_id and header color.
        cell.performClick();
        assertEquals(dark, ThemeManager.currentTheme == DarkTheme.INSTANCE);
        assertEquals(titleColor, title.getCurrentTextColor());
        assertEquals(ThemeManager.currentTheme.themeId, PrefsStore.getIntPref("theme_id", -1));
    }

    @Test
    public void settingsShowsOwnNumberAndSwitchesLanguage() throws Exception {
        startHome("65081007");
        activity.findViewById(R.id.navSettings).performClick();
        idle();
        View screen = currentScreen().getView();
        assertEquals("+993 65 081007", ((TextView) screen.findViewById(R.id.txPhoneNumber)).getText().toString());

        screen.findViewById(R.id.btnLanguage).performClick();
        idle();
        AlertDialogs dialog = (AlertDialogs) ShadowDialog.getLatestDialog();
        // Choosing the entry tagged 1 leads to "ru", and the app recreates the Activity.
        dialog.contentView.findViewWithTag(1).performClick();
        idle();
        // Fetched again because the recreated Activity is a new instance. The old one still shows
        // the old locale.
        activity = controller.get();
        assertEquals("ru", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The restored fragments appear only after the looper runs, so the test waits before
        // reading the screen.
        waitUntil(() -> currentScreen() != null);
        assertEquals("Русский", ((TextView) currentScreen().getView().findViewById(R.id.txLanguage)).getText().toString());
    }

    @Test
    public void holdingBalanceCardOnEighthOfMarchShowsGreeting() throws Exception {
        Calendar march = Calendar.getInstance();
        march.set(2030, Calendar.MARCH, 8, 12, 0);
        // Robolectric's clock is set to the day the test name gives, so the app's date check sees
        // that day.
        SystemClock.setCurrentTimeMillis(march.getTimeInMillis());
        startHome("65081008");
        View card = activity.findViewById(R.id.balanceContainer);
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the five seconds of looper time count as
        // a long hold.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SparkleView confetti = find((ViewGroup) currentScreen().getView(), SparkleView.class);
        assertFalse(confetti.particles.isEmpty());

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Robolectric does not draw on its own, so each pass draws one frame and advances 16 ms.
        // Up to 2000 frames, about 32 seconds of looper time, run until the app's dialog appears.
        for (int i = 0; i < 2000 && !(ShadowDialog.getLatestDialog() instanceof AlertDialogs); i++) {
            confetti.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        AlertDialogs dialog = (AlertDialogs) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Внимание.", dialog.titleView.getText().toString());
    }

    private static List<ItemRow> rows(RecyclerView list) {
        // The adapter's current list holds every row, whether or not it is laid out.
        return ((androidx.recyclerview.widget.ListAdapter<ItemRow, ?>) list.getAdapter()).getCurrentList();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects texts depth first, parent before children, so any TextView at any depth counts.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            // Returns the first match, searching depth first. A subtree that holds a match is
            // searched a second time to return it.
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) return find((ViewGroup) child, type);
        }
        return null;
    }

    private static byte[] post(String token, String path, Order$OrderPB order) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", "Bearer " + token)
            .post(RequestBody.create(MediaType.get("application/x-protobuf"), order.toByteArray())).build();
        // A new client for each call. The status is not checked, and the body bytes are returned
        // as they are.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }
}
