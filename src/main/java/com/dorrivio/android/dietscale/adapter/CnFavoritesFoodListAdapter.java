/*
 * Supplies a ListView with rows for a list of FavoritesFoodCn entries, and each row shows the
 * entry's name. getView inflates item_food_list only when no row is offered for reuse, and keeps
 * that row's text views in an ItemHolder stored as the row tag.
 */
package com.dorrivio.android.dietscale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.bean.FavoritesFoodCn;

import java.util.List;

public class CnFavoritesFoodListAdapter extends BaseAdapter {
	/**
	 * Held by reference and not copied. Null is allowed and yields zero rows.
	 */
	List<FavoritesFoodCn> favoritesFoodList;

	public CnFavoritesFoodListAdapter(List<FavoritesFoodCn> favoritesFoodList) {
		super();
		this.favoritesFoodList = favoritesFoodList;
	}

	/**
	 * Only swaps the reference, so the list view shows the new data only after
	 * notifyDataSetChanged is called.
	 */
	public void setData(List<FavoritesFoodCn> favoritesFoodList) {
		this.favoritesFoodList = favoritesFoodList;
	}

	@Override
	public int getCount() {
		return favoritesFoodList != null ? favoritesFoodList.size() : 0;
	}

	@Override
	public FavoritesFoodCn getItem(int position) {
		return favoritesFoodList != null ? favoritesFoodList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The entry's own id serves as the row id, or 0 when no list is set.
		return favoritesFoodList != null ? favoritesFoodList.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoritesFoodCn mFavoritesFoodItem = favoritesFoodList.get(position);
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_list, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Reused rows carry the holder set when they were inflated, so the view lookups are
			// not repeated.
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

		public void bindData(FavoritesFoodCn mFavoritesFoodItem) {
			foodName.setText(mFavoritesFoodItem.getName());
			// The id lands in the number view, which the constructor hid, so it is not shown.
			foodNum.setText(mFavoritesFoodItem.getId() + "");
		}
	}

}
