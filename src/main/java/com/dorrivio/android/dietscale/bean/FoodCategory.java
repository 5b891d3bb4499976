package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Column;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Id;

/**
 * A category name of one language's food table and the category number that prefixes its foods'
 * category.
 */
public class FoodCategory
{
	/**
	 * The key column; BaseDaoImpl.get and update match rows on it.
	 */
	@Id
	@Column(name = "id")
	private int id;
	@Column(name = "food_category")
	private String food_category;
	@Column(name = "food_category_no")
	private String food_category_no;

	/**
	 * Only the category number has a getter, though find fills all three fields.
	 */
	public String getFood_category_no()
	{
		return food_category_no;
	}
}
