package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Column;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Id;

/**
 * A row of one language's favourites table: notes "0" is a favourite, "1" a recently chosen food
 * (whose id is the food id plus 100000).
 */
public class FavoritesFood
{
	/**
	 * The key: BaseDaoImpl.get and update match rows on it, and insert leaves it out when flag is
	 * true.
	 */
	@Id
	@Column(name = "id")
	private int id;
	@Column(name = "food_id")
	private String food_id;
	@Column(name = "name")
	private String name;
	@Column(name = "notes")
	private String notes;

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

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}
}
