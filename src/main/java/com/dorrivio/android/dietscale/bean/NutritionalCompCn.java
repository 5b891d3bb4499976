/*
 * Holds one record of nutrient values, every one kept as a String, and through the @Table and
 * @Column annotations names the table t_nutritional_comp_cn and a column for each field, spelled
 * the same as the field. Each getter and setter passes its value through unchanged with no parsing
 * or checks. Null, blank or non-numeric text is therefore stored as given, and callers must parse
 * a value before doing arithmetic with it. toString joins all fifteen fields into one bracketed
 * line for logs.
 */
package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Column;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;

import java.io.Serializable;

@Table(name = "t_nutritional_comp_cn")
public class NutritionalCompCn extends NutritionalComp implements Serializable
{
	/**
	 * Fixed stream version id: Java serialization rejects a stored instance whose class id
	 * differs, so keep this value unless old serialized data may be dropped.
	 */
	private static final long serialVersionUID = -7060210544600464481L;

	/**
	 * Energy is text like the other nutrients, so a value such as "52" must be parsed to a number
	 * before it can be summed or compared.
	 */
	@Column(name = "energy")
	private String energy;// 能量-大卡(calories)
	@Column(name = "protein")
	private String protein;// 蛋白质(g)
	@Column(name = "fat")
	private String fat;// 脂肪(g)
	@Column(name = "carbohydrate")
	private String carbohydrate;// 碳水化合物(g)
	@Column(name = "dietary_fiber")
	private String dietary_fiber;// 膳食纤维(g)
	/**
	 * The column name repeats the field's spelling exactly, so change both together if either is
	 * renamed.
	 */
	@Column(name = "cholesterlom")
	private String cholesterlom;// 胆固醇(mg)
	@Column(name = "calcium")
	private String calcium;// 钙(mg)
	@Column(name = "iron")
	private String iron;// 铁(mg)
	@Column(name = "sodium")
	private String sodium;// 钠(mg)
	@Column(name = "vitamin_c")
	private String vitamin_c;// 维生素c(mg)
	@Column(name = "vitamin_b1")
	private String vitamin_b1;// 维生素b1(mg)
	@Column(name = "vitamin_b2")
	private String vitamin_b2;// 维生素b2(mg)
	@Column(name = "niacin")
	private String niacin;// 烟酸(mg)
	/**
	 * Unlike the mg vitamins, this value is in IU, as is vitamin_e, so do not add it to the mg
	 * values.
	 */
	@Column(name = "vitamin_a")
	private String vitamin_a;// 视黄醇当量(iu)
	@Column(name = "vitamin_e")
	private String vitamin_e;// 维生素e(iu)

	public String getEnergy()
	{
		return energy;
	}

	/**
	 * No validation: whatever string arrives, including null, replaces the previous value.
	 */
	public void setEnergy(String energy)
	{
		this.energy = energy;
	}

	public String getProtein()
	{
		return protein;
	}

	public void setProtein(String protein)
	{
		this.protein = protein;
	}

	public String getFat()
	{
		return fat;
	}

	public void setFat(String fat)
	{
		this.fat = fat;
	}

	public String getCarbohydrate()
	{
		return carbohydrate;
	}

	public void setCarbohydrate(String carbohydrate)
	{
		this.carbohydrate = carbohydrate;
	}

	public String getDietary_fiber()
	{
		return dietary_fiber;
	}

	public void setDietary_fiber(String dietary_fiber)
	{
		this.dietary_fiber = dietary_fiber;
	}

	public String getCholesterlom()
	{
		return cholesterlom;
	}

	public void setCholesterlom(String cholesterlom)
	{
		this.cholesterlom = cholesterlom;
	}

	public String getCalcium()
	{
		return calcium;
	}

	public void setCalcium(String calcium)
	{
		this.calcium = calcium;
	}

	public String getIron()
	{
		return iron;
	}

	public void setIron(String iron)
	{
		this.iron = iron;
	}

	public String getSodium()
	{
		return sodium;
	}

	public void setSodium(String sodium)
	{
		this.sodium = sodium;
	}

	public String getVitamin_c()
	{
		return vitamin_c;
	}

	public void setVitamin_c(String vitamin_c)
	{
		this.vitamin_c = vitamin_c;
	}

	public String getVitamin_b1()
	{
		return vitamin_b1;
	}

	public void setVitamin_b1(String vitamin_b1)
	{
		this.vitamin_b1 = vitamin_b1;
	}

	public String getVitamin_b2()
	{
		return vitamin_b2;
	}

	public void setVitamin_b2(String vitamin_b2)
	{
		this.vitamin_b2 = vitamin_b2;
	}

	public String getNiacin()
	{
		return niacin;
	}

	public void setNiacin(String niacin)
	{
		this.niacin = niacin;
	}

	public String getVitamin_a()
	{
		return vitamin_a;
	}

	public void setVitamin_a(String vitamin_a)
	{
		this.vitamin_a = vitamin_a;
	}

	public String getVitamin_e()
	{
		return vitamin_e;
	}

	public void setVitamin_e(String vitamin_e)
	{
		this.vitamin_e = vitamin_e;
	}

	@Override
	public String toString()
	{
		// String concatenation prints an unset field as the word null, so a partly filled record
		// is still printed in full.
		return "NutritionalCompCn [energy=" + energy + ", protein=" + protein + ", fat=" + fat
				+ ", carbohydrate=" + carbohydrate + ", dietary_fiber=" + dietary_fiber + ", cholesterlom="
				+ cholesterlom + ", calcium=" + calcium + ", iron=" + iron + ", sodium=" + sodium + ", vitamin_c="
				+ vitamin_c + ", vitamin_b1=" + vitamin_b1 + ", vitamin_b2=" + vitamin_b2 + ", niacin=" + niacin
				+ ", vitamin_a=" + vitamin_a + ", vitamin_e=" + vitamin_e + "]";
	}

}
