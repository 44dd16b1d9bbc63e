/*
 * Defines what each database table class must supply: creating its schema on a given
 * SQLiteDatabase, its name and version, a query builder per id, and row inserts. A shared Context,
 * injected through setContext, is kept in a protected field for subclasses.
 */
package com.free.rentalcar.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

/**
 * 所有table类的基类，需要继承实现父类方法
 */
public abstract class BaseTable {

	/**
	 * 所有table中的字段的基类，需要重写字段的类继承这个类中实现
	 */
	public interface Columns extends BaseColumns{
		
	}

	/**
	 * 创建table对应的字段
	 */
    public abstract void createTable(SQLiteDatabase db);

    /**
     * 获取table名称
     */
    public abstract String getTableName();

    /**
     * 获取table版本
     */
    public abstract int getVersion();
    
    /**
     * 创建table对应的SQLiteQueryBuilder，用于创建SQLiteQuery
     */
    public abstract SQLiteQueryBuilder createQueryBuilder(int id);

    /**
     * 插入内容
     */
    public abstract long insert(SQLiteDatabase db, int flag, ContentValues values);
    
    /**
     * Context的set方法
     */
    public final void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * Null until setContext is called, so subclasses must not rely on it before then.
     */
    protected Context context;

}
