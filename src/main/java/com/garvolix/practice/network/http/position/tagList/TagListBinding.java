package com.garvolix.practice.network.http.position.tagList;

import android.content.Context;

import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.db.position.PositionTagModel;
import com.garvolix.practice.db.position.PositionTagTable;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;

/**
 * WebServiceBinding:网络请求数据列表转化model入库操作
 * 
 */
public class TagListBinding implements IModelBinding<String, TagListResult> {

	/**
	 * Replaces the stored tags with the server's list and saves the list's version. A null result,
	 * or one without a list payload, changes neither the table nor the saved version.
	 */
	public TagListBinding(Context context, TagListResult result) {
		PositionTagTable tagTable = new PositionTagTable(context);
		if (result != null) {
			TagListResult.TagListResultData resultData = result.getResult();
			if (resultData != null) {
				// 删除所有数据
				tagTable.deleteAll();
				// 设置标签版本号
				PreferenceConfig.getInstance(context).setPositionTagVersion(resultData.getVersion());
				ArrayList<PositionTagModel> tagList = resultData.getList();
				// 插入数据库
				tagTable.insertAll(tagList);
			}
		}
	}

	@Override
	public String getDisplayData() {
		// This is fixed text, so callers get no tag data from this binding.
		return "成功";
	}
}
