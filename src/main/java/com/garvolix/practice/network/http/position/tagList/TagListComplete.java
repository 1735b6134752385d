/*
 * Turns a finished tag-list request into a model binding. An OK result becomes a TagListBinding,
 * which replaces the stored tags and the saved tag version while it is being built. Any other
 * result becomes a DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.position.tagList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 获取岗位标签的Complete
 */
public class TagListComplete extends DefaultHttpComplete {

	public TagListComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// This cast relies on TagListCmd naming TagListResult as its result class.
		TagListResult result = (TagListResult) object;
		return result.isOk() ? new TagListBinding(getContext(), result) : new DefaultFailModelBinding(getContext(), result);
	}
}
