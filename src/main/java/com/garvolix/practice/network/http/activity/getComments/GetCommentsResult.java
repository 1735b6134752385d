/*
 * Response carrying a list of CommentModel as its result; with no initializer or setter, result
 * stays null until the field is written directly.
 */
package com.garvolix.practice.network.http.activity.getComments;

import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class GetCommentsResult extends BaseHttpHeaderResult {

    private ArrayList<CommentModel> result;

    public ArrayList<CommentModel> getResult() {
        return result;
    }
}
