/*
 * Declares the table operations that BaseDaoImpl implements by reflection. Lookups return beans of
 * T, and the raw-SQL methods return rows as string maps or nothing.
 */
package com.dorrivio.android.dietscale.db.ahibernate.dao;

import java.util.List;
import java.util.Map;

/**
 * The table operations every DAO offers over its bean type.
 */
public interface BaseDao<T> {

	List<T> find();

	List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit);

	T get(int id);

	long insert(T entity, boolean flag);

	void update(T entity);

	boolean isExist(String sql, String[] selectionArgs);

	List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);

	void execSql(String sql, Object[] selectionArgs);
}
