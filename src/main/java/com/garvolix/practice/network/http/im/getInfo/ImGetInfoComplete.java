/*
 * Turns a finished info request into a model binding. An ImGetInfoResult marked ok goes to
 * ImGetInfoBinding, which rewrites the friend and group tables; any other result goes to
 * DefaultFailModelBinding.
 */
package com.garvolix.practice.network.http.im.getInfo;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 获取好友和群信息的请求完成处理
 */
public class ImGetInfoComplete extends DefaultHttpComplete {

	public ImGetInfoComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
			IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		// The cast is unchecked, so the object must be the ImGetInfoResult that ImGetInfoCmd names
		// as its result class; a null would throw at isOk.
		ImGetInfoResult result = (ImGetInfoResult) object;
		if (result.isOk()) {
			return new ImGetInfoBinding(getContext(), result);
		}
		return new DefaultFailModelBinding(getContext(), result);
	}

}
