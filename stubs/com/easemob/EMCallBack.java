// Stand-in for Easemob's com.easemob.EMCallBack.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
