/*
 * Gives the food table t_nutritional_comp_de its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.NutritionalCompDe;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.NutritionalCompDeDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class NutritionalCompDeDaoImpl extends BaseDaoImpl<NutritionalCompDe> implements NutritionalCompDeDao {

	public NutritionalCompDeDaoImpl(Context context) {
		super(new DBHelper(context), NutritionalCompDe.class);
	}
}
