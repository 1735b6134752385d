/*
 * Empty serializable base for table models; the fixed serialVersionUID keeps serialized forms
 * matching while the class is unchanged.
 */
package com.garvolix.libs.db;

import java.io.Serializable;

/**
 * 表模型的基类
 */
public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
