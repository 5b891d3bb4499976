/*
 * Plain holder for three string forms of one name, each starting as an empty string rather than
 * null.
 */
package com.dorrivio.android.dietscale.sortlist;

public class SortToken {
	// 简拼
	public String simpleSpell = "";
	// 全拼
	public String wholeSpell = "";
	// 中文
	public String chName = "";
}
