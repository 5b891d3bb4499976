package com.dorrivio.android.dietscale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list whose rows are removed by sliding them out; RemoveListener hears which row went which way.
 */
public class SlideCutListView extends ListView {

	public enum RemoveDirection {
		RIGHT, LEFT
	}

	public interface RemoveListener {
		/**
		 * position is the removed row's index in the list. direction is the side the row slid out
		 * to.
		 */
		void removeItem(RemoveDirection direction, int position);
	}

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
