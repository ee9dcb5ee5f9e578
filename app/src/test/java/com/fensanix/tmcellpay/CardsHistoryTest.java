/*
 * Drives the cards tab, Add card and history screens end to end against the local server. Each
 * test signs in with its own phone number, empties the local cards and transactions tables, then
 * launches MainActivity and moves through the bottom navigation. Cards are seeded straight into
 * SQLite, and orders are created through the HTTP API with the signed-in token. The helpers find
 * rows among the RecyclerView's attached children, open a row's popup menu and read adapter lists.
 * Results are checked in three places: the views, the store and the server.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.LoadState;
import app.PaymentStore;
import app.billing.model.Card;
import app.billing.model.Order;
import app.card.add.AddCardFragment;
import app.card.add.CardHelpFragment;
import app.card.add.CardRowView;
import app.card.add.CardsFragment;
import app.card.add.EmptyCardsView;
import app.history.HistoryFragment;
import app.history.Row;
import app.home.HomeFragment;
import app.home.ItemRow;
import app.topup.TopupFragment;
import app.ui.ScrimRecyclerView;
import protos.Card$CardPB;
import protos.Order$OrderPB;
import protos.Order$OrdersPB;

/** Saved cards and history, each job from the start against the server replacement. */
public class CardsHistoryTest extends AppTestBase {

    // ---------------------------------------------------------------- cards

    @Test
    public void cardsTabListsStoredCards() throws Exception {
        // Sign-in comes before `freshDb` and `start`, so the launch sees a stored token and empty
        // tables.
        signIn("61050001");
        freshDb();
        PaymentStore.MainDatabase db = PaymentStore.MainDatabase.INSTANCE;
        // Month 7 and year 2031 must show as "07/31": the month is zero-padded and the year is cut
        // to its last two digits.
        db.insertCard(db.getDatabase(), "ANNA MAMEDOVA", "4111222233331234", 7, 2031);
        start();
        CardsFragment cards = openCards();
        List<CardRowView> rows = viewsOf(list(cards), CardRowView.class);
        assertEquals(1, rows.size());
        assertEquals("ANNA MAMEDOVA", rows.get(0).getTitleView().getText().toString());
        // Only the ending is checked, since the detail view shows the last four digits inside
        // other text.
        assertTrue(rows.get(0).getDetailView().getText().toString().endsWith("1234"));
        assertEquals("07/31", rows.get(0).getExpiryView().getText().toString());
    }

    @Test
    public void addCardChecksFieldsAndListShowsIt() throws Exception {
        signIn("61050002");
        freshDb();
        start();
        CardsFragment cards = openCards();
        // No cards: the empty view, whose button opens Add card.
        List<EmptyCardsView> empty = viewsOf(list(cards), EmptyCardsView.class);
        assertEquals(1, empty.size());
        empty.get(0).getAddButton().performClick();
        idle();
        AddCardFragment add = (AddCardFragment) currentScreen();
        EditText number = add.requireView().findViewById(R.id.editTextCardNumber);
        EditText expiry = add.requireView().findViewById(R.id.editTextCardExpiration);
        EditText holder = add.requireView().findViewById(R.id.editTextCardHolder);
        // Typing one character at a time runs the field's text watchers on each keystroke, so
        // "41112222" is grouped into blocks of four as "4111 2222".
        type(number, "41112222");
        assertEquals("4111 2222", number.getText().toString());
        int yy = Calendar.getInstance().get(Calendar.YEAR) % 100;
        // Month 13 is out of range, so the expiry is rejected even with a future year. For
        // example, with the year 2031, yy is 31 and the field gets "1332", shown as "13/32".
        type(expiry, "13" + (yy + 1));
        assertEquals("13/" + (yy + 1), expiry.getText().toString());
        add.requireView().findViewById(R.id.btnAddCard).performClick();
        idle();
        // All three fields fail together here: the number has only 8 digits, the month is 13 and
        // the holder is empty.
        assertNotNull(error(add, R.id.inputLayoutCardNumber));
        assertNotNull(error(add, R.id.inputLayoutCardExpiration));
        assertNotNull(error(add, R.id.inputLayoutCardHolder));

        // Appended to the existing eight digits, this makes 16 digits in four groups.
        type(number, "33334444");
        assertEquals("4111 2222 3333 4444", number.getText().toString());
        // The expiry is cleared before retyping, because `type` appends.
        expiry.setText("");
        // Last year's date: the number and holder now pass, but the expired card is still refused
        // and nothing is stored.
        type(expiry, "12" + (yy - 1));
        type(holder, "ANNA");
        add.requireView().findViewById(R.id.btnAddCard).performClick();
        idle();
        assertNull(error(add, R.id.inputLayoutCardNumber));
        assertNotNull(error(add, R.id.inputLayoutCardExpiration));
        assertNull(error(add, R.id.inputLayoutCardHolder));
        assertTrue(PaymentStore.INSTANCE.getCards().isEmpty());

        expiry.setText("");
        // Two years ahead is valid, so saving stores the card and returns to the cards list.
        type(expiry, "05" + (yy + 2));
        add.requireView().findViewById(R.id.btnAddCard).performClick();
        idle();
        assertTrue(currentScreen() instanceof CardsFragment);
        List<Card> stored = PaymentStore.INSTANCE.getCards();
        assertEquals(1, stored.size());
        // The card is stored as bare digits, without the spaces shown in the field.
        assertEquals("4111222233334444", stored.get(0).number);
        // `cards` is the same fragment instance the test opened, shown again after Add card
        // closes, so its list now holds the new row.
        List<CardRowView> rows = viewsOf(list(cards), CardRowView.class);
        assertEquals(1, rows.size());
        assertEquals("ANNA", rows.get(0).getTitleView().getText().toString());
        assertTrue(viewsOf(list(cards), EmptyCardsView.class).isEmpty());
    }

