/*
 * Describes the "activity/delete" request, a form-style POST through BaseHttpPostCmd rather than
 * the JSON body used for adding; KEY_ACTID names the parameter that identifies the activity.
 */
package com.garvolix.practice.network.http.activity.delete;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class DeleteCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "activity/delete";

    public DeleteCmd(Context context, String token,RequestParameters postParameters ) {
        super(context, token, CMD_URL,postParameters);
    }

    public static DeleteCmd create(Context context,RequestParameters postParameters){
        // Uses "1.0" as the token argument.
        return new DeleteCmd(context,"1.0",postParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }




    public static final String  KEY_ACTID = "actID";



}
