/*
 * Ties the generic BaseDaoImpl to RecentWeighingFoodFa rows; every operation is inherited and runs
 * through a DBHelper that each instance builds from the given Context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.RecentWeighingFoodFa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class RecentWeighingFoodFaDaoImpl extends BaseDaoImpl<RecentWeighingFoodFa> {

	public RecentWeighingFoodFaDaoImpl(Context context) {
		super(new DBHelper(context), RecentWeighingFoodFa.class);
	}
}
