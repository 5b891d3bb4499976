/*
 * Shows NutritionalCompDe search results in a ListView by name, one row each. The list arrives
 * through the constructor and is not replaced afterwards. Rows come from item_food_list and hold
 * an ItemHolder as their tag, so reused rows skip view lookups.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.NutritionalCompDe;

import java.util.List;

public class DeFoodListSeachAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports 0 and getItem returns null.
	 */
	List<NutritionalCompDe> foodNutritionalCompList;

	public DeFoodListSeachAdapter(List<NutritionalCompDe> foodNutritionalCompList) {
		super();
		this.foodNutritionalCompList = foodNutritionalCompList;
	}

	@Override
	public int getCount() {
		return foodNutritionalCompList != null ? foodNutritionalCompList.size() : 0;
	}

	@Override
	public NutritionalCompDe getItem(int position) {
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the entry's getId value, or 0 when no list exists.
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NutritionalCompDe mfoodNutritionalCompItem = foodNutritionalCompList.get(position);
		ItemHolder holder = null;
		// Inflation and holder creation happen only for rows the list view cannot recycle.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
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
			// The number and catalog views are found but hidden, leaving the title as the row's
			// only visible text.
			catalog = (TextView) v.findViewById(R.id.catalog);
			catalog.setVisibility(View.GONE);
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(NutritionalCompDe mfoodNutritionalCompItem) {
			foodName.setText(mfoodNutritionalCompItem.getName());
			foodNum.setText(mfoodNutritionalCompItem.getId() + "");
		}
	}

}
