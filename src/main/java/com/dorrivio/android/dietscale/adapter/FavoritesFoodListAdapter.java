/*
 * Renders FavoritesFoodUsa favorites as ListView rows, each showing the food name. The caller's
 * list is held by reference and can be swapped with setData. getView inflates item_food_list only
 * for rows it cannot recycle, and reads cached views from the ItemHolder tag.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.FavoritesFoodUsa;

import java.util.List;

public class FavoritesFoodListAdapter extends BaseAdapter {
	/**
	 * Shared with the caller; a null list counts as empty.
	 */
	List<FavoritesFoodUsa> favoritesFoodList;

	public FavoritesFoodListAdapter(List<FavoritesFoodUsa> favoritesFoodList) {
		super();
		this.favoritesFoodList = favoritesFoodList;
	}

	/**
	 * No refresh happens here, so follow with notifyDataSetChanged.
	 */
	public void setData(List<FavoritesFoodUsa> favoritesFoodList) {
		this.favoritesFoodList = favoritesFoodList;
	}

	@Override
	public int getCount() {
		return favoritesFoodList != null ? favoritesFoodList.size() : 0;
	}

	@Override
	public FavoritesFoodUsa getItem(int position) {
		return favoritesFoodList != null ? favoritesFoodList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is taken from the entry's getId, or 0 without a list.
		return favoritesFoodList != null ? favoritesFoodList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoritesFoodUsa mFavoritesFoodItem = favoritesFoodList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			// The holder rides on the view tag, so a reused row needs no new lookups.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// A null entry leaves the row's previous content in place.
		if (mFavoritesFoodItem != null) {
			holder.bindData(mFavoritesFoodItem);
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
			// Hiding number and catalog leaves just the title visible.
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(FavoritesFoodUsa mFavoritesFoodItem) {
			foodName.setText(mFavoritesFoodItem.getName());
			foodNum.setText(mFavoritesFoodItem.getId() + "");
		}
	}

}
