/*
 * Binds FavoritesFood's columns to the table t_favorites_food_usa.
 */
package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

@Table(name = "t_favorites_food_usa")
public class FavoritesFoodUsa extends FavoritesFood
{
}
