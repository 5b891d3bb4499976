package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

/**
 * The Persian food table has the Chinese table's columns.
 */
@Table(name = "t_nutritional_comp_fa")
public class NutritionalCompFa extends NutritionalCompCn
{
	/**
	 * Own version id; every field comes from NutritionalCompCn.
	 */
	private static final long serialVersionUID = 1L;
}
