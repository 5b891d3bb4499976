package com.dorrivio.android.dietscale.db.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

/**
 * Open helper that keeps the entity classes whose tables live in the database; an upgrade drops
 * those tables and builds the database again through onCreate.
 */
public abstract class MyDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] modelClasses;

	public MyDBHelper(Context context, String databaseName, CursorFactory factory,
			int databaseVersion, Class<?>[] modelClasses) {
		super(context, databaseName, factory, databaseVersion);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the listed classes' tables are dropped, and all their rows are lost. Any other
		// table survives the upgrade.
		for (Class<?> clazz : modelClasses) {
			db.execSQL("DROP TABLE IF EXISTS " + clazz.getAnnotation(Table.class).name());
		}
		// The subclass's onCreate builds the dropped tables again.
		onCreate(db);
	}
}
