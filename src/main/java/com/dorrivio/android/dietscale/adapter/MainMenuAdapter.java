/*
 * Supplies a fixed set of four menu icons to a list-style view, one row each. getView inflates
 * item_main_menu, sets the row's icon from the drawable array and sizes its height from screen
 * metrics held by DietScaleApplication, so that object must be supplied before the first row is
 * drawn.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.config.AppConfig;
import com.dorrivio.android.dietscale.config.DietScaleApplication;
import com.dorrivio.android.dietscale.utils.Logger;

public class MainMenuAdapter extends BaseAdapter {
	/**
	 * Array order maps rows to these selector drawables; getItem and getItemId both return the
	 * drawable resource id itself, not the position.
	 */
	private int[] mMenuList = { R.drawable.sl_main_menu_ns_tab,
			R.drawable.sl_main_menu_mc_tab, R.drawable.sl_main_menu_fc_tab,
			R.drawable.sl_main_menu_set_tab };
	public DietScaleApplication mDietScaleApplication = null;

	public MainMenuAdapter(DietScaleApplication application) {
		mDietScaleApplication = application;
	}

	@Override
	public int getCount() {
		return mMenuList != null ? mMenuList.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return mMenuList != null ? mMenuList[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return mMenuList != null ? mMenuList[position] : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int menuId = mMenuList[position];
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_main_menu, null);
			ImageView mMainMenuIcon = (ImageView) convertView
					.findViewById(R.id.main_menu_icon);
			mMainMenuIcon.setImageResource(menuId);
			// For example, with a height entry of 1920, a status bar of 60 and MAIN_MENU_NUM of 4,
			// integer division gives (1920 - 60) / 4 = 465 pixels.
			ViewGroup.LayoutParams params = mMainMenuIcon.getLayoutParams();

			// each of the four menu entries takes a quarter of the screen height below the status bar
			params.height = (mDietScaleApplication.getDisplay_2()[1] - mDietScaleApplication.getStatusBarHeight()) / AppConfig.MAIN_MENU_NUM;
			mMainMenuIcon.setLayoutParams(params);
			Logger.logTagged(">>>> params.height : " + params.height);
		}

		return convertView;
	}

}
