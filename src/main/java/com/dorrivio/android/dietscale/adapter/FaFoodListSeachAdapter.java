/*
 * Turns NutritionalCompFa search results into ListView rows showing each food's name. One list,
 * given at construction, backs every call. getView inflates item_food_list for new rows and caches
 * view lookups in an ItemHolder tag for recycled ones.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.NutritionalCompFa;

import java.util.List;

public class FaFoodListSeachAdapter extends BaseAdapter {
	/**
	 * Fixed after construction; when it is null, the adapter counts 0 rows.
	 */
	List<NutritionalCompFa> foodNutritionalCompList;

	public FaFoodListSeachAdapter(List<NutritionalCompFa> foodNutritionalCompList) {
		super();
		this.foodNutritionalCompList = foodNutritionalCompList;
	}

	@Override
	public int getCount() {
		return foodNutritionalCompList != null ? foodNutritionalCompList.size() : 0;
	}

	@Override
	public NutritionalCompFa getItem(int position) {
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the entry's getId as the row id, or 0 with no list.
		return foodNutritionalCompList != null ? foodNutritionalCompList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NutritionalCompFa mfoodNutritionalCompItem = foodNutritionalCompList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// Binding is skipped for a null entry, so a recycled row keeps its old name.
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
			// Catalog and number stay GONE, so only the name is shown.
			catalog.setVisibility(View.GONE);
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(NutritionalCompFa mfoodNutritionalCompItem) {
			foodName.setText(mfoodNutritionalCompItem.getName());
			// The id is still written to the hidden number view.
			foodNum.setText(mfoodNutritionalCompItem.getId() + "");
		}
	}

}
