/*
 * Routes content URIs to per-table handlers that share one SQLite database. When the class loads,
 * every handler class from the registry is instantiated and stored under its table id. Insert and
 * query read that id from the URI's first path segment, while update and delete use the segment as
 * a table name. The database helper and content resolver are static and set once from the first
 * context seen, by onCreate or the Context constructor, so hasRows and getInstance work only after
 * that. Every successful insert, and any update or delete that touches rows, notifies CONTENT_URI,
 * which each returned cursor also watches.
 */
package com.free.rentalcar.modules.main.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.free.rentalcar.base.database.BaseTable;
import com.free.rentalcar.utils.ProviderRegistry;

import java.util.List;

public class MainProvider extends ContentProvider {

    private static final String TAG = "MainProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://com.free.rentalcar");
    /**
     * The base URI with path segment 0. Passed to query, it selects the raw-SQL path.
     */
    public static final Uri CONTENT_URI_WITH_ID = ContentUris.withAppendedId(CONTENT_URI, 0);
    private static DatabaseHelper dbHelper;
    /**
     * Built by the no-argument constructor, which opens nothing. It depends on the static helper
     * being set by another instance.
     */
    private static final MainProvider sMainProvider = new MainProvider();
    /**
     * Keyed by each handler's getVersion, so two handlers with the same id would leave only the
     * later one.
     */
    private static final SparseArray<BaseTable> providers = new SparseArray<BaseTable>(16);
    private static ContentResolver contentResolver;

    // Registers every table provider under its table id
    static {
        Log.i(TAG, " sMainProvider=" + sMainProvider);
        Class<?> providerClasses[] = ProviderRegistry.getProviderClasses();
        for (Class<?> ck : providerClasses) {
            try {
                // Each class needs an accessible no-argument constructor. Any failure is rethrown,
                // so MainProvider fails to load and no table is usable.
                BaseTable provider = (BaseTable) ck.newInstance();
                providers.put(Integer.valueOf(provider.getVersion()), provider);
            } catch (Exception exception) {
                exception.printStackTrace();
                throw new RuntimeException("Unable to instantiate provider " + ck.getName() + ": " + exception.toString(), exception);
            }
        }
    }

    public MainProvider() {
    }

    public MainProvider(Context context) {
        Log.i(TAG, "MainProvider2 sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
        initDbHelper(context);
    }

    /**
     * Only the first call takes effect, because both fields are static and shared by every
     * instance.
     */
    private void initDbHelper(Context context) {
        if (dbHelper == null) {
            // The application context lives as long as the process, so the shared helper may keep
            // it.
            Context applicationContext = context.getApplicationContext();
            dbHelper = new DatabaseHelper(applicationContext);
            contentResolver = applicationContext.getContentResolver();
        }
    }

    private final class DatabaseHelper extends SQLiteOpenHelper {

        private Context context;

        DatabaseHelper(Context context) {
            // Database file rentalcar.db at version 1. onUpgrade runs only when this number is
            // raised.
            super(context, "rentalcar.db", null, 1);
            this.context = context;
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            Log.i(TAG, "DatabaseHelper onCreate");
            // Runs once, when the database file is first created. Each handler receives the
            // context before it creates its table.
            int size = providers.size();
            for (int i = 0; i < size; i++) {
                BaseTable baseTable = providers.valueAt(i);
                baseTable.setContext(context);
                baseTable.createTable(db);
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "DatabaseHelper onUpgrade");
            int size = providers.size();
            for (int i = 0; i < size; i++) {
                // Existing tables are neither dropped nor altered here; only each handler's
                // context is set.
                BaseTable baseTable = providers.valueAt(i);
                baseTable.setContext(context);
            }
        }
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "onCreate sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
        initDbHelper(getContext());
        return true;
    }

    public final synchronized long insertRow(int tableId, ContentValues values) {
        Log.i(TAG, "insert2 sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
        BaseTable baseTable = providers.get(tableId);
        long rowId;
        // Throws for an unknown id, for 0 (the handler got a tag that is not its own) and for -1
        // (SQLite insert failure). Because of short-circuiting, the database is not opened for an
        // unknown id.
        if (baseTable == null || (rowId = baseTable.insert(dbHelper.getWritableDatabase(),
                tableId, values)) <= 0L) {
            throw new SQLException("Failed to insert row into " + tableId);
        }
        // Notifies the base URI, so observers of any table are told, not only this one.
        contentResolver.notifyChange(CONTENT_URI, null);
        return rowId;
    }

    private static String getTableName(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        Log.i(TAG, "getTableName " + pathSegments.get(0));
        return pathSegments.get(0);
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Log.i(TAG, "insertU sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
	    // The segment must be a decimal table id; anything else throws NumberFormatException.
	    int tableId = Integer.valueOf(getTableName(uri));
        long rowId = insertRow(tableId, initialValues);
        // For example, .../12346 with new row 5 returns .../12346/5.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        Log.i(TAG, "querU sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
	    int tableId = Integer.valueOf(getTableName(uri));
        // Id 0 treats selection as a complete SQL statement with selectionArgs. Projection and
        // sortOrder are ignored, and selection must not be null.
        if (tableId != 0) {
            return queryTable(tableId, projection, selection, selectionArgs, sortOrder);
        }
        return rawQuery2(new StringBuilder(selection), selectionArgs);
    }

    private synchronized Cursor queryTable(int tableId, String[] projection, String selection,
                                           String[] selectionArgs, String sortOrder) {
        Log.i(TAG, "query1 sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
        Cursor cursor = null;
        BaseTable baseTable = providers.get(tableId);
        // An id with no handler returns null instead of throwing.
        if (baseTable != null) {
            SQLiteQueryBuilder sqLiteQueryBuilder = baseTable.createQueryBuilder(tableId);
            if (sqLiteQueryBuilder == null) {
                throw new IllegalArgumentException("Unknown table_id " + tableId);
            }
            cursor = sqLiteQueryBuilder.query(dbHelper.getReadableDatabase(),
                    projection, selection, selectionArgs, null, null, sortOrder);
            if (cursor != null) {
                // Watching the base URI lets the cursor react to a write on any table.
                cursor.setNotificationUri(contentResolver, CONTENT_URI);
            }
        }
        return cursor;
    }

    private synchronized Cursor rawQuery2(StringBuilder query, String[] selectionArgs) {
        Log.i(TAG, "query2 sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery(query.toString(), selectionArgs);
        if (cursor != null) {
            cursor.setNotificationUri(contentResolver, CONTENT_URI);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.i(TAG, "deleteU sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
	    // Unlike insert and query, the segment is used directly as the SQL table name. Callers
	    // must therefore pass a TABLE_NAME value, not the numeric id.
	    String tableId = getTableName(uri);
        return deleteFromTable(tableId, selection, selectionArgs);
    }

    /**
     * Returns the instance created at class load. Its database calls work only once some instance
     * has run initDbHelper.
     */
    public static synchronized MainProvider getInstance() {
        Log.i(TAG, "getInstance sMainProvider=" + sMainProvider);
        return sMainProvider;
    }

    private synchronized int deleteFromTable(String tableName, String selection,
                                             String[] selectionArgs) {
        Log.i(TAG, "delete1 sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
        int rowsAffected = dbHelper.getWritableDatabase().delete(tableName, selection,
                selectionArgs);
        // Nothing is notified when no row matched.
        if (rowsAffected > 0) {
            contentResolver.notifyChange(CONTENT_URI, null);
        }
        return rowsAffected;
    }

    private synchronized int updateTable(String tableName, ContentValues values,
                                         String selection, String[] selectionArgs) {
        Log.i(TAG, "update2 sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
        int rowsAffected = dbHelper.getWritableDatabase().update(tableName, values, selection,
                selectionArgs);
        if (rowsAffected > 0) {
            contentResolver.notifyChange(CONTENT_URI, null);
        }
        return rowsAffected;
    }

    @Override
    public int update(Uri uri, ContentValues initialValues, String selection,
                      String[] selectionArgs) {
        Log.i(TAG, "updateU sMainProvider=" + sMainProvider + " sDbHelper=" + dbHelper);
	    // The path segment must be the actual table name, as in delete.
	    String tableName = getTableName(uri);
        return updateTable(tableName, initialValues, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Reports whether the table holds at least one row by reading the first row of a full select.
     * The cursor is closed in finally. It returns false for an unknown id or a closed database,
     * and it requires the helper to be set.
     */
    public static boolean hasRows(int tableId) {
        BaseTable baseTable = providers.get(tableId);
        boolean hasRows = false;
        if (baseTable != null) {
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                Cursor cursor = sqLiteDatabase.rawQuery(
                        "select * from " + baseTable.getTableName(), null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToNext()) {
                            hasRows = true;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        return hasRows;
    }
}
