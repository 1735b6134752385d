/*
 * Shows another user's profile screen. It reads a user ID from the launching intent and fetches
 * that user's details from the server. It then fills a header (avatar, name, gender icon, 16:9
 * background) and embeds a profile fragment built from the fetched model. The local friend table
 * decides whether the add-friend button or a delete-friend entry in the title bar popup is
 * offered. The bottom bar can apply for friendship or open a single chat, and deleting a friend
 * ends the screen with result 1007, while back returns 1011. userModel and friendModel are only
 * assigned once the details request succeeds, so setHeadData, initPopWindow and deleteFriend run
 * only after that.
 */
package com.garvolix.practice.ui.main.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.friend.FriendTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.ShowBigImageActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.CircleImageView;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.RightListPopupWindow;

import java.util.ArrayList;

public class FindPeopleDetailActivity extends BaseActivity {

	/**
	 * Intent extra holding the profiled user's ID, read by getUserID for the details request, the
	 * apply-friend request and the own-profile check.
	 */
	public static final String KEY_USER_ID = "userID";

	/**
	 * Intent extra naming the chat screen that opened this page; toChat compares it with
	 * IMessage.SMChatType names to decide how to leave.
	 */
	public static final String KEY_CHAT_TYPE = "chatType";

	/**
	 * Intent boolean extra forwarded unchanged into the profile fragment's arguments, defaulting
	 * to false.
	 */
	public static final String KEY_IS_TEAM = "isTeam";

	private DefaultTitleBarFragment titleBarFragment;

	private ImageView iv_bg;

	private CircleImageView headerIV;

	private TextView nameTV;

	private ImageView iv_sex;

	private HttpUserModel userModel;

	private LoadingLayout loadingLayout;

	private LinearLayout master_opeator_ll;

	private LinearLayout add_friend_ll;

	private TextView add_friend_tv;

	private View master_detail_speator;

	private LinearLayout chat_ll;

	/**
	 * Set when an apply-friend reply arrives, whether it succeeded or failed; after that, taps on
	 * the add-friend button send nothing.
	 */
	private boolean addFriend = false;// 判断是否添加好友，用于添加后更新页面

	/**
	 * Returned to the caller as the isChange extra by onBackActivity.
	 */
	private boolean isChange = false;

	private ArrayList<RightListPopupWindow.RightListModel> models;// 右上角弹窗的数据源

	private RightListPopupWindow popupWindow;// 弹窗对象

	private ProgressDialogFragment dialogFragment;

	/**
	 * Null means the user has no local friend row, which shows the add-friend button and leaves
	 * the popup without a delete entry.
	 */
	private FriendModel friendModel = null;// 当前查看用户对应的本地好友记录

	private FriendTable friendTable;

