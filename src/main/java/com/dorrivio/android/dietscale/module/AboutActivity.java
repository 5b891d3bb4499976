/*
 * Shows the About screen in the layout that matches the vendor key returned by Utils.getVerifyKey,
 * and closes it from either back button. The layout has to be set before initView and the title
 * lookup, since both find their views in it.
 */
package com.dorrivio.android.dietscale.module;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.utils.Utils;

/**
 * About page of the vendor whose code activated the app, as the splash screen picks its logo.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getAboutLayout(Utils.getVerifyKey(this)));
		initView();
		CURR_MENU_ID = AppConfig.MENU_OTHER;

		((TextView) findViewById(R.id.top_title)).setText(R.string.activity_about);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.back_btn_framelayout).setOnClickListener(this);
	}

	/**
	 * Calls equals on each vendor string resource, so a null key is allowed; e.g. a key equal to
	 * vendor_number_igory gives activity_vendor5_about, and null or any unmatched key falls
	 * through to activity_vendor1_about.
	 */
	private int getAboutLayout(String key) {
		if (getString(R.string.vendor_number_dorrivio2).equals(key)) {
			return R.layout.activity_vendor2_about;
		} else if (getString(R.string.vendor_number_dorrivio3).equals(key)) {
			return R.layout.activity_vendor3_about;
		} else if (getString(R.string.vendor_number_igory).equals(key)) {
			return R.layout.activity_vendor5_about;
		}
		return R.layout.activity_vendor1_about;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
		case R.id.back_btn_framelayout:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
