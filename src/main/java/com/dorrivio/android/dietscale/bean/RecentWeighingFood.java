package com.dorrivio.android.dietscale.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorrivio.android.dietscale.R;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Column;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Id;

/**
 * One weighing of the day: the weight in grams and, once one is picked, its food.
 */
public class RecentWeighingFood
{
	@Id
	@Column(name = "id")
	private int id;
	/**
	 * Stays null until a food is picked, and update skips null fields, so the column keeps its old
	 * value.
	 */
	@Column(name = "food_id")
	private String food_id;
	@Column(name = "name")
	private String name;
	/**
	 * Grams as text; BaseDaoImpl stores every non-int field through toString.
	 */
	@Column(name = "weight")
	private String weight;
	@Column(name = "date")
	private String date;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getFood_id()
	{
		return food_id;
	}

	public void setFood_id(String food_id)
	{
		this.food_id = food_id;
	}

	/**
	 * The food's name, or a placeholder while no food is assigned to the weighing.
	 */
	public String getName(Context context)
	{
		// TextUtils.isEmpty counts both null and "" as no food assigned.
		return TextUtils.isEmpty(name) ? context.getString(R.string.menu_today_foodname_tmp) : name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getWeight()
	{
		return weight;
	}

	public void setWeight(String weight)
	{
		this.weight = weight;
	}

	public void setDate(String date)
	{
		this.date = date;
	}
}
