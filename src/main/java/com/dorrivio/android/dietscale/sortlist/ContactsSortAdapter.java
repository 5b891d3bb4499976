/*
 * Adapter for an A–Z list of SortModel names that puts a letter header above the first row of each
 * letter. getView finds that row with getPositionForSection, so the list has to be sorted with
 * each letter's rows together, as PinyinComparator's order does. toggleChecked keeps a separate
 * list of picked models.
 */
package com.dorrivio.android.dietscale.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivio.android.dietscale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the A–Z food list: the name, with its filing letter heading the first row of each
 * letter.
 */
public class ContactsSortAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<SortModel> mList;
	private final List<SortModel> mSelectedList = new ArrayList<SortModel>();

	public ContactsSortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		// Keeps the caller's list itself, not a copy, so the caller's changes show after
		// notifyDataSetChanged.
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SortModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_food_list, null);
			viewHolder = new ViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			convertView.findViewById(R.id.number).setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SortModel model = mList.get(position);
		// A row heads its letter only if it is the first row with that letter; e.g. sorted letters
		// A, A, B put headers on rows 0 and 2. An empty sort letter string would make charAt(0)
		// throw.
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(model.getSortLetters());
		} else {
			// Has to be hidden explicitly, because a recycled view may last have shown a header.
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(model.getName());
		return convertView;
	}

	/**
	 * The first position filed under the given letter, or -1 when no name is.
	 */
	public int getPositionForSection(int section) {
		// A linear scan, so each getView call costs time in proportion to the list size; section
		// is compared as a char code, e.g. 66 matches 'B'.
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public void toggleChecked(int position) {
		SortModel model = mList.get(position);
		// remove reports whether the model was present, so a single call either picks or unpicks
		// it; SortModel does not override equals, so the match is by identity.
		if (!mSelectedList.remove(model)) {
			mSelectedList.add(model);
		}
	}

	public static class ViewHolder {
		public TextView tvLetter;
		public TextView tvTitle;
	}
}
