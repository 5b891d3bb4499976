/*
 * Binds FoodCategory's columns to the table t_food_category_usa.
 */
package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

@Table(name = "t_food_category_usa")
public class FoodCategoryUsa extends FoodCategory
{
}
