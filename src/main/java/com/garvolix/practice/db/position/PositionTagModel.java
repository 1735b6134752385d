/*
 * Persists one position tag through ORMLite under the default table name for the class. The long
 * id is generated by the database on insert, so labelID is an ordinary column and the same labelID
 * may appear in several rows.
 */
package com.garvolix.practice.db.position;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 职位标签
 */
@DatabaseTable
public class PositionTagModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String labelID;
	@DatabaseField
	private String labelLevel;
	@DatabaseField
	private String labelName;
	@DatabaseField
	private String labelParentID;

	public String getLabelID() {
		return labelID;
	}

	public String getLabelLevel() {
		return labelLevel;
	}

	public String getLabelName() {
		return labelName;
	}

	public String getLabelParentID() {
		return labelParentID;
	}
}
