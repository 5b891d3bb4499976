/*
 * Binds FavoritesFood's columns to the table t_favorites_food_cn.
 */
package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

@Table(name = "t_favorites_food_cn")
public class FavoritesFoodCn extends FavoritesFood
{
}
