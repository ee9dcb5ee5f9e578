/*
 * Opens the app's SQLite database, creates the cards, services and transactions tables, and
 * migrates older schemas. onCreate is the one place the schema is defined, and both branches of
 * onUpgrade call it after dropping old tables. The version 1 branch first reads every card blob
 * out of cards_table into memory. It then drops that table, builds the new schema and writes each
 * card back through PaymentStore.MainDatabase.insertCard on the same db handle. The whole copy
 * therefore runs inside the single upgrade call.
 */
package app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.billing.model.Card;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;

import protos.Card$CardPB;

public final class MainDbHelper extends SQLiteOpenHelper
{
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Card ids come from AUTOINCREMENT, so SQLite never hands out an id again after its card
        // is deleted. Month and year are stored as plain integers.
        db.execSQL("CREATE TABLE cards (id INTEGER PRIMARY KEY AUTOINCREMENT, holder TEXT, number TEXT, month INTEGER, year INTEGER)");
        // Unlike cards, this table and transactions have no AUTOINCREMENT. Each service text has
        // one column per language, matching the fields of Service.
        db.execSQL("CREATE TABLE services (id INTEGER PRIMARY KEY, type TEXT, name_ru TEXT, name_tk TEXT, name_en TEXT, hint_ru TEXT, hint_tk TEXT, hint_en TEXT, helper_ru TEXT, helper_tk TEXT, helper_en TEXT, helper_value TEXT, helper_title_ru TEXT, helper_title_tk TEXT, helper_title_en TEXT, helper_desc_ru TEXT, helper_desc_tk TEXT, helper_desc_en TEXT)");
        db.execSQL("CREATE TABLE transactions (id INTEGER PRIMARY KEY, pay_number TEXT, amount INTEGER, created_at TEXT, status TEXT, service TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Any old version other than 1 loses all local data: the tables are dropped and recreated
        // empty.
        if (oldVersion != 1) {
            db.execSQL("DROP TABLE IF EXISTS cards");
            db.execSQL("DROP TABLE IF EXISTS services");
            db.execSQL("DROP TABLE IF EXISTS transactions");
            this.onCreate(db);
        }
        else {
            // Version 1 kept the cards as protobuf blobs in "cards_table"
            final ArrayList<Card> list = new ArrayList<Card>();
            // Version 1 kept each card as a protobuf blob in the CARDPB column.
            final Cursor cursor = db.rawQuery("SELECT * FROM cards_table", null);
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndex("CARDPB");
                // If the column is missing, no cards are carried over.
                if (columnIndex != -1) {
                    do {
                        // A blob that fails to parse, or a month or year that is not a decimal
                        // number, skips only that card; the loop goes on with the next row.
                        try {
                            final Card$CardPB cardPb = Card$CardPB.parseFrom(cursor.getBlob(columnIndex));
                            final String holder = cardPb.getHolder();
                            final String number = cardPb.getNumber();
                            final String month = cardPb.getMonth();
                            // For example, a month of "07" parses to 7. The year string is parsed
                            // the same way and is not widened to four digits.
                            final int monthNumber = Integer.parseInt(month);
                            final String year = cardPb.getYear();
                            // The 0 id is a placeholder; insertCard does not write it.
                            list.add(new Card(0L, holder, number, monthNumber, Integer.parseInt(year)));
                        }
                        catch (InvalidProtocolBufferException | NumberFormatException ignored) {
                        }
                    } while (cursor.moveToNext());
                }
            }
            // The cursor is closed before its table is dropped.
            cursor.close();
            db.execSQL("DROP TABLE IF EXISTS cards_table");
            // The new tables must exist before the saved cards are written back.
            this.onCreate(db);
            for (final Card card : list) {
                // Each card gets a new id from the new table, so ids from version 1 are not kept.
                PaymentStore.MainDatabase.INSTANCE.insertCard(db, card.holder, card.number, card.month, card.year);
            }
        }
    }

    public MainDbHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory cursorFactory, final int version, final PaymentStore.MainDatabase mainDatabase) {
        super(context, name, null, version);
    }
}
