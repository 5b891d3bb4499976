/*
 * Presents NutritionalCompUsa search results as ListView rows showing each food's name. The list
 * comes in only through the constructor. getView recycles offered rows through their ItemHolder
 * tag and inflates item_food_list when none is offered.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;

import java.util.List;

public class FoodListSeachAdapter extends BaseAdapter {
	/**
	 * Null is permitted; getCount then returns 0, so no positions are requested.
	 */
	List<NutritionalCompUsa> foodNutritionalCompList;

	public FoodListSeachAdapter(List<NutritionalCompUsa> foodNutritionalCompList) {
		super();
		this.foodNutritionalCompList = foodNutritionalCompList;
	}

	@Override
	public int getCount() {
		return foodNutritionalCompList != null ? foodNutritionalCompList.size() : 0;
	}

	@Override
	public NutritionalCompUsa getItem(int position) {
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The entry id doubles as the row id, or 0 if there is no list.
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NutritionalCompUsa mfoodNutritionalCompItem = foodNutritionalCompList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			// A fresh row gets its holder built and tagged once, and that holder is reused on
			// later recycling.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// Null entries are not bound, leaving a recycled row's old text.
		if (mfoodNutritionalCompItem != null) {
			holder.bindData(mfoodNutritionalCompItem);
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
			// Only the title is visible; number and catalog are hidden once per inflated row.
			catalog.setVisibility(View.GONE);
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(NutritionalCompUsa mfoodNutritionalCompItem) {
			foodName.setText(mfoodNutritionalCompItem.getName());
			foodNum.setText(mfoodNutritionalCompItem.getId() + "");
		}
	}

}
