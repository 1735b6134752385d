/*
 * Uploads a file through one shared client instance. uploads() puts the file path under
 * UploadsCmd.KEY_FILES and builds an UploadsCmd. It then wires an UploadsComplete whose success
 * and fail runnables both hand their binding to the caller's UIListener, flagged true or false.
 * Only after that does it start the request.
 */
package com.garvolix.practice.network.http.file;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.file.uploads.UploadsCmd;
import com.garvolix.practice.network.http.file.uploads.UploadsComplete;

public class FileApiClient {

    private static FileApiClient fileApiClient;

    private FileApiClient() {
    }

    /**
     * Lazily creates the single instance on the first call and returns that same object
     * afterwards.
     */
    public static FileApiClient getInstance() {
        if (fileApiClient == null) {
            fileApiClient = new FileApiClient();
        }
        return fileApiClient;
    }

    public void uploads(Context context, String filePath, final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();
        requestParameters.putFilePath(UploadsCmd.KEY_FILES, filePath);

        /** 请求命令 **/
        UploadsCmd httpCommand = UploadsCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), true);
            }
        };

        /** 失败回调 **/
        IRefreshUIRunnable failRunnable = new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        };

        // new Handler() takes the calling thread's Looper, so uploads() must be called on a thread
        // that has one, such as the main thread.
        ICompleteListener completeListener = new UploadsComplete(context, new Handler(), successRunnable,
                failRunnable);
        // The listener is attached before execute() so that it is in place when the request
        // finishes.
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }
}
