package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

/**
 * The German food table has the Chinese table's columns.
 */
@Table(name = "t_nutritional_comp_de")
public class NutritionalCompDe extends NutritionalCompCn
{
	/**
	 * Own version id; every field comes from NutritionalCompCn.
	 */
	private static final long serialVersionUID = 1L;
}
