/*
 * Holds one row of t_nutritional_comp_usa as text fields. When it is read through BaseDaoImpl,
 * these @Column fields join the id, name and category inherited from NutritionalComp, and each is
 * filled with Cursor.getString because none of them is an int. On writes, only the fields that are
 * not null are sent. The class has getters only, so its values arrive through the DAO's reflective
 * field writes.
 */
package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Column;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

/**
 * US food table: values per 100 g, held as text like NutritionalCompCn.
 */
@Table(name = "t_nutritional_comp_usa")
public class NutritionalCompUsa extends NutritionalComp
{
	/**
	 * Java serialization checks each class's own serialVersionUID, so the subclass declares one
	 * too.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each nutrient is a String, so a numeric column comes back as its text and an SQL NULL as
	 * null; any arithmetic must parse the value first.
	 */
	@Column(name = "energy")
	private String energy;
	@Column(name = "protein")
	private String protein;
	@Column(name = "fat")
	private String fat;
	@Column(name = "sat_fatty_acid")
	private String sat_fatty_acid;
	@Column(name = "mono_fatty_acids")
	private String mono_fatty_acids;
	@Column(name = "poly_fatty_acids")
	private String poly_fatty_acids;
	@Column(name = "carbohydrate")
	private String carbohydrate;
	@Column(name = "dietary_fiber")
	private String dietary_fiber;
	@Column(name = "sugars")
	private String sugars;
	/**
	 * The column name is spelled cholesterlom and has to match the table exactly as written.
	 */
	@Column(name = "cholesterlom")
	private String cholesterlom;
	@Column(name = "calcium")
	private String calcium;
	@Column(name = "iron")
	private String iron;
	@Column(name = "magnesium")
	private String magnesium;
	@Column(name = "phosphorus")
	private String phosphorus;
	@Column(name = "potassium")
	private String potassium;
	@Column(name = "sodium")
	private String sodium;
	@Column(name = "zinc")
	private String zinc;
	@Column(name = "selenium")
	private String selenium;
	@Column(name = "vitamin_c")
	private String vitamin_c;
	@Column(name = "thiamin")
	private String thiamin;
	@Column(name = "riboflavin")
	private String riboflavin;
	@Column(name = "niacin")
	private String niacin;
	@Column(name = "vitamin_b6")
	private String vitamin_b6;
	@Column(name = "folate_dfe")
	private String folate_dfe;
	@Column(name = "vitamin_b12")
	private String vitamin_b12;
	@Column(name = "vitamin_a")
	private String vitamin_a;
	@Column(name = "vitamin_e")
	private String vitamin_e;
	@Column(name = "vitamin_d")
	private String vitamin_d;
	@Column(name = "vitamin_k")
	private String vitamin_k;

	/**
	 * Each getter returns the stored text unchanged: null when the column was NULL or was left out
	 * of the query's column list.
	 */
	public String getEnergy()
	{
		return energy;
	}

	public String getProtein()
	{
		return protein;
	}

	public String getFat()
	{
		return fat;
	}

	public String getSat_fatty_acid()
	{
		return sat_fatty_acid;
	}

	public String getMono_fatty_acids()
	{
		return mono_fatty_acids;
	}

	public String getPoly_fatty_acids()
	{
		return poly_fatty_acids;
	}

	public String getCarbohydrate()
	{
		return carbohydrate;
	}

	public String getDietary_fiber()
	{
		return dietary_fiber;
	}

	public String getSugars()
	{
		return sugars;
	}

	public String getCholesterlom()
	{
		return cholesterlom;
	}

	public String getCalcium()
	{
		return calcium;
	}

	public String getIron()
	{
		return iron;
	}

	public String getMagnesium()
	{
		return magnesium;
	}

	public String getPhosphorus()
	{
		return phosphorus;
	}

	public String getPotassium()
	{
		return potassium;
	}

	public String getSodium()
	{
		return sodium;
	}

	public String getZinc()
	{
		return zinc;
	}

	public String getSelenium()
	{
		return selenium;
	}

	public String getVitamin_c()
	{
		return vitamin_c;
	}

	public String getThiamin()
	{
		return thiamin;
	}

	public String getRiboflavin()
	{
		return riboflavin;
	}

	public String getNiacin()
	{
		return niacin;
	}

	public String getVitamin_b6()
	{
		return vitamin_b6;
	}

	public String getFolate_dfe()
	{
		return folate_dfe;
	}

	public String getVitamin_b12()
	{
		return vitamin_b12;
	}

	public String getVitamin_a()
	{
		return vitamin_a;
	}

	public String getVitamin_e()
	{
		return vitamin_e;
	}

	public String getVitamin_d()
	{
		return vitamin_d;
	}

	public String getVitamin_k()
	{
		return vitamin_k;
	}
}
