/*
 * Shows the list of recently weighed foods for the current app language. Each language has its own
 * fetcher, bean list and adapter: Farsi, Chinese and German, with the US set used otherwise.
 * Utils' language checks are always tested in the order Fa, Cn, De, so in practice only one trio
 * is created and used. initDate loads the list from that language's fetcher and initUI binds the
 * matching adapter. Tapping a row opens nutrition details when the entry has a food id; otherwise
 * it opens FoodCategoryActivity for a result, after which the list is reloaded. Back, whether the
 * button or the key, reopens NutritionScaleActivity.
 */
package com.dorrivio.android.dietscale.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.adapter.MenuTodayCNadapter;
import com.dorrivio.android.dietscale.adapter.MenuTodayDEadapter;
import com.dorrivio.android.dietscale.adapter.MenuTodayFAadapter;
import com.dorrivio.android.dietscale.adapter.MenuTodayadapter;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodCn;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodDe;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodFa;
import com.dorrivio.android.dietscale.bean.RecentWeighingFoodUsa;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.db.CnDBFetcher;
import com.dorrivio.android.dietscale.db.DeDBFetcher;
import com.dorrivio.android.dietscale.db.FaDBFetcher;
import com.dorrivio.android.dietscale.db.UsaDBFetcher;
import com.dorrivio.android.dietscale.utils.ActionJumpsUtils;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

import java.util.List;

public class MenuTodayActivity extends BaseActivity implements View.OnClickListener {

	public View backBtn;
	private View unitChangeBtn;
	private TextView title;

	public FrameLayout mBackFramelayout;
	
	private List<RecentWeighingFoodUsa> mRecentWeighingFoodUsaList;

	private List<RecentWeighingFoodFa> mRecentWeighingFoodFaList;
	
	private List<RecentWeighingFoodCn> mRecentWeighingFoodCnList;
	
	private List<RecentWeighingFoodDe> mRecentWeighingFoodDeList;
	
	private UsaDBFetcher	mUsaDBFetcher = null;
	
	private FaDBFetcher	mFaDBFetcher = null;
	
	private CnDBFetcher	mCnDBFetcher = null;
	
	private DeDBFetcher	mDeDBFetcher = null;

	/**
	 * Request code for FoodCategoryActivity, matched again in onActivityResult.
	 */
	private final static int REQUEST_SETUP_FOOD_TYPE = 0;

	private ListView mListView;
	private MenuTodayadapter mAdapter;
	
	private MenuTodayFAadapter  mFaAdapter;
	
	private MenuTodayCNadapter  mCnAdapter;
	
