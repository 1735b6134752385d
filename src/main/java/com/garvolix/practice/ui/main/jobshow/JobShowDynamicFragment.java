/*
 * Shows a paged feed of job-show posts in a pull-to-refresh list by flattening each post into
 * consecutive adapter rows: a Dynamic row, one Comment row per embedded comment, a Comment_List
 * row when the comment count exceeds five, and a Line_15_dip separator. requestData can first fill
 * the list from the local ActivityTable cache, then asks ActivityApiClient for the server feed
 * with this fragment as listener, so callBack either replaces page one or appends a later page.
 * Row actions from DynamicAdapter reach an anonymous listener whose position field carries the
 * chosen row from onShare, onLike or onCommentsReply into the later dialog, like and comment
 * callbacks. Deleting a post and adding a comment edit the flat row list in place, so they depend
 * on that row grouping.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.jobshow.ActivityModel;
import com.garvolix.practice.db.jobshow.ActivityTable;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.db.jobshow.TagModel;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.practice.network.http.activity.sendComment.SendCommentBinding;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.ui.base.ActionUtils;
import com.garvolix.practice.ui.base.RefreshListViewFragment;
import com.garvolix.practice.ui.base.ShareDialogFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.ui.main.report.ReportFragment;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.SaveImageAsyncTask;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class JobShowDynamicFragment extends RefreshListViewFragment<DynamicModel> {
	/**
	 * Created lazily by getAdapter; callBack, setInitActivityDatas and setActivityDatas use the
	 * field directly and would throw NullPointerException if getAdapter had not run first.
	 */
	private DynamicAdapter dynamicAdapter;
	
	private ActionUtils actionUtils;
	/**
	 * Taken when page one is requested and sent unchanged with every later page, so all pages of
	 * one load share the same start time.
	 */
	private String beginTimeStamp;
	/**
	 * Adapter row count just before the latest non-final page was appended; callBack scrolls the
	 * list to this row.
	 */
	private int prePosition;
	private ActivityTable activityTable;
	private UserConfig userConfig;
	/**
	 * Becomes true when a server page is marked last, and false again only when page one arrives.
	 */
	private boolean isLoadLast;
	public static final String KEY_USER_ID = "userID";
	public static final String KEY_IS_CLICK = "isClick";

	private OnTopicClickListener onTopicClickListener;
	public void setOnTopicClickListener(OnTopicClickListener onTopicClickListener) {
		this.onTopicClickListener = onTopicClickListener;
	}

	protected String getUserID() {
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			return arguments.getString(KEY_USER_ID, null);
		}
		return null;
	}

	/**
	 * A missing Bundle or key counts as true, so item taps open the detail screen unless the host
	 * passes false.
	 */
	protected boolean isClick() {
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			return arguments.getBoolean(KEY_IS_CLICK, true);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAnimation(false);
		actionUtils = new ActionUtils();
		userConfig = UserConfig.getInstance(getActivity());
		activityTable = new ActivityTable(getActivity());
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_color));
		// Divider height is 0dp, so the divider drawable takes no space.
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 0f));
		getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
	}

	@Override
	public DefaultAdapter<DynamicModel> getAdapter() {
		if (dynamicAdapter == null) {
			dynamicAdapter = new DynamicAdapter(getActivity());
			dynamicAdapter.setDetail(false);
			dynamicAdapter.setOnActionListener(new DynamicAdapter.OnActionListener() {
				// Shared by every callback of this listener: onShare, onLike and onCommentsReply
				// store the tapped row here, and the later delete, save, report and comment
				// callbacks read it.
				private int position;
				// Set to true in onCommentsReply and handed to addDynamicModel to choose which old
				// comment row to drop; nothing shown sets it back to false.
				private boolean isReply;

				@Override
				public void onHeadImageClick(int position) {
					DynamicModel dynamicModel = dynamicAdapter.getItem(position);
					Intent intent = new Intent();
					intent.setClass(getActivity(), FindPeopleDetailActivity.class);
					intent.putExtra("userID", dynamicModel.getCreateBy());
					startActivity(intent);
				}

				@Override
				public void onLongImageClick(int position) {

				}

				@Override
				public void onSpreadDescriptionClick(int position) {
					DynamicModel dynamicModel = dynamicAdapter.getItem(position);
					// Toggles the expanded state of the description on the model, then redraws the
					// list.
					boolean spread = dynamicModel.isSpread();
					dynamicModel.setSpread(!spread);
					dynamicAdapter.notifyDataSetChanged();
				}

				@Override
				public void onShare(final int position) {
					this.position = position;
					DynamicModel item = dynamicAdapter.getItem(position);
					String userID = item.getCreateBy();
					// Delete is offered only when the current user created the post.
					boolean isShowDelete = false;
					if (userConfig.getUserID().equals(userID)) {
						isShowDelete = true;
					}
					String userType = userConfig.getUserType();
					boolean isSave;
					// Save is offered only to user types "2" and "3", while report is offered to
					// every user.
					if ("2".equals(userType) || "3".equals(userType)) {
						isSave = true;
					} else {
						isSave = false;
					}
					// Share text falls back to the creator name plus a suffix when the description
					// is empty; the "-medium" image variant is used for both the cache path and
					// the URL.
					actionUtils.share(getFragmentManager(), new ShareDialogFragment.ParamBuilder()
							.setShareTitle(getString(R.string.app_name))
							.setShareContent(!StringUtils.isEmpty(item.getActDescription()) ? item.getActDescription() : item.getCreator() + "的秀")
							.setShareImagePath(ImageLoaderUtil.getInstance().getCacheImageFile(item.getActImageUrl() + "-medium").toString())
							.setShareImageUrl(item.getActImageUrl() + "-medium")
							.setShareUrl("http://share.example:8088/share/?actId=" + item.getActID())
							.setShowDelete(isShowDelete)
							.setShowReport(true) // 所有用户都显示举报
							.setShowSave(isSave)
							.setShowOpeator(false).setOnDeleteListener(new ShareDialogFragment.OnDeleteListener() {

								@Override
								public void onDelete() {
									deleteJobShow();
								}

								@Override
								public void SaveImage() {
									saveJobShowImage();
								}

								@Override
								public void ReportImage() {
									reportJobShowImage();
								}
							}));
				}

				@Override
				public void onLike(final int index) {
					// The index is kept in the field, so onUIRefresh reads it when the like
					// request finishes; the bounds check covers a list that shrank in the
					// meantime.
					position = index;
					actionUtils.like(getActivity(), dynamicAdapter.getItem(position).getActID(), new ActionUtils.OnUIRefreshListener() {

						@Override
						public void onUIRefresh() {
							if (position < 0 || position > dynamicAdapter.getCount() - 1) {
								return;
							}
							DynamicModel item = dynamicAdapter.getItem(position);
							// getLike is the state before the toggle: false adds one to the count
							// and shows the like toast, true subtracts one and shows the cancel
							// toast.
							if (!item.getLike()) {
								item.setActLikeCount(item.getActLikeCount() + 1);
								if (getActivity() != null) {
									ToastUtil.show(getActivity(), R.string.like_success_text);
								}
							} else {
								item.setActLikeCount(item.getActLikeCount() - 1);
								if (getActivity() != null) {
									ToastUtil.show(getActivity(), R.string.like_cancel_success_text);
								}
							}
							item.setLike(!item.getLike());
							dynamicAdapter.notifyDataSetChanged();
						}

					});
				}

				@Override
				public void onItemClick(int position) {
					if (JobShowDynamicFragment.this.isClick()) {
						Intent intent = new Intent();
						intent.putExtra("jobShowID", dynamicAdapter.getItem(position).getActID());
						intent.setClass(getActivity(), JobShowDetailActivity.class);
						startActivity(intent);
					}
				}

				@Override
				public void onTagClick(TagInfo tagInfo) {
					// Compares simple class names, so tapping a tag while already inside
					// JobShowTagActivity opens nothing.
					if (!getActivity().getClass().getSimpleName().equals(JobShowTagActivity.class.getSimpleName())) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), JobShowTagActivity.class);
						intent.putExtra("tag", tagInfo.bname);
						startActivity(intent);
					}
				}

				@Override
				public void onComment(int position) {
					Intent intent = new Intent();
					intent.putExtra("jobShowID", dynamicAdapter.getItem(position).getActID());
					intent.setClass(getActivity(), JobShowDetailActivity.class);
					startActivity(intent);
				}

				@Override
				public void onCommentsReply(int position) {
					// Here position is the tapped Comment row; its CommentModel supplies the name
					// for the input hint and the parent comment ID.
					this.position = position;
					isReply = true;
					DynamicModel dynamicModel = dynamicAdapter.getItem(position);
					CommentModel commentModel = dynamicModel.getCommentModel();
					if (commentModel != null) {
						String hintText = getString(R.string.reply_text) + commentModel.getCommentUserName();
						comment(hintText, dynamicModel.getActID(), commentModel.getCommentID());
					}
				}

				private void saveJobShowImage() {
					// Saving starts only when external storage is mounted; otherwise a toast is
					// shown.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						SaveImageAsyncTask imageAsyncTask = new SaveImageAsyncTask(getActivity());
						imageAsyncTask.execute(dynamicAdapter.getItem(position).getActImageUrl());
					} else {
						ToastUtil.show(getActivity(), R.string.sd_nokonw);
					}
				}

				private void reportJobShowImage() {
					ReportFragment reportFragment = new ReportFragment();
					Bundle bundle = new Bundle();
					bundle.putString("itemID", dynamicAdapter.getItem(position).getActID());
					bundle.putString("itemType", MessageType.NOTICE_ACTIVITY.getType());
					reportFragment.setArguments(bundle);
					startFragment(reportFragment);
				}

				private void deleteJobShow() {
					final int deletePosition = position;
					ActivityApiClient.getInstance().delete(getActivity(), dynamicAdapter.getItem(deletePosition).getActID(), new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
							if (isSuccess) {
								ToastUtil.show(getActivity(), "删除成功");
								// deletePosition is the row captured when the delete started, not
								// the listener field that later callbacks may change.
								DynamicModel dynamicModel = dynamicAdapter.getItem(deletePosition);
								List<CommentModel> commentList = dynamicModel.getCommentList();
								int commentSize = commentList == null ? 0 : commentList.size();
								// Row span of the post: for a Dynamic row at 3 with 2 comments, 3
								// + 2 + 1 = 6, raised to 7 when there are more than 6 rows, so
								// rows 3 to 6 (post, two comments, separator) are removed. The
								// check keeps the loop from reading past the last row.
								int deleteSumCount = deletePosition + commentSize + 1;
								if (deleteSumCount < dynamicAdapter.getCount()) {
									deleteSumCount += 1;
								}
								List<DynamicModel> deleteModels = new ArrayList<DynamicModel>();
								for (int i = deletePosition; i < deleteSumCount; i++) {
									deleteModels.add(dynamicAdapter.getItem(i));
								}
								dynamicAdapter.removeModels(deleteModels);
								dynamicAdapter.notifyDataSetChanged();
							} else {
								// On failure the server's display data is shown as text.
								String tipMsg = modelBinding.getDisplayData().toString();
								ToastUtil.show(getActivity(), tipMsg);
							}
						}

					});
				}

				private void comment(String hintText, String actID, String commentID) {
					actionUtils.comment(getActivity(), hintText, actID, commentID, new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
							if (isSuccess) {
								// Only a successful send changes the list; failures show a toast
								// and leave the rows as they are.
								addDynamicModel(modelBinding, isReply);
							} else {
								ToastUtil.show(getActivity(), R.string.comment_fail_text);
							}
						}
					});
				}

				private void addDynamicModel(IModelBinding<?, ?> modelBinding, boolean isReply) {
					SendCommentBinding commentBinding = (SendCommentBinding) modelBinding;
					CommentModel commentModel = commentBinding.getDisplayData();
					if (commentModel != null) {
						DynamicModel dynamicModel = dynamicAdapter.getItem(position);
						// Finds the insertion index by scanning forward from position: a
						// Comment_List row is itself the index, otherwise the row just before a
						// separator gives index i + 1, so the new comment goes right after the
						// post's last comment.
						int index = 0;
						int size = dynamicAdapter.getCount();
						for (int i = position; i < size; i++) {
							DynamicModel model = dynamicAdapter.getItem(i);
							DynamicModel modelNext = dynamicAdapter.getItem(i + 1);
							if (model.getViewType() == DynamicAdapter.ViewType.Comment_List) {
								index = i;
								break;
							} else if (modelNext.getViewType() == DynamicAdapter.ViewType.Line_15_dip) {
								index = i + 1;
								break;
							}
						}
						// New count is the count stored on the row at position plus one.
						int commentCount = dynamicModel.getActCommentCount() + 1;
						// 从插入位置向前，直到所属的 ViewType.Dynamic 条目为止，更新各条目的commentCount
						for (int i = index; i >= 0; i--) {
							DynamicModel model = dynamicAdapter.getItem(i);
							if (model.getViewType() == DynamicAdapter.ViewType.Dynamic) {
								model.setActCommentCount(commentCount);
								break;
							} else {
								// Rows between index and the post's Dynamic row, including the
								// Comment_List or separator row at index, all get the new count.
								model.setActCommentCount(commentCount);
							}
						}

						DynamicModel dynamicCommentModel = new DynamicModel(DynamicAdapter.ViewType.Comment);
						dynamicCommentModel.setActID(dynamicModel.getActID());
						dynamicCommentModel.setCommentModel(commentModel);
						dynamicCommentModel.setActCommentCount(commentCount);
						// Inserting at index pushes the Comment_List or separator row down by one.
						dynamicAdapter.addModel(index, dynamicCommentModel);
						// Past five comments the group keeps five Comment rows plus a Comment_List
						// row. Example: post at 10, comments at 11 to 15, separator at 16, count
						// 5; the new comment goes to 16, count becomes 6, a Comment_List row is
						// inserted at 17, and one old comment row is removed.
						if (dynamicCommentModel.getActCommentCount() > 5) {
							DynamicModel item = dynamicAdapter.getItem(index + 1);
							if (item.getViewType() != DynamicAdapter.ViewType.Comment_List) {
								DynamicModel commentAllModel = new DynamicModel(DynamicAdapter.ViewType.Comment_List);
								commentAllModel.setActCommentCount(commentCount);
								commentAllModel.setActID(dynamicModel.getActID());
								dynamicAdapter.addModel(index + 1, commentAllModel);
							}
							if (isReply) {
								// A reply removes index - 5, the oldest of the five comments
								// before the new one; otherwise position is taken as the Dynamic
								// row, so position + 1 is its first comment row.
								dynamicAdapter.removeModel(index - 5);
							} else {
								dynamicAdapter.removeModel(position + 1);
							}
						} 
						dynamicAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onClickTopic(int position) {
					// Ignored when no host listener has been set.
					DynamicModel dynamicModel = dynamicAdapter.getItem(position);
					if (onTopicClickListener != null) {
						onTopicClickListener.onTopicClick(dynamicModel);
					}
				}

			});
		}
		return dynamicAdapter;
	}

	/**
	 * 加载数据
	 * 
	 * @param isDownRefresh
	 *            刷新类型，false 表示加载更多， true表示下拉刷新
	 */
	@Override
	public void requestData(boolean isDownRefresh) {
		// Online, page one is first filled from the cache unless the user pulled down, then the
		// server is always asked.
		boolean connected = Tools.isNetworkConnected(getActivity());
		if (connected) {
			if (getPage() == 1) {
				if (!isDownRefresh) {
					// On pull-down the current rows stay until callBack clears them for page one.
					setInitActivityDatas(true, false, "");// 首先加载前5条数据
				}
				beginTimeStamp = TimesUtils.getDateTimeStr(new Date());// 第一次请求的时间
			}
			// These are static fields on GetByUserBinding, set before every request.
			GetByUserBinding.isRecommend = true;
			GetByUserBinding.isFriend = false;
			GetByUserBinding.teamIDs = "";
			// Passing this fragment routes the response to callBack.
			ActivityApiClient.getInstance().getAll(getActivity(), beginTimeStamp, getPage(), this);// 请求所有动态
		} else {
			// Offline, only the first non-pull load reads the cache; every other load marks the
			// list as having no more data.
			if (getPage() == 1 && !isDownRefresh) {
				LoadAsyncTask<DynamicModel> loadAsyncTask = new LoadAsyncTask<DynamicModel>(new LoadAsyncTask.OnLoadListener() {

					@Override
					public void onLoading() {
						setActivityDatas(true, false, "");
						// Moving to page 2 sends the next offline load-more into the else branch
						// below.
						setPage(2);
					}

					@Override
					public void onLoaded() {
						resetLoadingView();
					}
				});
				loadAsyncTask.execute("");
			} else {
				getRefreshListView().setHasMoreData(false);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		// Failed responses and responses arriving after the fragment is detached are ignored.
		if (!isSuccess || !isAdded()) {
			return;
		}
		if (getPage() == 1) {
			// Page one replaces the current rows and clears isLoadLast.
			dynamicAdapter.clearModel();
			isLoadLast = false;
			showViewLoadLayout(false);// 加载更多按钮隐藏
		}
		GetByUserBinding userBinding = (GetByUserBinding) modelBinding;
		List<DynamicModel> displayData = userBinding.getDisplayData();

		// isLoadLast stays true once a last page has arrived, until a first page loads again.
		if (!isDownRefresh() && isLoadLast) {
			// Walks back from the last row, removing each row, and stops at the first Dynamic row
			// that makes the count exceed getNumberOfElements. With 2 elements and rows D1 C L D2
			// L D3 C C L, everything after D1 is removed and D1 stays. The fetched rows are then
			// appended after what remains.
			int j = 0;
			int count = getAdapter().getCount();
			for (int i = count - 1; i >= 0; i--) {
				if ((((DynamicModel) getAdapter().getItem(i)).getViewType() == DynamicAdapter.ViewType.Dynamic)) {
					j++;
				}
				if (j > userBinding.getNumberOfElements()) {
					break;
				}
				getAdapter().removeModel(i);
			}
		}
		// Counts only posts, not comment, Comment_List or separator rows, for the paging call.
		int jobShowCount = 0;
		for (DynamicModel dynamicModel : displayData) {
			if (dynamicModel.getViewType() == DynamicAdapter.ViewType.Dynamic) {
				++jobShowCount;
			}
		}
		// resetPage5 gets the current page and the number of posts received, and its result
		// becomes the new page.
		setPage(HttpConfig.getInstance().resetPage5(getPage(), jobShowCount));// 设置分页相关
		if (userBinding.getlast()) {
			isLoadLast = true;
		} else {
			// Recorded before addModels, so it is the index of the first newly added row.
			prePosition = dynamicAdapter.getCount();
		}
		dynamicAdapter.addModels(displayData);
		dynamicAdapter.notifyDataSetChanged();
		if (getPage() != 1 && !isLoadLast) {
			// Places that first new row a distance of window height minus 210dp below the list
			// top.
			getRefreshListView().getRefreshableView().setSelectionFromTop(prePosition, Tools.getWindowSize(getActivity()).heightPixels - Tools.dip2px(getActivity(), 210));
		}
		resetLoadingView();// 重置加载中视图
	}

	public void doPullRefresh() {
		if (getRefreshListView() != null) {
			// Does nothing before the list view exists.
			getRefreshListView().doPullRefreshing(true, 1);
		}
	}

	/**
	 * 初始化前5条秀数据
	 * 
	 * @param isRecommend
	 *            推荐
	 * @param isFriend
	 *            好友
	 * @param teamIDs
	 *            圈ID
	 */
	public void setInitActivityDatas(Boolean isRecommend, Boolean isFriend, String teamIDs) {
		// The list is cleared before querying, so an empty cache result leaves it empty.
		dynamicAdapter.clearModel();
		Map<String, Object> where = new HashMap<String, Object>();
		// Only flags that are true become filters; teamIDs is wrapped in percent signs before
		// being used as a filter value.
		if (isRecommend) {
			where.put("isRecommend", isRecommend);
		}
		if (isFriend) {
			where.put("isFriend", isFriend);
		}
		if (!StringUtils.isEmpty(teamIDs)) {
			where.put("teamIDs", "%" + teamIDs + "%");
		}
		// Reads page one of the cache with getPageSize5 entries.
		List<ActivityModel> queryActivity = activityTable.queryByPageSize(1, HttpConfig.getInstance().getPageSize5(), where);
		ArrayList<DynamicModel> activitModelDatas = getActivitModelDatas(queryActivity);
		dynamicAdapter.addModels(activitModelDatas);
		dynamicAdapter.notifyDataSetChanged();
		// On an empty result the loading view and the load button stay as they were.
		if (queryActivity == null || queryActivity.size() == 0) {
			return;
		}
		resetLoadingView();
		showViewLoadLayout(true);// 展开页加载按钮
	}

	/**
	 * 从本地数据库取数据
	 */
	public void setActivityDatas(Boolean isRecommend, Boolean isFriend, String teamIDs) {
		dynamicAdapter.clearModel();
		// Unlike setInitActivityDatas, this query takes the flags directly and passes no page
		// size.
		List<ActivityModel> queryActivity = activityTable.queryActivity(isRecommend, isFriend, teamIDs);
		ArrayList<DynamicModel> activitModelDatas = getActivitModelDatas(queryActivity);
		dynamicAdapter.addModels(activitModelDatas);
		dynamicAdapter.notifyDataSetChanged();
	}

	/**
	 * Turns each cached post into its rows: Dynamic, one Comment per embedded comment,
	 * Comment_List when the stored comment count exceeds five, then a separator. A null list gives
	 * an empty result.
	 */
	public ArrayList<DynamicModel> getActivitModelDatas(List<ActivityModel> queryActivity) {
		ArrayList<DynamicModel> dynamicModels = new ArrayList<DynamicModel>();
		if (queryActivity != null) {
			for (ActivityModel httpActivityModel : queryActivity) {
				DynamicModel dynamicModel = new DynamicModel(DynamicAdapter.ViewType.Dynamic);
				dynamicModel.setActID(httpActivityModel.getActID());
				dynamicModel.setActUserImageUrl(httpActivityModel.getActUserImageUrl());
				dynamicModel.setActDescription(httpActivityModel.getActDescription());
				dynamicModel.setActImageUrl(httpActivityModel.getActImageUrl());
				dynamicModel.setActType(httpActivityModel.getActType());
				dynamicModel.setCreateBy(httpActivityModel.getCreateBy());
				dynamicModel.setCreator(httpActivityModel.getCreator());
				dynamicModel.setCreateOn(TimesUtils.getDataBefore(httpActivityModel.getCreateOn()));
				dynamicModel.setLike(httpActivityModel.getLike());
				dynamicModel.setPrivacy(httpActivityModel.getPrivacy());
				dynamicModel.setPriceInfo(httpActivityModel.getPriceInfo());
				dynamicModel.setActLikeCount(httpActivityModel.getActLikeCount());
				int actCommentCount = httpActivityModel.getActCommentCount();
				dynamicModel.setActCommentCount(actCommentCount);
				dynamicModel.setTopicID(httpActivityModel.getTopicID());
				dynamicModel.setTopicName(httpActivityModel.getTopicName());
				List<ActivityUserModel> actLikeUsers = httpActivityModel.getActLikeUser();
				dynamicModel.setActLikeUser(actLikeUsers);
				List<TagModel> actTags = httpActivityModel.getActTags();
				List<TagInfoModel> tagInfoModels = new ArrayList<TagInfoModel>();
				// Tags are set only when the post has at least one.
				if (actTags != null && actTags.size() > 0) {
					for (TagModel httpTagModel : actTags) {
						TagInfo.Direction direction = TagInfo.Direction.Left;
						// Direction 1 maps to Right; any other value maps to Left.
						if (httpTagModel.getDirection() == 1) {
							direction = TagInfo.Direction.Right;
						}
						// Y is passed before X, in the order the TagInfoModel constructor takes
						// them.
						tagInfoModels.add(new TagInfoModel(httpTagModel.getY(), httpTagModel.getX(), httpTagModel
								.getTitle(), direction));
					}
					dynamicModel.setActTags(tagInfoModels);
				}
				dynamicModels.add(dynamicModel);
				List<CommentModel> comments = httpActivityModel.getActComments();
				if (comments != null && comments.size() > 0) {
					dynamicModel.setCommentList(comments);
					// The Dynamic row's count becomes the number of embedded comments, while
					// Comment and Comment_List rows keep the stored count. Example: stored count 8
					// with 5 embedded comments gives a Dynamic row with 5 and five Comment rows
					// plus a Comment_List row with 8.
					dynamicModel.setActCommentCount(comments.size());
					for (CommentModel commentModel : comments) {
						DynamicModel commentDynamicModel = new DynamicModel(DynamicAdapter.ViewType.Comment);
						commentDynamicModel.setActID(httpActivityModel.getActID());
						commentDynamicModel.setActUserImageUrl(httpActivityModel.getActUserImageUrl());
						commentDynamicModel.setCreateBy(httpActivityModel.getCreateBy());
						commentDynamicModel.setCreator(httpActivityModel.getCreator());
						commentDynamicModel.setCommentModel(commentModel);
						commentDynamicModel.setActCommentCount(actCommentCount);
						dynamicModels.add(commentDynamicModel);
					}
				}
				// Uses the stored count, not the number of embedded comments.
				if (actCommentCount > 5) {
					DynamicModel commentAllModel = new DynamicModel(DynamicAdapter.ViewType.Comment_List);
					commentAllModel.setActCommentCount(actCommentCount);
					commentAllModel.setActID(dynamicModel.getActID());
					dynamicModels.add(commentAllModel);
				}
				dynamicModels.add(new DynamicModel(DynamicAdapter.ViewType.Line_15_dip));
			}
		} 
		return dynamicModels;
	}
	/**
	 * Lets the host react when a post's topic is tapped; the tapped row's model is passed on.
	 */
	public interface OnTopicClickListener {
		public void onTopicClick(DynamicModel dynamicModel);
	}
}
