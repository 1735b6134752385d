/*
 * ORMLite entity for one tag placed on a show's image, with a generated row id. actID links it to
 * its ActivityModel, and ActivityTable.fill loads tags by that column.
 */
package com.garvolix.practice.db.jobshow;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 秀的标签，x、y为图片宽高的比例
 */
@DatabaseTable
public class TagModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A generated key, so creating the same tag twice produces two rows.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String actID;
	@DatabaseField
	private String title;
	@DatabaseField
	private float x;
	@DatabaseField
	private float y;
	// 1 = 右
	@DatabaseField
	private int direction;
	@DatabaseField
	private int type;

	public void setActID(String actID) {
		this.actID = actID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
