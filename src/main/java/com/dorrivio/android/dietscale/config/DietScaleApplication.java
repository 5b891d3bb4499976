/*
 * An Application subclass that builds shared startup state once per process and hands it out
 * through getters. onCreate stores the instance for getInstance, caches screen size, status bar
 * height and the unit setting, then runs initDBHelper, loadFoodCategory and updateRecentFoodDate
 * in that order. initDBHelper may overwrite the on-device database with the bundled asset before
 * it creates one of each DAO type for the Usa, Cn, Fa and De suffixes. loadFoodCategory then turns
 * paired resource arrays into four category lists. The getters return the held objects themselves,
 * so every caller shares them and can change them.
 */
package com.dorrivio.android.dietscale.config;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.Log;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.FoodCategoryDe;
import com.dorrivio.android.dietscale.bean.FoodCategoryFa;
import com.dorrivio.android.dietscale.bean.FoodCategoryItem;
import com.dorrivio.android.dietscale.bean.FoodCategoryUsa;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodCnDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodFaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FavoritesFoodUsaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryCnDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryFaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.FoodCategoryUsaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompCnDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompFaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.NutritionalCompUsaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodCnDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodDeDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodFaDaoImpl;
import com.dorrivio.android.dietscale.db.impl.RecentWeighingFoodUsaDaoImpl;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.SharedPreferencesUtil;
import com.dorrivio.android.dietscale.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field below is filled during onCreate and read through the accessors at the end of the
 * class.
 */
public class DietScaleApplication extends Application {

	private List<FoodCategoryItem> foodCategoryUsa;
	private List<FoodCategoryItem> foodCategoryCn;
	private List<FoodCategoryItem> foodCategoryFa;
	private List<FoodCategoryItem> foodCategoryDe;

	private volatile FoodCategoryUsaDaoImpl mFoodCategoryUsaDao;
	private NutritionalCompUsaDaoImpl mNutritionalCompUsaDao;
	private FavoritesFoodUsaDaoImpl mFavoritesFoodUsaDaoImpl;
	private RecentWeighingFoodUsaDaoImpl mRecentWeighingFoodUsaDaoImpl;

	private FoodCategoryCnDaoImpl mFoodCategoryCnDaoImpl;
	private NutritionalCompCnDaoImpl mNutritionalCompCnDaoImpl;
	private RecentWeighingFoodCnDaoImpl mRecentWeighingFoodCnDaoImpl;
	private FavoritesFoodCnDaoImpl mFavoritesFoodCnDaoImpl;

	private FoodCategoryFaDaoImpl mFoodCategoryFaDao;
	private NutritionalCompFaDaoImpl mNutritionalCompFaDaoImpl;
	private FavoritesFoodFaDaoImpl mFavoritesFoodFaDaoImpl;
	private RecentWeighingFoodFaDaoImpl mRecentWeighingFoodFaDaoImpl;

	private FoodCategoryDeDaoImpl mFoodCategoryDeDao;
	private NutritionalCompDeDaoImpl mNutritionalCompDeDaoImpl;
	private FavoritesFoodDeDaoImpl mFavoritesFoodDeDaoImpl;
	private RecentWeighingFoodDeDaoImpl mRecentWeighingFoodDeDaoImpl;

	/**
	 * Screen size from Utils.getDefaultDisplay, set in onCreate; the initial two-element array is
	 * replaced there.
	 */
	int[] display = new int[2];
	int statusBarHight = 0;
	/**
	 * Set at the start of onCreate; getInstance returns null before that runs.
	 */
	static DietScaleApplication mApp;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the other steps, so getInstance is already non-null for the rest of
		// onCreate.
		mApp = this;

		display = Utils.getDefaultDisplay(getApplicationContext());
		statusBarHight = Utils.getStatusBarHeight(getApplicationContext());

		// The unit setting is kept in a static field of SettingItems, not on this object.
		SettingItems.unitStat = Utils
				.getCurUnitStat(getApplicationContext());
		Utils.getCurrCupStandard(getApplicationContext());
		Utils.getCurrCupType(getApplicationContext());

