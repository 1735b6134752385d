/*
 * Turns a finished HTTP command into a UI update. It parses the body into the command's result
 * class and decides success or failure. It asks the subclass for a binding through
 * newIModelBinding, stores that binding on the matching runnable and posts the runnable to the
 * Handler. setBinding always runs before post, so run() reads the binding meant for this response.
 */
package com.garvolix.practice.network.getModel;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.ResponseParserException;
import com.garvolix.practice.network.base.BaseHttpResult;

/**
 * 请求完成回调，解析结果后通过Handler交给UI线程
 */
public abstract class BaseHttpComplete implements ICompleteListener {
	private IRefreshUIRunnable mSuccessRunnable = null;
	private IRefreshUIRunnable mFailedRunnable = null;
	private Handler mHandler = null;
	private Context context;

	public BaseHttpComplete(Context context, Handler handler,
			IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
		super();
		this.context=context;
		this.mSuccessRunnable = successRunnable;
		this.mFailedRunnable = failRunnable;
		this.mHandler = handler;
	}

	@Override
	public void complete(HttpCommand command, HttpCommand.HttpResult result) {
		IResponse<?> resp = command.getResponse();
		if (HttpCommand.HttpResult.State.HTTP_SUCCESS == result.getState()) {
			try {
				// Parses into the class the command names; for example, PositionsCmd names
				// PositionsResult.
				resp.parse(result.getRespData(), command.getResultClass());
			} catch (ResponseParserException e) {
				e.printStackTrace();
				// A parse failure passes null, which DefaultHttpComplete turns into a locally
				// built fail binding.
				mFailedRunnable.setBinding(newIModelBinding(null));
				mHandler.post(mFailedRunnable);
				return;
			}
			// 判断请求是否成功执行
			if (isResponseSucceed(resp)) {
				// The success runnable is reached only when the HTTP state is success and
				// isResponseSucceed accepts the parsed result.
				mSuccessRunnable.setBinding(newIModelBinding(resp.getResult()));
				mHandler.post(mSuccessRunnable);
			} else {
				mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
				mHandler.post(mFailedRunnable);
			}
		} else {
			// Any other HTTP state also goes to the fail runnable, carrying whatever result the
			// response holds.
			mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
			mHandler.post(mFailedRunnable);
		}
	}

	/**
	 * The default casts the parsed result to BaseHttpResult and uses its isOk(); subclasses may
	 * override it.
	 */
	protected boolean isResponseSucceed(IResponse<?> response) {
		BaseHttpResult result=(BaseHttpResult) response.getResult();
		return result.isOk();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	protected abstract IModelBinding<?, ?> newIModelBinding(Object object);
}
