/*
 * Stand-in for the swipe menu list view library (com.baoyz.swipemenulistview), which no package
 * registry here serves: written from this app's calls, with only the members it uses.
 */
package com.baoyz.swipemenulistview;

/**
 * Fills the swipe menu of each row.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
