package com.dorrivio.android.dietscale.bean;

/**
 * A stored measurement: its weight and fat values.
 */
public class Record
{
	/**
	 * Plain floats, so an unset value reads as 0, never null.
	 */
	private float weight;
	private float fat;

	public float getWeight()
	{
		return weight;
	}

	public float getFat()
	{
		return fat;
	}
}
