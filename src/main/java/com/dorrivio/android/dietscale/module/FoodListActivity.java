/*
 * Lists the foods of the categories passed in the launching intent and opens the nutrition details
 * of the one tapped. initUI starts initFillValueThread, which queries the database fetcher for the
 * current system language (Fa, Cn, De, otherwise Usa). That thread turns each row into a SortModel
 * with a first-letter key, sorts the rows with PinyinComparator and builds the adapter, then posts
 * message 1 so mHandler swaps the loading view for the list on the UI thread. The language checks
 * run in the same order in fillValue, mHandler and the click listener, so each one reads the
 * single row list that was filled. When the intent carries a non-negative "foodid", a tap also
 * records the food in the recent weighing list for that id, returns it as the activity result and
 * closes the screen.
 */
package com.dorrivio.android.dietscale.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.sortlist.CharacterParser;
import com.dorrivio.android.dietscale.sortlist.ContactsSortAdapter;
import com.dorrivio.android.dietscale.sortlist.PinyinComparator;
import com.dorrivio.android.dietscale.sortlist.SideBar;
import com.dorrivio.android.dietscale.sortlist.SortModel;
import com.dorrivio.android.dietscale.sortlist.SortToken;
import com.dorrivio.android.dietscale.utils.ActionJumpsUtils;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends BaseActivity, from which it inherits mContext and CURR_MENU_ID and whose onClick and
 * initView it overrides and still calls.
 */
public class FoodListActivity extends BaseActivity {
	/**
	 * Keys into each row map returned by the fetchers' fastGetFoodList: ID holds the food id as a
	 * string that is later given to Integer.parseInt, and NAME holds the displayed name that taps
	 * are matched against.
	 */
	private static final String ID = "id";
	private static final String NAME = "name";
	private ListView mListView;
	private View backBtn;
	public FrameLayout mBackFramelayout;
	private ContactsSortAdapter adapter;

	private TextView foodCategoryName;
	private ImageView foodCategoryDrawable;
	// 显示字母
	private TextView dialog;
	// 汉字转换成拼音
	private CharacterParser characterParser;

	// 根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	/**
	 * Rows shown in the list; fillValue replaces this list on the loader thread, which sorts it
	 * before building the adapter, so it stays empty when the intent has no FOOD_CATEGORY_NO.
	 */
	private List<SortModel> mAllContactsList;
	private String[] foodCategory;
	/**
	 * Slot id from the "foodid" extra, -1 when the extra is absent; any value of 0 or more makes a
	 * tap record the food under this id, return it through sendResult and close the screen instead
	 * of only opening the details.
	 */
	private int foodId = -1;
	private SideBar sideBar;

	/**
	 * Row lists per language; fillValue fills only the one matching the system language and the
	 * others stay null.
	 */
	private List<Map<String, String>> mCnFoodListLM;
	private List<Map<String, String>> mUsaFoodListLM;
	private List<Map<String, String>> mDeFoodListLM;

