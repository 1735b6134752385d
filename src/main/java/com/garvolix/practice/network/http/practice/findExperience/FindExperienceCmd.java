/*
 * Builds the form-parameter POST command for one page of practice experience records from
 * "practice/findExperience", taking the page number and page size under KEY_PAGE and KEY_SIZE.
 * FindExperienceComplete reads the FindExperienceResult reply into a FindExperienceBinding.
 */
package com.garvolix.practice.network.http.practice.findExperience;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 查询实践经历表信息(分页)
 **/
public class FindExperienceCmd extends BaseHttpPostCmd {
    //查询实践经历表信息(分页)
    private static final String CMD_URL = "practice/findExperience";
    //页码
    public static final String KEY_PAGE="page";
    //查询条数
    public static final String KEY_SIZE="size";

    public FindExperienceCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static FindExperienceCmd create(Context context, RequestParameters parameters){
        // The version string is fixed at "1.0"; the public constructor accepts other versions.
        return new FindExperienceCmd(context,"1.0",parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Must stay in step with the cast in FindExperienceComplete.
        return FindExperienceResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }
}
