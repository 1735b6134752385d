/*
 * Maps one news category to a row of news_type_table. newsTypeId is the primary key and is set by
 * the caller, not generated, and all three columns are read through getters only.
 */
package com.garvolix.practice.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 新闻类别，保存在news_type_table
 */
@DatabaseTable(tableName = "news_type_table")
public class NewsType implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String newsTypeId;
	@DatabaseField
	private String newsTypeName;
	@DatabaseField
	private String newsTypeDescription;

	public String getNewsTypeId() {
		return newsTypeId;
	}

	public String getNewsTypeName() {
		return newsTypeName;
	}

	public String getNewsTypeDescription() {
		return newsTypeDescription;
	}
}
