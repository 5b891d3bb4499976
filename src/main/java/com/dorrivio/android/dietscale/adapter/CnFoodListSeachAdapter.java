/*
 * Backs a ListView of food search results, one row per NutritionalCompCn entry, each showing its
 * name. The list is fixed at construction. getView inflates item_food_list only for new rows and
 * caches the row's text views in an ItemHolder kept as the view tag.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.NutritionalCompCn;

import java.util.List;

public class CnFoodListSeachAdapter extends BaseAdapter {
	/**
	 * Set once by the constructor. A null list makes getCount return 0, so no rows are requested.
	 */
	List<NutritionalCompCn> foodNutritionalCompList;

	public CnFoodListSeachAdapter(List<NutritionalCompCn> foodNutritionalCompList) {
		super();
		this.foodNutritionalCompList = foodNutritionalCompList;
	}

	@Override
	public int getCount() {
		return foodNutritionalCompList != null ? foodNutritionalCompList.size() : 0;
	}

	@Override
	public NutritionalCompCn getItem(int position) {
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the entry's getId, falling back to 0 without a list.
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NutritionalCompCn mfoodNutritionalCompItem = foodNutritionalCompList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row already holds its ItemHolder, which spares repeated findViewById
			// calls.
			holder = (ItemHolder) convertView.getTag();
		}
		// With a null entry nothing is bound, so a reused row keeps its earlier text.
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
			catalog.setVisibility(View.GONE);
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(NutritionalCompCn mfoodNutritionalCompItem) {
			foodName.setText(mfoodNutritionalCompItem.getName());
			foodNum.setText(mfoodNutritionalCompItem.getId() + "");
		}
	}

}
