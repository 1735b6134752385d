/*
 * ORMLite-mapped row of a region hierarchy; each row links to its parent through parent_id, and
 * top-level rows use 0.
 */
package com.garvolix.practice.db.district;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class District {
	@DatabaseField
	public String district_code;//区域代码
	@DatabaseField
	public String district_name;//区域名称
	@DatabaseField
	public int parent_id;//父节点ID
	@DatabaseField
	public int recordid;//记录ID
}
