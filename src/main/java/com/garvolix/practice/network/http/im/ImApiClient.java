/*
 * Starts one HTTP request per public method, and every method is built the same way. Each fills a
 * fresh RequestParameters, creates the matching command, and builds a success runnable and a fail
 * runnable that both pass their binding to the caller's UIListener, flagged true or false. The
 * runnables go into a complete listener, which is attached to the command before execute() is
 * called, so the caller hears back only through the UIListener. The complete class each method
 * picks decides how the reply is handled, and some methods share one. Instances come from a lazily
 * created singleton that keeps no request state.
 */
package com.garvolix.practice.network.http.im;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.im.collegeRole.CollegeRoleCmd;
import com.garvolix.practice.network.http.im.collegeRole.CollegeRoleComplete;
import com.garvolix.practice.network.http.im.getHot.GetCollegeHotCmd;
import com.garvolix.practice.network.http.im.getHot.GetCollegeHotComplete;
import com.garvolix.practice.network.http.im.getInfo.ImGetInfoCmd;
import com.garvolix.practice.network.http.im.getInfo.ImGetInfoComplete;
import com.garvolix.practice.network.http.im.phoneStatus.PhoneStatusCmd;
import com.garvolix.practice.network.http.im.phoneStatus.PhoneStatusComplete;
import com.garvolix.practice.network.http.im.searchByProvince.SearchByProvinceCmd;
import com.garvolix.practice.network.http.im.searchCollege.SearchCollegeUrlCmd;
import com.garvolix.practice.network.http.im.statistics.StatisticsCmd;
import com.garvolix.practice.utils.StringUtils;

public class ImApiClient {

    /**
     * Shared instance, null until the first getInstance() call; it is the only field, so the
     * client carries no per-request state.
     */
    private static ImApiClient imApiClient;

    /**
     * Private so that instances come only from getInstance().
     */
    private ImApiClient() {

    }

    /**
     * Lazily creates the instance on the first call and returns that same object on later calls.
     */
    public static ImApiClient getInstance() {
        if (imApiClient == null) {
            imApiClient = new ImApiClient();
        }
        return imApiClient;
    }

    /**
     * Sends an empty parameter set, and GetCollegeHotComplete handles the reply.
     */
    public void getCollegeHot(Context context, final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();

        /** 请求命令 **/
        HttpCommand httpCmd = GetCollegeHotCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
            @Override
            public void run() {
                // Hands the UI listener this runnable's binding with true, marking the success
                // path.
                uiListener.callBack(getBinding(), true);
            }
        };

        /** 失败回调 **/
        IRefreshUIRunnable failRunnable = new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                // Both runnables call the same callBack, so the false flag is all that tells the
                // listener this is the failure path.
                uiListener.callBack(getBinding(), false);
            }
        };

        // new Handler() takes the calling thread's Looper, so these methods must be called on a
        // thread that has one, such as the main thread.
        ICompleteListener completeListener = new GetCollegeHotComplete(context, new Handler(), successRunnable,
                failRunnable);
        // Attached before execute() so that the listener is in place when the request finishes.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void searchCollegeUrl(Context context, String collegeName, final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();
        // collegeName is put as given, with no empty check, unlike the optional fields in
        // statistics.
        requestParameters.put("collegeName", collegeName);

        /** 请求命令 **/
        HttpCommand httpCmd = SearchCollegeUrlCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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

        // The reply is handled by GetCollegeHotComplete, the same complete class getCollegeHot
        // uses, rather than one specific to this command.
        ICompleteListener completeListener = new GetCollegeHotComplete(context, new Handler(), successRunnable,
                failRunnable);
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void searchCollegeByProvince(Context context, String province, final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();
        // province is put as given, with no empty check.
        requestParameters.put("province", province);

        /** 请求命令 **/
        HttpCommand httpCmd = SearchByProvinceCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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

        // Like searchCollegeUrl, this method reuses GetCollegeHotComplete for the reply.
        ICompleteListener completeListener = new GetCollegeHotComplete(context, new Handler(), successRunnable,
                failRunnable);
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void statistics(Context context, String toUserId, String relationId, String type,
                           final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();
        // toUserId and relationId are optional, and each is sent only when StringUtils.isEmpty
        // reports it non-empty. For example, toUserId "" with relationId "42" sends only
        // relationId and type.
        if (!StringUtils.isEmpty(toUserId)) {
            requestParameters.put("toUserId", toUserId);
        }
        if (!StringUtils.isEmpty(relationId)) {
            requestParameters.put("relationId", relationId);
        }
        // type is always put, with no empty check.
        requestParameters.put("type", type);

        /** 请求命令 **/
        HttpCommand httpCmd = StatisticsCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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

        // Uses the base DefaultHttpComplete rather than a command-specific subclass, so the reply
        // gets only its default handling.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), successRunnable,
                failRunnable);
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    public void collegeRole(Context context, String collegeCode, final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();
        // collegeCode is put as given, and CollegeRoleComplete handles the reply.
        requestParameters.put("collegeCode", collegeCode);

        /** 请求命令 **/
        HttpCommand httpCmd = CollegeRoleCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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

        ICompleteListener completeListener = new CollegeRoleComplete(context, new Handler(), successRunnable,
                failRunnable);
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * Sends no parameters, and PhoneStatusComplete handles the reply.
     */
    public void phoneStatus(Context context, final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();

        /** 请求命令 **/
        HttpCommand httpCmd = PhoneStatusCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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

        // The complete listener and both runnables are built fresh for each call, so separate
        // calls never share callbacks.
        ICompleteListener completeListener = new PhoneStatusComplete(context, new Handler(), successRunnable,
                failRunnable);
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 获取好友和群信息，成功时写入好友表和群表
     */
    public void getInfo(Context context, final UIListener uiListener) {
        /** 请求参数 **/
        RequestParameters requestParameters = new RequestParameters();

        /** 请求命令 **/
        HttpCommand httpCmd = ImGetInfoCmd.create(context, requestParameters);

        /** 成功回调 **/
        IRefreshUIRunnable successRunnable = new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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

        // The method itself only sends an empty request and wires ImGetInfoComplete; it writes
        // nothing to any table directly.
        ICompleteListener completeListener = new ImGetInfoComplete(context, new Handler(), successRunnable,
                failRunnable);
        httpCmd.setCompleteListener(completeListener);
        // Starts the request; because the method is void, results arrive later through the
        // runnables rather than as a return value.
        httpCmd.execute();
    }
}
