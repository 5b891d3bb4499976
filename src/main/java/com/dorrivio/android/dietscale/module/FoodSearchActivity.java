/*
 * Searches a food nutrition database chosen by the system language and lists the matches, also
 * keeping a list of recent search words. onCreate reads the "foodid" extra, initView wires the
 * field, list and back views, and initDate fills the field from "SEARCH_NAME" and searches if it
 * is non-empty. goSearch shows a progress bar and starts a worker thread that fills one result
 * list and posts a code to mHandler, which builds the matching adapter on the main thread. A tap
 * on a result uses the same language order to pick a list; a foodId of 0 or more also records the
 * choice, returns a result and closes the screen. The four result lists are written by the worker
 * thread and read by the handler and the click listener.
 */
package com.dorrivio.android.dietscale.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.adapter.CnFoodListSeachAdapter;
import com.dorrivio.android.dietscale.adapter.DeFoodListSeachAdapter;
import com.dorrivio.android.dietscale.adapter.FaFoodListSeachAdapter;
import com.dorrivio.android.dietscale.adapter.FoodListSeachAdapter;
import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.utils.ActionJumpsUtils;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.SharedPreferencesUtil;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.List;

public class FoodSearchActivity extends BaseActivity implements
		View.OnClickListener {

	private View backBtn;

	private EditText foodListEt;
	private ListView foodSearchList;
	private FoodSearchActivity mActivity;
	private InputMethodManager mInputMethodManager;
	public FrameLayout mBackFramelayout;
	private ProgressBar mProgressBar;

	/**
	 * Only the list for the current language is filled by a search; the handler and the click
	 * listener both index into that same list.
	 */
	private List<NutritionalCompUsa> mSearchNutritionalCompList = null;
	private List<NutritionalCompCn> mSearchNutritionalCompCnList = null;
	private List<NutritionalCompFa> mSearchNutritionalCompFaList = null;
	private List<NutritionalCompDe> mSearchNutritionalCompDeList = null;

	private FoodListSeachAdapter mFoodListSeachAdapter;
	private CnFoodListSeachAdapter mCnFoodListSeachAdapter;
	private FaFoodListSeachAdapter mFaFoodListSeachAdapter;
	private DeFoodListSeachAdapter mDeFoodListSeachAdapter;

	public final static String FOOD_RECENT_SEARCH = "FOOD_RECENT_SEARCH";
	/**
	 * Stays -1 when the "foodid" extra is absent; any value of 0 or more makes a tap record the
	 * choice and return a result instead of only opening details.
	 */
	private int foodId = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_search);
		foodId = getIntent().getIntExtra("foodid", -1);
		Log.d("dev", "FoodSearchActivity onCreat foodId = " + foodId);
		mActivity = this;

		initView();
		// Must run after initView, because it writes into foodListEt and goSearch uses
		// mProgressBar and foodSearchList.
		initDate();
	}

	public void initView() {
		Logger.logTagged("==== FoodSearchActivity initView ====");
		super.initView();
		TextView tv = (TextView) findViewById(R.id.top_title);
		tv.setText(R.string.activity_food_category);

		foodListEt = (EditText) findViewById(R.id.food_list_et);
		foodSearchList = (ListView) findViewById(R.id.food_search_list);
		// The watcher only logs, so typing alone never starts a search; only the IME search action
		// or a prefilled name does.
		foodListEt.addTextChangedListener(mTextWatcher);
		foodListEt.setOnEditorActionListener(mOnEditorActionListener);
		foodSearchList.setOnItemClickListener(mItemClickListener);

		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		mBackFramelayout = (FrameLayout) findViewById(R.id.back_btn_framelayout);
		mBackFramelayout.setOnClickListener(this);

		findViewById(R.id.nav_toolbar_btn).setVisibility(View.GONE);

		mProgressBar = (ProgressBar) findViewById(R.id.load_data);

		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Gaining focus forces the soft keyboard open and losing it hides it; the requestFocus
		// call below triggers this on start.
		foodListEt.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d("dev", "hasFocus v = " + v.toString());
					mInputMethodManager.showSoftInput(v,
							InputMethodManager.SHOW_FORCED);
				} else {
					if (mInputMethodManager.isActive()) {
						mInputMethodManager.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
				}
			}
		});
		foodListEt.requestFocus();
	}

	private void initDate() {
		super.initData();
		String searchName = getIntent().getStringExtra("SEARCH_NAME");
		foodListEt.setText(searchName);
		if (!TextUtils.isEmpty(searchName)) {
			goSearch();
		}
	}

	private void goSearch() {
		String keyWords = foodListEt.getText().toString();
		// Only the default-language list is cleared here; the other language lists keep their old
		// contents until the worker thread replaces them.
		mSearchNutritionalCompList = null;
		if (!TextUtils.isEmpty(keyWords)) {
			// The progress bar stays visible and the list hidden until mHandler reverses both
			// after results arrive.
			mProgressBar.setVisibility(View.VISIBLE);
			foodSearchList.setVisibility(View.GONE);
			// A new thread is started per search, and it reads the field again when it runs, so it
			// searches whatever text the field holds at that moment.
			new Thread(mGetFoodListRunnable).start();

			// Recent searches are stored as one string with entries joined by "&", newest first.
			String foodRecentSearch = SharedPreferencesUtil.getString(
					mContext, FOOD_RECENT_SEARCH);
			String[] foodRecentSearchList = foodRecentSearch.split("&");
			for (String string : foodRecentSearchList) {
				Logger.logTagged("mOnEditorActionListener foodRecentSearchList  : "
						+ string);
			}
			// Once 20 entries are stored, drop the oldest one
			if (foodRecentSearchList.length == AppConfig.FOOD_RECENT_SEARCH_NUM) {
				// Cutting at the last "&" drops the final, oldest entry, e.g. "c&b&a" becomes
				// "c&b"; this happens only when the count equals the limit exactly, and the new
				// entry prepended below brings it back to the limit.
				int discard = foodRecentSearch.lastIndexOf("&");
				foodRecentSearch = foodRecentSearch.substring(0, discard);
			}

			// The empty case avoids a leading "&": stored "" with input "rice" gives "rice", while
			// stored "rice" with input "egg" gives "egg&rice". Repeated words are not merged, so
			// searching "egg" twice stores it twice.
			if (TextUtils.isEmpty(foodRecentSearch)) {
				foodRecentSearch = foodListEt.getText().toString();
			} else {
				foodRecentSearch = foodListEt.getText().toString() + "&"
						+ foodRecentSearch;
			}
			Logger.logTagged("mOnEditorActionListener foodRecentSearch  : "
					+ foodRecentSearch);
			SharedPreferencesUtil.saveString(mContext, FOOD_RECENT_SEARCH,
					foodRecentSearch);
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Both back views fall through to finish; super.onClick is still called afterwards for
		// every view.
		case R.id.back_btn_framelayout:
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Every callback only logs the edit positions and text; nothing here changes state.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Logger.logTagged(">>> mTextWatcher beforeTextChanged start : "
					+ start);
			Logger.logTagged(">>> mTextWatcher beforeTextChanged count : "
					+ count);
			Logger.logTagged(">>> mTextWatcher beforeTextChanged after : "
					+ after);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Logger.logTagged(">>> mTextWatcher onTextChanged start : " + start);
			Logger.logTagged(">>> mTextWatcher onTextChanged before : "
					+ before);
			Logger.logTagged(">>> mTextWatcher onTextChanged count : " + count);
		}

		@Override
		public void afterTextChanged(Editable s) {
			Logger.logTagged(">>> mTextWatcher afterTextChanged s : " + s);
		}
	};

	private OnEditorActionListener mOnEditorActionListener = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the search action runs goSearch; returning false leaves the event unconsumed so
			// the default editor handling still runs.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				Logger.logTagged(">> FoodCategoryActivity mOnEditorActionListener KEYCODE_SEARCH  "
						+ foodListEt.getText());
				goSearch();
			}
			return false;
		}

	};

	/**
	 * The message code picks which result list backs the new adapter: 0 for the Cn list, 1 for the
	 * default list, 2 for the Fa list, 3 for the De list. The progress bar is hidden and the list shown after any
	 * code, including ones without a case.
	 */
	private Handler mHandler = new Handler() {

		// The no-argument Handler binds to the main thread's looper, where this field is created,
		// so adapters are set on the UI thread even though the results come from the worker
		// thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mCnFoodListSeachAdapter = new CnFoodListSeachAdapter(
						mSearchNutritionalCompCnList);
				foodSearchList.setAdapter(mCnFoodListSeachAdapter);
				break;
			case 1:
				mFoodListSeachAdapter = new FoodListSeachAdapter(
						mSearchNutritionalCompList);
				foodSearchList.setAdapter(mFoodListSeachAdapter);
				break;
			case 2:
				mFaFoodListSeachAdapter = new FaFoodListSeachAdapter(
						mSearchNutritionalCompFaList);
				foodSearchList.setAdapter(mFaFoodListSeachAdapter);
				break;
			case 3:
				mDeFoodListSeachAdapter = new DeFoodListSeachAdapter(
						mSearchNutritionalCompDeList);
				foodSearchList.setAdapter(mDeFoodListSeachAdapter);
				break;

			}
			// Runs after every message code, so the progress bar never stays up once the worker
			// thread posts.
			mProgressBar.setVisibility(View.GONE);
			foodSearchList.setVisibility(View.VISIBLE);
		}
	};

	private Runnable mGetFoodListRunnable = new Runnable() {

		@Override
		public void run() {
			// The language checks go Fa, Cn, De, then the default; the click listener uses the
			// same order, so a tap reads the list this thread filled.
			if (Utils.getSystemLanguageIsFa(mContext)) {
				mSearchNutritionalCompFaList = FaDBFetcher
						.getFoodListForKeyWords(mContext,
								foodListEt.getText().toString());
				Logger.logTagged(">> FoodSearchActivity mOnEditorActionListener mSearchNutritionalCompFaList  "
						+ mSearchNutritionalCompFaList.size());
				// The code sent must match the handler case that reads the list written just
				// above: 2 for Fa here, 0 for Cn, 3 for De, 1 for the default.
				mHandler.sendEmptyMessage(2);
			} else if (Utils.getSystemLanuageIsCn(mContext)) {
				mSearchNutritionalCompCnList = CnDBFetcher
						.getFoodListForKeyWords(mContext,
								foodListEt.getText().toString());
				Logger.logTagged(">> FoodSearchActivity mOnEditorActionListener mSearchNutritionalCompCnList  "
						+ mSearchNutritionalCompCnList.size());
				mHandler.sendEmptyMessage(0);
			} else if (Utils.getSystemLanuageIsDe(mContext)) {
				mSearchNutritionalCompDeList = DeDBFetcher
						.getFoodListForKeyWords(mContext,
								foodListEt.getText().toString());
				Logger.logTagged(">> FoodSearchActivity mOnEditorActionListener mSearchNutritionalCompDeList  "
						+ mSearchNutritionalCompDeList.size());
				mHandler.sendEmptyMessage(3);
			} else {
				mSearchNutritionalCompList = UsaDBFetcher.getFoodListForKeyWords(
						mContext, foodListEt.getText().toString());
				Logger.logTagged(">> FoodSearchActivity mOnEditorActionListener mSearchNutritionalCompList  "
						+ mSearchNutritionalCompList.size());
				mHandler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * The position indexes the list for the current language, the same list the adapter set by
	 * mHandler was built from.
	 */
	private OnItemClickListener mItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Logger.logTagged(">>> FoodSearchActivity mItemClickListener position : "
					+ position);
			Log.d("dev", "onItemClick foodId = " + foodId);
			if (Utils.getSystemLanguageIsFa(mContext)) {
				// With a valid foodId the choice is written to the recent weighing list under that
				// id, a result is sent, and the details screen opens with the weight from
				// Utils.getFoodWeight; otherwise details open with a weight of 0 and this screen
				// stays open.
				if (foodId >=0) {
					FaDBFetcher.updateRecentWeighingFoodList(mContext, foodId,
							String.valueOf(mSearchNutritionalCompFaList.get(
									position).getId()),
							mSearchNutritionalCompFaList.get(position).getName());
					// sendResult sets RESULT_OK and calls finish itself, so the finish call
					// further down repeats it.
					sendResult(foodId);
					ActionJumpsUtils.actionEnterNutritionDetailsActivityForFa(
							mContext, mSearchNutritionalCompFaList.get(position),
							Utils.getFoodWeight(mContext,
									mSearchNutritionalCompFaList.get(position)
											.getId()));

					finish();
				} else {
					// Without a foodId no weight is known, so 0 is passed and nothing is recorded.
					ActionJumpsUtils.actionEnterNutritionDetailsActivityForFa(
							mContext, mSearchNutritionalCompFaList.get(position),
							0d);

				}
			} else if (Utils.getSystemLanuageIsCn(mContext)) {
				if (foodId >=0) {
					// Same steps as the Fa branch, on the Cn list and fetcher.
					CnDBFetcher.updateRecentWeighingFoodList(mContext, foodId,
							String.valueOf(mSearchNutritionalCompCnList.get(
									position).getId()),
									mSearchNutritionalCompCnList.get(position).getName());
					sendResult(foodId);
					ActionJumpsUtils.actionEnterNutritionDetailsActivityForCn(
							mContext, mSearchNutritionalCompCnList.get(position),
							Utils.getFoodWeight(mContext,
									mSearchNutritionalCompCnList.get(position)
											.getId()));
					finish();
				} else {
					ActionJumpsUtils.actionEnterNutritionDetailsActivityForCn(
							mContext, mSearchNutritionalCompCnList.get(position),
							0d);

				}
			} else if (Utils.getSystemLanuageIsDe(mContext)) {
				if (foodId >=0) {
					// Same steps as the Fa branch, on the De list and fetcher.
					DeDBFetcher.updateRecentWeighingFoodList(mContext, foodId,
                            String.valueOf(mSearchNutritionalCompDeList.get(
                                    position).getId()),
							mSearchNutritionalCompDeList.get(position).getName());
                    sendResult(foodId);
					ActionJumpsUtils.actionEnterNutritionDetailsActivityForDe(
							mContext, mSearchNutritionalCompDeList.get(position),
							Utils.getFoodWeight(mContext,
                                    mSearchNutritionalCompDeList.get(position)
											.getId()));
					finish();
				} else {
					ActionJumpsUtils.actionEnterNutritionDetailsActivityForDe(
							mContext, mSearchNutritionalCompDeList.get(position),
							0d);

				}
			} else {
				if (foodId >=0) {
				// Default branch for any language not matched above, using the Usa list and
				// fetcher.
				UsaDBFetcher.updateRecentWeighingFoodList(mContext, foodId,
						String.valueOf(mSearchNutritionalCompList.get(position
								).getId()),
						mSearchNutritionalCompList.get(position).getName());
				sendResult(foodId);
				ActionJumpsUtils.actionEnterNutritionDetailsActivity(mContext,
						mSearchNutritionalCompList.get(position),
						Utils.getFoodWeight(mContext,
								mSearchNutritionalCompList.get(position).getId()));
				finish();
				} else {
					ActionJumpsUtils.actionEnterNutritionDetailsActivity(mContext,
							mSearchNutritionalCompList.get(position),
							0d);
				}
			}
		}
	};

	/**
	 * Returns the given id under the "fooid" extra with RESULT_OK, then finishes; the caller
	 * receives it in its activity result.
	 */
	public void sendResult(int id) {
		Log.d("dev", "sendResult");
		Intent i = new Intent();
		i.putExtra("fooid", id);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The back key finishes the screen and returns true, consuming the event; every other key
		// goes to the superclass and returns its answer.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
