/*
 * Defines the brand table in the shared database: its schema, its row insert and its query
 * builder. Each is keyed by the table id 12346, which getVersion returns and the main provider
 * uses to route calls here.
 */
package com.free.rentalcar.modules.main.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.free.rentalcar.base.database.BaseTable;

import java.util.HashMap;

public final class BrandProvider extends BaseTable {

	private static final String TAG = "BrandProvider";

	/**
	 * Maps each name a query may project to the same column. Once it is set on the builder,
	 * requested names are looked up here.
	 */
	private static HashMap<String, String> PROJECTION_MAP = new HashMap<String, String>();

	static {
		PROJECTION_MAP.put("_id", "_id");
		PROJECTION_MAP.put("a", "a");
		PROJECTION_MAP.put("b", "b");
		PROJECTION_MAP.put("c", "c");
	}

	public interface BrandTable extends Columns {

		/**
		 * Built from the same number getVersion returns, so this table's id and its name always
		 * stay paired.
		 */
		String TABLE_NAME = "_" + Integer.toHexString(12346);
	}

	@Override
	public final int getVersion() {
		return 12346;
	}

	@Override
	public final long insert(SQLiteDatabase sqLiteDatabase, int tag, ContentValues contentValues) {
		long rowId = 0;
		Log.i(TAG, "insert");
		switch (tag) {
		// Any other tag leaves rowId at 0, and the main provider treats that as a failed insert.
		case 12346:
			rowId = sqLiteDatabase.insert(BrandTable.TABLE_NAME, null,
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
		switch (tag) {
		case 12346:
			qb.setTables(BrandTable.TABLE_NAME);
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
		// Column a, not _id, is the primary key. _id is a plain INTEGER column, so it is empty
		// unless the caller supplies it. IF NOT EXISTS makes a repeat call harmless.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + BrandTable.TABLE_NAME + " (" + "_id" + ""
				+ " INTEGER," + "a"
				+" TEXT"
				+" PRIMARY KEY," + "b"
				+" TEXT," + "c"
				+" TEXT);");
	}

	@Override
	public final String getTableName() {
		return BrandTable.TABLE_NAME;
	}

}
