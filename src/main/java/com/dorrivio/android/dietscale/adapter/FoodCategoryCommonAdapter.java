/*
 * Fills an adapter view with food categories, each row showing an icon and a name from a
 * FoodCategoryItem. The list is fixed at construction. getView inflates item_food_category_common
 * for new rows, stores an ItemHolder as the tag, and binds the item's drawable and name.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.FoodCategoryItem;

import java.util.List;

public class FoodCategoryCommonAdapter extends BaseAdapter {
	/**
	 * Null yields zero rows.
	 */
	private List<FoodCategoryItem> foodCategoryList;

	public FoodCategoryCommonAdapter(List<FoodCategoryItem> foodCategoryList) {
		super();
		this.foodCategoryList = foodCategoryList;
	}

	@Override
	public int getCount() {
		return foodCategoryList != null ? foodCategoryList.size() : 0;
	}

	@Override
	public FoodCategoryItem getItem(int position) {
		return foodCategoryList != null ? foodCategoryList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The category id is a string parsed to a long, so "12" gives 12. A non-numeric id throws
		// NumberFormatException.
		long id = foodCategoryList != null ? Long
				.parseLong(foodCategoryList.get(position).getCategoryID()) : 0;
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodCategoryItem mFoodCategoryItem = foodCategoryList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_food_category_common, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Reused rows carry their holder, so the two views are not looked up again.
			holder = (ItemHolder) convertView.getTag();
		}
		if (mFoodCategoryItem != null) {
			holder.bindData(mFoodCategoryItem);
		}
		return convertView;
	}

	public class ItemHolder {
		ImageView foodCategoryDrawable;
		TextView foodCategoryName;

		public ItemHolder(View v) {
			foodCategoryDrawable = (ImageView) v
					.findViewById(R.id.food_category_drawable);
			foodCategoryName = (TextView) v.findViewById(R.id.food_category_name);
		}

		public void bindData(FoodCategoryItem mFoodCategoryItem) {
			// getCategoryDrawables supplies a resource id that is applied as the icon's
			// background, not as its image source.
			foodCategoryDrawable
					.setBackgroundResource(mFoodCategoryItem.getCategoryDrawables());
			foodCategoryName.setText(mFoodCategoryItem.getCategoryName());
		}
	}

}
