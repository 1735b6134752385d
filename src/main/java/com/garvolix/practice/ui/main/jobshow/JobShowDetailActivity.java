/*
 * Shows one job show, fetched by the ID in the launching intent, and lets the user like, comment
 * on, reply to, share, save, report or delete it. onCreate builds the title bar and list, then
 * wraps the content in a LoadingLayout and requests the details. A successful response fills a
 * lazily built DynamicAdapter that is attached to the comment list. A missing ID or a failed
 * request shows a click-to-reload view instead. The adapter's action listener keeps a position
 * field that share, like, comment and reply actions set and that later dialog and network
 * callbacks read, and local list edits are followed by UpdateBroadcastReceiver broadcasts so other
 * screens can refresh.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.network.http.activity.getDetails.GetDetailsBinding;
import com.garvolix.practice.network.http.activity.sendComment.SendCommentBinding;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.ui.base.ActionUtils;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ShareDialogFragment;
import com.garvolix.practice.ui.base.ShowBigImageActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.ui.main.report.ReportFragment;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.SaveImageAsyncTask;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.listview.ListViewForScrollView;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * jobshow detail
 * 晒详情
 */
public class JobShowDetailActivity extends BaseActivity {
	/**
	 * 晒单ID
	 */
	public static final String KEY_JOB_SHOW_ID = "jobShowID";

	/**
	 * Created once in initLoadingLayout around the content view; later reloads reuse it through
	 * its reload click listener.
	 */
	private LoadingLayout loadingLayout;

	/**
	 * Receives the adapter only after the first successful details response.
	 */
	private ListViewForScrollView commentLV;

