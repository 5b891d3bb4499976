/*
 * Gives the table of NutritionalCompCn beans its DAO. Every BaseDao operation comes from
 * BaseDaoImpl, run on a new DBHelper built from the given context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.NutritionalCompCn;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.NutritionalCompCnDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class NutritionalCompCnDaoImpl extends BaseDaoImpl<NutritionalCompCn> implements NutritionalCompCnDao {

	public NutritionalCompCnDaoImpl(Context context) {
		super(new DBHelper(context), NutritionalCompCn.class);
	}
}
