/*
 * Reads every row of the local contact table asynchronously and keeps the phone numbers of rows
 * whose view type is Text. Each number has "+86" and spaces removed before the list is sent to the
 * team invite API. The result is shown as a toast: a fixed message on success, or the response's
 * display data on failure. doInBackground only starts the query and returns null at once, so the
 * upload happens later in the callback.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 上传通讯录联系人
 */
public class UploadContactAsyncTask extends AsyncTask<Void, Integer, Void> {
    private Context context;

    public UploadContactAsyncTask(Context context) {
        this.context = context;
    }


    @Override
    protected Void doInBackground(Void... value) {
        ITable<ContactAdapter.ViewTypeModel> mTable = TableFactory.getInstance().getContactTable(context);
        // Only onSuccess is handled. The upload starts when the query delivers its list, not
        // inside doInBackground.
        mTable.asyncQueryByAll(new UIListener<List<ContactAdapter.ViewTypeModel>>() {
            @Override
            public void onSuccess(List<ContactAdapter.ViewTypeModel> result) {
                uploadContact(result);
            }
        });
        return null;
    }

    /**
     * 上传通讯录联系人的手机号
     */
    private void uploadContact(List<ContactAdapter.ViewTypeModel> result) {
        ArrayList<String> teamMembers = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            ContactAdapter.ViewTypeModel viewTypeModel = result.get(i);
            // Other view types are skipped, and getContact is called only on Text rows.
            if (viewTypeModel.getViewType() == ContactAdapter.ViewType.Text) {
                // replace removes every "+86" and space, not only a leading one. "+86 138 1234
                // 5678" becomes "13812345678".
                teamMembers.add(viewTypeModel.getContact().getContactPhone()
                        .replace("+86", "")
                        .replace(" ", ""));
            }
        }


        // The list is sent even if no Text rows were found. The second argument is passed as null.
        TeamApiClient.getInstance().invite(context, null, teamMembers, new com.garvolix.practice.network.http.UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(context, "通讯录上传成功");
                } else {
                    // On failure the toast shows the toString of the response's display data.
                    ToastUtil.show(context, modelBinding.getDisplayData().toString());
                }
            }
        });
    }
}