	/**
	 * Built lazily by getAdapter, which also attaches its listeners once.
	 */
	private DynamicAdapter dynamicAdapter;
	private ActionUtils actionUtils;
	private UserConfig userConfig;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout());
		// Both helpers are set before any data loads because the adapter listeners built from the
		// response read them.
		actionUtils = new ActionUtils();
		userConfig = UserConfig.getInstance(this);
		// Views are found before loading starts, since the response callback sets the adapter on
		// commentLV.
		onInitView();
		onLoadData();
	}

	private void onLoadData() {
		initLoadingLayout();
	}

	private int onCreateLayout() {
		return R.layout.activity_job_show_detail_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		// The title bar's back item finishes this activity.
		replaceFragment(
				R.id.fl_job_show_detail_title,
				DefaultTitleBarFragment.newInstance(new Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setTitleRes(R.string.practice_function_show)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}

	private void initContentView() {
		commentLV = (ListViewForScrollView) findViewById(R.id.lv_comment);
	}

	private void initLoadingLayout() {
		// The null check makes this run only once, so the first request is sent from here and any
		// later one comes from the reload click.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
			loadingLayout
					.setReloadOnClickViewListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							// Hides the reload view and sends the same request again.
							loadingLayout.hideClickView();
							requestData();
						}
					});
			loadingLayout.showLoading();
			requestData();
		}
	}

	private void requestData() {
		Intent intent = getIntent();
		if (intent != null) {
			String jobShowID = intent.getStringExtra(KEY_JOB_SHOW_ID);
			// With no ID the reload view is shown and no request is sent; clicking reload rereads
			// the same intent extra.
			if (TextUtils.isEmpty(jobShowID)) {
				loadingLayout.showClickView();
			} else {
				ActivityApiClient.getInstance().getDetails(this, jobShowID,
						new UIListener() {

							@Override
							public void callBack(
									IModelBinding<?, ?> modelBinding,
									boolean isSuccess) {
								if (isSuccess) {
									loadingLayout.hideLoading();
									// The cast relies on getDetails answering with a
									// GetDetailsBinding.
									GetDetailsBinding getDetailsBinding = (GetDetailsBinding) modelBinding;
									List<DynamicModel> displayData = getDetailsBinding
											.getDisplayData();
									// Rows are appended only when some came back, but the adapter
									// is attached either way, so an empty result shows an empty
									// list.
									if (displayData != null
											&& displayData.size() != 0) {

										getAdapter().addModels(displayData);
									}
									commentLV.setAdapter(getAdapter());
								} else {
									loadingLayout.showClickView();
								}
							}
						});
			}
		}
	}

	private DynamicAdapter getAdapter() {
		if (dynamicAdapter == null) {
			dynamicAdapter = new DynamicAdapter(this);
			dynamicAdapter.setDetail(true);
			dynamicAdapter.setOnActionListener(new DynamicAdapter.OnActionListener() {

				// Row index of the last share, like, comment or reply action, read later by the
				// dialog callbacks and network responses.
				private int position;

				@Override
				public void onShare(int position) {
					this.position = position;
					DynamicModel item = dynamicAdapter
							.getItem(position);
					String userID = item.getCreateBy();
					boolean isShowDelete = false;
					// Delete is offered only when the current user's ID equals the creator ID of
					// the row.
					if (userConfig.getUserID().equals(userID)) {
						isShowDelete = true;
					}
					
					String userType = userConfig.getUserType();
					boolean isSave  = false;
					// The save option is offered only for user types "2" and "3".
					if("2".equals(userType) || "3".equals(userType)){
						isSave = true;
					}
					
					// The share text is the description, or the creator's name followed by "的秀"
					// when the description is empty; the cache file path and the share image URL
					// are both built from the image URL with "-medium" appended.
					actionUtils.share(getSupportFragmentManager(),

					new ShareDialogFragment.ParamBuilder()
							.setShareTitle(JobShowDetailActivity.this
									.getString(R.string.app_name))
							.setShareContent(
									!StringUtils.isEmpty(item
											.getActDescription()) ? item
											.getActDescription() : item
											.getCreator() + "的秀"
							)
							.setShareImagePath(
									ImageLoaderUtil
											.getInstance()
											.getCacheImageFile(
													item.getActImageUrl()
															+ "-medium")
											.toString())
							.setShareImageUrl(item.getActImageUrl() + "-medium")
							.setShareUrl(
									"http://www.practice.example:8088/share/?actId="
											+ item.getActID())
							.setShowDelete(isShowDelete).setShowReport(true).setShowSave(isSave)
							.setShowOpeator(false)
							.setOnDeleteListener(
											new ShareDialogFragment.OnDeleteListener() {

												@Override
												public void onDelete() {
													// The three dialog callbacks act on the row stored
													// in position when the share dialog was opened.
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
				public void onLike(int index) {
					// onUIRefresh reads the position field when it runs, not a copy taken here.
					position = index;
					actionUtils
							.like(JobShowDetailActivity.this,
									dynamicAdapter
											.getItem(position).getActID(),
									new ActionUtils.OnUIRefreshListener() {

										@Override
										public void onUIRefresh() {
											DynamicModel item = dynamicAdapter
													.getItem(position);
											List<ActivityUserModel> actLikeUser = item
													.getActLikeUser();
											// With no like-user list an empty one is used, so the
											// like flag, the count and the broadcast still update.
											if (actLikeUser == null) {
												actLikeUser = new ArrayList<ActivityUserModel>();
												item.setActLikeUser(actLikeUser);
											}
											if (actLikeUser != null) {
												// getLike() still holds the state before the toggle,
												// so true means the user is removing a like.
												// Example: liked with a count of 5, the first entry
												// with the user's name is removed, the count becomes
												// 4 and the flag turns false.
												if (item.getLike()) {

													for (ActivityUserModel userModel : actLikeUser) {
														if (userConfig
																.getUserName()
																.equals(userModel
																		.getUserName())) {
															actLikeUser
																	.remove(userModel);
															// Stopping after the first removal ends the loop
															// before the iterator would see the changed list.
															break;
														}
													}
													item.setActLikeCount(item
															.getActLikeCount() - 1);
													ToastUtil
															.show(JobShowDetailActivity.this,
																	R.string.like_cancel_success_text);
												} else {
													// The added entry carries only the user name.
													ActivityUserModel userModel = new ActivityUserModel();
													userModel
															.setUserName(userConfig
																	.getUserName());
													actLikeUser
															.add(userModel);
													item.setActLikeCount(item
															.getActLikeCount() + 1);
													ToastUtil
															.show(JobShowDetailActivity.this,
																	R.string.like_success_text);
												}
												// The flag flips after the list and count have been
												// adjusted, then the list redraws and a TeamShow
												// broadcast goes out.
												item.setLike(!item.getLike());
												dynamicAdapter
														.notifyDataSetChanged();
												UpdateBroadcastReceiver
														.sendReceive(
																JobShowDetailActivity.this,
																UpdateBroadcastReceiver.UpdateType.TeamShow,
																"");
											}
										}
									});
				}

				@Override
				public void onItemClick(int position) {

					String actImageUrl = dynamicAdapter
							.getItem(position).getActImageUrl();
					
					// Rows without an image open no viewer.
					if(StringUtils.isEmpty(actImageUrl)){
						return;
					}
					
					Intent intent = new Intent(JobShowDetailActivity.this,
							ShowBigImageActivity.class);
					intent.putExtra("imageUrl", actImageUrl);
					startActivity(intent);
				}

				@Override
				public void onComment(int index) {
					position = index;
					String hintText = getString(R.string.talk_about_text);
					// A new comment passes no parent comment ID; getUIListener(false) records the
					// current row for the response.
					actionUtils.comment(
							JobShowDetailActivity.this,
							hintText,
							dynamicAdapter.getItem(position)
									.getActID(), null,
							getUIListener(false));

				}

				@Override
				public void onTagClick(TagInfo info) {
					Intent intent = new Intent();
					intent.setClass(JobShowDetailActivity.this,
							JobShowTagActivity.class);
					// The tag screen receives the tag's bname under the key "tag".
					intent.putExtra("tag", info.bname);
					startActivity(intent);
				}

				@Override
				public void onCommentsReply(int index) {
					position = index;
					CommentModel commentModel = dynamicAdapter
							.getItem(position).getCommentModel();
					// Replies need a comment on the row; the hint is the reply text plus the
					// commenter's name, and that comment's ID is sent as the parent.
					if (commentModel != null) {
						String hintText = getString(R.string.reply_text)
								+ commentModel.getCommentUserName();
						actionUtils
								.comment(JobShowDetailActivity.this, hintText,
										dynamicAdapter
												.getItem(position).getActID(),
										commentModel.getCommentID(),
										getUIListener(true));
					}
				}

				private void saveJobShowImage() {
					// The image is saved only when external storage is mounted; otherwise a toast
					// is shown.
					if (Environment.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED)) {
						SaveImageAsyncTask imageAsyncTask = new SaveImageAsyncTask(
								JobShowDetailActivity.this);
						imageAsyncTask.execute(dynamicAdapter
								.getItem(position).getActImageUrl());
					} else {
						ToastUtil
								.show(JobShowDetailActivity.this, R.string.sd_nokonw);
					}
				}

				private void reportJobShowImage() {
					ReportFragment reportFragment = new ReportFragment();
					Bundle bundle = new Bundle();
					// The report screen gets the show's ID and the NOTICE_ACTIVITY message type as
					// its arguments.
					bundle.putString("itemID",
							dynamicAdapter.getItem(position)
									.getActID());
					bundle.putString("itemType",
							MessageType.NOTICE_ACTIVITY.getType());
					reportFragment.setArguments(bundle);
					startFragment(reportFragment);
				}

				private void deleteJobShow() {
					ActivityApiClient.getInstance().delete(
							JobShowDetailActivity.this,
							dynamicAdapter.getItem(position)
									.getActID(), new UIListener() {

								@Override
								public void callBack(
										IModelBinding<?, ?> modelBinding,
										boolean isSuccess) {
									if (isSuccess) {
										ToastUtil.show(
												JobShowDetailActivity.this, "删除成功");

										DynamicModel dynamicModel = dynamicAdapter
												.getItem(position);

										// Removes the show row, one row per entry in its comment
										// list, and one further row when the adapter has more
										// rows. Example: position 0 with 3 comments and 6 rows
										// gives 4, raised to 5, so rows 0 to 4 go; with only 4
										// rows it stays 4 and rows 0 to 3 go.
										int deleteSumCount = position
												+ 1
												+ (dynamicModel.getCommentList() != null ? dynamicModel
														.getCommentList()
														.size() : 0);
										if (deleteSumCount < dynamicAdapter
												.getCount()) {
											deleteSumCount++;
										}

										List<DynamicModel> deleteModels = new ArrayList<DynamicModel>();
										for (int i = position; i < deleteSumCount; i++) {
											deleteModels
													.add(dynamicAdapter
															.getItem(i));
										}
										dynamicAdapter
												.removeModels(deleteModels);

										dynamicAdapter.notifyDataSetChanged();

										// The screen closes after the local removal, and JobShow
										// and TeamShow broadcasts tell other lists to refresh.
										finish();

										UpdateBroadcastReceiver
												.sendReceive(
														JobShowDetailActivity.this,
														UpdateBroadcastReceiver.UpdateType.JobShow, "");
										
										UpdateBroadcastReceiver
										.sendReceive(
												JobShowDetailActivity.this,
												UpdateBroadcastReceiver.UpdateType.TeamShow, "");
									} else {
										// On failure the toast shows the response's display data
										// as a string.
										ToastUtil.show(
												JobShowDetailActivity.this,
												modelBinding.getDisplayData()
														.toString());
									}

								}
							});
				}

				private UIListener getUIListener(final boolean isReply) {
					// Copies position now, so the response updates the row that the comment was
					// started from.
					final int commentPosition = position;
					return new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> modelBinding,
								boolean isSuccess) {
							if (isSuccess) {
								// The row is the one taken when the comment was started, not
								// the shared field as it stands when the response arrives.
								addDynamicModel(modelBinding, commentPosition, isReply);
							} else {
								ToastUtil.show(JobShowDetailActivity.this,
										R.string.comment_fail_text);
							}

						}
					};
				}

				private void addDynamicModel(IModelBinding<?, ?> modelBinding,
						int position, boolean isReply) {
					// The cast relies on the comment request answering with a SendCommentBinding;
					// a null comment leaves the list unchanged.
					SendCommentBinding commentBinding = (SendCommentBinding) modelBinding;
					CommentModel commentModel = commentBinding
							.getDisplayData();
					if (commentModel != null) {
						DynamicModel dynamicModel = dynamicAdapter
								.getItem(position);
						List<CommentModel> commentList = dynamicModel
								.getCommentList();
						// A row without a comment list gets an empty one, so the size below counts
						// from zero.
						if (commentList == null) {
							commentList = new ArrayList<CommentModel>();
							dynamicModel.setCommentList(commentList);
						}
						int index;

						// A reply goes directly below the show row, and a new comment goes after
						// its existing comment rows. Example: position 2 with 3 comments gives
						// index 3 for a reply and 6 for a comment.
						if (isReply) {
							index = position + 1;
						} else {
							index = position + 1 + commentList.size();
						}
						
						// The new count comes from this row plus one and is written to every
						// Dynamic row from position back to row 0. Example: a count of 4 sets 5 on
						// each of them.
						int commentCount = dynamicModel.getActCommentCount()+1;
						for(int i=position;i>=0;i--) {
							DynamicModel model = dynamicAdapter.getItem(i);
							if(model.getViewType() == DynamicAdapter.ViewType.Dynamic){
								model.setActCommentCount(commentCount);							
							}
						}
						
						// The comment row is inserted before the model is added to commentList, so
						// the index above used the old size.
						DynamicModel dynamicCommentModel = new DynamicModel(
								DynamicAdapter.ViewType.Comment_detail);
						dynamicCommentModel.setCommentModel(commentModel);
						dynamicAdapter.addModel(index, dynamicCommentModel);
						commentList.add(commentModel);
						dynamicAdapter.notifyDataSetChanged();
						UpdateBroadcastReceiver
						.sendReceive(
								JobShowDetailActivity.this,
								UpdateBroadcastReceiver.UpdateType.TeamShow, "");
					}
				}

				// Long image clicks and topic clicks do nothing on this screen.
				@Override
				public void onLongImageClick(int position) {
					
				}

				@Override
				public void onClickTopic(int position) {
					
				}

				@Override
				public void onHeadImageClick(int position) {
					// Opens the profile of the row's creator, passed as "userID".
					DynamicModel dynamicModel = dynamicAdapter.getItem(position);
					Intent intent = new Intent();
					intent.setClass(JobShowDetailActivity.this, FindPeopleDetailActivity.class);
					intent.putExtra("userID", dynamicModel.getCreateBy());
					startActivity(intent);
				}

				@Override
				public void onSpreadDescriptionClick(int position) {
					DynamicModel dynamicModel = dynamicAdapter.getItem(position);
					// Flips the row's spread flag and redraws the list to show or fold its
					// description.
					boolean spread = dynamicModel.isSpread();
					dynamicModel.setSpread(!spread);
					dynamicAdapter.notifyDataSetChanged();
				}

			});

			

			// A comment avatar click opens that user's profile; a comment like click does nothing
			// here.
			dynamicAdapter
					.setOnCommentIconListener(new DynamicAdapter.OnCommentIconListener() {
						
						@Override
						public void commentUserIconClick(String userId) {
							Intent intent = new Intent();
							intent.setClass(JobShowDetailActivity.this, FindPeopleDetailActivity.class);
							intent.putExtra("userID", userId);
							startActivity(intent);
							
						}
						
						@Override
						public void commentLikeIconClikc(String commentID) {
							
						}
					});
		}

		// Later calls return the same instance, so its listeners and rows persist.
		return dynamicAdapter;
	}
}
