/*
 * Wrapper a UI callback reads through getDisplayData().
 */
package com.garvolix.practice.network.getModel;

public interface IModelBinding<ResultType, SrcType> {

	/**
	 * 获取显示列表需要的数据结构
	 */

	ResultType getDisplayData();
}