	private MenuTodayDEadapter  mDeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_today);
		initUI();
		
		CURR_MENU_ID = AppConfig.MENU_OTHER;
	}
	
	@Override
	public void initView() {
		Logger.d("==== SettingsActivity initView ====");
		super.initView();
	}
	
	private void initTitle() {

		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.menu_today_title);
		
		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		
		mBackFramelayout=(FrameLayout)findViewById(R.id.back_btn_framelayout);
		mBackFramelayout.setOnClickListener(this);

		unitChangeBtn = findViewById(R.id.unit_change_btn);
		unitChangeBtn.setVisibility(View.GONE);
	}

	private void initUI() {
		initView();
		
		initTitle();

		// Must run before the adapters are created below, because their setList calls take the
		// lists that initDate fills.
		initDate();

		mListView = (ListView)findViewById(R.id.menu_today_listview_ids);
		
		// The position indexes both the adapter (for the food id) and the activity's own list (for
		// weight and row id). Both views agree because setList is given that same list object, and
		// it is set again after every reload.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				String foodIdStr = "";
				String tmpWeight = "";
				int tmpId = 0;
				if (Utils.getSystemLanguageIsFa(mContext))
				{
					foodIdStr = mFaAdapter.getItem(position).getFood_id();
					tmpWeight = mRecentWeighingFoodFaList.get(position).getWeight();// weight
					tmpId = mRecentWeighingFoodFaList.get(position).getId();			
				} 
				else if (Utils.getSystemLanuageIsCn(mContext))
				{
					foodIdStr = mCnAdapter.getItem(position).getFood_id();
					tmpWeight = mRecentWeighingFoodCnList.get(position).getWeight();// weight
					tmpId = mRecentWeighingFoodCnList.get(position).getId();
				}				
				else if (Utils.getSystemLanuageIsDe(mContext))
				{
					foodIdStr = mDeAdapter.getItem(position).getFood_id();
					tmpWeight = mRecentWeighingFoodDeList.get(position).getWeight();// weight
					tmpId = mRecentWeighingFoodDeList.get(position).getId();
				}
				else
				{
					foodIdStr = mAdapter.getItem(position).getFood_id();
					tmpWeight = mRecentWeighingFoodUsaList.get(position).getWeight();// weight
					tmpId = mRecentWeighingFoodUsaList.get(position).getId();
				}			
				
				Log.d("dsdebug", "foodIdStr = " + foodIdStr);
				// A non-empty food id is parsed to an int and opens the details screen with the
				// row's weight. An empty one sends the row id to category selection instead.
				if (!TextUtils.isEmpty(foodIdStr)) {
					int foodId = Integer.parseInt(foodIdStr);
					ActionJumpsUtils.actionEnterNutritionDetailsActivityForFoodid(mContext, 
							foodId, tmpWeight);
					
				} else {
					actionEnterFoodCategory(tmpId);
				}
			}
		});

		// Uses the same language order as initDate, so the adapter created here receives the list
		// that initDate actually loaded.
		if (Utils.getSystemLanguageIsFa(mContext))
		{
			mFaAdapter = new MenuTodayFAadapter(this);
			mListView.setAdapter(mFaAdapter);
			mFaAdapter.setList(mRecentWeighingFoodFaList);
		} 
		else if (Utils.getSystemLanuageIsCn(mContext))
		{
			mCnAdapter = new MenuTodayCNadapter(this);
			mListView.setAdapter(mCnAdapter);
			mCnAdapter.setList(mRecentWeighingFoodCnList);
		}		
		else if (Utils.getSystemLanuageIsDe(mContext))
		{
			mDeAdapter = new MenuTodayDEadapter(this);
			mListView.setAdapter(mDeAdapter);
			mDeAdapter.setList(mRecentWeighingFoodDeList);
		}
		else
		{
			mAdapter = new MenuTodayadapter(this);
			mListView.setAdapter(mAdapter);
			mAdapter.setList(mRecentWeighingFoodUsaList);
		}		
	}	

	private void initDate() {
		if (Utils.getSystemLanguageIsFa(mContext))
		{
			mFaDBFetcher = new FaDBFetcher();
			if (mFaDBFetcher != null)
			{				
				mRecentWeighingFoodFaList = mFaDBFetcher.getRecentWeighingFoodList(this);				
			}
		}
		else if (Utils.getSystemLanuageIsCn(mContext))
		{
			mCnDBFetcher = new CnDBFetcher();
			if (mCnDBFetcher != null)
			{
				mRecentWeighingFoodCnList = mCnDBFetcher.getRecentWeighingFoodList(this);
			}
		}		
		else if (Utils.getSystemLanuageIsDe(mContext))
		{
			mDeDBFetcher = new DeDBFetcher();
			if(mDeDBFetcher != null)
			{
				mRecentWeighingFoodDeList = mDeDBFetcher.getRecentWeighingFoodList(this);
			}
		}
		else
		{
			mUsaDBFetcher = new UsaDBFetcher();
			if (mUsaDBFetcher != null)
			{
				mRecentWeighingFoodUsaList = mUsaDBFetcher.getRecentWeighingFoodList(this);
			}
		}	
	}

	/**
	 * Passes the row id under the extra "foodid" and expects the reply under
	 * REQUEST_SETUP_FOOD_TYPE.
	 */
	private void actionEnterFoodCategory(int foodId) {
		Intent i = new Intent().setClass(this, FoodCategoryActivity.class);
		i.putExtra("foodid", foodId);
		startActivityForResult(i, REQUEST_SETUP_FOOD_TYPE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("dsdebug", "onActivityResult requestCode = " + requestCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SETUP_FOOD_TYPE:
					data.getIntExtra("fooid", 0);
					// Reloads from the database and then hands the new list to the adapter. Only
					// the adapter created in initUI exists, so the language must still match the
					// one chosen there.
					initDate();
					if (Utils.getSystemLanguageIsFa(mContext))
					{
						mFaAdapter.setList(mRecentWeighingFoodFaList);
					} 
					else if (Utils.getSystemLanuageIsCn(mContext))
					{
						mCnAdapter.setList(mRecentWeighingFoodCnList);
					}				
					else if (Utils.getSystemLanuageIsDe(mContext))
					{
						mDeAdapter.setList(mRecentWeighingFoodDeList);
					}
					else
					{
						mAdapter.setList(mRecentWeighingFoodUsaList);
					}
					break;
			}
		}
		// The superclass sees every result, whether it was handled above or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		
		switch (id) {
		case R.id.back_btn_framelayout:
		case R.id.back_btn:
			// Back leads explicitly to the main screen instead of just finishing, and
			// super.onClick still runs for every click, including this one.
			Utils.actionEnterActivity(mContext, NutritionScaleActivity.class);
			finish();
			break;
		default:
		}
		
		super.onClick(arg0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the back button and is consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.actionEnterActivity(mContext, NutritionScaleActivity.class);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
