package com.dorrivio.android.dietscale.bean;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Column;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Id;

import java.io.Serializable;

/**
 * Columns every food table shares: the key, the food's name and its category number.
 */
public class NutritionalComp implements Serializable
{
	/**
	 * Change it when the serialized fields change, since the bean is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Subclasses inherit the key; BaseDaoImpl finds it by walking up the superclasses.
	 */
	@Id
	@Column(name = "id")
	private int id;
	@Column(name = "name")
	private String name;
	@Column(name = "category")
	private String category;// 分类号

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
