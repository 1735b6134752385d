/*
 * Models the recommend-and-invitation list response in three levels: the outer result with header
 * fields, a payload holding two position groups, and each group holding a list of PositionModel.
 */
package com.garvolix.practice.network.http.position.recommendAndInvitationList;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PositionModel;

import java.util.ArrayList;

public class RecommendAndInvitationListResult extends BaseHttpHeaderResult {
    private RecommentAndInvitationResult result;

    public RecommentAndInvitationResult getResult() {
        return result;
    }

    public void setResult(RecommentAndInvitationResult result) {
        this.result = result;
    }

    /**
     * Static nested payload type, so it can be created on its own, as the binding's default does;
     * newPositions and recommendPositions are separate groups of the same shape.
     */
    public static class RecommentAndInvitationResult extends BaseHttpHeaderResult{
        private RecommendAndInvitationListResultData newPositions;
        private RecommendAndInvitationListResultData recommendPositions;

        public RecommendAndInvitationListResultData getNewPositions() {
            return newPositions;
        }

        public void setNewPositions(RecommendAndInvitationListResultData newPositions) {
            this.newPositions = newPositions;
        }

        public RecommendAndInvitationListResultData getRecommendPositions() {
            return recommendPositions;
        }

        public void setRecommendPositions(RecommendAndInvitationListResultData recommendPositions) {
            this.recommendPositions = recommendPositions;
        }
    }

    /**
     * Non-static inner class: in Java, creating an instance needs an enclosing
     * RecommendAndInvitationListResult instance.
     */
    public class RecommendAndInvitationListResultData extends BaseHttpResultData{
        private ArrayList<PositionModel> content;

        public ArrayList<PositionModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<PositionModel> content) {
            this.content = content;
        }
    }

}
