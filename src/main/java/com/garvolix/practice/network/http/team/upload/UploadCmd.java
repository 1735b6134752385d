/*
 * Wraps a POST to the team/upload action with version "1.0" from create. It extends
 * BaseHttpPostCmd and takes plain RequestParameters instead of the JSON parameters used by the
 * other team commands. KEY_TEAMID and KEY_FILE are the parameter key names.
 */
package com.garvolix.practice.network.http.team.upload;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class UploadCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "team/upload";

    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_FILE = "file";


    public UploadCmd(Context context, String version, RequestParameters param) {
        super(context, version, CMD_URL, param);
    }


    public static UploadCmd create(Context context, RequestParameters param) {
        return new UploadCmd(context, "1.0", param);
    }


    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }


}