    @Test
    public void deleteCardFromMenu() throws Exception {
        signIn("61050003");
        freshDb();
        PaymentStore.MainDatabase db = PaymentStore.MainDatabase.INSTANCE;
        db.insertCard(db.getDatabase(), "ANNA", "4111222233331234", 7, 2031);
        start();
        CardsFragment cards = openCards();
        ScrimRecyclerView list = list(cards);
        // Clicking a card row opens the list's scrim popup menu rather than a new screen.
        viewsOf(list, CardRowView.class).get(0).performClick();
        idle();
        pickMenu(list, activity.getString(R.string.DeleteCard));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The delete waits for confirmation; only the positive button of the AlertDialog removes
        // the card.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(PaymentStore.INSTANCE.getCards().isEmpty());
        assertTrue(viewsOf(list, CardRowView.class).isEmpty());
        assertEquals(1, viewsOf(list, EmptyCardsView.class).size());
    }

    @Test
    public void cardHelpOpensFromHeaderAndNeedHelp() throws Exception {
        signIn("61050004");
        freshDb();
        start();
        CardsFragment cards = openCards();
        // The header's add button is a second way into Add card, besides the button in the empty
        // view.
        cards.requireView().findViewById(R.id.abAddCard).performClick();
        idle();
        AddCardFragment add = (AddCardFragment) currentScreen();
        add.requireView().findViewById(R.id.abHelp).performClick();
        idle();
        assertTrue(currentScreen() instanceof CardHelpFragment);
        // Back from help must return to Add card, not to the cards list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(currentScreen() instanceof AddCardFragment);
        add.requireView().findViewById(R.id.btnNeedHelp).performClick();
        idle();
        assertTrue(currentScreen() instanceof CardHelpFragment);
    }

    // ---------------------------------------------------------------- history

    @Test
    public void historyPagesRefreshesAndScrollsToTop() throws Exception {
        String token = signIn("61050005");
        freshDb();
        // 13 orders, with amounts 1000 to 1012: one more page than the first page of 10, with 3
        // rows left over.
        for (int i = 0; i < 13; i++) createOrder(token, "65" + (100000 + i), 1000 + i);
        start();
        HistoryFragment history = openHistory();
        waitUntil(() -> orders(history).size() == 10);
        RecyclerView list = historyList(history);
        // Scrolling to the last row makes the paginator load the next page, which brings the
        // remaining 3 orders.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> orders(history).size() == 13);

        // Reselecting the tab scrolls back to the top.
        activity.findViewById(R.id.navHistory).performClick();
        // Three seconds of looper time let the scroll back to the top finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // Pull to refresh: page 1 again, with an order made meanwhile on top.
        createOrder(token, "65200000", 2000);
        pull(history.requireView().findViewById(R.id.swipeRefresh));
        // A refresh replaces the list with page 1, so the 14 orders shrink to 10 shown. The new
        // order leads because the newest order comes first.
        waitUntil(() -> orders(history).size() == 10 && orders(history).get(0).amount == 2000);
    }

