/*
 * Contract for a typed table: sync CRUD and queries, which DefaultTable answers with false or null
 * unless overridden, plus async variants.
 */
package com.garvolix.libs.db;

import java.util.List;
import java.util.Map;

/**
 * 表操作接口
 */
public interface ITable<T> {

	boolean insert(T object);

	boolean update(T object);

	/**
	 * The default implementation updates first and inserts only if the update fails.
	 */
	boolean insertOrUpdate(T object);

	boolean delete(T object);

	boolean deleteAll();

	boolean deleteAll(List<T> objects);

	void insertAll(List<T> objects);

	T queryById(String id);

	T queryById(Integer id);

	T query(String value);

	List<T> query(Map<String, Object> fields);

	List<T> queryByAll();

	List<T> queryByAll(Integer id);

	/**
	 * 异步操作：在后台执行对应的同步方法，结果在主线程回调
	 */
	void asyncInsert(T object, UIListener<Boolean> listener);

	void asyncUpdate(T object, UIListener<Boolean> listener);

	void asyncQueryByAll(UIListener<List<T>> listener);

	void asyncQueryByAll(Integer id, UIListener<List<T>> listener);
}
