/*
 * Exercises DBAdapter against a real SQLite database under Robolectric. Three rows are inserted
 * and read back by row id, by ticket number and by the store, POS and ticket triple; then one is
 * deleted and the rest are counted with a raw query. After close, the database file is reopened
 * read-only to test doesTableExist directly. All of this runs in one method because each assertion
 * depends on the rows the earlier steps left.
 */
package Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    @Test
    public void storesFindsAndDeletesTickets() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        long first = db.insertTikets("S1", "P1", "T1", "2026-12-01", "2026-12-16 08:00:00");
        long second = db.insertTikets("S1", "P2", "T1", "2026-12-02", "2026-12-16 08:01:00");
        long third = db.insertTikets("S2", "P1", "T2", "2026-12-03", "2026-12-16 08:02:00");

        Cursor byId = db.getTransactItemXId((int) second);
        assertEquals(1, byId.getCount());
        assertTrue(byId.moveToFirst());
        assertEquals("P2", byId.getString(byId.getColumnIndexOrThrow(DBAdapter.KEY_POSNO)));
        // Id 0 returns all three rows, and the cursor is read without moveToFirst, so it comes
        // back already positioned on the row of third.
        Cursor all = db.getTransactItemXId(0);
        assertEquals(3, all.getCount());
        assertEquals(third, all.getLong(all.getColumnIndexOrThrow(DBAdapter.KEY_ROWIDTRANS)));

        // Two rows carry ticket T1, and the unmoved cursor shows the second one's fechae, so the
        // lookup lands on the latest of them.
        Cursor last = db.getTransactItemXTicketno("T1");
        assertEquals(2, last.getCount());
        assertEquals("2026-12-02", last.getString(last.getColumnIndexOrThrow(DBAdapter.KEY_FECHAE)));
        assertFalse(db.getTransactItemXTicketno("T9").moveToFirst());

        assertTrue(db.ticketExist("S1", "P1", "T1"));
        assertFalse(db.ticketExist("S2", "P1", "T1"));

        // Deleting the same id twice gives true, then false, so the result reports whether a row
        // was actually removed.
        assertTrue(db.deleteTransactItemXId((int) first));
        assertFalse(db.deleteTransactItemXId((int) first));
        assertFalse(db.ticketExist("S1", "P1", "T1"));

        // Column 0 is read without moving the cursor, which again relies on generalquery returning
        // a positioned cursor.
        Cursor count = db.generalquery("select count(*) from tickets");
        assertEquals(2, count.getInt(0));
        db.close();

        // The file name must match the one DBAdapter creates; doesTableExist takes any
        // SQLiteDatabase, so it works even though the adapter is closed.
        SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("ticketsposlite.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertTrue(db.doesTableExist(sqlite, "tickets"));
        assertFalse(db.doesTableExist(sqlite, "stores"));
        sqlite.close();
    }
}
