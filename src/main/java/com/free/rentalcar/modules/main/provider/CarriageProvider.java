/*
 * Defines the carriage table in the shared database, with columns _id, a and b. It creates the
 * table, inserts rows and builds queries only when handed its own id 12348, the value getVersion
 * returns. The main provider looks the table up by that value and calls these methods with it.
 */
package com.free.rentalcar.modules.main.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.free.rentalcar.base.database.BaseTable;

import java.util.HashMap;

public final class CarriageProvider extends BaseTable {

    private static final String TAG = "CarriageProvider";

    /**
     * The columns a query on this table may request, each mapped to itself. The builder uses it
     * when a projection is passed.
     */
    private static HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();

    static {
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("a", "a");
        PROJECTION_MAP.put("b", "b");
    }

    public interface CarriageTable extends Columns {

        /**
         * Derives the name from 12348, the id getVersion returns, so the registry key and the SQL
         * table name cannot drift apart.
         */
        String TABLE_NAME = "_" + Integer.toHexString(12348);
    }

    @Override
    public final int getVersion() {
        return 12348;
    }

    @Override
    public final long insert(SQLiteDatabase sqLiteDatabase, int tag, ContentValues contentValues) {
        long rowId = 0;
        Log.i(TAG, "carriage table insert");
        switch (tag) {
            // The tag must equal this table's id. Any other tag returns 0, and insertRow in the
            // main provider then throws.
            case 12348:
                rowId = sqLiteDatabase.insert(CarriageTable.TABLE_NAME, null,
                        contentValues);
                break;

            default:
                break;
        }
        return rowId;
    }

    @Override
    public final SQLiteQueryBuilder createQueryBuilder(int tag) {
        Log.i(TAG, "query");
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // For a foreign tag the builder comes back with no table set, so a query run on it has no
        // FROM target.
        switch (tag) {
            case 12348:
                qb.setTables(CarriageTable.TABLE_NAME);
                qb.setProjectionMap(PROJECTION_MAP);
                break;

            default:
                break;
        }
        return qb;
    }

    @Override
    public final void createTable(SQLiteDatabase db) {
        Log.i(TAG, "onCreateTable...");
        // The primary key is the text column a. _id is only an INTEGER column and gets no
        // automatic value. The statement does nothing if the table already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CarriageTable.TABLE_NAME + " (" + "_id" + ""
                + " INTEGER," + "a"
                + " TEXT"
                + " PRIMARY KEY," + "b"
                + " TEXT);");
    }

    @Override
    public final String getTableName() {
        return CarriageTable.TABLE_NAME;
    }

}
