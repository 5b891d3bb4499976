package com.dorrivio.android.dietscale.domain;

/**
 * An entry of the menu list.
 */
public class MenuListItem {
}
