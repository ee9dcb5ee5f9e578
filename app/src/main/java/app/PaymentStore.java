/*
 * Keeps the app's local payment data (cards, the latest transactions and a cached service list) in
 * the SQLite file main.db, which MainDatabase opens lazily. Loading the class migrates legacy
 * preferences to version 1 and renames the legacy cards.db files. clearAll wipes the passcode
 * state, every table, the database file and the main preferences, then notifies auth listeners.
 * clearToken removes only the token and notifies them too. Listener callbacks run on the main
 * thread while holding a shared lock.
 */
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
    /**
     * Single listener that DeleteTransactionCallback calls after removing a transaction row
     * locally; while null, deletes are not reported.
     */
    public static TransactionDeleteListener deleteListener;
    /**
     * Read by notifyAuthListeners only on the main thread and under lock, calling entries from
     * last to first.
     */
    public static List<AuthListener> authListeners;
    /**
     * Cache filled by the first getServices call; while non-null, getServices returns it without
     * reading the table.
     */
    public static List<Service> services;
    public static final Object lock;
    /**
     * True when the preferences held no version, or version 0, at class load, that is, before the
     * migration below ran.
     */
    public static boolean fresh;

    /**
     * Maps every row of the cards table to a Card; an empty table gives an empty list. Column
     * indexes are looked up once before the loop, since they are the same for every row.
     */
    public final List<Card> getCards() {
        final ArrayList<Card> list = new ArrayList<Card>();
        final Cursor cursor = MainDatabase.INSTANCE.getDatabase().rawQuery("SELECT * FROM cards", null);
        if (cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex("id");
            final int holderIndex = cursor.getColumnIndex("holder");
            final int numberIndex = cursor.getColumnIndex("number");
            final int monthIndex = cursor.getColumnIndex("month");
            final int yearIndex = cursor.getColumnIndex("year");
            do {
                list.add(new Card(cursor.getLong(idIndex), cursor.getString(holderIndex), cursor.getString(numberIndex), cursor.getInt(monthIndex), cursor.getInt(yearIndex)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public final void deleteCard(final long id) {
        MainDatabase.INSTANCE.getDatabase().delete("cards", "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns at most five transactions, highest id first, with the list presized to the cursor's
     * row count.
     */
    public final List<Order> getTransactions() {
        final Cursor cursor = MainDatabase.INSTANCE.getDatabase().rawQuery("SELECT * FROM transactions ORDER BY id DESC LIMIT 5", null);
        final List<Order> list = new ArrayList<Order>(cursor.getCount());
        if (cursor.moveToFirst()) {
            final int idIndex = cursor.getColumnIndex("id");
            final int payNumberIndex = cursor.getColumnIndex("pay_number");
            final int amountIndex = cursor.getColumnIndex("amount");
            final int createdAtIndex = cursor.getColumnIndex("created_at");
            final int statusIndex = cursor.getColumnIndex("status");
            final int serviceIndex = cursor.getColumnIndex("service");
            do {
                final long id = cursor.getLong(idIndex);
                final String payNumber = cursor.getString(payNumberIndex);
                final long amount = cursor.getLong(amountIndex);
                final String createdAt = cursor.getString(createdAtIndex);
                final TransactionStatus unknown = TransactionStatus.Unknown;
                final TransactionStatus pending = TransactionStatus.Pending;
                final TransactionStatus success = TransactionStatus.Success;
                final TransactionStatus fail = TransactionStatus.Fail;
                final TransactionStatus unfinished = TransactionStatus.Unfinished;
                // The status column holds a code string: "0" is Unfinished, "1" Success, "2" Fail
                // and "3" Pending, while null or any other value becomes Unknown. The hash only
                // picks a branch and equals confirms it, so a different string with a matching
                // hash still ends up Unknown.
                final String statusCode = cursor.getString(statusIndex);
                TransactionStatus status = null;
                readStatus: {
                    TransactionStatus matched;
                    if (statusCode != null) {
                        final int hashCode = statusCode.hashCode();
                        if (hashCode != 48) {
                            if (hashCode != 49) {
                                if (hashCode != 50) {
                                    if (hashCode != 51) {
                                        status = unknown;
                                        break readStatus;
                                    }
                                    matched = (statusCode.equals("3") ? pending : unknown);
                                }
                                else {
                                    matched = (statusCode.equals("2") ? fail : unknown);
                                }
                            }
                            else {
                                matched = (statusCode.equals("1") ? success : unknown);
                            }
                        }
                        else {
                            matched = (statusCode.equals("0") ? unfinished : unknown);
                        }
                        status = matched;
                    }
                    else {
                        status = unknown;
                    }
                }
                final String serviceType = cursor.getString(serviceIndex);
                list.add(new Order(id, payNumber, amount, createdAt, status, serviceType));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the services table once and keeps the list in services. Later calls return that same
     * list object even if the table changes. An empty table caches an empty but non-null list,
     * which is not reread.
     */
    public final List<Service> getServices() {
        List<Service> result;
        if ((result = PaymentStore.services) == null) {
            final ArrayList<Service> list = new ArrayList<Service>();
            final Cursor cursor = MainDatabase.INSTANCE.getDatabase().rawQuery("SELECT * FROM services", null);
            if (cursor.moveToFirst()) {
                // Names, hints and helper texts each come in ru, tk and en columns, one per
                // language, plus a single helper_value column.
                final int idIndex = cursor.getColumnIndex("id");
                final int typeIndex = cursor.getColumnIndex("type");
                final int nameRuIndex = cursor.getColumnIndex("name_ru");
                final int nameTkIndex = cursor.getColumnIndex("name_tk");
                final int nameEnIndex = cursor.getColumnIndex("name_en");
                final int hintRuIndex = cursor.getColumnIndex("hint_ru");
                final int hintTkIndex = cursor.getColumnIndex("hint_tk");
                final int hintEnIndex = cursor.getColumnIndex("hint_en");
                final int helperRuIndex = cursor.getColumnIndex("helper_ru");
                final int helperTkIndex = cursor.getColumnIndex("helper_tk");
                final int helperEnIndex = cursor.getColumnIndex("helper_en");
                final int helperValueIndex = cursor.getColumnIndex("helper_value");
                final int helperTitleRuIndex = cursor.getColumnIndex("helper_title_ru");
                final int helperTitleTkIndex = cursor.getColumnIndex("helper_title_tk");
                final int helperTitleEnIndex = cursor.getColumnIndex("helper_title_en");
                final int helperDescRuIndex = cursor.getColumnIndex("helper_desc_ru");
                final int helperDescTkIndex = cursor.getColumnIndex("helper_desc_tk");
                final int helperDescEnIndex = cursor.getColumnIndex("helper_desc_en");
                do {
                    final long id = cursor.getLong(idIndex);
                    final String type = cursor.getString(typeIndex);
                    final String nameRu = cursor.getString(nameRuIndex);
                    final String nameTk = cursor.getString(nameTkIndex);
                    final String nameEn = cursor.getString(nameEnIndex);
                    final String hintRu = cursor.getString(hintRuIndex);
                    final String hintTk = cursor.getString(hintTkIndex);
                    final String hintEn = cursor.getString(hintEnIndex);
                    final String helperRu = cursor.getString(helperRuIndex);
                    final String helperTk = cursor.getString(helperTkIndex);
                    final String helperEn = cursor.getString(helperEnIndex);
                    final String helperValue = cursor.getString(helperValueIndex);
                    final String helperTitleRu = cursor.getString(helperTitleRuIndex);
                    final String helperTitleTk = cursor.getString(helperTitleTkIndex);
                    final String helperTitleEn = cursor.getString(helperTitleEnIndex);
                    final String helperDescRu = cursor.getString(helperDescRuIndex);
                    final String helperDescTk = cursor.getString(helperDescTkIndex);
                    final String helperDescEn = cursor.getString(helperDescEnIndex);
                    list.add(new Service(id, type, nameRu, nameTk, nameEn, hintRu, hintTk, hintEn, helperRu, helperTk, helperEn, helperValue, helperTitleRu, helperTitleTk, helperTitleEn, helperDescRu, helperDescTk, helperDescEn));
                } while (cursor.moveToNext());
            }
            cursor.close();
            PaymentStore.services = list;
            result = list;
        }
        return result;
    }

    /**
     * Resets the in-memory passcode state and persists it, empties the database and removes its
     * file, clears the main preferences and finally notifies auth listeners.
     */
    public final void clearAll() {
        PasscodeManager.enabled = true;
        PasscodeManager.retryInMs = 0L;
        PasscodeManager.lastUptimeMillis = 0L;
        PasscodeManager.badPasscodeTries = 0;
        PasscodeManager.passcodeHash = "";
        PasscodeManager.passcodeSalt = new byte[0];
        PasscodeManager.lastPauseTime = 0;
        PasscodeManager.locked = false;
        PasscodeManager.savePrefs();
        // A getDatabase call that finds no helper waits on this same lock, so it cannot build a
        // new helper while the teardown is in progress.
        synchronized (MainDatabase.class) {
            // Each table is emptied in its own try, so one failing delete does not stop the others
            // or the removal of the file.
            try {
                MainDatabase.INSTANCE.getDatabase().execSQL("delete from cards");
            }
            catch (Throwable ignored) {}
            try {
                MainDatabase.INSTANCE.getDatabase().execSQL("delete from services");
            }
            catch (Throwable ignored) {}
            try {
                MainDatabase.INSTANCE.getDatabase().execSQL("delete from transactions");
            }
            catch (Throwable ignored) {}
            // Dropping the cached handle, then closing and clearing the helper, makes the next
            // getDatabase build a new helper and open a fresh main.db.
            MainDatabase.db = null;
            final SQLiteOpenHelper dbHelper = MainDatabase.dbHelper;
            if (dbHelper != null) {
                dbHelper.close();
            }
            MainDatabase.dbHelper = null;
            UiContext.getAppContext().deleteDatabase("main.db");
        }
        PrefsStore.getPrefs("main").edit().clear().apply();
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
            // Off the main thread, the method hands a call to itself to UiContext.post and returns
            // without notifying anyone on the calling thread.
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
        synchronized (PaymentStore.lock) {
            // Walking from the last index down means a listener that removes itself during
            // onChanged does not cause the next one to be skipped; a listener added during the
            // walk is not called.
            for (int i = PaymentStore.authListeners.size() - 1; i >= 0; --i) {
                PaymentStore.authListeners.get(i).onChanged();
            }
        }
    }

    static {
        INSTANCE = new PaymentStore();
        lock = new Object();
        PaymentStore.authListeners = new ArrayList<AuthListener>();
        // Moves the settings of the legacy "prefID" storage into "main"
        final SharedPreferences mainPrefs = PrefsStore.getPrefs("main");
        // A missing version reads as 0, which both runs the migration and marks the install as
        // fresh below.
        final int storedVersion = mainPrefs.getInt("version", 0);
        if (storedVersion != 1) {
            final SharedPreferences.Editor editor = mainPrefs.edit();
            // Each step upgrades from version step - 1. Only step 1 exists, so this body runs only
            // when the stored version is 0.
            for (int step = storedVersion + 1; step <= 1; ++step) {
                if (step == 1) {
                    final SharedPreferences prefs = PrefsStore.getPrefs("prefID");
                    // Copies balance, phone and token from prefID; a key missing there is put into
                    // main as null, which removes that key.
                    editor.putString("balance", prefs.getString("balance", null));
                    final String login = prefs.getString("login", null);
                    String phone;
                    // The legacy login becomes the phone with all spaces removed; for example, "12
                    // 34 56" gives "123456".
                    if (login != null) {
                        phone = login.replace(" ", "");
                    }
                    else {
                        phone = null;
                    }
                    editor.putString("phone", phone);
                    editor.putString("token", prefs.getString("token", null));
                    final String passcode = prefs.getString("passcode", null);
                    // Only a passcode of exactly four characters, each from 0 to 9, is carried
                    // over through setPasscode; for example, "12a4" or "12345" is dropped.
                    if (passcode != null && passcode.length() == 4) {
                        boolean allDigits = true;
                        for (int i = 0; i < passcode.length(); ++i) {
                            final char c = passcode.charAt(i);
                            if ('0' > c || '9' < c) {
                                allDigits = false;
                                break;
                            }
                        }
                        if (allDigits) {
                            PasscodeManager.instance.setPasscode(passcode);
                        }
                    }
                    final String locale = prefs.getString("locale", null);
                    String language = null;
                    if (locale != null) {
                        // The hash picks a branch and equals confirms it, so only exactly "en",
                        // "ru" or "tk" is stored as the app language; any other value leaves the
                        // language as it is.
                        final int hashCode = locale.hashCode();
                        if (hashCode != 3241) {
                            if (hashCode != 3651) {
                                if (hashCode == 3703) {
                                    language = (locale.equals("tk") ? "tk" : null);
                                }
                            }
                            else {
                                language = (locale.equals("ru") ? "ru" : null);
                            }
                        }
                        else {
                            language = (locale.equals("en") ? "en" : null);
                        }
                        if (language != null) {
                            final Context context = UiContext.getAppContext();
                            BaseActivity.storeLanguage(context, new Locale(language));
                        }
                    }
                    // The legacy store is emptied after copying, so its values are not migrated
                    // again.
                    prefs.edit().clear().apply();
                }
            }
            // Once version 1 is stored, later class loads skip this whole block.
            editor.putInt("version", 1);
            editor.apply();
        }
        if (storedVersion == 0) {
            PaymentStore.fresh = true;
        }
        // Renames the legacy "cards.db" database files to "main.db"
        final Context appContext = UiContext.getAppContext();
        // Each move runs only if the previous one succeeded. An existing main.db is deleted,
        // cards.db is renamed to main.db, and then its -wal and -shm companions are moved the same
        // way. A missing companion is skipped without counting as a failure.
        final File oldDb = appContext.getDatabasePath("cards.db");
        if (oldDb.exists()) {
            final File newDb = appContext.getDatabasePath("main.db");
            boolean ok;
            if (newDb.exists()) {
                ok = newDb.delete();
            }
            else {
                ok = true;
            }
            if (ok) {
                ok = oldDb.renameTo(newDb);
            }
            if (ok) {
                final File oldWal = appContext.getDatabasePath("cards.db-wal");
                final File newWal = appContext.getDatabasePath("main.db-wal");
                if (newWal.exists()) {
                    ok = newWal.delete();
                }
                if (ok && oldWal.exists()) {
                    ok = oldWal.renameTo(newWal);
                }
            }
            if (ok) {
                final File oldShm = appContext.getDatabasePath("cards.db-shm");
                final File newShm = appContext.getDatabasePath("main.db-shm");
                if (newShm.exists()) {
                    ok = newShm.delete();
                }
                if (ok && oldShm.exists()) {
                    oldShm.renameTo(newShm);
                }
            }
        }
    }

    /**
     * Owns the lazily opened handle to main.db; db caches the handle and dbHelper the open helper,
     * and clearAll resets both.
     */
    public static final class MainDatabase
    {
        public static final MainDatabase INSTANCE = new MainDatabase();
        public static SQLiteDatabase db;
        public static volatile SQLiteOpenHelper dbHelper;

        /**
         * Returns the cached handle if there is one. Otherwise it creates the helper under the
         * class lock, checking dbHelper again inside so two threads cannot build two helpers. It
         * then opens the helper writable and caches the result.
         */
        public final SQLiteDatabase getDatabase() {
            SQLiteDatabase database;
            if ((database = MainDatabase.db) == null) {
                if (MainDatabase.dbHelper == null) {
                    synchronized (MainDatabase.class) {
                        if (MainDatabase.dbHelper == null) {
                            // Version 2 makes a version-1 file go through MainDbHelper.onUpgrade
                            // on its first open.
                            MainDatabase.dbHelper = new MainDbHelper(UiContext.getAppContext(), "main.db", null, 2, this);
                        }
                    }
                }
                final SQLiteOpenHelper dbHelper = MainDatabase.dbHelper;
                // Opening runs the helper's create or upgrade callbacks when the file is new or at
                // an older version.
                database = dbHelper.getWritableDatabase();
                MainDatabase.db = database;
            }
            return database;
        }

        /**
         * Inserts into the database passed in rather than the one from getDatabase, and returns
         * the new row id, or -1 if the insert fails.
         */
        public final long insertCard(final SQLiteDatabase database, final String holder, final String number, final int month, final int year) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("holder", holder);
            contentValues.put("number", number);
            contentValues.put("month", Integer.valueOf(month));
            contentValues.put("year", Integer.valueOf(year));
            return database.insert("cards", null, contentValues);
        }

        /**
         * Stores an order under its own id through replace (INSERT OR REPLACE), so a row that
         * conflicts with it is overwritten.
         */
        public final void insertTransaction(final Order order) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("id", Long.valueOf(order.id));
            contentValues.put("pay_number", order.payNumber);
            contentValues.put("amount", Long.valueOf(order.amount));
            contentValues.put("created_at", order.createdAt);
            final TransactionStatus status = order.status;
            // Encodes the status as the code strings getTransactions decodes. Ordinal 0 becomes
            // null, which reads back as Unknown; ordinals 1, 2, 3 and 4 become "0", "3", "1" and
            // "2"; any other ordinal throws.
            final int ordinal = status.ordinal();
            String value;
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
            this.getDatabase().replace("transactions", null, contentValues);
        }
    }

    /**
     * Receives the id of a transaction after its local row has been deleted.
     */
    public interface TransactionDeleteListener
    {
        void onTransactionDeleted(final long transactionId);
    }

    /**
     * Called on the main thread after the token is cleared or all local data is wiped.
     */
    public interface AuthListener
    {
        void onChanged();
    }
}
