/*
 * ORMLite entity for one college row in college_table. ORMLite fills the fields directly through
 * the implicit no-arg constructor, so the class offers getters only.
 */
package com.garvolix.practice.db.college;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 大学，保存在college_table
 */
@DatabaseTable(tableName = "college_table")
public class CollegeModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A local row key generated by the database. uuid is a separate field, not the primary key, so
	 * this mapping does not prevent duplicate uuid values.
	 */
	@DatabaseField(generatedId = true)
	private long id;
	@DatabaseField
	private String uuid;
	@DatabaseField
	private String provinceId;
	@DatabaseField
	private String cityId;
	@DatabaseField
	private String province;
	@DatabaseField
	private String location;
	@DatabaseField
	private String college;
	@DatabaseField
	private String sort;

	public String getUuid() {
		return uuid;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getProvince() {
		return province;
	}

	public String getLocation() {
		return location;
	}

	public String getCollege() {
		return college;
	}

	public String getSort() {
		return sort;
	}
}
