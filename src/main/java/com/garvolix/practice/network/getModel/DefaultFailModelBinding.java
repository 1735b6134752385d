/*
 * Failure binding that turns a header result into the message shown to the user.
 */
package com.garvolix.practice.network.getModel;

import android.app.Activity;
import android.content.Context;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.base.BaseHttpResult;
import com.garvolix.practice.network.http.base.HttpFailCode;

public class DefaultFailModelBinding implements
		IModelBinding<String, BaseHttpResult> {
	private BaseHttpHeaderResult mResult = null;

	public DefaultFailModelBinding(Context context,
			BaseHttpHeaderResult result) {
		super();
		mResult = result;
	}

	public BaseHttpResult getmResult() {
		return mResult;
	}

	@Override
	public String getDisplayData() {
		// Returns an empty string for a null result and errorMsg() otherwise. Before returning, an
		// auth-fail code on an account of type 0 opens the exit hint dialog on the current
		// activity.
		String str = "";
		if (mResult == null) {
			str = "";
		} else {
			if (mResult.getCode().equals(HttpFailCode.AUTH_FAIL.getCode())) {
				Activity activity = AppManager.getAppManager().currentActivity();
				int accountType = UserConfig.getInstance(activity).getAccountType();
				if (accountType == 0) {
					// No dialog is opened while the application reports one already showing, so
					// repeated auth failures do not stack dialogs.
					if (!SLApplication.getApplication().isShowDialog()) {
						SLApplication.getApplication().showExitHintDialog(activity,
								R.string.connect_conflict);
					}
				}
			}
			str = mResult.errorMsg();
		}
		return str;
	}
}
