package com.dorrivio.android.dietscale.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base of the list adapters that build their rows themselves: the row they built is the one shown.
 */
public abstract class BaseItemListAdapter extends BaseAdapter {

	/**
	 * Hands back the row view the list passed in, without building or changing it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
