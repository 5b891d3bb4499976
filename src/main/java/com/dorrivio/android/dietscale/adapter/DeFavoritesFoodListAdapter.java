/*
 * Lists FavoritesFoodDe entries in a ListView, one row per entry showing its name. Rows are
 * inflated from item_food_list only when none is offered for reuse. Each row keeps its looked-up
 * text views in an ItemHolder attached as the tag, and setData may replace the whole list.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.FavoritesFoodDe;

import java.util.List;

public class DeFavoritesFoodListAdapter extends BaseAdapter {
	/**
	 * Shared with the caller, not copied. It may be null, which reports no rows.
	 */
	List<FavoritesFoodDe> favoritesFoodList;

	public DeFavoritesFoodListAdapter(List<FavoritesFoodDe> favoritesFoodList) {
		super();
		this.favoritesFoodList = favoritesFoodList;
	}

	/**
	 * Call notifyDataSetChanged afterwards so the list view rebinds its rows.
	 */
	public void setData(List<FavoritesFoodDe> favoritesFoodList) {
		this.favoritesFoodList = favoritesFoodList;
	}

	@Override
	public int getCount() {
		return favoritesFoodList != null ? favoritesFoodList.size() : 0;
	}

	@Override
	public FavoritesFoodDe getItem(int position) {
		return favoritesFoodList != null ? favoritesFoodList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the entry's stored id; with no list the id is 0.
		return favoritesFoodList != null ? favoritesFoodList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoritesFoodDe mFavoritesFoodItem = favoritesFoodList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// A null entry skips binding, leaving whatever a reused row showed before.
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
			// Only the title stays visible; the catalog and number views are hidden on every row.
			catalog.setVisibility(View.GONE);
			foodNum.setVisibility(View.GONE);
		}

		public void bindData(FavoritesFoodDe mFavoritesFoodItem) {
			foodName.setText(mFavoritesFoodItem.getName());
			foodNum.setText(mFavoritesFoodItem.getId() + "");
		}
	}

}
