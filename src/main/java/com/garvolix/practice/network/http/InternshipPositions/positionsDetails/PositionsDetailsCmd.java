/*
 * Describes the positions-details POST request for the shared command base. It supplies the
 * endpoint path, the version handed over by create, the class the response is parsed into and the
 * response object used.
 */
package com.garvolix.practice.network.http.InternshipPositions.positionsDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class PositionsDetailsCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "internshipPositions/positionsDetails";
    public static final String KEY_OPPOTUNITY_ID="oppotunityID";

    public PositionsDetailsCmd(Context context, String version, RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    /**
     * Always builds the command with version "1.0"; callers that need another version must use the
     * constructor.
     */
    public static PositionsDetailsCmd create(Context context, RequestParameters requestParameters) {
        return new PositionsDetailsCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * PositionsDetailsComplete casts the parsed result to this same class, so the two must be
     * changed together.
     */
    @Override
    public Class<?> getResultClass() {
        return PositionsDetailsResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
