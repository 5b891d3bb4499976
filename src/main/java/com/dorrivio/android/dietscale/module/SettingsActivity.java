/*
 * Settings menu with three rows that open the unit, language and about screens through
 * Utils.actionEnterActivity. This screen does not finish itself, so it remains beneath whichever
 * sub-screen is opened. Clicks on any other view are passed to BaseActivity.onClick.
 */
package com.dorrivio.android.dietscale.module;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.utils.Logger;
import com.dorrivio.android.dietscale.utils.Utils;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout uniteLayout, languageLayout, aboutLayout;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		initView();
	}

	@Override
	public void initView() {
		Logger.d("==== SettingsActivity initView ====");
		// The base initView runs before the rows are looked up, and the title is set after it.
		super.initView();

		uniteLayout = (RelativeLayout) findViewById(R.id.unite_setting);
		languageLayout = (RelativeLayout) findViewById(R.id.language_setting);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_setting);

		title = (TextView) findViewById(R.id.top_title);
		title.setText(R.string.activity_setting);

		uniteLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row maps to one target screen; unmatched ids fall through to the base handler.
		switch (v.getId()) {
			case R.id.unite_setting:
				Utils.actionEnterActivity(mContext, UnitSettingActivity.class);
				break;
			case R.id.language_setting:
				Utils.actionEnterActivity(mContext, LanguageSettingAcitvity.class);
				break;
			case R.id.about_setting:
				Utils.actionEnterActivity(mContext, AboutActivity.class);
				break;
			default:
				super.onClick(v);
		}
	}

}
