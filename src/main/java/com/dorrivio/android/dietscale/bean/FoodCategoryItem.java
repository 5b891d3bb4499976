package com.dorrivio.android.dietscale.bean;

/**
 * A tile of the food category list: its icon, its name and its two-digit position id.
 */
public class FoodCategoryItem
{
	/**
	 * An Android drawable resource id for the tile's icon.
	 */
	private int categoryDrawables;
	private String categoryName;
	/**
	 * Held as text so a two-digit id like "01" keeps its leading zero.
	 */
	private String categoryID;

	public int getCategoryDrawables()
	{
		return categoryDrawables;
	}

	public void setCategoryDrawables(int categoryDrawables)
	{
		this.categoryDrawables = categoryDrawables;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	public String getCategoryID()
	{
		return categoryID;
	}

	public void setCategoryID(String categoryID)
	{
		this.categoryID = categoryID;
	}
}
