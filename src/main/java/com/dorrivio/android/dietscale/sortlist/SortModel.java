package com.dorrivio.android.dietscale.sortlist;

/**
 * A food name in the A–Z list and the letter it is filed under ("#" for anything else).
 */
public class SortModel {
	private String name;
	/**
	 * Must be non-empty. The adapter files a row by its first character and the comparator treats
	 * "#" as last.
	 */
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
