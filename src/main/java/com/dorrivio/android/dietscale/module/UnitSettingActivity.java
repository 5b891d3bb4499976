package com.dorrivio.android.dietscale.module;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.SettingItems;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

/**
 * Screen for choosing the weight unit; the two rows store UNIT_G or UNIT_OZ through setUnitState,
 * and changes are refused while SettingItems.conStat is CONNECT.
 */
public class UnitSettingActivity extends BaseActivity implements View.OnClickListener {

	/** 返回按钮 **/
	public View backBtn;

	/** 返回按钮 **/
	public FrameLayout mBackFramelayout;

	private TextView title;
	private ImageView unitGSelect;
	private ImageView unitOZSelect;
	private RelativeLayout uniteGLayout;
	private RelativeLayout uniteOZLayout;
	private TextView unitOZ;
	private TextView unitG;
	/** 单位切换按钮 **/
	private View unitChangeBtn;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_settings);
		mContext = this;
		initView();
		CURR_MENU_ID = AppConfig.MENU_OTHER;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// While CONNECT both unit labels are greyed, matching onClick, which ignores the unit
		// rows in that state; the check runs on every resume so the colour follows changes made
		// while paused.
		if (SettingItems.conStat == SettingItems.CONNECT) {
			unitG.setTextColor(getResources().getColor(R.color.ltgray));
			unitOZ.setTextColor(getResources().getColor(R.color.ltgray));
		} else {
			unitG.setTextColor(getResources().getColor(R.color.black));
			unitOZ.setTextColor(getResources().getColor(R.color.black));
		}

	}

	@Override
	public void initView() {
		Logger.d("==== SettingsActivity initView ====");
		super.initView();

		uniteGLayout = (RelativeLayout) findViewById(R.id.unite_setting_g);
		uniteOZLayout = (RelativeLayout) findViewById(R.id.unite_setting_oz);
		uniteGLayout.setOnClickListener(this);
		uniteOZLayout.setOnClickListener(this);
		unitGSelect = (ImageView) findViewById(R.id.unite_setting_select_g_image);
		unitOZSelect = (ImageView) findViewById(R.id.unite_setting_oz_select_image);
		unitGSelect.setOnClickListener(this);
		uniteOZLayout.setOnClickListener(this);
		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		mBackFramelayout = (FrameLayout) findViewById(R.id.back_btn_framelayout);
		mBackFramelayout.setOnClickListener(this);
		unitChangeBtn = findViewById(R.id.unit_change_btn);
		unitChangeBtn.setVisibility(View.GONE);

		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.activity_unit_setting);
		unitG = (TextView) findViewById(R.id.unite_setting_g_text);
		unitOZ = (TextView) findViewById(R.id.unite_setting_oz_text);

		// Restores the saved unit so the check mark matches storage; setUnitState also writes the
		// value back, so opening the screen saves it again.
		int nCurUnitStat = Utils.getCurUnitStat(mContext);
		setUnitState(nCurUnitStat);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unite_setting_g:
			if (SettingItems.conStat != SettingItems.CONNECT) {
				setUnitState(SettingItems.UNIT_G);
			}
			break;
		case R.id.unite_setting_oz:
			if (SettingItems.conStat != SettingItems.CONNECT) {
				setUnitState(SettingItems.UNIT_OZ);
			}
			break;
		case R.id.back_btn:
		case R.id.back_btn_framelayout:
			// There is no break here, so after finish() control falls through to super.onClick(v)
			// as well.
			this.finish();
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 设置单位状态
	 */
	private void setUnitState(int stat) {

		SettingItems.unitStat = stat;
		Utils.saveCurUnitStat(mContext, SettingItems.unitStat);

		// Any value other than UNIT_G shows the OZ check mark, including unexpected stored values.
		if (SettingItems.unitStat == SettingItems.UNIT_G) {
			unitGSelect.setVisibility(View.VISIBLE);
			unitOZSelect.setVisibility(View.GONE);
		} else {
			unitGSelect.setVisibility(View.GONE);
			unitOZSelect.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// The back key is consumed here and returns true without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
			UnitSettingActivity.this.finish();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
