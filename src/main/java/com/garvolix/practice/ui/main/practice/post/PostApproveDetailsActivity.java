/*
 * Shows one student's practice post, fetched by the post UUID of the PracticePostApprove passed in
 * the launching intent, and lets the reviewer act on it. onCreate reads the intent, wraps the
 * content in a loading layout and starts the readPost request; its callback fills the list, then
 * updates the title, the hint to complete the post and the bottom menu from the returned
 * PracticePostRecord. The bottom menu offers either a reminder (chat message or phone call) when
 * company, contact or post name is missing, or approval, which sends audit status 2, posts the
 * updated approval object on EventBus and closes the screen. Two flags shared by the dialog
 * callbacks stop a second dialog opening while one is showing, and stop a second chat message
 * being sent while one is still in flight.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticePostApprove;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.readLast.ReadLastBinding;
import com.garvolix.practice.network.http.post.updatePostAuditStatus.UpdatePostAuditStatusBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterLine15Item;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.practice.post.adapter.MyPostAdapter;
import com.garvolix.practice.ui.main.practice.post.item.MyPostCompanyViewItem;
import com.garvolix.practice.ui.main.practice.post.item.MyPostViewItem;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.PostRemindDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PostApproveDetailsActivity extends BaseActivity {
	private ListView post_approve_detail_lv;
	private DefaultTitleBarFragment titleFragment;
	private MyPostAdapter myPostAdapter;
	private LoadingLayout loadingLayout;
	private LinearLayout post_perfect_ll;
	/**
	 * Approval entry from the intent; its UUIDs drive both requests and its phone, chat user name
	 * and student fields feed the reminder actions.
	 */
	private PracticePostApprove practicePostApprove;
	/**
	 * Record returned by readPost; null until the first successful response, and read by the
	 * title, the bottom menu and the history button.
	 */
	private PracticePostRecord practicePostRecord;
	private MyPostViewItem myPostViewItem;
	private MyPostCompanyViewItem myPostCompanyViewItem;
	/**
	 * Set when a reminder, call or approval dialog opens and cleared by each of its callbacks; the
	 * bottom menu ignores Remind and Approve taps while it is true.
	 */
	private boolean isShowDialog;
	/**
	 * True from the start of a chat send until the send callback or a thrown exception clears it,
	 * so repeated taps on the message action send nothing more.
	 */
	private boolean sendStudentMessage;
	private ProgressDialogFragment.ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_post_approve_details);

		// The loading layout has to exist before initData, because the request's no-network branch
		// calls loadingLayout.showClickView straight away; the adapter is built in initData before
		// initContentView attaches it to the list.
		getBundleData();
		initLoadingLayout();
		initData();
		initTitleBar();
		initContentView();
	}
	
	private void getBundleData() {
		Intent intent = getIntent();
		if (intent.hasExtra("practicePostApprove")) {
			practicePostApprove = (PracticePostApprove) intent.getSerializableExtra("practicePostApprove");
		}
	}
	
	/**
	 * 设置标题
	 */
	private void initTitleBar() {
		titleFragment = DefaultTitleBarFragment.newInstance(new Builder()
			.setTitleRes(R.string.post_title)
			.setLeftItemLeftImageRes(R.drawable.icon_back_black)
			.setLeftOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			}).setDisplayRight(false)
			.setRightItemTextRes(R.string.post_history)
			.setRightOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The history entry does nothing until a post record has loaded, since the
					// student UUID comes from that record.
					if (practicePostRecord != null) {
						Intent intent = new Intent();
						intent.putExtra("studentUuid", practicePostRecord.getStudentUUID());
						intent.setClass(PostApproveDetailsActivity.this, PostHistoryActivity.class);
						startActivity(intent);
					}
				}
			}));
		replaceFragment(R.id.fl_post_approve_details_title, titleFragment);
	}
	
	/**
	 * 初始化加载过程
	 */
	private void initLoadingLayout() {
		// The null check keeps the layout from being wrapped a second time; both the reload and
		// the empty view retry the same details request.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.my_post_approve_details_ll));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					requestHttpPostDetails();
				}
			});
			loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					requestHttpPostDetails();
				}
			});
			loadingLayout.showLoading();
		}
	}

	/**
	 * 初始化内容View
	 */
	private void initContentView() {
		post_perfect_ll = (LinearLayout) findViewById(R.id.post_perfect_ll);
		post_approve_detail_lv = (ListView) findViewById(R.id.post_approve_detail_lv);
		post_approve_detail_lv.setAdapter(myPostAdapter);
	}
	
	private void initData() {
		myPostAdapter = new MyPostAdapter(this);
		requestHttpPostDetails();
	}

	/**
	 * 岗位详情请求
	 */
	private void requestHttpPostDetails() {
		// Without a network a toast is shown and the reload view is displayed.
		if (Tools.isNetworkConnected(this)) {
			PostApiClient.getInstance().readPost(this, practicePostApprove.getPracticePostUUID(),
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
						// The list is cleared on every response, so a retry replaces the rows
						// instead of appending to them.
						myPostAdapter.clearModel();
						if (isSuccess) {
							ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
							practicePostRecord = readLastBinding.getDisplayData();
							if (practicePostRecord != null) {
								String organName = practicePostRecord.getOrganName();
								if (!StringUtils.isEmpty(organName)) {
									// Rows are added only for a non-empty organisation or post
									// name, followed by a spacer item, so a non-null record always
									// yields at least one row.
									myPostAdapter.addModel(getPostCompanyViewItem(practicePostRecord));
								}
								String postName = practicePostRecord.getPostName();
								if (!StringUtils.isEmpty(postName)) {
									myPostAdapter.addModel(getPostViewItem(practicePostRecord));
								}
								myPostAdapter.addModel(new BaseAdapterLine15Item());
							}
							loadingLayout.hideLoading();
						} else {
							// On failure the binding's display data holds the message that is
							// shown.
							ToastUtil.show(PostApproveDetailsActivity.this, modelBinding.getDisplayData().toString());
							loadingLayout.showClickView();
						}
						myPostAdapter.notifyDataSetChanged();
						// After a failure the adapter is empty, so resetTitle next switches the
						// loading layout to its empty view, whose click retries the request.
						resetTitle(true);// 设置标题
						ShowPostPerfect(); // 是否显示提醒完善提示
						initBottomMenu(); // 设置底部菜单
					}
				});
		} else {
			ToastUtil.show(this, R.string.network_not_connected);
			loadingLayout.showClickView();
		}
	}

	/**
	 * 设置标题（postFlag 为 2 时显示历史入口）
	 */
	private void resetTitle(boolean isOther) {
		// An empty adapter means no record was loaded; otherwise the spacer row guarantees
		// practicePostRecord is non-null, which the title and postFlag lines depend on.
		if (myPostAdapter.getCount() == 0) {
			loadingLayout.showEmptyView();
		} else {
			titleFragment.resetTitleText(practicePostRecord.getStudentName() + getString(R.string.current_post));
			// The history entry is shown only when postFlag equals 2; for any other value it stays
			// hidden.
			if (practicePostRecord.getPostFlag() == 2) {
				titleFragment.displayRight(true);
			} else {
				titleFragment.displayRight(false);
			}
			loadingLayout.hideLoading();
		}
	}

	/**
	 * 底部菜单（个人信息、提醒完善、通过认定）
	 */
	private void initBottomMenu() {
		View buttom_menu_view = findViewById(R.id.bottom_menu_view);
		if (practicePostRecord != null) {
			int auditStatus = practicePostRecord.getAuditStatus();
			// 底部菜单
			ArrayList<BottomMenuOpeator.BottomMenuType> menuList = new ArrayList<BottomMenuOpeator.BottomMenuType>();
			menuList.add(BottomMenuOpeator.BottomMenuType.People_DETAIL); //个人信息 

			String linkmanName = practicePostRecord.getLinkmanName();
			String organName = practicePostRecord.getOrganName();
			String postName = practicePostRecord.getPostName();
			// For example, with organisation, contact and post name all set and audit status 1 the
			// menu is personal info plus approve; with status 2 it is only personal info; if any
			// of the three is empty it is personal info plus remind.
			if (!StringUtils.isEmpty(organName) && !StringUtils.isEmpty(linkmanName) && 
				!StringUtils.isEmpty(postName)) {
				if (auditStatus != 2) {
					menuList.add(BottomMenuOpeator.BottomMenuType.Post_Approve); 
				}
			} else {
				menuList.add(BottomMenuOpeator.BottomMenuType.Post_Remind);// 提醒完善
			}

			LinearLayout bottom_menu_ll = (LinearLayout) findViewById(R.id.bottom_menu_ll);
			BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuList, buttom_menu_view, bottom_menu_ll);
			bottomMenuOpeator.showBottomMenuOpeator();
			bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
				@Override
				public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
					// The three checks are independent ifs; each tap carries one menu type, so at
					// most one branch runs, and the dialog branches are skipped while isShowDialog
					// is set.
					if (bottomMenuType == BottomMenuOpeator.BottomMenuType.People_DETAIL) { // 个人信息
						Intent intent = new Intent();
						intent.setClass(PostApproveDetailsActivity.this, FindPeopleDetailActivity.class);
						intent.putExtra("userID", practicePostRecord.getStudentUUID());
						startActivity(intent);
					}
					if (bottomMenuType == BottomMenuOpeator.BottomMenuType.Post_Remind && !isShowDialog) { // 提醒完善
						showPostApproveRemindDialog();
					}
					if (bottomMenuType == BottomMenuOpeator.BottomMenuType.Post_Approve && !isShowDialog) { // 通过认定
						approveHintDailog();
					}
				}
			});
		} else {
			// With no record loaded the bottom menu stays hidden.
			buttom_menu_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 提醒完善职业经历（岗位信息、所属组织和联系人是否完善）
	 */
	private void ShowPostPerfect() {
		// The hint stays as it is when no record has loaded; otherwise it shows whenever
		// organisation, contact or post name is empty, the same test that picks Remind over
		// Approve in the bottom menu.
		if (practicePostRecord != null) {
			String linkmanName = practicePostRecord.getLinkmanName();
			String organName = practicePostRecord.getOrganName();
			String postName = practicePostRecord.getPostName();
			if (!StringUtils.isEmpty(organName) && !StringUtils.isEmpty(linkmanName) && 
				!StringUtils.isEmpty(postName)) {
				post_perfect_ll.setVisibility(View.GONE);
			} else {
				post_perfect_ll.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 公司名称
	 */
	private MyPostCompanyViewItem getPostCompanyViewItem(final PracticePostRecord practicePostRecord) {
		// The item is also kept in a field; tapping it opens PostPerfectActivity read-only (isEdit
		// false) for this record.
		myPostCompanyViewItem = new MyPostCompanyViewItem(practicePostRecord);
		myPostCompanyViewItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("titleRes", R.string.post_title);
				intent.putExtra("isEdit", false);
				intent.putExtra("postRecord", practicePostRecord);
				intent.setClass(PostApproveDetailsActivity.this, PostPerfectActivity.class);
				startActivity(intent);
			}
		});
		return myPostCompanyViewItem;
	}

	/**
	 * 岗位名称
	 */
	private MyPostViewItem getPostViewItem(final PracticePostRecord practicePostRecord) {
		// Same read-only navigation as the company row, so tapping either row opens the same
		// screen for the same record.
		myPostViewItem = new MyPostViewItem(practicePostRecord);
		myPostViewItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("titleRes", R.string.post_title);
				intent.putExtra("isEdit", false);
				intent.putExtra("postRecord", practicePostRecord);
				intent.setClass(PostApproveDetailsActivity.this, PostPerfectActivity.class);
				startActivity(intent);
			}
		});
		return myPostViewItem;
	}
	
	/**
	 * 显示提醒（电话和即时通讯）
	 */
	private void showPostApproveRemindDialog() {
		// Every action of this dialog clears the flag before acting, so a later call or message
		// step can set it again.
		isShowDialog = true;
		PostRemindDialog postRemindDialog = new PostRemindDialog(this);
		postRemindDialog.setOnPostRemindActionListener(new PostRemindDialog.OnPostRemindActionListener() {

			@Override
			public void onPostApproveMessage() {
				isShowDialog = false;
				// A message is sent only when no earlier send is still pending.
				if (!sendStudentMessage) { // 消息
					sendStudentSingleMessage(practicePostApprove);
				}
			}

			@Override
			public void onPostApprovePhone() {
				isShowDialog = false;
				if (!isShowDialog) { // 电话
					// The phone number comes from the approval entry passed in the intent, not
					// from the loaded post record; an empty number shows a toast in place of the
					// call dialog.
					String studentPhone = practicePostApprove.getStudentPhone();
					if (StringUtils.isEmpty(studentPhone)) {
						ToastUtil.show(PostApproveDetailsActivity.this, "该学生没绑定电话号码，暂时无法拨打电话");
					} else {
						callHintDialog(studentPhone);
					}
				}
			}

			@Override
			public void onCancel() {
				isShowDialog = false;
			}
		});
		postRemindDialog.showDialog();
	}

	/**
	 * 即时通讯 -- 发送消息（点对点）
	 */
	private void sendStudentSingleMessage(PracticePostApprove practicePostApprove) {
		String imUserName = practicePostApprove.getImUserName();
		// An empty chat user name means there is no chat account to send to, so a toast is shown
		// and nothing is sent.
		if (!StringUtils.isEmpty(imUserName)) {
			try {
				// The flag is set before the chat engine is touched, so it is already true if
				// sendMessage reports back quickly; the catch block clears it if any step throws.
				sendStudentMessage = true;
				
				ICallBack iCallBack = new ICallBack() {
					@Override
					public void onSuccess() {
						// The chat library may call back off the main thread, so each result is
						// moved to the UI thread before touching the flag or showing a toast.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sendStudentMessage = false;
								ToastUtil.show(PostApproveDetailsActivity.this, "消息已发送");
								System.out.println("消息发送成功");
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								System.out.println("消息发送中");
							}
						});
					}

					@Override
					public void onError(int code, String message) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								sendStudentMessage = false;
								System.out.println("消息发送失败");
							}
						});
					}
				};
				IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);
				IChatManager chatManager = chatEngine.getChatManager();
				IMessageManager messageManager = chatEngine.getMessageManager();
				// The conversation is looked up by the student's chat user name, and the same name
				// is passed as the recipient of the text message.
				IConversation conversation = chatManager.getConversation(imUserName);
				// 第三个参数：消息内容
				IMessage message = messageManager.sendSingleTextMessage(conversation, imUserName, 
					"同学你好，请按要求完善岗位信息，并尽快提交，谢谢！");
				// Sender and recipient attributes are attached before sendMessage so they travel
				// with the message.
				addSinglAttribute(message, practicePostApprove);
				chatManager.sendMessage(message, iCallBack);
			} catch (Exception e) {
				e.printStackTrace();
				sendStudentMessage = false;
			}
		} else {
			ToastUtil.show(this, "暂时无法发送消息");
		}
	}

	/**
	 * Sender fields come from UserConfig; recipient image, name and UUID come from the approval
	 * entry, and any value that StringUtils.isEmpty flags is replaced with an empty string before
	 * it is set.
	 */
	private void addSinglAttribute(IMessage message, PracticePostApprove practicePostApprove) {
		message.setAttribute("userID", UserConfig.getInstance(this).getUserID());
		message.setAttribute("header", UserConfig.getInstance(this).getUserImgUrl());
		message.setAttribute("userName", UserConfig.getInstance(this).getUserName());

		String approve_userImgUrl = practicePostApprove.getUserImgUrl();
		if (StringUtils.isEmpty(approve_userImgUrl)) {
			approve_userImgUrl = "";
		}
		message.setAttribute("toHeader", approve_userImgUrl);

		String approve_studentName = practicePostApprove.getStudentName();
		if (StringUtils.isEmpty(approve_studentName)) {
			approve_studentName = "";
		}
		message.setAttribute("toUserName", approve_studentName);
		String approve_studentUUID = practicePostApprove.getStudentUUID();
		if (StringUtils.isEmpty(approve_studentUUID)) {
			approve_studentUUID = "";
		}
		message.setAttribute("toUserID", approve_studentUUID);
	}

	/**
	 * 拨打电话提醒对话框
	 */
	private void callHintDialog(final String phone) {
		// Set while the confirm dialog is up; both confirm and cancel clear it, and confirm hands
		// the number to Tools.clickPhone.
		isShowDialog = true;
		// 拨打电话提醒
		HintDialog hintDialog = new HintDialog(this);
		hintDialog.setCancelText(R.string.cancel);
		hintDialog.setConfirmText(R.string.call_text);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				isShowDialog = false;
				Tools.clickPhone(PostApproveDetailsActivity.this, phone);
			}
			@Override
			public void onCancel() {
				isShowDialog = false;
			}
		});
		hintDialog.show("电话通知\t" + phone, 0, false);
	}

	/**
	 * 通过认定（显示）
	 */
	private void approveHintDailog() {
		// The dialog text warns that approval cannot be undone; only confirm goes on to the
		// request, and cancel just clears the flag.
		isShowDialog = true;
		HintDialog hintDialog = new HintDialog(this);
		hintDialog.setCancelText(R.string.cancel);
		hintDialog.setConfirmText(R.string.confirm_text);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				isShowDialog = false;
				requestHttpPostApprove();
			}

			@Override
			public void onCancel() {
				isShowDialog = false;
			}
		});
		hintDialog.show("一旦审批不可撤回，是否确认审批？", 0, false);
	}

	/**
	 * 通过认定（请求）
	 */
	private void requestHttpPostApprove() {
		// The progress dialog is created once and reused on later approval attempts.
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this); // 转菊花
		}
		progressDialog.show(R.string.please_wait_text);
		PostApiClient.getInstance().updatePostAuditStatus(this, practicePostApprove.getUuid(), 
			practicePostApprove.getPracticePostUUID(), 2,new UIListener() {
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
					if (isSuccess) {
						UpdatePostAuditStatusBinding postAuditStatusBinding = (UpdatePostAuditStatusBinding) modelBinding;
						PracticePostApprove displayData = postAuditStatusBinding.getDisplayData();
						// The approval object is tagged and given the server's new audit status,
						// then posted on EventBus so subscribers can update their copy before this
						// screen finishes; a success with null data leaves the screen open.
						if (displayData != null) {
							practicePostApprove.setTag("approve");
							practicePostApprove.setPostAuditStatus(displayData.getPostAuditStatus());
							EventBus.getDefault().post(practicePostApprove);
							finish();
						}
					} else {
						ToastUtil.show(PostApproveDetailsActivity.this, modelBinding.getDisplayData().toString());
					}
					// The progress dialog is dismissed whatever the outcome, including the success
					// path that has already called finish.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			}
		);
	}
}
