/*
 * Maps one news item to a row of news_table through ORMLite. newsID is the primary key and is not
 * generated, so it has to be set before the object is stored, and two items with the same newsID
 * address the same row. The fields have only getters, so values reach them by writing the private
 * fields directly, as ORMLite does when it reads a row.
 */
package com.garvolix.practice.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 新闻，保存在news_table
 */
@DatabaseTable(tableName = "news_table")
public class NewsModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	private String newsID;
	@DatabaseField
	private String newsTitle;
	@DatabaseField
	private String newsImgUrl;
	@DatabaseField
	private String newsDescription;
	@DatabaseField
	private String newsTag;
	@DatabaseField
	private String publisher;
	@DatabaseField
	private String publishTime;
	@DatabaseField
	private String source;
	@DatabaseField
	private String newsUrl;
	@DatabaseField
	private String newsTypeId;

	public String getNewsID() {
		return newsID;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getNewsImgUrl() {
		return newsImgUrl;
	}

	public String getNewsDescription() {
		return newsDescription;
	}

	public String getNewsTag() {
		return newsTag;
	}

	public String getPublisher() {
		return publisher;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getSource() {
		return source;
	}

	public String getNewsUrl() {
		return newsUrl;
	}
}
