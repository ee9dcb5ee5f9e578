/*
 * Checks PaymentStore against a real SQLite file under Robolectric. Cards, transactions, the
 * version-1 upgrade, the stored status codes, the five-row transaction limit, and token clearing
 * are covered. PaymentStore keeps its database, helper and services in statics, so @Before nulls
 * them. Each test then opens its own database in that test's application files.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.billing.model.Card;
import app.billing.model.Order;
import app.billing.model.TransactionStatus;
import app.ui.common.PrefsStore;
import app.ui.common.UiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import protos.Card$CardPB;

@RunWith(RobolectricTestRunner.class)
public class PaymentStoreTest {
    @Before
    public void freshDatabase() {
        // Each test has its own application and files; drop what earlier tests left in statics.
        UiContext.appContext = RuntimeEnvironment.getApplication();
        PaymentStore.MainDatabase.db = null;
        PaymentStore.MainDatabase.dbHelper = null;
        PaymentStore.services = null;
    }

    private static Order order(long id, TransactionStatus status) {
        // The helper builds orders that differ only in id and status, so assertions can map a
        // stored row back to its input.
        return new Order(id, "61234567", 1500L, "2024-03-08T10:00:00", status, "tmcell");
    }

    @Test
    public void insertedCardIsRead() {
        PaymentStore.MainDatabase db = PaymentStore.MainDatabase.INSTANCE;
        // The returned row id must come back as card.id when the list is read through
        // PaymentStore.
        long id = db.insertCard(db.getDatabase(), "AMAN BERDIYEW", "9934123456789101", 1, 40);

        List<Card> cards = PaymentStore.INSTANCE.getCards();
        assertEquals(1, cards.size());
        Card card = cards.get(0);
        assertEquals(id, card.id);
        assertEquals("AMAN BERDIYEW", card.holder);
        assertEquals("9934123456789101", card.number);
        assertEquals(1, card.month);
        assertEquals(40, card.year);
    }

    @Test
    public void versionOneCardsCarryOverAndOneWithoutMonthIsDropped() {
        // A version-1 database is built by hand before PaymentStore first opens it, with cards
        // stored as serialized Card$CardPB blobs.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(UiContext.appContext.getDatabasePath("main.db"), null);
        old.execSQL("CREATE TABLE cards_table (CARDPB BLOB)");
        // Two otherwise equal cards are stored: one with month "7" and one with an empty month.
        for (String month : new String[]{"7", ""}) {
            ContentValues row = new ContentValues();
            row.put("CARDPB", Card$CardPB.newBuilder().setHolder("ANNA").setNumber("4111222233331234")
                .setMonth(month).setYear("2031").build().toByteArray());
            old.insert("cards_table", null, row);
        }
        // With version 1 on disk, PaymentStore must carry the rows over on opening. It keeps the
        // card whose month parses, turning "7" and "2031" into ints, and drops the one with an
        // empty month.
        old.setVersion(1);
        old.close();

        List<Card> cards = PaymentStore.INSTANCE.getCards();
        assertEquals(1, cards.size());
        assertEquals(7, cards.get(0).month);
        assertEquals(2031, cards.get(0).year);
    }

    @Test
    public void transactionStatusSurvivesStorage() {
        TransactionStatus[] statuses = TransactionStatus.values();
        for (int i = 0; i < statuses.length; i++) {
            // Ids run from 1 to the number of statuses, so statuses[id - 1] is each row's expected
            // status.
            PaymentStore.MainDatabase.INSTANCE.insertTransaction(order(i + 1, statuses[i]));
        }
        List<Order> orders = PaymentStore.INSTANCE.getTransactions();
        assertEquals(statuses.length, orders.size());
        for (Order stored : orders) {
            assertEquals(statuses[(int) stored.id - 1], stored.status);
        }
    }

    @Test
    public void statusIsStoredAsServerCode() {
        PaymentStore.MainDatabase.INSTANCE.insertTransaction(order(1, TransactionStatus.Pending));
        PaymentStore.MainDatabase.INSTANCE.insertTransaction(order(2, TransactionStatus.Success));
        // The raw column holds the server's code as text: Pending is stored as "3" and Success as
        // "1".
        assertEquals("3", statusCode(1));
        assertEquals("1", statusCode(2));
    }

    private static String statusCode(long id) {
        // The table is queried directly, bypassing PaymentStore's mapping, so the test sees the
        // stored form.
        android.database.Cursor cursor = PaymentStore.MainDatabase.INSTANCE.getDatabase()
                .rawQuery("SELECT status FROM transactions WHERE id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String code = cursor.getString(0);
        cursor.close();
        return code;
    }

    @Test
    public void onlyFiveNewestTransactionsAreListed() {
        // Seven orders go in. Only the five with the highest ids come back, newest first: 7, 6, 5,
        // 4, 3.
        for (long id = 1; id <= 7; id++) {
            PaymentStore.MainDatabase.INSTANCE.insertTransaction(order(id, TransactionStatus.Success));
        }
        List<Order> orders = PaymentStore.INSTANCE.getTransactions();
        assertEquals(5, orders.size());
        assertEquals(7L, orders.get(0).id);
        assertEquals(3L, orders.get(4).id);
    }

    @Test
    public void rejectedTokenIsCleared() {
        // The token is written through PrefsStore under the key "token", and PaymentStore must
        // read that same preference.
        PrefsStore.putStringPref("token", "abc");
        assertEquals("abc", PaymentStore.INSTANCE.getToken());
        PaymentStore.INSTANCE.clearToken();
        assertNull(PaymentStore.INSTANCE.getToken());
    }
}