	/**
	 * Set in onDestroy so that a details reply arriving afterwards does not attach the profile
	 * fragment.
	 */
	private boolean isDestory = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_find_people_detail);
		// Created before requestData because the success callback queries this table.
		friendTable = new FriendTable(this);

		// Order matters: the title bar must exist before initPopWindow touches it, initContent
		// binds the views setHeadData writes to, and loading is shown before the request starts.
		initTitleBar();
		initContent();
		initLoading();
		requestData();

		isDestory = false;
	}

	/**
	 * Returns null when there is no intent or the extra is missing.
	 */
	private String getUserID() {
		String userID = null;
		Intent intent = getIntent();
		if (intent != null) {
			userID = intent.getStringExtra(KEY_USER_ID);
		}
		return userID;
	}

	/**
	 * Wraps the content only once; tapping the reload view hides it and calls requestData again,
	 * which is how a failed details request is retried.
	 */
	private void initLoading() {
		if (loadingLayout == null) {
			View contentView = findViewById(R.id.ll_find_master_detail_content);
			loadingLayout = LoadingLayout.wrap(contentView);
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					requestData();
				}
			});

			loadingLayout.showLoading();
		}
	}

	private void initTitleBar() {

		// The right item starts hidden; initPopWindow reveals it after a delay only when it has
		// built a popup.
		titleBarFragment = DefaultTitleBarFragment.newInstance(
				// 构建者
				new Builder()
						// *********左侧内容*********
						// 左侧文字
						.setTitleRes(R.string.find_mechanic_informatio_text)
						// 左侧图标
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						// 点击事件
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onBackActivity();
							}
						})

						// *********右侧内容*********
						// 是否显示
						.setDisplayRight(false)
						// 右侧左侧图标
						.setRightItemLeftImageRes(R.drawable.icon_right_list)
						// 右侧点击事件
						.setRightOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showPopupWindow(v);
							}
						}));
		replaceFragment(R.id.fl_find_master_detail_title, titleBarFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through onBackActivity so the caller always receives result 1011;
		// returning false skips the default handling after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 重写返回键
			onBackActivity();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void onBackActivity() {
		Intent data = new Intent();
		data.putExtra("isChange", isChange);
		setResult(1011, data);
		finish();
	}

	private void initContent() {
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
		int width = Tools.getWindowSize(this).widthPixels;
		layoutParams.width = width;
		// Background keeps a 16:9 ratio from screen width, e.g. a 1080 px width gives 9720 / 16 =
		// 607 px high after integer division.
		layoutParams.height = width * 9 / 16;

		headerIV = (CircleImageView) findViewById(R.id.iv_header);
		nameTV = (TextView) findViewById(R.id.tv_name);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		// Opens the full-size avatar using the URL from the fetched userModel.
		headerIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FindPeopleDetailActivity.this,
						ShowBigImageActivity.class);
				intent.putExtra("imageUrl",
						userModel.getUserImgUrl());
				startActivity(intent);
			}
		});

		master_opeator_ll = (LinearLayout) findViewById(R.id.master_opeator_ll);
		add_friend_ll = (LinearLayout) findViewById(R.id.add_friend_ll);
		add_friend_tv = (TextView) findViewById(R.id.add_friend_tv);
		master_detail_speator = findViewById(R.id.master_detail_speator);

		chat_ll = (LinearLayout) findViewById(R.id.chat_ll);

		// 如果用户名为登陆用户，即查看个人信息，不显示添加好友图标按钮
		if (UserConfig.getInstance(this).getUserID().equals(getUserID())) {
			// This first pass only uses the intent's ID before data loads; setHeadData later
			// resets the button's visibility from the friend status.
			add_friend_ll.setVisibility(View.GONE);
			master_detail_speator.setVisibility(View.GONE);
		} else {
			add_friend_ll.setVisibility(View.VISIBLE);
			master_detail_speator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Packs the fetched model and the forwarded team flag into the fragment's arguments and places
	 * it in find_people_detail_fl, so it must run after userModel is set.
	 */
	private void initFragmentAdapter() {
		Bundle peopleProfileBundle = new Bundle();
		peopleProfileBundle.putSerializable("userModel", userModel);
		peopleProfileBundle.putBoolean(KEY_IS_TEAM, getIntent()
				.getBooleanExtra(KEY_IS_TEAM, false));
		FindPeopleDetailProfileFragment peopleDetailFragment = new FindPeopleDetailProfileFragment();
		peopleDetailFragment.setArguments(peopleProfileBundle);

		replaceFragment(R.id.find_people_detail_fl, peopleDetailFragment);
	}

	private void requestData() {
		// On success stores the model, looks up friend status and fills the header; on failure
		// shows the retry view and toasts the server's message. Loading is hidden even when the
		// fragment is skipped.
		UserApiClient.getInstance().getDetails(this, getUserID(),
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						if (isSuccess) {
							HttpUserModel userModel = (HttpUserModel) modelBinding
									.getDisplayData();
							FindPeopleDetailActivity.this.userModel = userModel;

							// 获取好友状态
							friendModel = friendTable.queryByImUserName(userModel.getImUserName());

							// 设置头部数据
							setHeadData();
							
							//如果没有进行销毁，才进行数据的赋值显示
							if(!isDestory){
								initFragmentAdapter();
							}
							loadingLayout.hideLoading();
						} else {
							loadingLayout.showClickView();
							ToastUtil.show(FindPeopleDetailActivity.this,
									modelBinding.getDisplayData().toString());
						}
					}
				});
	}

	/**
	 * 
	 * @annotation 设置头部数据
	 */
	private void setHeadData() {
		if (!TextUtils.isEmpty(userModel.getUserImgUrl())) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(this,
					userModel.getUserImgUrl(), headerIV);
		} else {
			headerIV.setImageResource(R.drawable.icon_me_contact_photo);
		}

		nameTV.setText(userModel.getUserName());
		String sex = userModel.getUserGender();
		// Any gender value other than the WoMan value, including an empty one, shows the male
		// icon.
		if (sex.equals(SexType.WoMan.getValue())) {
			iv_sex.setImageResource(R.drawable.shixi_sex_woman_img);
		} else {
			iv_sex.setImageResource(R.drawable.shixi_sex_man_img);
		}

		if (!TextUtils.isEmpty(userModel.getUserBgImgUrl())) {
			ImageLoaderUtil.getInstance().displayPeopleBgImage(
					FindPeopleDetailActivity.this,
					userModel.getUserBgImgUrl() + "-medium", iv_bg);
		} else {
			iv_bg.setImageResource(R.drawable.icon_find_people_detail_default_bg);
		}

		// 根据当前是否有好友信息来定是否显示添加好友按钮
		if(friendModel != null){
			add_friend_ll.setVisibility(View.GONE);
			master_detail_speator.setVisibility(View.GONE);
		}else{
			add_friend_ll.setVisibility(View.VISIBLE);
			master_detail_speator.setVisibility(View.VISIBLE);
		}

		// Listeners are attached here, after a successful load, so the buttons do nothing before
		// the user's details exist.
		add_friend_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果用户没有添加过好友
				if (!addFriend)
					applyFriend();
			}
		});

		chat_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toChat();
			}
		});

		// 如果当前登录用户为查看自己、则不显示底部操作栏
		String selfUserId = UserConfig.getInstance(this).getUserID();
		if (userModel.getUserID().equals(selfUserId)) {
			master_opeator_ll.setVisibility(View.GONE);
		} else {
			master_opeator_ll.setVisibility(View.VISIBLE);
		}

		// Built last because its entries depend on friendModel from this load.
		initPopWindow();
	}

	/**
	 * Shows a wait dialog and applies for the intent's user; any reply greys out the button and
	 * sets addFriend, so the request is sent at most once per screen.
	 */
	private void applyFriend() {
		final ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		progressDialog.show(R.string.please_wait_text);
		UserApiClient.getInstance().applyFriend(this, getUserID(),
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						progressDialog.dismiss();
						addFriend = true;
						add_friend_tv.setTextColor(getResources().getColor(
								R.color.app_disable_color));
						add_friend_tv
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources().getDrawable(
												R.drawable.icon_add_friend_disable),
										null, null, null);
						// 请求成功
						if (isSuccess) {
							ToastUtil
									.show(FindPeopleDetailActivity.this, "好友邀请发送成功");
						} else {
							ToastUtil.show(FindPeopleDetailActivity.this,
									modelBinding.getDisplayData().toString());
						}
					}
				});

	}

	/**
	 * Does nothing until a model with an IM user name is loaded. From a single chat it just
	 * finishes, returning to that chat. From a group chat it asks AppManager to finish
	 * ChatActivity, finishes itself, then still starts a single chat. A missing or other type
	 * starts the chat with this screen left open.
	 */
	private void toChat() {
		if (userModel == null)
			return;
		if (StringUtils.isEmpty(userModel.getImUserName()))
			return;
		// 判断是从哪种聊天页面进入的
		String chatType = getIntent().getStringExtra(KEY_CHAT_TYPE);
		if (!StringUtils.isEmpty(chatType)) {
			// 单聊
			if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
				finish();
				return;
			}
			// 群聊
			else if (IMessage.SMChatType.CHATTYPE_GROUP.name().equals(chatType)) {
				// 销毁已打开的聊天Activity
				AppManager.getAppManager().finishActivity(ChatActivity.class);
				finish();
			}
		}
		// 跳转聊天对象
		Intent intent = new Intent(this,
				com.garvolix.practice.ui.main.me.message.chat.ChatActivity.class);
		// The chat is addressed by IM user name and forced to single type; user ID, name and
		// avatar URL are passed for display.
		intent.putExtra("chatID", userModel.getImUserName());
		intent.putExtra("chatType",
				IMessage.SMChatType.CHATTYPE_SINGLE.name());
		// 传递用户名、昵称、头像等参数
		intent.putExtra("userID", userModel.getUserID());
		intent.putExtra("userName", userModel.getUserName());
		intent.putExtra("header", userModel.getUserImgUrl());
		startActivity(intent);
	}

	/**
	 * 
	 * @annotation 初始弹出视图
	 */
	private void initPopWindow() {
		// 先隐藏右上角，弹窗构建完成后再显示
		if (titleBarFragment.isAdded())
			titleBarFragment.displayRight(false);
		// 构建新的弹窗数据
		models = new ArrayList<RightListPopupWindow.RightListModel>();
		if(friendModel != null)
		models.add(new RightListPopupWindow.RightListModel(RightListPopupWindow.RightListType.Friend_Delete
				.getTitleRes(), RightListPopupWindow.RightListType.Friend_Delete.getImageRes()));

		if (popupWindow == null && models.size() > 0) {
			int popWidth = Tools.dip2px(this, 140);
			popupWindow = new RightListPopupWindow(this, popWidth, models,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							popupWindow.dismiss();
							RightListPopupWindow.RightListModel rightListModel = models
									.get(position);
							if (rightListModel.getTitleRes() == RightListPopupWindow.RightListType.Friend_Delete
									.getTitleRes()) {
								showHintDialog();
							}
						}
					});

			// Reveals the right item 500 ms later; the isAdded check skips the call if the
			// fragment is not attached.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 0.5秒后再显示右上角
					if (titleBarFragment.isAdded())
						titleBarFragment.displayRight(true);
				}
			}, 500);
		}
	}

	/**
	 * No-op until initPopWindow has created the popup.
	 */
	private void showPopupWindow(View anchor) {
		if (popupWindow != null)
			popupWindow.show(anchor, -1,
					Tools.getWindowSize(this).widthPixels,
					anchor.getMeasuredHeight() / 2);
	}

	/**
	 * 
	 * @annotation 提示对话框
	 */
	private void showHintDialog() {
		// Only confirming leads to deleteFriend; cancelling does nothing.
		HintDialog hintDialog = new HintDialog(this);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				deleteFriend();
			}

			@Override
			public void onCancel() {
				
			}
		});
		hintDialog.show(R.string.team_delete_friend_hint_text, 0, false);
	}

	/**
	 * 
	 * @annotation 删除好友
	 */
	private void deleteFriend() {

		// The progress fragment is created once and reused on later deletes.
		if (dialogFragment == null)
			dialogFragment = new ProgressDialogFragment();
		dialogFragment.show(getSupportFragmentManager(),
				R.string.team_delete_friend);

		// On success removes the local row found by user ID, broadcasts a Chat update with its IM
		// name, and finishes with result 1007. imUserName comes from the local row, or from the
		// fetched model if no row existed. On failure it toasts and stays open.
		UserApiClient.getInstance().removeFriend(this, userModel.getUserID(),
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {

						dialogFragment.dismiss();
						// 请求成功
						if (isSuccess) {
							// 获取当前需要删除的好友
							ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(FindPeopleDetailActivity.this);
							FriendModel friendModel = friendTable.queryById(userModel.getUserID());
								
							
							// 删除本地数据库中的数据
							if (friendModel != null) {
								friendTable.delete(friendModel);
								
								//发送更新广播
								UpdateBroadcastReceiver
								.sendReceive(
										FindPeopleDetailActivity.this,
										UpdateBroadcastReceiver.UpdateType.Chat,
										friendModel.getImUserName());
							}
									
							// 通知调用类进行更新
							Intent intent = new Intent();
							intent.putExtra("imUserName",
									friendModel != null ? friendModel.getImUserName() : userModel.getImUserName());
							setResult(
									1007,
									intent);
							finish();
						} else {
							ToastUtil.show(FindPeopleDetailActivity.this,
									modelBinding.getDisplayData().toString());
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked by the details callback, which may still arrive after the activity is destroyed.
		isDestory = true;
	}
}