    @Test
    public void deleteTransactionFromHistory() throws Exception {
        String token = signIn("61050006");
        freshDb();
        for (int i = 0; i < 12; i++) createOrder(token, "65" + (300000 + i), 1100 + i);
        start();
        HomeFragment home = (HomeFragment) currentScreen();
        // Home's recent list shows 5 of the 12 orders, so the later check that it still holds 5
        // shows that Home refilled it after the delete.
        waitUntil(() -> homeOrders(home).size() == 5);
        HistoryFragment history = openHistory();
        waitUntil(() -> orders(history).size() == 10);
        // The first row is deleted, and `gone` is kept so its absence can be checked in the list,
        // on the server, in SQLite and on Home.
        Order gone = orders(history).get(0);

        openRowMenu(history, 0, activity.getString(R.string.RemoveFromHistory));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's button tagged -1 confirms the removal.
        dialog.getWindow().getDecorView().findViewWithTag(-1).performClick();
        waitUntil(() -> orders(history).size() == 9);
        assertFalse(orders(history).contains(gone));
        // The server's newest order is no longer the deleted one, so the delete reached the server
        // and not just the screen.
        assertNotEquals(gone.id, serverHistory(token).getOrders(0).getId());
        try (Cursor row = PaymentStore.MainDatabase.INSTANCE.getDatabase()
                .rawQuery("SELECT id FROM transactions WHERE id = ?", new String[]{String.valueOf(gone.id)})) {
            assertEquals(0, row.getCount());
        }
        assertEquals(5, homeOrders(home).size());
        assertFalse(homeOrders(home).contains(gone));

        // The next page doesn't bring the deleted row back.
        RecyclerView list = historyList(history);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // FullData means every page has loaded. The 11 orders left span both pages, so the deleted
        // row cannot hide on an unloaded page.
        waitUntil(() -> history.getPaginator().state.state instanceof LoadState.FullData);
        assertFalse(orders(history).contains(gone));
    }

