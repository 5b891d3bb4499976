package com.dorrivio.android.dietscale.sortlist;

import java.util.Comparator;

/**
 * Orders by filing letter, A to Z, with "#" after every letter; equal letters keep their order.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// Equal letters return 0 before the "#" checks, so two "#" entries compare as equal.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if ("#".equals(o1.getSortLetters())) {
			return 1;
		} else if ("#".equals(o2.getSortLetters())) {
			return -1;
		}
		// Plain string order, so "B" sorts before "C".
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
