/*
 * Converts one activity's detail reply into the flat row list a DynamicAdapter shows. The first
 * row is a Dynamic row for the activity itself, followed by one Comment_detail row per comment. A
 * null reply leaves the list empty. For example, an activity with three comments yields four rows:
 * the activity at index 0 and the comments at 1 to 3, in reply order.
 */
package com.garvolix.practice.network.http.activity.getDetails;

import android.content.Context;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.practice.db.jobshow.ActivityModel;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.db.jobshow.TagModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.utils.TimesUtils;

import java.util.ArrayList;
import java.util.List;

public class GetDetailsBinding implements IModelBinding<List<DynamicModel>, GetDetailsResult> {
    private List<DynamicModel> dynamicModels = new ArrayList<>();

    public GetDetailsBinding(Context context, GetDetailsResult data) {
        if (data == null) {
            return;
        }
        ActivityModel httpActivityModel = data.getResult();

        //将评论添加进dynamicModel
        List<CommentModel> comments = httpActivityModel.getActComments();

        DynamicModel dynamicModel0 = new DynamicModel(DynamicAdapter.ViewType.Dynamic);

        //将Activity添加到dynamicModel
        DynamicModel dynamicModel = new DynamicModel(DynamicAdapter.ViewType.Dynamic);
        dynamicModel.setActID(httpActivityModel.getActID());
        dynamicModel.setActUserImageUrl(httpActivityModel.getActUserImageUrl());
        dynamicModel.setActDescription(httpActivityModel.getActDescription());
        dynamicModel.setActImageUrl(httpActivityModel.getActImageUrl());
        dynamicModel.setActType(httpActivityModel.getActType());
        dynamicModel.setCreateBy(httpActivityModel.getCreateBy());
        dynamicModel.setCreator(httpActivityModel.getCreator());
        // The raw creation time goes through TimesUtils.getDataBefore, so the row holds that
        // converted value rather than the reply's own field.
        dynamicModel.setCreateOn(TimesUtils.getDataBefore(httpActivityModel.getCreateOn()));
        dynamicModel.setLike(httpActivityModel.getLike());
        dynamicModel.setPrivacy(httpActivityModel.getPrivacy());
        dynamicModel.setPriceInfo(httpActivityModel.getPriceInfo());
        dynamicModel.setActLikeCount(httpActivityModel.getActLikeCount());
        // Kept in a local because the same count is also copied into every comment row below.
        int commentCount = httpActivityModel.getActCommentCount();
        dynamicModel.setActCommentCount(commentCount);
        dynamicModel.setTopicID(httpActivityModel.getTopicID());
        dynamicModel.setTopicName(httpActivityModel.getTopicName());

        List<ActivityUserModel> likeUser = httpActivityModel.getActLikeUser();

        List<TagModel> actTags = httpActivityModel.getActTags();
        List<TagInfoModel> tagInfoModels = new ArrayList<>();
        // Converts each server tag into a TagInfoModel for the label view. A direction of 1 maps
        // to Right, and every other value, including 0, maps to Left. The constructor is given the
        // Y coordinate first, then X, then the title.
        for (TagModel httpTagModel : actTags) {
            TagInfo.Direction direction = TagInfo.Direction.Left;
            if (httpTagModel.getDirection() == 1) {
                direction = TagInfo.Direction.Right;
            }
            tagInfoModels.add(new TagInfoModel(httpTagModel.getY(), httpTagModel.getX(), httpTagModel.getTitle(), direction));
        }
        dynamicModel.setActLikeUser(likeUser);

        dynamicModel.setActTags(tagInfoModels);

        // Adding the activity row before the comment loop keeps it at index 0. Setting the comment
        // list afterwards still reaches this row, because the list holds the same object.
        dynamicModels.add(dynamicModel);

        dynamicModel.setCommentList(comments);

        //将评论也添加进Comment
        for (CommentModel commentModel : comments) {
            // Each comment row copies the activity's ID, creator and creator image rather than
            // anything from the comment. The comment itself travels through setCommentModel.
            DynamicModel commentDynamic = new DynamicModel(DynamicAdapter.ViewType.Comment_detail);
            commentDynamic.setActID(httpActivityModel.getActID());
            commentDynamic.setActUserImageUrl(httpActivityModel.getActUserImageUrl());
            commentDynamic.setCreateBy(httpActivityModel.getCreateBy());
            commentDynamic.setCreator(httpActivityModel.getCreator());
            commentDynamic.setCommentModel(commentModel);
            commentDynamic.setActCommentCount(commentCount);
            dynamicModels.add(commentDynamic);
        }
    }

    @Override
    public List<DynamicModel> getDisplayData() {
        return dynamicModels;
    }
}
