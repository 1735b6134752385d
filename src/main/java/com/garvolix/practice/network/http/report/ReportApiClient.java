/*
 * Sends a report about an item to the "report/add" endpoint and passes the outcome to a
 * UIListener. getInstance creates one shared client the first time it is called. add puts the item
 * ID, type and description into JSON parameters and wraps them in a ReportAddCmd. It then attaches
 * a DefaultHttpComplete whose two runnables call the listener with true or false, and executes the
 * command.
 */
package com.garvolix.practice.network.http.report;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.report.add.ReportAddCmd;

public class ReportApiClient {

    private static ReportApiClient reportApiClient;

    private ReportApiClient() {
    }

    public static ReportApiClient getInstance() {
        // The client keeps no state except this instance, so one shared object serves every
        // caller.
        if (reportApiClient == null) {
            reportApiClient = new ReportApiClient();
        }
        return reportApiClient;
    }

    public void add(Context context, String itemID, String itemType, String description, final UIListener uiListener) {

        JsonRequestParameters params = new JsonRequestParameters();
        params.put(ReportAddCmd.KEY_ITEMID, itemID);
        params.put(ReportAddCmd.KEY_ITEMTYPE, itemType);
        params.put(ReportAddCmd.KEY_DESCRIPTION, description);

        HttpCommand httpCommand = ReportAddCmd.create(context, params);

        // The no-argument Handler binds to the calling thread's Looper, so add should be called
        // from a thread that has one, such as the main thread.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        // The complete listener is attached before execute so that the command already has the
        // runnables when it runs.
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();

    }
}
