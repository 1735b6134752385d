/*
 * Turns one page of activity results into a flat list of feed rows for DynamicAdapter. When the
 * static isRecommend, isFriend or teamIDs settings are active, it also mirrors the same
 * activities, like users, tags and comments into the local tables. Those three static fields are
 * shared by every instance, so a caller must set them before constructing a binding, and they stay
 * set for later bindings. All the work happens in the constructor; getDisplayData returns the list
 * it built.
 */
package com.garvolix.practice.network.http.activity.getByUser;

import android.content.Context;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.jobshow.ActivityModel;
import com.garvolix.practice.db.jobshow.ActivityTable;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.db.jobshow.TagModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetByUserBinding implements IModelBinding<List<DynamicModel>, GetByUserResult> {
	private List<DynamicModel> dynamicModels;
	private int numberOfElements;
	private boolean last;
	public boolean getlast() {return last;}
	public int getNumberOfElements() {return numberOfElements;}
	/**
	 * Static switches read by each constructor: when any is active (isRecommend true, isFriend
	 * true, or teamIDs non-empty) the binding also writes to the local tables; otherwise it only
	 * builds display rows.
	 */
	public static boolean isFriend = false;
	public static boolean isRecommend = false;
	public static String teamIDs;

	public GetByUserBinding(Context context, GetByUserResult httpResult) {
			ActivityTable activityTable = new ActivityTable(context);

			ITable<CommentModel> commentTable = TableFactory.getInstance().getCommentTable(context);
			ITable<TagModel> tagTable = TableFactory.getInstance().getTagTable(context);
			ITable<ActivityUserModel> activityUserTable = TableFactory.getInstance().getActivityUserTable(context);
			// On the first page the stored activities matching the active switches are cleared
			// before the new ones are written. Assumes getResult() is non-null whenever httpResult
			// is.
			if (httpResult != null && httpResult.getResult().isFirst() ) {

				if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
					activityTable.deleteAll(isRecommend, isFriend, teamIDs);
				}
			}
			dynamicModels = new ArrayList<DynamicModel>();
			if (httpResult != null) {
				// With a null httpResult these stay 0 and false and the row list stays empty.
				numberOfElements = httpResult.getResult().getNumberOfElements();
				last = httpResult.getResult().isLast();
				for (ActivityModel model : httpResult.getResult().getContent())
				{
					// Each activity yields, in order, one Dynamic row, one Comment row per
					// comment, a Comment_List row if comments came back and the count exceeds 5,
					// and a Line_15_dip separator. Example: 3 comments with ActCommentCount 8
					// gives 1 + 3 + 1 + 1 = 6 rows.
					DynamicModel dModel = new DynamicModel(DynamicAdapter.ViewType.Dynamic);
					dModel.setActID(model.getActID());
					dModel.setActUserImageUrl(model.getActUserImageUrl());
					dModel.setActDescription(model.getActDescription());
					dModel.setActImageUrl(model.getActImageUrl());
					dModel.setActType(model.getActType());
					dModel.setCreateBy(model.getCreateBy());
					dModel.setCreator(model.getCreator());
					dModel.setCreateOn(TimesUtils.getDataBefore(model.getCreateOn()));
					dModel.setLike(model.getLike());
					dModel.setPrivacy(model.getPrivacy());
					dModel.setPriceInfo(model.getPriceInfo());
					dModel.setActLikeCount(model.getActLikeCount());
					int ActCommentCount = model.getActCommentCount();
					dModel.setActCommentCount(ActCommentCount);
					dModel.setTopicID(model.getTopicID());
					dModel.setTopicName(model.getTopicName());
					// Clears the cached like users for this activity before the ones in the reply
					// are inserted, so the table holds only the current set.
					if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
						Map<String, Object> where=new HashMap<String,Object>();
						where.put("actID",model.getActID());
						activityUserTable.deleteAll(activityUserTable.query(where));
					}
					List<ActivityUserModel> activityUserModels = model.getActLikeUser();
					for (final ActivityUserModel userModel : activityUserModels) {
						if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
							userModel.setActID(model.getActID());
							activityUserTable.insertOrUpdate(userModel);
						}
					}
					List<TagModel> tagModels = model.getActTags();
					// Cached tags are deleted only when the reply carries at least one tag; a null
					// or empty tag list leaves earlier rows in place.
					if(tagModels != null && tagModels.size()>0)
					{
						if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
							Map<String, Object> where=new HashMap<String,Object>();
							where.put("actID",model.getActID());
							tagTable.deleteAll(tagTable.query(where));
						}
					}
					List<TagInfoModel> tagInfoModels = new ArrayList<TagInfoModel>();
					if (tagModels != null) {
						for (TagModel tagModel : tagModels) {
							TagInfo.Direction direction = TagInfo.Direction.Left;
							// Direction code 1 maps to Right; any other value stays Left.
							if(tagModel.getDirection()==1) {
								direction = TagInfo.Direction.Right;
							}

							// TagInfoModel receives the y coordinate before x.
							tagInfoModels.add(new TagInfoModel(tagModel.getY(),tagModel.getX(),tagModel.getTitle(),direction));

							if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
								tagModel.setActID(model.getActID());
								// Tags are inserted asynchronously, unlike the synchronous
								// insertOrUpdate used for like users, comments and the activity,
								// so they may be written after the constructor returns.
								tagTable.asyncInsert(tagModel, new UIListener<Boolean>() {
									@Override
									public void onSuccess(Boolean result) {
										System.out.println("insert tagTable成功");
									}
								});
							}

						}
					}

					dModel.setActLikeUser(activityUserModels);
					dModel.setActTags(tagInfoModels);
					dynamicModels.add(dModel);

					List<CommentModel> commentModels = model.getActComments();
					if(commentModels != null && commentModels.size()>0)
					{
						if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
							Map<String, Object> where=new HashMap<String,Object>();
							where.put("actID",model.getActID());
							commentTable.deleteAll(commentTable.query(where));
						}
					}
						dModel.setCommentList(commentModels);
					dModel.setActCommentCount(ActCommentCount);
					if (commentModels != null) {
						for (CommentModel commentModel : commentModels) {
							DynamicModel cModel = new DynamicModel(DynamicAdapter.ViewType.Comment);
							cModel.setActID(model.getActID());
							cModel.setActUserImageUrl(model.getActUserImageUrl());
							cModel.setCreateBy(model.getCreateBy());
							cModel.setCreator(model.getCreator());
							cModel.setCommentModel(commentModel);
							cModel.setActCommentCount(ActCommentCount);
							dynamicModels.add(cModel);

							// Each comment gets its activity ID before saving, so the actID query
							// above finds it on the next load.
							if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
								commentModel.setActID(model.getActID());
								commentTable.insertOrUpdate(commentModel);
							}
						}
					}
					// Extra row when the comment count is above 5 and at least one comment came
					// back; it carries the count and activity ID.
					if(commentModels != null && commentModels.size()>0 && ActCommentCount>5)
					{
						DynamicModel cListModel = new DynamicModel(DynamicAdapter.ViewType.Comment_List);
						cListModel.setActCommentCount(ActCommentCount);
						cListModel.setActID(dModel.getActID());
						dynamicModels.add(cListModel);
					}
					dynamicModels.add(new DynamicModel(DynamicAdapter.ViewType.Line_15_dip));
					// The activity is stamped with the active switches, the same values passed to
					// deleteAll on a first page, then saved after its likes, tags and comments.
					if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
						if(isRecommend){
							model.setIsRecommend(true);
						}
						if(isFriend){
							model.setIsFriend(true);
						}
						if (!StringUtils.isEmpty(teamIDs)) {
							model.setTeamIDs(teamIDs);
						}

						activityTable.insertOrUpdate(model);
					}
				}
			}
	}

	@Override
	public List<DynamicModel> getDisplayData() {
		return dynamicModels;
	}

}
