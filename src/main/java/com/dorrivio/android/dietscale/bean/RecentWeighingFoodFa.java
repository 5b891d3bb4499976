package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

/**
 * Persian weighings; BaseDaoImpl takes the table name from here.
 */
@Table(name = "t_recent_weighing_food_fa")
public class RecentWeighingFoodFa extends RecentWeighingFood
{
}
