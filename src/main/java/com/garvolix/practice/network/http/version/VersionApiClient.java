/*
 * Runs the app version check. getVersion puts the app version and a fixed client type into the
 * parameters and creates a GetVersionCmd. It then attaches a GetVersionComplete whose two
 * runnables both report to one UIListener, and executes the command. Success passes the runnable's
 * binding with true and failure passes it with false, so the listener tells outcomes apart by that
 * flag.
 */
package com.garvolix.practice.network.http.version;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.version.getVersion.GetVersionCmd;
import com.garvolix.practice.network.http.version.getVersion.GetVersionComplete;

public class VersionApiClient {

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static VersionApiClient imApiClient;

	private VersionApiClient() {
	}

	public static VersionApiClient getInstance() {
		if (imApiClient == null) {
			imApiClient = new VersionApiClient();
		}

		return imApiClient;

	}

	public void getVersion(final Context context, final String appVersion, final UIListener uiListener) {
		RequestParameters requestParameters = new RequestParameters();
		requestParameters.put(GetVersionCmd.KEY_APPVERSION, appVersion);
		// Client type is always sent as the fixed string "2".
		requestParameters.put(GetVersionCmd.KEY_CLIENTTYPE, "2");
		HttpCommand httpCmd = GetVersionCmd.create(context, requestParameters);

		// The no-argument Handler binds to the calling thread's Looper and throws if that thread
		// has none, so getVersion needs a Looper thread such as the main thread.
		ICompleteListener completeListener = new GetVersionComplete(context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});
		// The listener is attached before execute so that the reply reaches the runnables above.
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

}