	private List<Map<String, String>> mFaFoodListLM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_list);
		init();
	}

	@Override
	public void initView() {
		Logger.d("==== SettingsActivity initView ====");
		super.initView();
	}

	private void init() {

		initView();
		// initTitle and initUI must run after initView, because they look up views in the layout
		// set in onCreate.
		initTitle();
		initUI();
		initListener();

		foodId = getIntent().getIntExtra("foodid", -1);
		// CURR_MENU_ID is inherited from BaseActivity. Here it is reset to MENU_OTHER for this
		// screen.
		CURR_MENU_ID = AppConfig.MENU_OTHER;
	}

	private void initTitle() {
		mBackFramelayout = (FrameLayout) findViewById(R.id.back_btn_framelayout);
		// Both the frame around the back button and the button itself route to onClick, which
		// finishes the activity, so the whole frame acts as the tap target.
		mBackFramelayout.setOnClickListener(this);

		backBtn = (View) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.activity_food_list);

		findViewById(R.id.nav_toolbar_btn).setVisibility(View.GONE);
	}

	private void initUI() {

		foodCategoryDrawable = (ImageView) findViewById(R.id.food_category_drawable);
		foodCategoryName = (TextView) findViewById(R.id.food_category_name);
		String categoryName = getIntent().getStringExtra("FOOD_CATEGORY_NAME");
		int categoryDrawables = getIntent()
				.getIntExtra("FOOD_CATEGORY_DRAWABLES", 0);
		foodCategoryName.setText(categoryName);
		// A missing FOOD_CATEGORY_DRAWABLES extra gives 0, which setBackgroundResource treats as
		// removing the background.
		foodCategoryDrawable.setBackgroundResource(categoryDrawables);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		mListView = (ListView) findViewById(R.id.food_list_lv);

		characterParser = CharacterParser.getInstance();

		mAllContactsList = new ArrayList<SortModel>();

		pinyinComparator = new PinyinComparator();

		// characterParser and pinyinComparator have to be assigned before this start, because
		// run() uses both on the background thread.
		initFillValueThread.start();

	}

	private void initListener() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// The -1 check leaves the list where it is when the adapter reports no row for the
				// touched letter.
				if (position != -1) {
					mListView.setSelection(position);
				}

			}
		});

		mListView.setOnItemClickListener(mItemClickListener);

	}

	/**
	 * One loader thread per activity instance; it does the query, conversion and sort off the UI
	 * thread, and its adapter reaches the ListView only through mHandler.
	 */
	private Thread initFillValueThread = new Thread() {
		@Override
		public void run() {
			super.run();
			Logger.z(">>>>> initFillValueThread 1");
			fillValue();
			Logger.z(">>>>> initFillValueThread 2");
			Collections.sort(mAllContactsList, pinyinComparator);
			Logger.z(">>>>> initFillValueThread 3");
			// The adapter is built here on the background thread but attached to mListView only in
			// mHandler, since Android views may be touched only on the UI thread.
			adapter = new ContactsSortAdapter(mContext, mAllContactsList);
			Logger.z(">>>>> initFillValueThread 4");
			// 发送message线程间通消息
			mHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to that thread's
	 * looper, the main one, and dispatchMessage runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			switch (msg.what) {

			case 1:
				findViewById(R.id.load_data).setVisibility(View.GONE);
				findViewById(R.id.food_list).setVisibility(View.VISIBLE);
				mListView.setAdapter(adapter);
				// The appended count is the size of the raw query result for the active language;
				// for example, 37 rows turn "Fruits" into "Fruits (37)".
				if (null != foodCategoryName) {
					if (Utils.getSystemLanguageIsFa(mContext)) {
						foodCategoryName.append(" ("
								+ mFaFoodListLM.size() + ")");
					} else if (Utils.getSystemLanuageIsCn(mContext)) {
						foodCategoryName.append(" ("
								+ mCnFoodListLM.size() + ")");
					} else if (Utils.getSystemLanuageIsDe(mContext)) {
						foodCategoryName.append(" ("
								+ mDeFoodListLM.size() + ")");
					}else {
						foodCategoryName.append(" ("
								+ mUsaFoodListLM.size() + ")");
					}
				}
				break;

			}
		};

	};

	/**
	 * Matches runs of CJK ideographs from U+4E00 to U+9FA5; parseSortKey splits on it.
	 */
	String chReg = "[\\u4E00-\\u9FA5]+";

	/**
	 * Returns the upper-case first letter of the pinyin of foodStr, or "#" when that letter is
	 * not A–Z or foodStr is null. For example, a name whose pinyin starts with "p" gives "P".
	 */
	private String getSortLetter(String foodStr) {

		String sortLetter = "#";

		if (foodStr != null) {
			// 正则表达式，判断首字母是否是英文字母
			String sortStr = characterParser.getSelling(foodStr).substring(0,
					1).toUpperCase(Locale.CHINESE);
			if (sortStr.matches("[A-Z]")) {
				sortLetter = sortStr.toUpperCase(Locale.CHINESE);
			}
		}
		return sortLetter;
	}

	private String getSortLetterBySortKey(String sortKey) {

		String sortLetter;
		// A null or all-blank key gives null rather than "#"; otherwise the trimmed key's first
		// character decides, so " banana" gives "B" and "3 eggs" gives "#".
		if (sortKey == null || "".equals(sortKey.trim())) {
			sortLetter = null;
		} else {
			sortLetter = "#";
			sortKey = sortKey.trim();

			String sortStr = sortKey.substring(0, 1).toUpperCase(
					Locale.CHINESE);
			if (sortStr.matches("[A-Z]")) {
				sortLetter = sortStr.toUpperCase(Locale.CHINESE);
			}
		}
		return sortLetter;
	}

	public SortToken parseSortKey(String sortKey) {
		SortToken token = new SortToken();
		// Spaces are removed and the key is split on runs of chReg characters. Each non-empty
		// piece adds its first character to simpleSpell and the whole piece to wholeSpell. For
		// example, "zhang 三 san" becomes "zhang三san" and splits into "zhang" and "san", appending
		// 'z' and 's' to simpleSpell and "zhangsan" to wholeSpell. A key starting with an
		// ideograph yields a leading empty piece, which the length check skips. A null or empty
		// key returns the token as created.
		if (sortKey != null && sortKey.length() > 0) {

			String[] enStrs = sortKey.replace(" ", "").split(chReg);
			for (String str : enStrs) {
				if (str.length() > 0) {
					token.simpleSpell += str.charAt(0);
					token.wholeSpell += str;
				}
			}
		}
		return token;
	}

	/**
	 * Runs on initFillValueThread. Each branch reads the FOOD_CATEGORY_NO category numbers,
	 * queries that language's fetcher and converts the rows. If the extra is missing, nothing is
	 * queried and mAllContactsList stays the empty list made in initUI.
	 */
	private void fillValue() {

		if (Utils.getSystemLanguageIsFa(mContext)) {
			foodCategory = getIntent()
					.getStringArrayExtra("FOOD_CATEGORY_NO");
			if (foodCategory != null) {
				mFaFoodListLM = FaDBFetcher.fastGetFoodList(mContext,
						foodCategory);
				mAllContactsList = filledDataForFa(mFaFoodListLM);
			}
		} else if (Utils.getSystemLanuageIsCn(mContext)) {
			foodCategory = getIntent()
					.getStringArrayExtra("FOOD_CATEGORY_NO");
			if (foodCategory != null) {
				mCnFoodListLM = CnDBFetcher.fastGetFoodList(mContext,
						foodCategory);
				mAllContactsList = filledDataForCn(mCnFoodListLM);
			}
		} else if (Utils.getSystemLanuageIsDe(mContext)) {
			foodCategory = getIntent()
					.getStringArrayExtra("FOOD_CATEGORY_NO");
			if (foodCategory != null) {
				mDeFoodListLM = DeDBFetcher.fastGetFoodList(mContext,
						foodCategory);
				mAllContactsList = filledDataForDe(mDeFoodListLM);
			}
		} else {
			foodCategory = getIntent()
					.getStringArrayExtra("FOOD_CATEGORY_NO");
			if (foodCategory != null) {
				Logger.z(">>>> initFillValueThread  a");
				mUsaFoodListLM = UsaDBFetcher.fastGetFoodList(mContext,
						foodCategory);
				Logger.z(">>>> initFillValueThread  b : " + mUsaFoodListLM.size());
				mAllContactsList = filledData(mUsaFoodListLM);
			}
		}

	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(String[] date) {
		// Each name becomes one SortModel whose sort letter is the upper-cased first character of
		// characterParser.getSelling(name), or "#" when that character is not A–Z; a result of
		// "pingguo" gives "P", and one starting with "1" gives "#".
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Applies the same letter rule to the NAME value of each row, keeping query order; the sort by
	 * PinyinComparator happens afterwards in initFillValueThread.
	 */
	private List<SortModel> filledData(List<Map<String, String>> mUsaFoodListLM) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < mUsaFoodListLM.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(mUsaFoodListLM.get(i).get("name"));
			String pinyin = characterParser.getSelling(mUsaFoodListLM.get(i)
					.get("name"));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Same conversion as filledData(List) for the Cn rows, also in query order.
	 */
	private List<SortModel> filledDataForCn(List<Map<String, String>> mCnFoodListLM) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < mCnFoodListLM.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(mCnFoodListLM.get(i).get("name"));
			String pinyin = characterParser.getSelling(mCnFoodListLM.get(i)
					.get("name"));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Same conversion for the Fa rows; the letter still comes from characterParser.getSelling, and
	 * any first character outside A–Z falls into "#".
	 */
	private List<SortModel> filledDataForFa(List<Map<String, String>> mFaFoodListLM) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < mFaFoodListLM.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(mFaFoodListLM.get(i).get("name"));
			String pinyin = characterParser.getSelling(mFaFoodListLM.get(i)
					.get("name"));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * Same conversion for the De rows, in query order.
	 */
	private List<SortModel> filledDataForDe(List<Map<String, String>> mDeFoodListLM) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < mDeFoodListLM.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(mDeFoodListLM.get(i).get("name"));
			String pinyin = characterParser.getSelling(mDeFoodListLM.get(i)
					.get("name"));
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {

		case R.id.back_btn_framelayout:
		case R.id.back_btn:
			finish();
			break;

		}
		// super.onClick runs for every click, including after finish() for the two back views.
		super.onClick(arg0);
	}

	/** The index in the query-ordered list of the first row named name. */
	private int indexOfName(List<Map<String, String>> foodListLM, String name) {
		int i = 0;
		// Precondition: the name must be in the list, because the loop has no upper bound and runs
		// until get(i) throws IndexOutOfBoundsException. Matching stops at the first equal name.
		while (!foodListLM.get(i).get(NAME).equals(name)) {
			i++;
		}
		return i;
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Fa and Cn find the food by matching the row's displayed title against the names in
			// the list. The first entry with an equal name wins, so duplicate names all resolve to
			// the first id. De and the default list look up the index of that name in the query
			// order, since the adapter's rows are sorted A–Z.
			ContactsSortAdapter.ViewHolder tag = (ContactsSortAdapter.ViewHolder) view.getTag();

			// Toggles the checked state of the sorted row at position before the food is resolved
			// by name.
			adapter.toggleChecked(position);
			Logger.z(">>> FoodListActivity mItemClickListener : "
					+ position);
			String name = ((TextView) view.findViewById(R.id.title)).getText()
					.toString();
			Logger.z(">>> FoodListActivity mItemClickListener : "
					+ name);

			if (Utils.getSystemLanguageIsFa(mContext)) {
				Logger.z(">>> FoodListActivity mItemClickListener mNutritionalCompFaList : "
						+ mFaFoodListLM.get(position).get(NAME));

				for (Map<String, String> mSelNutritionalCompUsaHM : mFaFoodListLM) {
					if (mSelNutritionalCompUsaHM.get(NAME).equals(name)) {
						String foodId = mSelNutritionalCompUsaHM.get(ID);
						NutritionalCompFa mSelNutritionalCompUsa = FaDBFetcher
								.getFood(mContext, foodId);

						// The field foodId is qualified here because the local String foodId
						// shadows it.
						if (FoodListActivity.this.foodId >= 0) {
							FaDBFetcher.updateRecentWeighingFoodList(mContext,
									FoodListActivity.this.foodId, foodId,
									mSelNutritionalCompUsaHM.get(NAME));

							// sendResult sets the result and calls finish. The details activity is
							// then started with the weight Utils.getFoodWeight returns for the
							// parsed id, so the ID value must be numeric or Integer.parseInt
							// throws NumberFormatException.
							sendResult(FoodListActivity.this.foodId);
							ActionJumpsUtils
									.actionEnterNutritionDetailsActivityForFa(
											mContext, mSelNutritionalCompUsa,
											Utils.getFoodWeight(mContext,
													Integer.parseInt(foodId)));
							finish();
						} else {
							// Without a slot id, the details open with weight 0.0 and no finish is
							// called, so this list remains in the back stack.
							ActionJumpsUtils
									.actionEnterNutritionDetailsActivityForFa(
											mContext, mSelNutritionalCompUsa,
											0.0);
						}
						// Leaves the loop at the first matching name, so one tap starts at most
						// one details screen.
						break;

					}
				}
			} else if (Utils.getSystemLanuageIsCn(mContext)) {
				Logger.z(">>> FoodListActivity mItemClickListener mNutritionalCompCnList : "
						+ mCnFoodListLM.get(position).get(NAME));

				for (Map<String, String> mSelNutritionalCompUsaHM : mCnFoodListLM) {
					if (mSelNutritionalCompUsaHM.get(NAME).equals(name)) {
						String foodId = mSelNutritionalCompUsaHM.get(ID);
						NutritionalCompCn mSelNutritionalCompUsa = CnDBFetcher
								.getFood(mContext, foodId);

						if (FoodListActivity.this.foodId >= 0) {
							CnDBFetcher.updateRecentWeighingFoodList(mContext,
									FoodListActivity.this.foodId, foodId,
									mSelNutritionalCompUsaHM.get(NAME));

							sendResult(FoodListActivity.this.foodId);
							ActionJumpsUtils
							.actionEnterNutritionDetailsActivityForCn(
											mContext, mSelNutritionalCompUsa,
											Utils.getFoodWeight(mContext,
													Integer.parseInt(foodId)));
							finish();
						} else {
							ActionJumpsUtils
									.actionEnterNutritionDetailsActivityForCn(
											mContext, mSelNutritionalCompUsa,
											0.0);
						}
						break;

					}
				}
			} else if (Utils.getSystemLanuageIsDe(mContext)) {
				// position is replaced by the row's index in mDeFoodListLM, so ID and NAME are
				// read from the query-ordered row that carries the tapped title.
				position = indexOfName(mDeFoodListLM, name);
				Logger.z(">>> FoodListActivity mItemClickListener mNutritionalCompDeList : "
						+ mDeFoodListLM.get(position).get(NAME));

				String foodId = mDeFoodListLM.get(position).get(ID);
				NutritionalCompDe mSelNutritionalCompDe = DeDBFetcher.getFood(
							mContext, foodId);

				if (FoodListActivity.this.foodId >= 0) {
					DeDBFetcher.updateRecentWeighingFoodList(
								mContext, FoodListActivity.this.foodId, foodId,
								mDeFoodListLM.get(position).get(NAME));

					sendResult(FoodListActivity.this.foodId);

					ActionJumpsUtils
								.actionEnterNutritionDetailsActivityForDe(
										mContext, mSelNutritionalCompDe,
										Utils.getFoodWeight(mContext,
												Integer.parseInt(foodId)));
					finish();
				} else {
					ActionJumpsUtils
								.actionEnterNutritionDetailsActivityForDe(mContext,
										mSelNutritionalCompDe, 0.0);
				}
			} else {
				// Same lookup as the De branch, against the default list that fillValue filled
				// when no other language matched.
				position = indexOfName(mUsaFoodListLM, name);
				Logger.z(">>> FoodListActivity mItemClickListener mNutritionalCompUsaList : "
						+ mUsaFoodListLM.get(position).get(NAME));

				String foodId = mUsaFoodListLM.get(position).get(ID);
				NutritionalCompUsa mSelNutritionalCompUsa = UsaDBFetcher.getFood(
							mContext, foodId);

				if (FoodListActivity.this.foodId >= 0) {
					UsaDBFetcher.updateRecentWeighingFoodList(
								mContext, FoodListActivity.this.foodId, foodId,
								mUsaFoodListLM.get(position).get(NAME));

					sendResult(FoodListActivity.this.foodId);

					ActionJumpsUtils
								.actionEnterNutritionDetailsActivity(
										mContext, mSelNutritionalCompUsa,
										Utils.getFoodWeight(mContext,
												Integer.parseInt(foodId)));
					finish();
				} else {
					ActionJumpsUtils
								.actionEnterNutritionDetailsActivity(mContext,
										mSelNutritionalCompUsa, 0.0);
				}
			}
		}
	};

	/**
	 * Returns the slot id under the "fooid" key with RESULT_OK and finishes. The click listener
	 * calls finish again after starting the details activity.
	 */
	public void sendResult(int foodId) {
		Log.d("czq", "sendResult");
		Intent i = new Intent();
		i.putExtra("fooid", foodId);
		setResult(Activity.RESULT_OK, i);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	

		boolean ret = false;
		// The do/while(false) block only provides a scope that break can leave. Back finishes the
		// activity and reports the key as handled by returning true, and every other key falls
		// through to super.onKeyDown.
		do
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)	//按下的如果是BACK
			{
				ret = true;
				finish();
				break;
			}
			
			ret = super.onKeyDown(keyCode, event);
		}
		while (false);
		
		return ret;
	}

}
