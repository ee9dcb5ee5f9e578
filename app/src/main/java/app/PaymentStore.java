package app;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import app.billing.model.Card;
import app.billing.model.Order;
import app.billing.model.Service;
import app.billing.model.TransactionStatus;
import app.ui.common.PrefsStore;
import app.ui.common.UiContext;

import core.activity.BaseActivity;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PaymentStore
{
    public static final PaymentStore INSTANCE;
    public static TransactionDeleteListener deleteListener;
    public static List<AuthListener> authListeners;
    public static List<Service> services;
    public static final Object lock;
    public static boolean fresh;

    /**
     * Returns an empty list when the table has no rows. The cursor is closed before returning.
     */
    public final List<Card> getCards() {
        final CardDatabase instance = CardDatabase.INSTANCE;
        final ArrayList<Card> list = new ArrayList<Card>();
        final Cursor rawQuery = instance.getDatabase().rawQuery("SELECT * FROM cards", (String[])null);
        if (rawQuery.moveToFirst()) {
            final int columnIndex = rawQuery.getColumnIndex("id");
            final int columnIndex2 = rawQuery.getColumnIndex("holder");
            final int columnIndex3 = rawQuery.getColumnIndex("number");
            final int columnIndex4 = rawQuery.getColumnIndex("month");
            final int columnIndex5 = rawQuery.getColumnIndex("year");
            do {
                list.add(new Card(rawQuery.getLong(columnIndex), rawQuery.getString(columnIndex2), rawQuery.getString(columnIndex3), rawQuery.getInt(columnIndex4), rawQuery.getInt(columnIndex5)));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        return list;
    }

    public final void deleteCard(final long id) {
        CardDatabase.INSTANCE.getDatabase().delete("cards", "id = ?", new String[]{String.valueOf(id)});
    }

    public final List<Order> getTransactions() {
        // Only the five highest ids are kept, newest first.
        final Cursor rawQuery = CardDatabase.INSTANCE.getDatabase().rawQuery("SELECT * FROM transactions ORDER BY id DESC LIMIT 5", (String[])null);
        final List list = new ArrayList<Order>(rawQuery.getCount());
        if (rawQuery.moveToFirst()) {
            final int columnIndex = rawQuery.getColumnIndex("id");
            final int columnIndex2 = rawQuery.getColumnIndex("pay_number");
            final int columnIndex3 = rawQuery.getColumnIndex("amount");
            final int columnIndex4 = rawQuery.getColumnIndex("created_at");
            final int columnIndex5 = rawQuery.getColumnIndex("status");
            final int columnIndex6 = rawQuery.getColumnIndex("service");
            do {
                final long long1 = rawQuery.getLong(columnIndex);
                final String string = rawQuery.getString(columnIndex2);
                final long long2 = rawQuery.getLong(columnIndex3);
                final String string2 = rawQuery.getString(columnIndex4);
                final TransactionStatus unknown = TransactionStatus.Unknown;
                final TransactionStatus pending = TransactionStatus.Pending;
                final TransactionStatus success = TransactionStatus.Success;
                final TransactionStatus fail = TransactionStatus.Fail;
                final TransactionStatus unfinished = TransactionStatus.Unfinished;
                final String string3 = rawQuery.getString(columnIndex5);
                TransactionStatus transactionStatus2 = null;
                Label_0404: {
                    TransactionStatus transactionStatus;
                    if (string3 != null) {
                        // The hash check is only a quick filter; equals decides, and any other
                        // string maps to Unknown.
                        final int hashCode = string3.hashCode();
                        if (hashCode != 48) {
                            if (hashCode != 49) {
                                if (hashCode != 50) {
                                    if (hashCode != 51) {
                                        transactionStatus2 = unknown;
                                        break Label_0404;
                                    }
                                    transactionStatus = (string3.equals("3") ? pending : unknown);
                                }
                                else {
                                    transactionStatus = (string3.equals("2") ? fail : unknown);
                                }
                            }
                            else {
                                transactionStatus = (string3.equals("1") ? success : unknown);
                            }
                        }
                        else {
                            transactionStatus = (string3.equals("0") ? unfinished : unknown);
                        }
                        transactionStatus2 = transactionStatus;
                    }
                    else {
                        // A null status column reads back as Unknown.
                        transactionStatus2 = unknown;
                    }
                }
                final TransactionStatus transactionStatus3 = (TransactionStatus)transactionStatus2;
                final String string4 = rawQuery.getString(columnIndex6);
                list.add(new Order(long1, string, long2, string2, transactionStatus3, string4));
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        return (List<Order>)list;
    }

    public final List<Service> getServices() {
        List<Service> services2;
        // After the first read the list is cached for the process, and later calls return that
        // same list without querying.
        if ((services2 = PaymentStore.services) == null) {
            final CardDatabase instance = CardDatabase.INSTANCE;
            final ArrayList<Service> list = new ArrayList<Service>();
            final Cursor rawQuery = instance.getDatabase().rawQuery("SELECT * FROM services", (String[])null);
            if (rawQuery.moveToFirst()) {
                final int columnIndex = rawQuery.getColumnIndex("id");
                final int columnIndex2 = rawQuery.getColumnIndex("type");
                final int columnIndex3 = rawQuery.getColumnIndex("name_ru");
                final int columnIndex4 = rawQuery.getColumnIndex("name_tk");
                final int columnIndex5 = rawQuery.getColumnIndex("name_en");
                final int columnIndex6 = rawQuery.getColumnIndex("hint_ru");
                final int columnIndex7 = rawQuery.getColumnIndex("hint_tk");
                final int columnIndex8 = rawQuery.getColumnIndex("hint_en");
                final int columnIndex9 = rawQuery.getColumnIndex("helper_ru");
                final int columnIndex10 = rawQuery.getColumnIndex("helper_tk");
                final int columnIndex11 = rawQuery.getColumnIndex("helper_en");
                final int columnIndex12 = rawQuery.getColumnIndex("helper_value");
                final int columnIndex13 = rawQuery.getColumnIndex("helper_title_ru");
                final int columnIndex14 = rawQuery.getColumnIndex("helper_title_tk");
                final int columnIndex15 = rawQuery.getColumnIndex("helper_title_en");
                final int columnIndex16 = rawQuery.getColumnIndex("helper_desc_ru");
                final int columnIndex17 = rawQuery.getColumnIndex("helper_desc_tk");
                final int columnIndex18 = rawQuery.getColumnIndex("helper_desc_en");
                do {
                    final long long1 = rawQuery.getLong(columnIndex);
                    final String string = rawQuery.getString(columnIndex2);
                    final String string2 = rawQuery.getString(columnIndex3);
                    final String string3 = rawQuery.getString(columnIndex4);
                    final String string4 = rawQuery.getString(columnIndex5);
                    final String string5 = rawQuery.getString(columnIndex6);
                    final String string6 = rawQuery.getString(columnIndex7);
                    final String string7 = rawQuery.getString(columnIndex8);
                    final String string8 = rawQuery.getString(columnIndex9);
                    final String string9 = rawQuery.getString(columnIndex10);
                    final String string10 = rawQuery.getString(columnIndex11);
                    final String string11 = rawQuery.getString(columnIndex12);
                    final String string12 = rawQuery.getString(columnIndex13);
                    final String string13 = rawQuery.getString(columnIndex14);
                    final String string14 = rawQuery.getString(columnIndex15);
                    final String string15 = rawQuery.getString(columnIndex16);
                    final String string16 = rawQuery.getString(columnIndex17);
                    final String string17 = rawQuery.getString(columnIndex18);
                    list.add(new Service(long1, string, string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, string14, string15, string16, string17));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
            PaymentStore.services = list;
            services2 = list;
        }
        return services2;
    }

    public final void clearAll() {
        // Resets every passcode setting and saves it before the data is wiped.
        final PasscodeManager instance = PasscodeManager.instance;
        PasscodeManager.enabled = true;
        PasscodeManager.retryInMs = 0L;
        PasscodeManager.lastUptimeMillis = 0L;
        PasscodeManager.badPasscodeTries = 0;
        PasscodeManager.passcodeHash = "";
        PasscodeManager.passcodeSalt = new byte[0];
        PasscodeManager.lastPauseTime = 0;
        PasscodeManager.locked = false;
        PasscodeManager.savePrefs();
        final CardDatabase instance2 = CardDatabase.INSTANCE;
        // Holding the class lock keeps getDatabase from building a new helper while the file is
        // being removed.
        synchronized (CardDatabase.class) {
            try {
                // Each table is cleared in its own try, so a failure on one still lets the others
                // and the file deletion run.
                CardDatabase.INSTANCE.getDatabase().execSQL("delete from cards");
            }
            catch (Throwable t) {}
            try {
                CardDatabase.INSTANCE.getDatabase().execSQL("delete from services");
            }
            catch (Throwable t2) {}
            try {
                CardDatabase.INSTANCE.getDatabase().execSQL("delete from transactions");
            }
            catch (Throwable t3) {}
            // Nulling db and the helper forces the next getDatabase to create and open a fresh
            // database.
            CardDatabase.db = null;
            final SQLiteOpenHelper dbHelper = CardDatabase.dbHelper;
            if (dbHelper != null) {
                dbHelper.close();
            }
            CardDatabase.dbHelper = null;
            UiContext.getAppContext().deleteDatabase("main.db");
        }
        PrefsStore.getPrefs("main").edit().clear().apply();
        // Listeners run after the prefs are cleared, so they see the token already gone.
        this.notifyAuthListeners();
    }

    public final String getToken() {
        return PrefsStore.getStringPref("token", null, 2);
    }

    // A rejected token is removed; the listeners then see no token.
    public final void clearToken() {
        PrefsStore.getPrefs("main").edit().remove("token").apply();
        this.notifyAuthListeners();
    }

    public final void notifyAuthListeners() {
        // Listeners are always notified on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final Runnable runnable = new FunctionRunnable(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PaymentStore.this.notifyAuthListeners();
                    return Unit.INSTANCE;
                }
            });
            UiContext.post(runnable);
            return;
        }
        final Object lock = PaymentStore.lock;
        synchronized (lock) {
            // Walks from the end, so a listener that removes itself in onChanged does not shift
            // the ones still to be called.
            for (int i = PaymentStore.authListeners.size() - 1; i >= 0; --i) {
                ((AuthListener) PaymentStore.authListeners.get(i)).onChanged();
            }
        }
    }

    static {
        INSTANCE = new PaymentStore();
        lock = new Object();
        PaymentStore.authListeners = new ArrayList<AuthListener>();
        // Moves the settings of the legacy "prefID" storage into "main"
        final SharedPreferences mainPrefs = PrefsStore.getPrefs("main");
        // A missing version reads as 0, which means nothing has been migrated yet.
        final int i = mainPrefs.getInt("version", 0);
        if (i != 1) {
            final SharedPreferences.Editor edit = mainPrefs.edit();
            // Each step j upgrades from version j - 1. Only step 1 exists, so this body runs only
            // when the stored version is 0.
            for (int j = i + 1; j <= 1; ++j) {
                final SharedPreferences.Editor editor = edit;
                if (j == 1) {
                    final SharedPreferences prefs = PrefsStore.getPrefs("prefID");
                    editor.putString("balance", prefs.getString("balance", (String)null));
                    final String string = prefs.getString("login", (String)null);
                    String replace;
                    if (string != null) {
                        // Spaces are stripped from the stored login before it is saved as the
                        // phone.
                        replace = string.replace(" ", "");
                    }
                    else {
                        replace = null;
                    }
                    editor.putString("phone", replace);
                    editor.putString("token", prefs.getString("token", (String)null));
                    final String string2 = prefs.getString("passcode", (String)null);
                    // The old passcode is carried over only when it is exactly four ASCII digits.
                    // Anything else is dropped.
                    if (string2 != null && string2.length() == 4) {
                        boolean allDigits = true;
                        for (int n = 0; n < string2.length(); ++n) {
                            final char char1 = string2.charAt(n);
                            if ('0' > char1 || '9' < char1) {
                                allDigits = false;
                                break;
                            }
                        }
                        if (allDigits) {
                            PasscodeManager.instance.setPasscode(string2);
                        }
                    }
                    final String string3 = prefs.getString("locale", (String)null);
                    String s = null;
                    // Only "ru", "tk" and "en" are applied as the locale. Other values are
                    // ignored.
                    if (string3 != null) {
                        final int hashCode = string3.hashCode();
                        if (hashCode != 3241) {
                            if (hashCode != 3651) {
                                if (hashCode == 3703) {
                                    s = (string3.equals("tk") ? "tk" : null);
                                }
                            }
                            else {
                                s = (string3.equals("ru") ? "ru" : null);
                            }
                        }
                        else {
                            s = (string3.equals("en") ? "en" : null);
                        }
                        if (s != null) {
                            final Context context = UiContext.getAppContext();
                            BaseActivity.storeLanguage(context, new Locale(s));
                        }
                    }
                    prefs.edit().clear().apply();
                }
            }
            // The version is written even when a step had nothing to copy, so the migration runs
            // only once.
            edit.putInt("version", 1);
            edit.apply();
        }
        // Marks a first run, when no version had been stored before.
        if (i == 0) {
            PaymentStore.fresh = true;
        }
        // Renames the legacy "cards.db" database files to "main.db"
        final Context appContext = UiContext.getAppContext();
        final File databasePath = appContext.getDatabasePath("cards.db");
        if (databasePath.exists()) {
            final File databasePath2 = appContext.getDatabasePath("main.db");
            boolean b2;
            // An existing main.db is deleted first, because renameTo fails on some filesystems
            // when the target exists.
            if (databasePath2.exists()) {
                b2 = databasePath2.delete();
            }
            else {
                b2 = true;
            }
            if (b2) {
                b2 = databasePath.renameTo(databasePath2);
            }
            // The WAL and SHM journal files follow the database. Each step runs only if every
            // earlier delete or rename succeeded.
            if (b2) {
                final File databasePath3 = appContext.getDatabasePath("cards.db-wal");
                final File databasePath4 = appContext.getDatabasePath("main.db-wal");
                if (databasePath4.exists()) {
                    b2 = databasePath4.delete();
                }
                if (b2 && databasePath3.exists()) {
                    b2 = databasePath3.renameTo(databasePath4);
                }
            }
            if (b2) {
                final File databasePath5 = appContext.getDatabasePath("cards.db-shm");
                final File databasePath6 = appContext.getDatabasePath("main.db-shm");
                if (databasePath6.exists()) {
                    b2 = databasePath6.delete();
                }
                if (b2 && databasePath5.exists()) {
                    databasePath5.renameTo(databasePath6);
                }
            }
        }
    }

    public static final class CardDatabase
    {
        public static final CardDatabase INSTANCE = new CardDatabase();
        public static SQLiteDatabase db;
        public static volatile SQLiteOpenHelper dbHelper;

        public final SQLiteDatabase getDatabase() {
            SQLiteDatabase sqLiteDatabase;
            // The helper is built once under the class lock; the second null check stops two
            // threads from both creating it.
            if ((sqLiteDatabase = CardDatabase.db) == null) {
                if (CardDatabase.dbHelper == null) {
                    synchronized (CardDatabase.class) {
                        if (CardDatabase.dbHelper == null) {
                            // Version 2 makes a version-1 file go through CardDbHelper.onUpgrade
                            // on its first open.
                            CardDatabase.dbHelper = (SQLiteOpenHelper)new CardDbHelper(UiContext.getAppContext(), "main.db", null, 2, this);
                        }
                    }
                }
                final SQLiteOpenHelper dbHelper = CardDatabase.dbHelper;
                sqLiteDatabase = dbHelper.getWritableDatabase();
                CardDatabase.db = sqLiteDatabase;
            }
            return sqLiteDatabase;
        }

        /**
         * Takes the database as a parameter so onUpgrade can use the handle it was given; calling
         * getDatabase from inside the helper's open would reenter it.
         */
        public final long insertCard(final SQLiteDatabase sqLiteDatabase, final String holder2, final String number, final int month2, final int year2) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("holder", holder2);
            contentValues.put("number", number);
            contentValues.put("month", Integer.valueOf(month2));
            contentValues.put("year", Integer.valueOf(year2));
            // id is not set, so AUTOINCREMENT assigns it. Returns the new row id, or -1 on
            // failure.
            return sqLiteDatabase.insert("cards", (String)null, contentValues);
        }

        public final void insertTransaction(final Order order) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("id", Long.valueOf(order.id));
            contentValues.put("pay_number", order.payNumber);
            contentValues.put("amount", Long.valueOf(order.amount));
            contentValues.put("created_at", order.createdAt);
            final TransactionStatus status = order.status;
            final int ordinal = status.ordinal();
            String value;
            // Each ordinal is stored as the code string that getTransactions reads back. Ordinal 0
            // stores null, which reads back as Unknown.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                throw new NoWhenBranchMatchedException();
                            }
                            value = "2";
                        }
                        else {
                            value = "1";
                        }
                    }
                    else {
                        value = "3";
                    }
                }
                else {
                    value = "0";
                }
            }
            else {
                value = null;
            }
            contentValues.put("status", value);
            contentValues.put("service", order.serviceType);
            // replace overwrites any existing row with the same id instead of failing.
            this.getDatabase().replace("transactions", (String)null, contentValues);
        }
    }

    public interface TransactionDeleteListener
    {
        void onTransactionDeleted(final long p0);
    }

    public interface AuthListener
    {
        void onChanged();
    }
}