    @Test
    public void historyErrorThenPullRetries() throws Exception {
        String token = signIn("61050008");
        freshDb();
        createOrder(token, "65500001", 1300);
        start();
        // Set after `start`, so only the history request gets the forced 502.
        server.setForcedStatus(502);
        HistoryFragment history = openHistory();
        try {
            waitUntil(() -> history.getPaginator().state.state instanceof LoadState.EmptyError);
        } finally {
            // Reset in `finally` so that a timeout cannot leave later tests, or the retry below,
            // facing forced errors.
            server.setForcedStatus(0);
        }
        assertTrue(orders(history).isEmpty());
        ArrayList<View> shown = new ArrayList<>();
        // On an empty error the list shows the no-history text exactly once.
        historyList(history).findViewsWithText(shown, activity.getString(R.string.NoHistoryYet), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        pull(history.requireView().findViewById(R.id.swipeRefresh));
        waitUntil(() -> orders(history).size() == 1);
    }

    @Test
    public void repeatPaymentOpensFilledTopup() throws Exception {
        String token = signIn("61050007");
        freshDb();
        createOrder(token, "65400001", 1250);
        start();
        HistoryFragment history = openHistory();
        waitUntil(() -> orders(history).size() == 1);
        openRowMenu(history, 0, activity.getString(R.string.TopUp));
        idle();
        TopupFragment topup = (TopupFragment) currentScreen();
        String phone = ((TextView) topup.requireView().findViewById(R.id.editTextPhone)).getText().toString();
        String amount = ((TextView) topup.requireView().findViewById(R.id.editTextAmount)).getText().toString();
        // The fields hold formatted text, so only the digits are compared with the order's number
        // and amount.
        assertEquals("65400001", phone.replaceAll("[^0-9]", ""));
        assertEquals("1250", amount.replaceAll("[^0-9]", ""));
    }

    // ---------------------------------------------------------------- helpers

    /** The app's SQLite stays open across tests in one sandbox: each test starts with no cards and no transactions. */
    private static void freshDb() {
        PaymentStore.MainDatabase.INSTANCE.getDatabase().delete("cards", null, null);
        PaymentStore.MainDatabase.INSTANCE.getDatabase().delete("transactions", null, null);
    }

    /**
     * Clicks the bottom-navigation item and casts the screen on top. The cast fails if the tab did
     * not open.
     */
    private CardsFragment openCards() {
        activity.findViewById(R.id.navCards).performClick();
        idle();
        return (CardsFragment) currentScreen();
    }

    private HistoryFragment openHistory() {
        activity.findViewById(R.id.navHistory).performClick();
        idle();
        return (HistoryFragment) currentScreen();
    }

    private static ScrimRecyclerView list(CardsFragment cards) {
        // The cards list is the first child of the fragment's root view.
        return (ScrimRecyclerView) ((ViewGroup) cards.requireView()).getChildAt(0);
    }

    private static RecyclerView historyList(HistoryFragment history) {
        // Index 1 skips the child at index 0 of the refresh layout to reach the history list.
        return (RecyclerView) ((ViewGroup) history.requireView().findViewById(R.id.swipeRefresh)).getChildAt(1);
    }

    /**
     * Sees only the attached children, that is the laid-out rows, not every item in the adapter.
     */
    private static <T extends View> List<T> viewsOf(RecyclerView list, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) found.add(type.cast(list.getChildAt(i)));
        }
        return found;
    }

    private static void type(EditText field, String text) {
        // Appends to the current text, so callers clear a field before retyping it.
        for (char c : text.toCharArray()) field.getText().append(c);
    }

    private static CharSequence error(AddCardFragment add, int layoutId) {
        // Null when the field passed validation.
        return ((TextInputLayout) add.requireView().findViewById(layoutId)).getError();
    }

    private static void pickMenu(ScrimRecyclerView list, String item) {
        // Clicking a row must have opened the popup first, or there is no window to search.
        assertNotNull("menu shown", list.scrimPopupWindow);
        ArrayList<View> found = new ArrayList<>();
        list.scrimPopupWindow.getContentView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches. It throws if the menu has no such item.
        found.get(0).performClick();
        idle();
    }

    private void openRowMenu(HistoryFragment history, int index, String item) {
        RecyclerView list = historyList(history);
        // The index counts only order rows, skipping the other row types in the list.
        View row = viewsOf(list, app.ui.OrderItemView.class).get(index);
        row.performClick();
        idle();
        pickMenu((ScrimRecyclerView) list, item);
    }

    private static List<Order> orders(HistoryFragment history) {
        List<Order> orders = new ArrayList<>();
        // Reads the adapter's current list rather than the views, so rows that are not laid out
        // are counted too.
        for (Row row : history.historyAdapter.getCurrentList()) {
            if (row instanceof Row.TransactionRow) orders.add(((Row.TransactionRow) row).order);
        }
        return orders;
    }

    private static List<Order> homeOrders(HomeFragment home) {
        RecyclerView list = home.requireView().findViewById(R.id.lastTransactionsContainer);
        List<Order> orders = new ArrayList<>();
        for (Object row : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
            if (row instanceof ItemRow.TransactionItemRow) orders.add(((ItemRow.TransactionItemRow) row).getOrder());
        }
        return orders;
    }

    /** Ends a pull as the layout does once its spinner settles (Robolectric doesn't run the spinner's animation). */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** A top-up order made on the server as the app's top-up would. */
    private static void createOrder(String token, String payNumber, long amount) throws Exception {
        Order$OrderPB order = Order$OrderPB.newBuilder().setType("tmcell").setPayNumber(payNumber).setAmount(amount)
            .setCard(Card$CardPB.newBuilder().setNumber("4111222233334444").setMonth("7").setYear("2031").setHolder("ANNA").build())
            .build();
        Request request = new Request.Builder().url(server.url() + "api/v3/create").header("Authorization", "Bearer " + token)
            .post(RequestBody.create(MediaType.get("application/x-protobuf"), order.toByteArray())).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // Requires 200, so a failed order stops the test here rather than showing up later as
            // a wrong count.
            assertEquals(200, response.code());
        }
    }

    private static Order$OrdersPB serverHistory(String token) throws Exception {
        // Asks for page 1, the newest orders, which is enough to see whether the deleted order
        // still leads.
        Request request = new Request.Builder().url(server.url() + "api/v3/history?page=1")
            .header("Authorization", "Bearer " + token).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return Order$OrdersPB.parseFrom(response.body().bytes());
        }
    }
}
