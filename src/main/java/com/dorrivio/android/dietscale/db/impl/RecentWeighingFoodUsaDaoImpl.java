/*
 * Ties the generic BaseDaoImpl to RecentWeighingFoodUsa rows; every operation is inherited and
 * runs through a DBHelper that each instance builds from the given Context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.RecentWeighingFoodUsa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class RecentWeighingFoodUsaDaoImpl extends BaseDaoImpl<RecentWeighingFoodUsa> {

	public RecentWeighingFoodUsaDaoImpl(Context context) {
		super(new DBHelper(context), RecentWeighingFoodUsa.class);
	}
}
