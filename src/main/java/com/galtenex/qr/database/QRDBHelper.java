/*
 * Wraps an Android SQLite database behind one shared helper and offers insert, query, update and
 * delete calls on it. getInstance lazily builds that helper and passes it a database name
 * assembled at run time from a character array. When a call first opens a database that does not
 * exist yet, SQLiteOpenHelper calls onCreate, which logs a message and runs one statement built
 * the same way. Each data method fetches a handle from the helper and keeps it in the database
 * field. On error these methods print the stack trace and return 0 or null instead of throwing,
 * and close releases the handle the latest call stored.
 */
package com.galtenex.qr.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class QRDBHelper extends SQLiteOpenHelper {
    private final static String TAG = "QRSQLite";
    /**
     * Passed to SQLiteOpenHelper as the schema version. Opening an existing database stored with a
     * lower number makes the helper call onUpgrade with both numbers.
     */
    public static final int VERSION = 1;
    private static final String DATABASE_NAME = "cds.db";

    /**
     * Holds the last handle returned by getWritableDatabase or getReadableDatabase. It starts
     * null, each data call overwrites it, and only close reads it.
     */
    private SQLiteDatabase database;

    /**
     * Hands all arguments straight to SQLiteOpenHelper, which opens nothing until a get...Database
     * call. Because it is public, code can also build helpers apart from the shared instance.
     */
    public QRDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                      int version) {
        super(context, name, factory, version);
    }

    /**
     * The shared helper, set by getInstance. Being public and non-final, other code can also read
     * or replace it.
     */
    public static QRDBHelper instance;

    public static QRDBHelper getInstance(Context mContext) {
        synchronized (QRDBHelper.class) {
            // Only the first call creates the helper, so the Context passed then is the one kept,
            // while later calls ignore their argument and return the same object. The class lock
            // keeps two threads from both seeing null and building two helpers.
            if (instance == null) {
                char[] cChar = new char[6];
                // Both constants share their upper bits, which cancel in the XOR, leaving a value
                // under 0x100 that the char cast keeps whole.
                cChar[5] = (char) (0x5c66 ^ 0x5c04);
                cChar[4] = (char) (cChar[5] ^ 0x06);
                cChar[1] = (char) (cChar[4] ^ 0x00);
                cChar[2] = (char) (cChar[4] ^ 0x17);
                cChar[0] = (char) (cChar[5] ^ 0x01);
                cChar[3] = (char) (cChar[0] ^ 0x4d);
                // intern returns the pooled copy of the name. A null CursorFactory gives the
                // default cursors.
                instance = new QRDBHelper(mContext, new String(cChar).intern(), null, VERSION);
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this inside its own transaction only when the database file does
        // not exist yet, so it runs once per file. If anything here throws, creation is rolled
        // back and the open call fails.
        char[] cChar = new char[8];
        cChar[7] = (char) (0x12f4 ^ 0x1291);
        cChar[6] = (char) (cChar[7] ^ 0x11);
        cChar[2] = (char) (cChar[7] ^ 0x36);
        cChar[1] = (char) (cChar[6] ^ 0x26);
        cChar[5] = (char) (cChar[6] ^ 0x1d);
        cChar[4] = (char) (cChar[5] ^ 0x25);
        cChar[3] = (char) (cChar[7] ^ 0x34);
        cChar[0] = (char) (cChar[5] ^ 0x38);
        String logTag = new String(cChar).intern();

        // Builds the 29-character log message with the same chained XOR as the tag. Only the order
        // of reads matters; the slots may be filled in any order.
        char[] cChar0 = new char[29];
        cChar0[10] = (char) (0x4ebc ^ 0x4edd);
        cChar0[0] = (char) (cChar0[10] ^ 0x02);
        cChar0[5] = (char) (cChar0[10] ^ 0x04);
        cChar0[9] = (char) (cChar0[10] ^ 0x15);
        cChar0[14] = (char) (cChar0[10] ^ 0x04);
        cChar0[3] = (char) (cChar0[14] ^ 0x04);
        cChar0[8] = (char) (cChar0[14] ^ 0x04);
        cChar0[12] = (char) (cChar0[8] ^ 0x00);
        cChar0[18] = (char) (cChar0[12] ^ 0x4c);
        cChar0[26] = (char) (cChar0[5] ^ 0x48);
        cChar0[13] = (char) (cChar0[0] ^ 0x10);
        cChar0[19] = (char) (cChar0[12] ^ 0x4c);
        cChar0[22] = (char) (cChar0[18] ^ 0x00);
        cChar0[28] = (char) (cChar0[18] ^ 0x13);
        cChar0[23] = (char) (cChar0[18] ^ 0x00);
        cChar0[16] = (char) (cChar0[9] ^ 0x59);
        cChar0[6] = (char) (cChar0[18] ^ 0x0d);
        cChar0[17] = (char) (cChar0[0] ^ 0x4e);
        cChar0[7] = (char) (cChar0[13] ^ 0x37);
        cChar0[11] = (char) (cChar0[5] ^ 0x07);
        cChar0[4] = (char) (cChar0[8] ^ 0x15);
        cChar0[21] = (char) (cChar0[8] ^ 0x4c);
        cChar0[25] = (char) (cChar0[12] ^ 0x4c);
        cChar0[24] = (char) (cChar0[17] ^ 0x00);
        cChar0[27] = (char) (cChar0[13] ^ 0x5e);
        cChar0[2] = (char) (cChar0[26] ^ 0x48);
        cChar0[20] = (char) (cChar0[17] ^ 0x00);
        cChar0[15] = (char) (cChar0[3] ^ 0x4c);
        cChar0[1] = (char) (cChar0[24] ^ 0x5f);
        Log.i(logTag, new String(cChar0).intern());

        // Builds the 141-character statement that sets up the schema. execSQL runs a single SQL
        // statement, so this text must hold one command, and an error in it makes execSQL throw
        // and the open fail.
        char[] c = new char[141];
        // These hex literals have the sign bit set, so they are negative ints. XOR clears their
        // shared upper bits, so the cast to char loses nothing.
        c[9] = (char) (0xffffe540 ^ 0xffffe522);
        c[85] = (char) (c[9] ^ 0x13);
        c[60] = (char) (c[9] ^ 0x2f);
        c[112] = (char) (c[85] ^ 0x12);
        c[135] = (char) (c[112] ^ 0x4b);
        c[130] = (char) (c[135] ^ 0x5a);
        c[114] = (char) (c[135] ^ 0x49);
        c[23] = (char) (c[60] ^ 0x21);
        c[40] = (char) (c[23] ^ 0x21);
        c[50] = (char) (c[60] ^ 0x6d);
        c[13] = (char) (c[130] ^ 0x00);
        c[106] = (char) (c[23] ^ 0x18);
        c[139] = (char) (c[50] ^ 0x09);
        c[21] = (char) (c[112] ^ 0x02);
        c[123] = (char) (c[21] ^ 0x13);
        c[76] = (char) (c[21] ^ 0x09);
        c[134] = (char) (c[106] ^ 0x06);
        c[56] = (char) (c[106] ^ 0x3a);
        c[120] = (char) (c[130] ^ 0x5b);
        c[12] = (char) (c[134] ^ 0x52);
        c[36] = (char) (c[50] ^ 0x00);
        c[102] = (char) (c[56] ^ 0x3a);
        c[53] = (char) (c[21] ^ 0x35);
        c[109] = (char) (c[130] ^ 0x04);
        c[15] = (char) (c[102] ^ 0x17);
        c[39] = (char) (c[130] ^ 0x3b);
        c[95] = (char) (c[134] ^ 0x1c);
        c[63] = (char) (c[40] ^ 0x19);
        c[43] = (char) (c[53] ^ 0x0d);
        c[84] = (char) (c[39] ^ 0x65);
        c[124] = (char) (c[135] ^ 0x41);
        c[67] = (char) (c[109] ^ 0x02);
        c[68] = (char) (c[50] ^ 0x45);
        c[52] = (char) (c[130] ^ 0x27);
        c[35] = (char) (c[36] ^ 0x72);
        c[93] = (char) (c[60] ^ 0x6d);
        c[116] = (char) (c[95] ^ 0x46);
        c[74] = (char) (c[39] ^ 0x3b);
        c[8] = (char) (c[52] ^ 0x34);
        c[65] = (char) (c[35] ^ 0x23);
        c[20] = (char) (c[120] ^ 0x5d);
        c[10] = (char) (c[50] ^ 0x4c);
        c[7] = (char) (c[9] ^ 0x16);
        c[96] = (char) (c[130] ^ 0x06);
        c[17] = (char) (c[36] ^ 0x52);
        c[89] = (char) (c[134] ^ 0x01);
        c[27] = (char) (c[21] ^ 0x05);
        c[22] = (char) (c[139] ^ 0x4b);
        c[83] = (char) (c[102] ^ 0x5d);
        c[80] = (char) (c[20] ^ 0x46);
        c[49] = (char) (c[9] ^ 0x42);
        c[111] = (char) (c[49] ^ 0x52);
        c[75] = (char) (c[123] ^ 0x11);
        c[71] = (char) (c[74] ^ 0x52);
        c[38] = (char) (c[139] ^ 0x7b);
        c[94] = (char) (c[139] ^ 0x40);
        c[33] = (char) (c[96] ^ 0x33);
        c[118] = (char) (c[65] ^ 0x41);
        c[115] = (char) (c[52] ^ 0x27);
        c[129] = (char) (c[120] ^ 0x48);
        c[140] = (char) (c[63] ^ 0x7d);
        c[86] = (char) (c[111] ^ 0x00);
        c[82] = (char) (c[135] ^ 0x18);
        c[117] = (char) (c[35] ^ 0x63);
        c[29] = (char) (c[120] ^ 0x60);
        c[97] = (char) (c[8] ^ 0x4d);
        c[59] = (char) (c[56] ^ 0x0b);
        c[87] = (char) (c[83] ^ 0x5b);
        c[3] = (char) (c[38] ^ 0x33);
        c[41] = (char) (c[106] ^ 0x35);
        c[47] = (char) (c[17] ^ 0x2b);
        c[5] = (char) (c[33] ^ 0x22);
        c[69] = (char) (c[85] ^ 0x09);
        c[127] = (char) (c[120] ^ 0x09);
        c[44] = (char) (c[140] ^ 0x09);
        c[31] = (char) (c[33] ^ 0x13);
        c[78] = (char) (c[117] ^ 0x43);
        c[34] = (char) (c[97] ^ 0x69);
        c[113] = (char) (c[21] ^ 0x09);
        c[4] = (char) (c[35] ^ 0x26);
        c[24] = (char) (c[21] ^ 0x04);
        c[137] = (char) (c[41] ^ 0x71);
        c[1] = (char) (c[63] ^ 0x26);
        c[14] = (char) (c[106] ^ 0x11);
        c[138] = (char) (c[85] ^ 0x41);
        c[103] = (char) (c[114] ^ 0x04);
        c[131] = (char) (c[1] ^ 0x11);
        c[79] = (char) (c[139] ^ 0x01);
        c[51] = (char) (c[76] ^ 0x29);
        c[99] = (char) (c[56] ^ 0x3c);
        c[28] = (char) (c[87] ^ 0x52);
        c[61] = (char) (c[65] ^ 0x34);
        c[26] = (char) (c[86] ^ 0x1b);
        c[132] = (char) (c[44] ^ 0x48);
        c[48] = (char) (c[51] ^ 0x61);
        c[57] = (char) (c[109] ^ 0x35);
        c[136] = (char) (c[53] ^ 0x65);
        c[128] = (char) (c[139] ^ 0x5f);
        c[133] = (char) (c[136] ^ 0x50);
        c[100] = (char) (c[128] ^ 0x13);
        c[58] = (char) (c[80] ^ 0x60);
        c[110] = (char) (c[136] ^ 0x50);
        c[42] = (char) (c[9] ^ 0x30);
        c[70] = (char) (c[87] ^ 0x06);
        c[90] = (char) (c[38] ^ 0x27);
        c[108] = (char) (c[99] ^ 0x52);
        c[16] = (char) (c[84] ^ 0x43);
        c[77] = (char) (c[42] ^ 0x33);
        c[19] = (char) (c[67] ^ 0x2b);
        c[122] = (char) (c[70] ^ 0x05);
        c[72] = (char) (c[70] ^ 0x02);
        c[81] = (char) (c[133] ^ 0x51);
        c[0] = (char) (c[36] ^ 0x43);
        c[46] = (char) (c[136] ^ 0x74);
        c[64] = (char) (c[31] ^ 0x78);
        c[6] = (char) (c[84] ^ 0x0c);
        c[37] = (char) (c[49] ^ 0x70);
        c[98] = (char) (c[128] ^ 0x15);
        c[30] = (char) (c[111] ^ 0x3c);
        c[101] = (char) (c[61] ^ 0x24);
        c[54] = (char) (c[27] ^ 0x2b);
        c[104] = (char) (c[123] ^ 0x36);
        c[45] = (char) (c[127] ^ 0x6b);
        c[125] = (char) (c[84] ^ 0x41);
        c[25] = (char) (c[34] ^ 0x6d);
        c[18] = (char) (c[10] ^ 0x08);
        c[55] = (char) (c[38] ^ 0x1b);
        c[121] = (char) (c[72] ^ 0x5a);
        c[107] = (char) (c[5] ^ 0x00);
        c[73] = (char) (c[116] ^ 0x49);
        c[66] = (char) (c[38] ^ 0x20);
        c[126] = (char) (c[70] ^ 0x13);
        c[62] = (char) (c[123] ^ 0x3c);
        c[105] = (char) (c[77] ^ 0x00);
        c[92] = (char) (c[14] ^ 0x11);
        c[91] = (char) (c[29] ^ 0x25);
        c[2] = (char) (c[70] ^ 0x11);
        c[11] = (char) (c[9] ^ 0x07);
        c[119] = (char) (c[140] ^ 0x19);
        c[32] = (char) (c[137] ^ 0x75);
        c[88] = (char) (c[49] ^ 0x45);
        // Interning only affects which String object is passed; the SQL text is the same either
        // way.
        db.execSQL(new String(c).intern());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the stored version is below VERSION. It only logs and leaves the tables as
        // they are, so raising VERSION alone changes nothing in existing databases, while new
        // files get whatever onCreate runs.
        char[] cChar = new char[8];
        cChar[1] = (char) (0xffffce74 ^ 0xffffce26);
        cChar[7] = (char) (cChar[1] ^ 0x37);
        cChar[6] = (char) (cChar[1] ^ 0x26);
        cChar[5] = (char) (cChar[1] ^ 0x3b);
        cChar[4] = (char) (cChar[1] ^ 0x1e);
        cChar[0] = (char) (cChar[6] ^ 0x25);
        cChar[3] = (char) (cChar[5] ^ 0x38);
        cChar[2] = (char) (cChar[7] ^ 0x36);
        String logTag = new String(cChar).intern();

        // Uses the same chained XOR scheme as onCreate, with its own constants, to build the log
        // tag and message.
        char[] cChar0 = new char[29];
        cChar0[10] = (char) (0xfffff9ff ^ 0xfffff99e);
        cChar0[19] = (char) (cChar0[10] ^ 0x4c);
        cChar0[21] = (char) (cChar0[10] ^ 0x4c);
        cChar0[11] = (char) (cChar0[19] ^ 0x4f);
        cChar0[12] = (char) (cChar0[10] ^ 0x00);
        cChar0[5] = (char) (cChar0[11] ^ 0x07);
        cChar0[13] = (char) (cChar0[11] ^ 0x11);
        cChar0[9] = (char) (cChar0[12] ^ 0x15);
        cChar0[4] = (char) (cChar0[9] ^ 0x00);
        cChar0[14] = (char) (cChar0[5] ^ 0x00);
        cChar0[26] = (char) (cChar0[13] ^ 0x5e);
        cChar0[24] = (char) (cChar0[13] ^ 0x5e);
        cChar0[17] = (char) (cChar0[26] ^ 0x00);
        cChar0[18] = (char) (cChar0[10] ^ 0x4c);
        cChar0[3] = (char) (cChar0[13] ^ 0x12);
        cChar0[1] = (char) (cChar0[26] ^ 0x5d);
        cChar0[7] = (char) (cChar0[4] ^ 0x30);
        cChar0[20] = (char) (cChar0[24] ^ 0x00);
        cChar0[6] = (char) (cChar0[17] ^ 0x0d);
        cChar0[0] = (char) (cChar0[17] ^ 0x58);
        cChar0[16] = (char) (cChar0[24] ^ 0x00);
        cChar0[25] = (char) (cChar0[14] ^ 0x48);
        cChar0[23] = (char) (cChar0[0] ^ 0x58);
        cChar0[8] = (char) (cChar0[16] ^ 0x4c);
        cChar0[2] = (char) (cChar0[8] ^ 0x05);
        cChar0[27] = (char) (cChar0[24] ^ 0x00);
        cChar0[15] = (char) (cChar0[18] ^ 0x00);
        cChar0[28] = (char) (cChar0[25] ^ 0x13);
        cChar0[22] = (char) (cChar0[11] ^ 0x4f);
        Log.i(logTag, new String(cChar0).intern());
    }

    public long insert(String tableName, ContentValues values) {
        // 0 is returned only when an exception was caught. SQLiteDatabase.insert itself returns -1
        // when the row cannot be inserted and otherwise the new row ID.
        long row = 0;
        try {
            // With a null nullColumnHack, an empty ContentValues makes the insert fail, since
            // SQLite cannot insert a row that names no columns.
            database = getWritableDatabase();
            // The database stays open: a caller may still hold a cursor from query.
            row = database.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Runs raw SQL with its ? placeholders bound from param in order. The cursor reads through the
     * open handle, so the caller must close it and finish with it before close() shuts the
     * database.
     */
    public Cursor query(String sql, String[] param) {
        Cursor cursor = null;
        try {
            database = getReadableDatabase();

            // Builds the debug tag and three message pieces with the chained XOR scheme; in the
            // log line they surround sql and param.
            char[] cChar = new char[8];
            cChar[4] = (char) (0xfffffafd ^ 0xfffffab1);
            cChar[6] = (char) (cChar[4] ^ 0x38);
            cChar[2] = (char) (cChar[4] ^ 0x1f);
            cChar[7] = (char) (cChar[2] ^ 0x36);
            cChar[1] = (char) (cChar[7] ^ 0x37);
            cChar[5] = (char) (cChar[7] ^ 0x0c);
            cChar[0] = (char) (cChar[1] ^ 0x03);
            cChar[3] = (char) (cChar[4] ^ 0x1d);
            String logTag = new String(cChar).intern();
            char[] cChar3 = new char[13];
            cChar3[4] = (char) (0x211b ^ 0x2162);
            cChar3[2] = (char) (cChar3[4] ^ 0x1c);
            cChar3[3] = (char) (cChar3[2] ^ 0x17);
            cChar3[12] = (char) (cChar3[2] ^ 0x3e);
            cChar3[0] = (char) (cChar3[4] ^ 0x08);
            cChar3[11] = (char) (cChar3[0] ^ 0x4f);
            cChar3[6] = (char) (cChar3[2] ^ 0x16);
            cChar3[10] = (char) (cChar3[11] ^ 0x13);
            cChar3[8] = (char) (cChar3[0] ^ 0x1d);
            cChar3[5] = (char) (cChar3[10] ^ 0x0d);
            cChar3[1] = (char) (cChar3[11] ^ 0x4b);
            cChar3[7] = (char) (cChar3[4] ^ 0x08);
            cChar3[9] = (char) (cChar3[2] ^ 0x48);
            String messageHead = new String(cChar3).intern();
            char[] cChar1 = new char[10];
            cChar1[7] = (char) (0x7b7d ^ 0x7b50);
            cChar1[4] = (char) (cChar1[7] ^ 0x4a);
            cChar1[8] = (char) (cChar1[7] ^ 0x13);
            cChar1[1] = (char) (cChar1[7] ^ 0x16);
            cChar1[9] = (char) (cChar1[7] ^ 0x76);
            cChar1[6] = (char) (cChar1[8] ^ 0x13);
            cChar1[2] = (char) (cChar1[1] ^ 0x5a);
            cChar1[3] = (char) (cChar1[9] ^ 0x29);
            cChar1[0] = (char) (cChar1[4] ^ 0x3a);
            cChar1[5] = (char) (cChar1[9] ^ 0x28);
            String messageMiddle = new String(cChar1).intern();
            char[] cChar2 = new char[1];
            cChar2[0] = (char) (0xffffb131 ^ 0xffffb16c);
            String messageTail = new String(cChar2).intern();
            Log.d(logTag, messageHead + sql + messageMiddle + param + messageTail);
            // If opening the database or rawQuery throws, cursor stays null, so callers must check
            // for null before reading.
            cursor = database.rawQuery(sql, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns the number of rows changed, or 0 after a caught exception, so 0 alone does not tell
     * a failure from no match. A null whereClause updates every row.
     */
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        int row = 0;
        try {
            database = getWritableDatabase();
            row = database.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * whereArgs fill the ? marks in whereClause in order. A null whereClause deletes every row,
     * and 0 again covers both a caught exception and no match.
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int row = 0;
        try {
            database = getWritableDatabase();
            row = database.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * This closes only the handle stored in database. If no call has opened one yet, nothing
     * happens.
     */
    @Override
    public void close() {
        if (database != null) {
            // After this, the next data call asks the helper for a handle again, which opens the
            // database anew.
            database.close();
        }
    }
}
