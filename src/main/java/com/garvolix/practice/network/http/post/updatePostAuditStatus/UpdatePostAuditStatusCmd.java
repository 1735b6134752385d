/*
 * Describes the JSON POST request that sets the audit status of a student's practice post. It
 * declares UpdatePostAuditStatusResult as the result type and wraps the reply in a
 * DefaultHttpResponse of that type.
 */
package com.garvolix.practice.network.http.post.updatePostAuditStatus;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class UpdatePostAuditStatusCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL = "/practicePostRecordM/updatePostAuditStatus";

    /**
     * The request names the student status record by practiceStudentsStatusUuid and the post by
     * practicePostUuid, then sends the new status; these keys go into the JsonRequestParameters
     * given to create.
     */
    public static final String KEY_PRACTICESTUDENTSSTATUSUUID = "practiceStudentsStatusUuid";
    public static final String KEY_PRACTICEPOSTUUID = "practicePostUuid";
    public static final String KEY_STATUS = "status";

    public UpdatePostAuditStatusCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters, 1);
    }

    /**
     * The version is fixed at "1.0"; the constructor accepts any version.
     */
    public static UpdatePostAuditStatusCmd create(Context context, JsonRequestParameters parameters) {
        return new UpdatePostAuditStatusCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return UpdatePostAuditStatusResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<UpdatePostAuditStatusResult>();
    }

}
