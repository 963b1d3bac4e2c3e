/*
 * Stores scanned tickets in one SQLite table, where each row has an autoincrement _id and five
 * text fields. A private SQLiteOpenHelper creates the table the first time the database is opened.
 * open() sets the db field that the insert, delete, lookup and query methods use, so it must come
 * before them, and close() releases the database through the helper. Cursor-returning methods
 * leave the cursor open for the caller, while ticketExist and doesTableExist close their own
 * cursors.
 */
package Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

    /////////////////////////////////////////////////////
    //\\\\\\\\\\         TICKETS TABLE         //////////
    /////////////////////////////////////////////////////

    public static final String KEY_ROWIDTRANS = "_id";
    public static final String KEY_STORENO = "storeno";
    public static final String KEY_POSNO = "posno";
    public static final String KEY_TICKETNO = "ticketno";
    public static final String KEY_FECHAE = "fechae";
    public static final String KEY_FECHAI = "fechai";

    private static final String TAG = "DBAdapter"; //used for logging database version changes


    private static final String DATABASE_NAME = "ticketsposlite.db";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_TABLETICKETS = "tickets";

    /**
     * DDL run by DatabaseHelper.onCreate; every column but _id is text, so values are stored and
     * matched as strings, e.g. a store number "007" keeps its leading zeros.
     */
    private static final String DATABASE_CREATETABLETICKETS =
            "create table " +  DATABASE_TABLETICKETS + " ("
                    + KEY_ROWIDTRANS + " integer primary key autoincrement, "
                    + KEY_STORENO + " text, "
                    + KEY_POSNO + " text , "
                    + KEY_TICKETNO + " text, "
                    + KEY_FECHAE + " text, "
                    + KEY_FECHAI + " text);";

    private final Context context;

    /**
     * db stays null until open() assigns it, so open() is a precondition of every method that
     * reads this field.
     */
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    public DBAdapter(Context ctx)
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Compares DATABASE_VERSION with the version stored in the file to decide whether onCreate or
     * onUpgrade runs.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(DATABASE_CREATETABLETICKETS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Only logs; the tickets table is not touched, so existing rows stay as they are
            // across a version change.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will maintain all old data");
        }
    }

    //---opens the database----
    public DBAdapter open() throws SQLException
    {
        // On first use this creates the file and triggers onCreate; returning this lets a caller
        // chain open() with a query.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public void close()
    {
        // Closes the database the helper opened, so db must not be used again until open() is
        // called.
        DBHelper.close();
    }

    //---insert a ticket into the database---
    public long insertTikets(String storeno, String posno, String ticketno, String fechae, String fechai)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_STORENO, storeno);
        initialValues.put(KEY_POSNO, posno);
        initialValues.put(KEY_TICKETNO, ticketno);
        initialValues.put(KEY_FECHAE, fechae);
        initialValues.put(KEY_FECHAI, fechai);
        // Returns the new row's _id, or -1 when SQLite rejects the insert; no duplicate check is
        // done here, so callers run ticketExist first.
        return db.insert(DATABASE_TABLETICKETS, null, initialValues);
    }

    public boolean deleteTransactItemXId(int ide) {
        // True only if a row with this _id was removed; with an autoincrement key that is at most
        // one row.
        return db.delete(DATABASE_TABLETICKETS, KEY_ROWIDTRANS + "=" + ide, null) > 0;
    }

    public Cursor getTransactItemXId(int ide) {
        Cursor mCursor;
        // Autoincrement ids start at 1, so 0 is taken to mean the whole table positioned on its
        // last row; any other id returns an unpositioned cursor that the caller must move before
        // reading.
        if (ide == 0)
        {
            mCursor = db.rawQuery("select * from "+DATABASE_TABLETICKETS, null);
            if (mCursor != null) {
                //move to last entry
                mCursor.moveToLast();
            }

        }else
        {
            mCursor = db.rawQuery("select * from "+DATABASE_TABLETICKETS +" where _id="+ide,  null);
        }
        return mCursor;
    }

    public Cursor getTransactItemXTicketno(String ticketno) {
        // The ticket number is bound as a parameter; moveToLast returns false when nothing
        // matches, and the caller owns and closes the cursor.
        Cursor mCursor = db.rawQuery("select * from "+DATABASE_TABLETICKETS+" where ticketno = ?", new String[]{ticketno});
        if (mCursor != null) {
            //move to last entry
            mCursor.moveToLast();
        }
        return mCursor;
    }

    public boolean ticketExist(String storeno, String posno, String ticketno) {
        boolean resp = false;
        // All three fields must match, so the same ticket number from another store or POS counts
        // as a different ticket; the last two columns are not compared.
        Cursor mCursor = db.rawQuery("select * from "+DATABASE_TABLETICKETS+" where storeno = ? and posno = ? and ticketno = ?",
                new String[]{storeno, posno, ticketno});
        if (mCursor != null && mCursor.moveToFirst() ) {
            resp = true;
        }
        if (mCursor != null) {
            // Closed here because only the yes/no answer leaves the method.
            mCursor.close();
        }
        return resp;
    }


    public Cursor generalquery(String rquery)
    {
        // Runs the given SQL as is with no bound arguments; the cursor is left on its first row
        // and the caller must close it.
        Cursor mCursor = db.rawQuery(rquery,  null);
        if (mCursor != null) {
            //move to first entry
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //To verify if a table exists
    public boolean doesTableExist(SQLiteDatabase db, String tableName) {

        // Queries the database passed in rather than the db field, so it does not depend on
        // open(); true when sqlite_master has any entry whose tbl_name equals tableName.
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});

        if(cursor!=null) {
            if(cursor.getCount()>0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

}
