/*
 * Lets the user pick one of four cup standards: UK, JP, USA or BC. On create, initUI looks up the
 * views and wires up the clicks, then initDate reads the saved choice and passes it to
 * setCurCupStandard. That method stores the choice in SettingItems.curCupStandard and calls
 * setCurrentTab, which highlights the matching button and saves the choice through
 * Utils.saveCurCupUnit. It then shows the figure for that standard. A click on any of the standard
 * buttons runs the same path.
 */
package com.dorrivio.android.dietscale.module;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

public class UnitStandardActivity extends BaseActivity implements View.OnClickListener {
	private View backBtn;
	private FrameLayout mBackFramelayout;
	private TextView title;
	/** 单位切换按钮 **/
	private View unitChangeBtn;

	/**
	 * This is only a start value; initDate replaces it with the stored standard during onCreate,
	 * before any click can be handled.
	 */
	private int currSelPosition = 1;
	private Button unitUKBtn;
	private Button unitJPBtn;
	private Button unitUSABtn;
	private Button unitBCBtn;
	private TextView currCupUnitTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_unit_standard);
		initUI();
		// Must run after initUI, because setCurCupStandard uses the buttons and the text view that
		// initUI looks up.
		initDate();
		CURR_MENU_ID = AppConfig.MENU_OTHER;
	}

	private void initDate() {
		SharedPreferences sysStand = getSharedPreferences("DORRIVIO", MODE_PRIVATE);
		// Reads "SYSTEM_CUP_STANDARD" with a default of the UK cup, but selections are saved
		// through Utils.saveCurCupUnit, so this key only changes if other code writes it.
		int tab = sysStand.getInt("SYSTEM_CUP_STANDARD", SettingItems.UNIT_CUP_UK);
		currSelPosition = tab;
		setCurCupStandard(currSelPosition);
	}

	@Override
	public void initView() {
		Logger.d("==== SettingsActivity initView ====");
		super.initView();

	}

	/**
	 * Calls initView and initTitle first, then looks up the four standard buttons and the result
	 * text view. setCurCupStandard needs all of these to be non-null.
	 */
	private void initUI() {
		initView();
		initTitle();
		unitUKBtn = (Button) findViewById(R.id.unit_uk_btn);
		unitJPBtn = (Button) findViewById(R.id.unit_jp_btn);
		unitUSABtn = (Button) findViewById(R.id.unit_usa_btn);
		unitBCBtn = (Button) findViewById(R.id.unit_bc_btn);

		currCupUnitTextView = (TextView) findViewById(R.id.unit_change_ret);

		unitUKBtn.setOnClickListener(this);
		unitJPBtn.setOnClickListener(this);
		unitUSABtn.setOnClickListener(this);
		unitBCBtn.setOnClickListener(this);

	}

	private void initTitle() {
		unitChangeBtn = findViewById(R.id.unit_change_btn);
		unitChangeBtn.setVisibility(View.GONE);

		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.unit_title);

		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		mBackFramelayout = (FrameLayout) findViewById(R.id.back_btn_framelayout);
		mBackFramelayout.setOnClickListener(this);
	}

	/**
	 * Clears the selected state of all four buttons so that setCurrentTab can then mark exactly
	 * one of them, or none for an unknown value.
	 */
	private void reFreshBtn() {
		unitUKBtn.setSelected(false);
		unitJPBtn.setSelected(false);
		unitUSABtn.setSelected(false);
		unitBCBtn.setSelected(false);
	}

	/**
	 * Looks the buttons up again, clears them, selects the one that matches flag, and saves flag
	 * through Utils.saveCurCupUnit. A flag outside the four standards leaves every button
	 * unselected but is still saved.
	 */
	public void setCurrentTab(int flag) {
		// 首先对当前页面刷新
		currSelPosition = flag;

		unitUKBtn = (Button) findViewById(R.id.unit_uk_btn);
		unitJPBtn = (Button) findViewById(R.id.unit_jp_btn);
		unitUSABtn = (Button) findViewById(R.id.unit_usa_btn);
		unitBCBtn = (Button) findViewById(R.id.unit_bc_btn);

		reFreshBtn();

		switch (flag) {
		case SettingItems.UNIT_CUP_JP:
			unitJPBtn.setSelected(true);
			break;
		case SettingItems.UNIT_CUP_UK:
			unitUKBtn.setSelected(true);
			break;
		case SettingItems.UNIT_CUP_BC:
			unitBCBtn.setSelected(true);
			break;
		case SettingItems.UNIT_CUP_USA:
			unitUSABtn.setSelected(true);
			break;
		default:
			break;
		}
		Utils.saveCurCupUnit(mContext, currSelPosition);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The standard buttons go through setCurCupStandard. Both back controls call finish and
		// then fall through to super.onClick, so the base class also receives the click.
		switch (id) {
		case R.id.unit_jp_btn:
			setCurCupStandard(SettingItems.UNIT_CUP_JP);
			break;
		case R.id.unit_uk_btn:
			setCurCupStandard(SettingItems.UNIT_CUP_UK);
			break;
		case R.id.unit_bc_btn:
			setCurCupStandard(SettingItems.UNIT_CUP_BC);
			break;
		case R.id.unit_usa_btn:
			setCurCupStandard(SettingItems.UNIT_CUP_USA);
			break;
		case R.id.back_btn:
		case R.id.back_btn_framelayout:
			this.finish();
		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * The order is: set the static SettingItems.curCupStandard, let setCurrentTab highlight and
	 * save, then update the text. For example, UNIT_CUP_BC selects the BC button and shows "250".
	 * An unrecognised value shows "284", the same as UK, with no button selected.
	 */
	private void setCurCupStandard(int stat) {

		SettingItems.curCupStandard = stat;

		setCurrentTab(stat);
		Log.d("czq", "setCurCupStandard: " + stat);
		switch (stat) {
		case SettingItems.UNIT_CUP_JP:
			currCupUnitTextView.setText("200");
			break;
		case SettingItems.UNIT_CUP_UK:
			currCupUnitTextView.setText("284");
			break;
		case SettingItems.UNIT_CUP_BC:
			currCupUnitTextView.setText("250");
			break;
		case SettingItems.UNIT_CUP_USA:
			currCupUnitTextView.setText("237");
			break;
		default:
			currCupUnitTextView.setText("284");
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed: finish is called and true is returned without reaching super.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
			UnitStandardActivity.this.finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
