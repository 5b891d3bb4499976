/*
 * Adapts a list of FavoritesFoodFa entries to ListView rows that display each entry's name. The
 * list is kept by reference and can be swapped through setData. getView reuses offered rows by
 * reading their ItemHolder from the tag, and inflates item_food_list otherwise.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.FavoritesFoodFa;

import java.util.List;

public class FaFavoritesFoodListAdapter extends BaseAdapter {
	/**
	 * Null is allowed and simply yields an empty list view.
	 */
	List<FavoritesFoodFa> favoritesFoodList;

	public FaFavoritesFoodListAdapter(List<FavoritesFoodFa> favoritesFoodList) {
		super();
		this.favoritesFoodList = favoritesFoodList;
	}

	/**
	 * Swaps the reference only; notifyDataSetChanged must follow for the rows to refresh.
	 */
	public void setData(List<FavoritesFoodFa> favoritesFoodList) {
		this.favoritesFoodList = favoritesFoodList;
	}

	@Override
	public int getCount() {
		return favoritesFoodList != null ? favoritesFoodList.size() : 0;
	}

	@Override
	public FavoritesFoodFa getItem(int position) {
		return favoritesFoodList != null ? favoritesFoodList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids mirror the entry ids, and 0 is returned if the list is missing.
		return favoritesFoodList != null ? favoritesFoodList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoritesFoodFa mFavoritesFoodItem = favoritesFoodList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			// Tagging the holder lets later reuses of this row skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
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
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(FavoritesFoodFa mFavoritesFoodItem) {
			foodName.setText(mFavoritesFoodItem.getName());
			// The id text is set on the number view that the constructor made GONE, so it stays
			// invisible.
			foodNum.setText(mFavoritesFoodItem.getId() + "");
		}
	}

}
