/*
 * Maps beans to SQLite rows by reflection. The constructor collects the annotated fields once, and
 * every method works from that list. find builds beans from a cursor, and get narrows find to one
 * key. insert and update turn a bean into ContentValues through toContentValues. The raw-SQL
 * methods bypass the bean mapping entirely. Since each call closes the helper, consecutive calls
 * reopen the database every time.
 */
package com.dorrivio.android.dietscale.db.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrivio.android.dietscale.db.ahibernate.annotation.Column;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Id;
import com.dorrivio.android.dietscale.db.ahibernate.annotation.Table;
import com.dorrivio.android.dietscale.db.ahibernate.dao.BaseDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLite implementation of BaseDao. The table comes from the bean's @Table, the columns from the
 * @Column fields of the bean and its superclasses, the key from the field marked @Id. Each call
 * opens the helper's database and closes it again when done.
 */
public class BaseDaoImpl<T> implements BaseDao<T> {

	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final String tableName;
	private final List<Field> columnFields = new ArrayList<Field>();
	private String idColumn;

	public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		// The bean class must carry @Table; otherwise getAnnotation returns null and construction
		// fails.
		this.tableName = clazz.getAnnotation(Table.class).name();
		// Walks up to Object, so FavoritesFoodCn collects id, food_id, name and notes from
		// FavoritesFood; subclass fields come before superclass ones.
		for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					field.setAccessible(true);
					columnFields.add(field);
					if (field.isAnnotationPresent(Id.class)) {
						idColumn = column.name();
					}
				}
			}
		}
	}

	@Override
	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	/**
	 * Only the columns the query returns are filled in; the other fields keep their defaults.
	 */
	@Override
	public List<T> find(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = dbHelper.getReadableDatabase().query(tableName, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
		try {
			while (cursor.moveToNext()) {
				// newInstance needs an accessible no-argument constructor, which the beans shown
				// get implicitly.
				T entity = clazz.newInstance();
				for (Field field : columnFields) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					// A column missing from the result, for example one left out of columns,
					// leaves its field untouched.
					if (index < 0) {
						continue;
					}
					// int and Integer fields read through getInt, where NULL gives 0. Every other
					// field is read as text, which fits the String fields of the beans shown.
					if (field.getType() == int.class || field.getType() == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
			dbHelper.close();
		}
		return list;
	}

	@Override
	public T get(int id) {
		// For example, get(5) runs "id=?" with "5" and returns the first matching row, or null
		// when there is none.
		List<T> list = find(null, idColumn + "=?", new String[] { String.valueOf(id) }, null,
				null, null, null);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * flag true leaves the key to the database; false stores the id the caller set.
	 */
	@Override
	public long insert(T entity, boolean flag) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		ContentValues values = toContentValues(entity, flag);
		try {
			return dbHelper.getWritableDatabase().insert(tableName, null, values);
		} finally {
			dbHelper.close();
		}
	}

	/**
	 * Writes the non-null fields to the row with the bean's id; null fields keep their values.
	 */
	@Override
	public void update(T entity) {
		// skipId is true here so the key column is never rewritten; the key value only feeds the
		// WHERE clause, so 7 becomes "7".
		ContentValues values = toContentValues(entity, true);
		try {
			Object id = field(idColumn).get(entity);
			dbHelper.getWritableDatabase().update(tableName, values, idColumn + "=?",
					new String[] { String.valueOf(id) });
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			dbHelper.close();
		}
	}

	@Override
	public boolean isExist(String sql, String[] selectionArgs) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			// moveToFirst is true exactly when the query returned at least one row.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
			dbHelper.close();
		}
	}

	/**
	 * One map a row, from each column name to the column's text.
	 */
	@Override
	public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Columns that share a name keep only the last value, and a NULL column maps
					// to null.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(row);
			}
		} finally {
			cursor.close();
			dbHelper.close();
		}
		return list;
	}

	@Override
	public void execSql(String sql, Object[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (selectionArgs == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, selectionArgs);
			}
		} finally {
			dbHelper.close();
		}
	}

	private Field field(String columnName) {
		for (Field field : columnFields) {
			if (field.getAnnotation(Column.class).name().equals(columnName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Null fields are left out, so their columns get the table default on insert and keep their
	 * value on update. An int field is never null, so insert with flag false writes the id as set;
	 * a recent food with id 100012 is stored under 100012.
	 */
	private ContentValues toContentValues(T entity, boolean skipId) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columnFields) {
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(entity);
				if (value == null || (skipId && name.equals(idColumn))) {
					continue;
				}
				if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}
}
