/*
 * SQLite helper for the app's DietScale.db file, which passes the bean classes and version 1 to
 * the MyDBHelper superclass. onCreate does nothing, and onUpgrade defers to the superclass and
 * then logs both versions. Private helpers check for the database file at a fixed path and copy
 * the bundled asset of the same name over it. openDataBase opens that file read-only into a field,
 * and close shuts that field before the superclass closes its own.
 */
package com.dorrivio.android.dietscale.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorrivio.android.dietscale.bean.FavoritesFoodCn;
import com.dorrivio.android.dietscale.bean.FavoritesFoodFa;
import com.dorrivio.android.dietscale.bean.FavoritesFoodUsa;
import com.dorrivio.android.dietscale.bean.FoodCategoryCn;
import com.dorrivio.android.dietscale.bean.FoodCategoryFa;
import com.dorrivio.android.dietscale.bean.FoodCategoryUsa;
import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodCn;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodFa;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodUsa;
import com.dorrivio.android.dietscale.db.ahibernate.util.MyDBHelper;
import com.dorrivio.android.dietscale.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends MyDBHelper {

	private static final int DBVERSION = 1;

	/**
	 * Fixed absolute path that checkDataBase, copyDataBase and openDataBase each join with DBNAME.
	 */
	public static final String DB_PATH = "/data/data/com.dorrivio.android.dietscale/databases/";

	public static final String DBNAME = "DietScale.db";

	/**
	 * Bean classes handed to the superclass constructor, grouped by Usa, Cn and Fa suffix, four in
	 * each group.
	 */
	private static final Class<?>[] clazz = { 
		NutritionalCompUsa.class,
		FoodCategoryUsa.class,
		FavoritesFoodUsa.class,
		
		RecentWeighingFoodUsa.class,
		
		NutritionalCompCn.class,
		FoodCategoryCn.class,
		RecentWeighingFoodCn.class,

		FavoritesFoodCn.class,
		
		NutritionalCompFa.class,
		FoodCategoryFa.class,
		
		FavoritesFoodFa.class,
		RecentWeighingFoodFa.class,
		
		};

	private final Context mContext;
	private SQLiteDatabase myDataBase;

	public DBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
		this.mContext = context;
		Logger.logTagged(">>> DBHelper <<<");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
		Logger.logTagged(">>> DBHelper oldVersion : "+oldVersion);
		Logger.logTagged(">>> DBHelper newVersion : "+newVersion);
	}

	/**
	 * A read-only open serves as the existence test. An SQLiteException from a missing or
	 * unreadable file gives false, while a successful open is closed at once and gives true.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DBNAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database don't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Makes the directory, then deletes and recreates any existing file at the target path. It
	 * then streams the DBNAME asset into that file in 1024-byte chunks, overwriting its contents.
	 */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DBNAME);

		// Path to the db to be replaced
		File dirFile = new File(DB_PATH);
		dirFile.mkdirs();
		String outFileName = DB_PATH + DBNAME;
		File oldDbFile = new File(outFileName);

		if (oldDbFile.exists()) {
			Logger.logTagged("### DB EXIT");
			oldDbFile.delete();
			oldDbFile.createNewFile();
			Logger.logTagged("### DB EXIT oldDbFile.exists : "+oldDbFile.exists());
		}

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// The loop ends once read returns a count below one, which happens at the end of the
		// stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
		Logger.logTagged("### DB EXIT oldDbFile.exists : "+oldDbFile.exists()+","+oldDbFile.length());
	}

	/**
	 * Unlike checkDataBase, failures are not caught here; a missing or unreadable file makes
	 * openDatabase throw to the caller.
	 */
	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DBNAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}
}
