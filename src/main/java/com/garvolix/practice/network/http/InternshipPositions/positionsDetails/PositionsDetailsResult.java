/*
 * Response body for the positions-details request: the header fields inherited from
 * BaseHttpHeaderResult plus one PostModel in result.
 */
package com.garvolix.practice.network.http.InternshipPositions.positionsDetails;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PostModel;

public class PositionsDetailsResult extends BaseHttpHeaderResult {
    private PostModel result;

    public PostModel getResult() {
        return result;
    }

    public void setResult(PostModel result) {
        this.result = result;
    }
}
