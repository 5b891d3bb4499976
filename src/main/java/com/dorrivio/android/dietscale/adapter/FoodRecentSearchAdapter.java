/*
 * Shows an array of recent search strings as ListView rows, one string per row in the title view.
 * Row views from item_food_list are reused through an ItemHolder tag, and row ids are simply the
 * positions.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;

public class FoodRecentSearchAdapter extends BaseAdapter {
	/**
	 * A null array reports no rows.
	 */
	String[] foodRecentSearchList;

	public FoodRecentSearchAdapter(String[] foodRecentSearchList) {
		super();
		this.foodRecentSearchList = foodRecentSearchList;
	}

	@Override
	public int getCount() {
		return foodRecentSearchList != null ? foodRecentSearchList.length : 0;
	}

	@Override
	public String getItem(int position) {
		return foodRecentSearchList != null ? foodRecentSearchList[position] : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so the third row has id 2, since strings carry no id of their
		// own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String foodRecentSearchItem = foodRecentSearchList[position];
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// A null string skips binding, so a reused row keeps its previous text.
		if (foodRecentSearchItem != null) {
			holder.bindData(foodRecentSearchItem);
		}
		return convertView;
	}

	public class ItemHolder {
		TextView foodName;
		TextView foodNum;
		TextView catalog;

		public ItemHolder(View v) {
			foodName = (TextView) v.findViewById(R.id.title);
			foodNum = (TextView) v.findViewById(R.id.number);
			catalog = (TextView) v.findViewById(R.id.catalog);
			// Number and catalog are hidden, and this holder never fills them.
			catalog.setVisibility(View.GONE);
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(String foodRecentSearchItem) {
			foodName.setText(foodRecentSearchItem);
		}
	}

}
