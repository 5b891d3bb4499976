package com.dorrivio.android.dietscale.bean;

/**
 * One frame from the scale as Tools.buffer2ScaleData decodes it: a unit frame (state 73) carries
 * the unit, every other frame a weight and the sign flag in resistance.
 */
public class ScaleData
{
	private int type;
	private int state;
	private int unit;
	private float weight;
	private int resistance;

	/**
	 * Unit frame: weight and resistance stay 0.
	 */
	public ScaleData(int type, int state, int unit)
	{
		this.type = type;
		this.state = state;
		this.unit = unit;
	}

	/**
	 * Weight frame: unit stays 0, and resistance carries the sign flag.
	 */
	public ScaleData(int type, int state, float weight, int resistance)
	{
		this.type = type;
		this.state = state;
		this.weight = weight;
		this.resistance = resistance;
	}

	public int getState()
	{
		return state;
	}

	public int getUnit()
	{
		return unit;
	}

	public float getWeight()
	{
		return weight;
	}

	public int getResistance()
	{
		return resistance;
	}
}
