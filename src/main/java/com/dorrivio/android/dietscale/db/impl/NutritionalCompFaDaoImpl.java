/*
 * Gives the food table t_nutritional_comp_fa its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.NutritionalCompFa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.NutritionalCompFaDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class NutritionalCompFaDaoImpl extends BaseDaoImpl<NutritionalCompFa> implements NutritionalCompFaDao {

	public NutritionalCompFaDaoImpl(Context context) {
		super(new DBHelper(context), NutritionalCompFa.class);
	}
}
