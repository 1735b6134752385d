/*
 * Default mapping from a parsed result to a binding. A null result becomes a locally built
 * failure, and a non-null result becomes a success or fail binding according to isOk().
 */
package com.garvolix.practice.network.getModel;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class DefaultHttpComplete extends BaseHttpComplete {

	public DefaultHttpComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super(context, handler, successRunnable, failRunnable);
	}
	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// 没有解析结果时按失败处理
		if (object == null) {
			return newFailModelBinding();
		}
		return newSuccessModelBinding(object);
	}

	/**
	 * Gets every non-null result from both branches of complete(), so isOk() is checked again; a
	 * parsed result that is not ok ends as DefaultFailModelBinding.
	 */
	protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
		BaseHttpHeaderResult result = (BaseHttpHeaderResult) object;
		if ( result.isOk()) {
			return new DefaultSuccessModelBinding(getContext(), (BaseHttpHeaderResult) object);
		}
		return new DefaultFailModelBinding(getContext(), (BaseHttpHeaderResult) object);
	}

	protected IModelBinding<?, ?> newFailModelBinding() {
		// There is no server result here, so a header result with a fixed code is built for the
		// fail binding.
		BaseHttpHeaderResult headerResult = new BaseHttpHeaderResult();
		headerResult.setCode("099999");
		headerResult.setStatus();
		return new DefaultFailModelBinding(getContext(), headerResult);
	}
}
