/*
 * Ties the generic BaseDaoImpl to NutritionalCompUsa rows under the NutritionalCompUsaDao type;
 * every operation is inherited and runs through a DBHelper that each instance builds from the
 * given Context.
 */
package com.dorrivio.android.dietscale.db.impl;

import android.content.Context;

import com.dorrivio.android.dietscale.bean.NutritionalCompUsa;
import com.dorrivio.android.dietscale.db.DBHelper;
import com.dorrivio.android.dietscale.db.NutritionalCompUsaDao;
import com.dorrivio.android.dietscale.db.ahibernate.dao.impl.BaseDaoImpl;

public class NutritionalCompUsaDaoImpl extends BaseDaoImpl<NutritionalCompUsa> implements NutritionalCompUsaDao {

	public NutritionalCompUsaDaoImpl(Context context) {
		super(new DBHelper(context), NutritionalCompUsa.class);
	}
}