		// Order matters: loadFoodCategory calls find on DAOs that initDBHelper creates, so
		// swapping these two calls would throw a NullPointerException.
		initDBHelper();
		loadFoodCategory();
		updateRecentFoodDate();
	}

	public static DietScaleApplication getInstance() {
		return mApp;
	}

	/**
	 * Reads the date saved on the previous launch and empties the recent weighing list when
	 * Utils.isTime2DelMenuToday says so, then stores today's date. On first run nothing is stored,
	 * so nothing is cleared and only the date is written.
	 */
	private void updateRecentFoodDate() {
		SharedPreferences sharedPreferences = getSharedPreferences("DORRIVIO",
				MODE_PRIVATE);
		String dateRecord = sharedPreferences.getString("SYSTEM_DATE",
				null);

		Log.d("czq", "updateRecentFoodDate dateRecord = " + dateRecord);

		if (dateRecord != null) {
			boolean ret = Utils.isTime2DelMenuToday(dateRecord);
			if (ret) {
				Utils.clearRecentWeighingFoodList(getApplicationContext());
			}
		}
		// Written on every launch, so the next launch compares against this one; commit writes
		// synchronously before returning.
		SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
		editor.putString("SYSTEM_DATE", Utils.getNowDateToStr());
		editor.commit(); //提交修改

	}

	/**
	 * Copies the bundled DietScale.db asset onto the app's database path in 1024-byte chunks,
	 * deleting and recreating any existing file first. Every exception is caught here and dropped,
	 * so initDBHelper never sees a copy failure and goes on to build its DAOs.
	 */
	private void copyDB2Storage() {

		try {
			InputStream myInput = getAssets().open("DietScale.db");

			// getDatabasePath gives the file a database opened by this name uses; mkdirs creates
			// its folder when it does not exist yet.
			File dirFile = getDatabasePath("DietScale.db").getParentFile();
			dirFile.mkdirs();
			File oldDbFile = new File(dirFile, "DietScale.db");
			if (oldDbFile.exists()) {
				Logger.logTagged("### DB EXIT");
				oldDbFile.delete();
				oldDbFile.createNewFile();

				Logger.logTagged("### DB EXIT oldDbFile.exists : "
						+ oldDbFile.exists());
			}

			OutputStream myOutput = new FileOutputStream(oldDbFile);

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; each write copies only the
			// bytes actually read.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {

		}
	}

	/**
	 * Decides from the COMPULSORY_RENEWAL_DB preference whether to copy the asset database, then
	 * creates the sixteen DAOs with this Application as their context.
	 */
	private void initDBHelper() {

		try {
			// A missing key defaults to "1", so a fresh install copies the database. Values 1 and
			// 2 both copy and then store "3", so later launches with "3", or any other number,
			// skip the copy. A non-numeric value makes parseInt throw, which becomes an Error that
			// stops startup.
			int compulsory = Integer.parseInt(SharedPreferencesUtil.getString(
					this, "COMPULSORY_RENEWAL_DB", "1"));
			if (compulsory == 1) {
				copyDB2Storage();
				SharedPreferencesUtil.saveString(this,
						"COMPULSORY_RENEWAL_DB", "3");
			} else if (compulsory == 2) {
				copyDB2Storage();
				SharedPreferencesUtil.saveString(this,
						"COMPULSORY_RENEWAL_DB", "3");
			}
		} catch (Exception e) {
			throw new Error("Unable to create database");
		}

		// Created after the copy step, with four DAO kinds for each of the four suffixes.
		mFoodCategoryUsaDao = new FoodCategoryUsaDaoImpl(this);
		mNutritionalCompUsaDao = new NutritionalCompUsaDaoImpl(this);
		mFavoritesFoodUsaDaoImpl = new FavoritesFoodUsaDaoImpl(this);
		mRecentWeighingFoodUsaDaoImpl = new RecentWeighingFoodUsaDaoImpl(this);

		mFoodCategoryCnDaoImpl = new FoodCategoryCnDaoImpl(this);
		mNutritionalCompCnDaoImpl = new NutritionalCompCnDaoImpl(this);
		mRecentWeighingFoodCnDaoImpl = new RecentWeighingFoodCnDaoImpl(this);
		mFavoritesFoodCnDaoImpl = new FavoritesFoodCnDaoImpl(this);

		mFoodCategoryFaDao = new FoodCategoryFaDaoImpl(this);
		mNutritionalCompFaDaoImpl = new NutritionalCompFaDaoImpl(this);
		mFavoritesFoodFaDaoImpl = new FavoritesFoodFaDaoImpl(this);
		mRecentWeighingFoodFaDaoImpl = new RecentWeighingFoodFaDaoImpl(this);

		mFoodCategoryDeDao = new FoodCategoryDeDaoImpl(this);
		mNutritionalCompDeDaoImpl = new NutritionalCompDeDaoImpl(this);
		mFavoritesFoodDeDaoImpl = new FavoritesFoodDeDaoImpl(this);
		mRecentWeighingFoodDeDaoImpl = new RecentWeighingFoodDeDaoImpl(this);
	}

	/**
	 * Builds the four category lists, each from a string array of names and a typed array of icons
	 * read at the same index. The string array's length decides how many items are made, and 0 is
	 * the fallback icon id. Each item's ID is its index padded to two digits.
	 */
	private void loadFoodCategory() {
		foodCategoryUsa = new ArrayList<FoodCategoryItem>();
		foodCategoryCn = new ArrayList<FoodCategoryItem>();
		foodCategoryFa = new ArrayList<FoodCategoryItem>();
		foodCategoryDe = new ArrayList<FoodCategoryItem>();

		int i;
		// Only the size of this result is used, in a log line below; the items themselves come
		// from resource arrays.
		List<FoodCategoryUsa> mFoodCategoryUsa = mFoodCategoryUsaDao.find();

		TypedArray mFoodCategoryDrawables = getResources().obtainTypedArray(
				R.array.food_category_drawables);
		String[] mFoodCategoryStrings = getResources().getStringArray(
				R.array.food_category_strings);

		Logger.logTagged(">> mFoodCategoryStrings length : "
				+ mFoodCategoryStrings.length);
		Logger.logTagged(">> mFoodCategoryDrawables length : "
				+ mFoodCategoryDrawables.length());

		Logger.logTagged(">> mFoodCategoryUsa size : " + mFoodCategoryUsa.size());

		for (i = 0; i < mFoodCategoryStrings.length; i++) {
			FoodCategoryItem mFoodCategoryItem = new FoodCategoryItem();

			mFoodCategoryItem.setCategoryDrawables(mFoodCategoryDrawables
					.getResourceId(i, 0));
			mFoodCategoryItem.setCategoryName(mFoodCategoryStrings[i]);

			// For example, index 3 becomes "03" and index 12 stays "12".
			if (i < 10) {
				mFoodCategoryItem.setCategoryID("0" + i);
			} else {
				mFoodCategoryItem.setCategoryID("" + i);
			}

			foodCategoryUsa.add(mFoodCategoryItem);

		}
		// recycle hands the TypedArray back to the system, and it must not be read afterwards, so
		// each block below obtains a fresh one.
		mFoodCategoryDrawables.recycle();

		// for cn
		mFoodCategoryDrawables = getResources().obtainTypedArray(
				R.array.cn_food_category_drawables);
		mFoodCategoryStrings = getResources().getStringArray(
				R.array.cn_food_category_strings);

		Logger.logTagged(">> mFoodCategoryStrings length : "
				+ mFoodCategoryStrings.length);
		Logger.logTagged(">> mFoodCategoryDrawables length : "
				+ mFoodCategoryDrawables.length());

		// Same steps as the Usa loop, reading the cn arrays, with no DAO query for this list.
		for (i = 0; i < mFoodCategoryStrings.length; i++) {
			FoodCategoryItem mFoodCategoryItem = new FoodCategoryItem();

			mFoodCategoryItem.setCategoryDrawables(mFoodCategoryDrawables
					.getResourceId(i, 0));
			mFoodCategoryItem.setCategoryName(mFoodCategoryStrings[i]);

			if (i < 10) {
				mFoodCategoryItem.setCategoryID("0" + i);
			} else {
				mFoodCategoryItem.setCategoryID("" + i);
			}

			foodCategoryCn.add(mFoodCategoryItem);
		}
		mFoodCategoryDrawables.recycle();

		// As with Usa, only the size of this list is used, for logging.
		List<FoodCategoryFa> mFoodCategoryFa = mFoodCategoryFaDao.find();
		// for fa
		mFoodCategoryDrawables = getResources().obtainTypedArray(
				R.array.fa_food_category_drawables);
		mFoodCategoryStrings = getResources().getStringArray(
				R.array.fa_food_category_strings);

		Logger.logTagged(">> mFoodCategoryStrings length : "
				+ mFoodCategoryStrings.length);
		Logger.logTagged(">> mFoodCategoryDrawables length : "
				+ mFoodCategoryDrawables.length());
		Logger.logTagged(">> mFoodCategoryUsa size : " + mFoodCategoryFa.size());

		for (i = 0; i < mFoodCategoryStrings.length; i++) {
			FoodCategoryItem mFoodCategoryItem = new FoodCategoryItem();

			mFoodCategoryItem.setCategoryDrawables(mFoodCategoryDrawables
					.getResourceId(i, 0));
			mFoodCategoryItem.setCategoryName(mFoodCategoryStrings[i]);

			if (i < 10) {
				mFoodCategoryItem.setCategoryID("0" + i);
			} else {
				mFoodCategoryItem.setCategoryID("" + i);
			}

			foodCategoryFa.add(mFoodCategoryItem);
		}
		mFoodCategoryDrawables.recycle();

		// for de
		List<FoodCategoryDe> mFoodCategoryDe = mFoodCategoryDeDao.find();
		// The de arrays follow the same pattern; its DAO result is likewise only logged.
		mFoodCategoryDrawables = getResources().obtainTypedArray(
				R.array.de_food_category_drawables);
		mFoodCategoryStrings = getResources().getStringArray(
				R.array.de_food_category_strings);

		Logger.logTagged(">> mFoodCategoryStrings length : "
				+ mFoodCategoryStrings.length);
		Logger.logTagged(">> mFoodCategoryDrawables length : "
				+ mFoodCategoryDrawables.length());
		Logger.logTagged(">> mFoodCategoryUsa size : " + mFoodCategoryDe.size());

		for (i = 0; i < mFoodCategoryStrings.length; i++) {
			FoodCategoryItem mFoodCategoryItem = new FoodCategoryItem();

			mFoodCategoryItem.setCategoryDrawables(mFoodCategoryDrawables
					.getResourceId(i, 0));
			mFoodCategoryItem.setCategoryName(mFoodCategoryStrings[i]);

			if (i < 10) {
				mFoodCategoryItem.setCategoryID("0" + i);
			} else {
				mFoodCategoryItem.setCategoryID("" + i);
			}

			foodCategoryDe.add(mFoodCategoryItem);
		}
		mFoodCategoryDrawables.recycle();
	}

	/**
	 * Returns the stored array itself, so a caller that changes an element changes it for
	 * everyone.
	 */
	public int[] getDisplay_2() {
		return display;
	}

	/**
	 * Replaces the reference; later getDisplay_2 calls return the caller's array.
	 */
	public void setDisplay(int[] display) {
		this.display = display;
	}

	/**
	 * Value measured once in onCreate; it is not refreshed later.
	 */
	public int getStatusBarHeight() {
		return statusBarHight;
	}

	/**
	 * Returns the list built in loadFoodCategory, not a copy, so changes to it show up for every
	 * caller.
	 */
	public List<FoodCategoryItem> getFoodCategoryUsa() {
		return foodCategoryUsa;
	}

	/**
	 * Replaces the list for every later caller of getFoodCategoryUsa.
	 */
	public void setFoodCategoryUsa(List<FoodCategoryItem> foodCategory) {
		this.foodCategoryUsa = foodCategory;
	}

	public List<FoodCategoryItem> getFoodCategoryCn() {
		return foodCategoryCn;
	}

	public void setFoodCategoryCn(List<FoodCategoryItem> foodCategoryCn) {
		this.foodCategoryCn = foodCategoryCn;
	}

	/**
	 * Returns the DAO created in initDBHelper; it is null only before onCreate has run.
	 */
	public FoodCategoryUsaDaoImpl getmFoodCategoryUsaDao() {
		return mFoodCategoryUsaDao;
	}

	public void setmFoodCategoryUsaDao(
			FoodCategoryUsaDaoImpl mFoodCategoryUsaDao) {
		this.mFoodCategoryUsaDao = mFoodCategoryUsaDao;
	}

	public NutritionalCompUsaDaoImpl getmNutritionalCompUsaDao() {
		return mNutritionalCompUsaDao;
	}

	public void setmNutritionalCompUsaDao(
			NutritionalCompUsaDaoImpl mNutritionalCompUsaDao) {
		this.mNutritionalCompUsaDao = mNutritionalCompUsaDao;
	}

	public FoodCategoryCnDaoImpl getmFoodCategoryCnDaoImpl() {
		return mFoodCategoryCnDaoImpl;
	}

	public void setmFoodCategoryCnDaoImpl(
			FoodCategoryCnDaoImpl mFoodCategoryCnDaoImpl) {
		this.mFoodCategoryCnDaoImpl = mFoodCategoryCnDaoImpl;
	}

	public NutritionalCompCnDaoImpl getmNutritionalCompCnDaoImpl() {
		return mNutritionalCompCnDaoImpl;
	}

	public void setmNutritionalCompCnDaoImpl(
			NutritionalCompCnDaoImpl mNutritionalCompCnDaoImpl) {
		this.mNutritionalCompCnDaoImpl = mNutritionalCompCnDaoImpl;
	}

	public FavoritesFoodCnDaoImpl getmFavoritesFoodCnDaoImpl() {
		return mFavoritesFoodCnDaoImpl;
	}

	public void setmFavoritesFoodCnDaoImpl(
			FavoritesFoodCnDaoImpl mFavoritesFoodCnDaoImpl) {
		this.mFavoritesFoodCnDaoImpl = mFavoritesFoodCnDaoImpl;
	}

	public FavoritesFoodUsaDaoImpl getmFavoritesFoodUsaDaoImpl() {
		return mFavoritesFoodUsaDaoImpl;
	}

	public void setmFavoritesFoodUsaDaoImpl(
			FavoritesFoodUsaDaoImpl mFavoritesFoodUsaDaoImpl) {
		this.mFavoritesFoodUsaDaoImpl = mFavoritesFoodUsaDaoImpl;
	}

	public RecentWeighingFoodCnDaoImpl getmRecentWeighingFoodCnDaoImpl() {
		return mRecentWeighingFoodCnDaoImpl;
	}

	public void setmRecentWeighingFoodCnDaoImpl(
			RecentWeighingFoodCnDaoImpl mRecentWeighingFoodCnDaoImpl) {
		this.mRecentWeighingFoodCnDaoImpl = mRecentWeighingFoodCnDaoImpl;
	}

	public RecentWeighingFoodUsaDaoImpl getmRecentWeighingFoodUsaDaoImpl() {
		return mRecentWeighingFoodUsaDaoImpl;
	}

	public void setmRecentWeighingFoodUsaDaoImpl(
			RecentWeighingFoodUsaDaoImpl mRecentWeighingFoodUsaDaoImpl) {
		this.mRecentWeighingFoodUsaDaoImpl = mRecentWeighingFoodUsaDaoImpl;
	}

	/**
	 * Backed by the field mFoodCategoryFaDao, despite the Impl suffix in the accessor names.
	 */
	public FoodCategoryFaDaoImpl getmFoodCategoryFaDaoImpl() {
		return mFoodCategoryFaDao;
	}

	public void setmFoodCategoryFaDaoImpl(
			FoodCategoryFaDaoImpl mFoodCategoryFaDaoImpl) {
		this.mFoodCategoryFaDao = mFoodCategoryFaDaoImpl;
	}

	public NutritionalCompFaDaoImpl getmNutritionalCompFaDaoImpl() {
		return mNutritionalCompFaDaoImpl;
	}

	public void setmNutritionalCompFaDaoImpl(
			NutritionalCompFaDaoImpl mNutritionalCompFaDaoImpl) {
		this.mNutritionalCompFaDaoImpl = mNutritionalCompFaDaoImpl;
	}

	public FavoritesFoodFaDaoImpl getmFavoritesFoodFaDaoImpl() {
		return mFavoritesFoodFaDaoImpl;
	}

	public void setmFavoritesFoodFaDaoImpl(
			FavoritesFoodFaDaoImpl mFavoritesFoodFaDaoImpl) {
		this.mFavoritesFoodFaDaoImpl = mFavoritesFoodFaDaoImpl;
	}

	public RecentWeighingFoodFaDaoImpl getmRecentWeighingFoodFaDaoImpl() {
		return mRecentWeighingFoodFaDaoImpl;
	}

	public void setmRecentWeighingFoodFaDaoImpl(
			RecentWeighingFoodFaDaoImpl mRecentWeighingFoodFaDaoImpl) {
		this.mRecentWeighingFoodFaDaoImpl = mRecentWeighingFoodFaDaoImpl;
	}

	public List<FoodCategoryItem> getFoodCategoryFa() {
		return foodCategoryFa;
	}

	public void setFoodCategoryFa(List<FoodCategoryItem> foodCategoryFa) {
		this.foodCategoryFa = foodCategoryFa;
	}

	/**
	 * Backed by the field mFoodCategoryDeDao, despite the Impl suffix in the accessor names.
	 */
	public FoodCategoryDeDaoImpl getmFoodCategoryDeDaoImpl() {
		return mFoodCategoryDeDao;
	}

	public void setmFoodCategoryDeDaoImpl(
			FoodCategoryDeDaoImpl mFoodCategoryDeDaoImpl) {
		this.mFoodCategoryDeDao = mFoodCategoryDeDaoImpl;
	}

	public NutritionalCompDeDaoImpl getmNutritionalCompDeDaoImpl() {
		return mNutritionalCompDeDaoImpl;
	}

	public void setmNutritionalCompDeDaoImpl(
			NutritionalCompDeDaoImpl mNutritionalCompDeDaoImpl) {
		this.mNutritionalCompDeDaoImpl = mNutritionalCompDeDaoImpl;
	}

	public FavoritesFoodDeDaoImpl getmFavoritesFoodDeDaoImpl() {
		return mFavoritesFoodDeDaoImpl;
	}

	public void setmFavoritesFoodDeDaoImpl(
			FavoritesFoodDeDaoImpl mFavoritesFoodDeDaoImpl) {
		this.mFavoritesFoodDeDaoImpl = mFavoritesFoodDeDaoImpl;
	}

	public RecentWeighingFoodDeDaoImpl getmRecentWeighingFoodDeDaoImpl() {
		return mRecentWeighingFoodDeDaoImpl;
	}

	public void setmRecentWeighingFoodDeDaoImpl(
			RecentWeighingFoodDeDaoImpl mRecentWeighingFoodDeDaoImpl) {
		this.mRecentWeighingFoodDeDaoImpl = mRecentWeighingFoodDeDaoImpl;
	}

	public List<FoodCategoryItem> getFoodCategoryDe() {
		return foodCategoryDe;
	}

	public void setFoodCategoryDe(List<FoodCategoryItem> foodCategoryDe) {
		this.foodCategoryDe = foodCategoryDe;
	}
}
