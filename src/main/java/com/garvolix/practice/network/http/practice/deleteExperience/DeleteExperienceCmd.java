/*
 * Builds the form-parameter POST command that deletes one practice experience record, identified
 * under KEY_EXPERIENCEID, through "practice/deleteExperience".
 */
package com.garvolix.practice.network.http.practice.deleteExperience;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.practice.updateExperience.UpdateExperienceResult;

/**
 * 操作实践经历表
 **/
public class DeleteExperienceCmd extends BaseHttpPostCmd {
    //操作实践经历表
    private static final String CMD_URL = "practice/deleteExperience";
    //实践经历ID
    public static final String KEY_EXPERIENCEID = "experienceID";


    public DeleteExperienceCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static DeleteExperienceCmd create(Context context, RequestParameters parameters) {
        // The version string is fixed at "1.0".
        return new DeleteExperienceCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // The delete reply is parsed with the same UpdateExperienceResult type as the update
        // command, so its payload is read as a single PracticeExperienceModel, exactly like an
        // update reply.
        return UpdateExperienceResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }
}
