/*
 * Exposes the string list from an upload reply as display data; the list stays null when the reply
 * itself is null.
 */
package com.garvolix.practice.network.http.file.uploads;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.List;

public class UploadsBinding implements IModelBinding<List<String>, UploadsResult> {

    private List<String> imageUrls;

    public UploadsBinding(Context context, UploadsResult result) {
        if (result != null) {
            imageUrls = result.getResult();
        }
    }

    @Override
    public List<String> getDisplayData() {
        return imageUrls;
    }
}
