/*
 * Shows another user's profile page. onCreate builds the title bar, the header views and a loading
 * wrapper, then requests the user's details from UserApiClient. On success it stores the
 * HttpUserModel, looks up a local friend record, fills the header and builds a two-page ViewPager
 * with its own tab row. The userModel and friendModel fields set in that callback drive the
 * add-friend bar, the chat button and the right-hand popup menu, which can delete the friend. The
 * caller gets result 1011 on back and 1007 after a friend is removed, and while the activity is
 * resumed EventBus Boolean events set the drag layout's touch mode.
 */
package com.garvolix.practice.ui.main.find.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.sm.lib.chat.IMessage.SMChatType;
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
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.ProgressDialogFragment.ProgressDialog;
import com.garvolix.practice.ui.base.ShareDialogFragment;
import com.garvolix.practice.ui.base.ShareDialogFragment.ParamBuilder;
import com.garvolix.practice.ui.base.ShowBigImageActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver.UpdateType;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.master.adapter.FindMasterTabIndicatorAdapter;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.CircleImageView;
import com.garvolix.practice.views.ScrollViewInViewPager;
import com.garvolix.practice.views.dragTop.DragTopLayout;
import com.garvolix.practice.views.dragTop.PullToRefreshTopLayout;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.RightListPopupWindow;
import com.garvolix.practice.widget.RightListPopupWindow.RightListModel;
import com.garvolix.practice.widget.RightListPopupWindow.RightListType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindMasterDetailActivity extends BaseActivity {
	/**
	 * Intent extra keys read by toChat, getUserID and initFragmentAdapter; callers must put the
	 * extras under these exact names.
	 */
	public static final String KEY_CHAT_TYPE = "chatType";
	public static final String KEY_USER_ID = "userID";
	public static final String KEY_IS_TEAM = "isTeam";
	/**
	 * Set to true as soon as applyFriend's callback runs, whether the request succeeded or failed,
	 * so later taps on the add-friend bar do nothing for this activity instance.
	 */
	private boolean addFriend = false;
	/**
	 * Sent back to the caller as the "isChange" extra by onBackActivity.
	 */
	private boolean isChange = false;

	/**
	 * Local friend row found by IM user name in requestData; null means the viewed user is not a
	 * friend, which shows the add-friend bar and leaves the delete entry out of the popup menu.
	 */
	private FriendModel friendModel = null;
	private FriendTable friendTable;
	
	private PullToRefreshTopLayout dragLayout;
	private LoadingLayout loadingLayout;
	private DefaultTitleBarFragment titleBarFragment;
	
	private ImageView iv_bg;
	private CircleImageView headerIV;
	private TextView nameTV ;
	private ImageView iv_sex;
	private TextView add_friend_tv;
	private LinearLayout master_opeator_ll;
	private LinearLayout add_friend_ll;
	
	private View master_detail_speator;
	private LinearLayout chat_ll;
	/**
	 * Null until requestData succeeds; the avatar click, setHeadData, toChat, shareDialog and
	 * deleteFriend all read it, and only toChat checks it for null first.
	 */
	private HttpUserModel userModel;
	
	private List<BaseFragment> fragments;
	private ScrollViewInViewPager pager ;
	private FindMasterTabIndicatorAdapter adapter;
	
	private ArrayList<RightListModel> models;
	private RightListPopupWindow popupWindow;
	
	private ProgressDialogFragment dialogFragment;
	
	private RadioButton job_show_rb, profile_rb;
	private RelativeLayout profile_tab;
	private RelativeLayout job_show_tab;
	private View job_show_view, profile_view;
	/**
	 * Tracks the selected page, index 0 for work shows and 1 for profile; every tab click and page
	 * change sets exactly one entry to true.
	 */
	private Boolean[] showFragments = {true, false};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_master_detail);
		// The call order matters: initTitleBar must run before the request callback reaches
		// initPopWindow, which uses titleBarFragment, and initLoading must run before that
		// callback calls hideLoading or showClickView on loadingLayout.
		friendTable = new FriendTable(this);
		initTitleBar();
		initContent();
		initLoading();
		requestData();
	}
	
	private String[] getTitles(){
		// Titles in page order, work shows first and profile second, matching the order in which
		// initFragmentAdapter adds the fragments.
		String[] titles = new String[]{getResources().getString(R.string.ta_work_shows_text),
				getResources().getString(R.string.ta_profile_text)};
		return titles;
	}
	
	/**
	 * Reads the extra on every call and returns null when there is no intent or no extra.
	 */
	private String getUserID() {
		Intent intent = getIntent();
		String userID = null ;
		if (intent != null) {
			userID = intent.getStringExtra(KEY_USER_ID);
		}
		return userID;
	}
	
	private void initLoading(){
		// The null check means the wrapper is created only once, and it starts in the loading
		// state; the reload click hides the retry view and sends the detail request again.
		if (loadingLayout == null) {
			View contentView = findViewById(R.id.ll_find_master_detail_content);
			loadingLayout = LoadingLayout.wrap(contentView);
			loadingLayout.setReloadOnClickViewListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					requestData();
				}
			});
			loadingLayout.showLoading();
		}
	}
	
	private void initTitleBar(){
		// The left button goes through onBackActivity, so leaving from the title bar and from the
		// hardware back key set the same result; the right button opens the popup, which does
		// nothing until initPopWindow has run.
		titleBarFragment = DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.find_mechanic_informatio_text)
			.setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackActivity();
				}
			}).setRightItemLeftImageRes(R.drawable.icon_right_list).
			setRightOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPopupWindow(v);
				}
			}));
		replaceFragment(R.id.fl_find_master_detail_title, titleBarFragment);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back is handled here so the result intent is set before finishing; returning false
	    // without calling super skips the default back handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	onBackActivity();
	        return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	private void onBackActivity(){
		Intent intent = new Intent();
		intent.putExtra("isChange", isChange);
		// Result code 1011 with the isChange extra is what the caller receives for a plain exit.
		setResult(1011, intent);
		finish();
	}

	private void initContent(){
		iv_bg = (ImageView)findViewById(R.id.iv_bg);
		LayoutParams layoutParams = iv_bg.getLayoutParams();
		// Keeps the background at 16:9 for the full screen width, e.g. 1080 px wide gives 1080 * 9
		// / 16 = 607 px tall after integer division.
		int width = Tools.getWindowSize(this).widthPixels;
		layoutParams.width = width;
		layoutParams.height = width * 9 / 16;
		headerIV = (CircleImageView)findViewById(R.id.iv_header);
		nameTV = (TextView)findViewById(R.id.tv_name);
		iv_sex = (ImageView)findViewById(R.id.iv_sex);
		headerIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full-size avatar; this needs userModel, which is only set after the
				// detail request succeeds.
				Intent intent = new Intent(FindMasterDetailActivity.this, ShowBigImageActivity.class);
				// 这里直接传入FullUrl,而不是ImageName
				intent.putExtra("imageUrl", userModel.getUserImgUrl());
				startActivity(intent);
			}
		});
		
		master_opeator_ll = (LinearLayout)findViewById(R.id.master_opeator_ll);
		add_friend_ll = (LinearLayout)findViewById(R.id.add_friend_ll);
		add_friend_tv = (TextView)findViewById(R.id.add_friend_tv);
		master_detail_speator = findViewById(R.id.master_detail_speator);
		chat_ll = (LinearLayout)findViewById(R.id.chat_ll);
		
		// 判断是否是自己的Detail信息，如果是的话，这种不显示操作栏
		if(UserConfig.getInstance(this).getUserID().equals(getUserID())){
			add_friend_ll.setVisibility(View.GONE);
			master_detail_speator.setVisibility(View.GONE);	
		}else{
			add_friend_ll.setVisibility(View.VISIBLE);
			master_detail_speator.setVisibility(View.VISIBLE);			
		}

		dragLayout = (PullToRefreshTopLayout)findViewById(R.id.drag_layout);
		// Pull-to-refresh resets the work-shows page, refreshes the adapter, writes the current
		// local time as the last-updated label and ends the refresh at once; adapter exists only
		// after initFragmentAdapter has run.
		dragLayout.setOnRefreshListener(new OnRefreshListener<DragTopLayout>() {
			@Override
			public void onRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
				FindPeopleDetailShowFragment peopleDetailCommentFragment = (FindPeopleDetailShowFragment) adapter.getItem(0);
				peopleDetailCommentFragment.resetContentView();
				adapter.notifyDataSetChanged();

				dragLayout.getLoadingLayoutProxy().setLastUpdatedLabel(new Date().toLocaleString());
				dragLayout.onRefreshComplete();
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void initFragmentAdapter(String[] titles){
		// Page 0 gets only the user ID, while page 1 gets the whole userModel and the isTeam flag,
		// so this must run after userModel is set; the tab clicks and the page listener keep the
		// radio buttons, underline views and showFragments in step.
		fragments = new ArrayList<BaseFragment>();
		job_show_tab = (RelativeLayout)findViewById(R.id.job_show_tab);
		job_show_rb = (RadioButton)findViewById(R.id.job_show_rb);
		job_show_view = (View)findViewById(R.id.job_show_view);
		profile_tab = (RelativeLayout)findViewById(R.id.profile_tab);
		profile_rb = (RadioButton)findViewById(R.id.profile_rb);
		profile_view = (View)findViewById(R.id.profile_view);
		
		job_show_tab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFragments[0] = true;
				showFragments[1] = false;
				job_show_rb.setChecked(true);
				job_show_view.setVisibility(View.VISIBLE);
				profile_rb.setChecked(false);
				profile_view.setVisibility(View.INVISIBLE);
				pager.setCurrentItem(0);
			}
		});
		
		profile_tab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFragments[0] = false;
				showFragments[1] = true;
				job_show_rb.setChecked(false);
				job_show_view.setVisibility(View.INVISIBLE);
				profile_rb.setChecked(true);
				profile_view.setVisibility(View.VISIBLE);
				// Before the profile page is shown, its list is scrolled back to position 0.
				if(fragments != null){
					((FindMasterProfileFragment)(fragments.get(1))).setListViewPos(0);
				}
				pager.setCurrentItem(1);
			}
		});
		
		pager = (ScrollViewInViewPager)findViewById(R.id.viewPager);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, getUserID());
        FindPeopleDetailShowFragment peopleDetailCommentFragment = new FindPeopleDetailShowFragment();
        peopleDetailCommentFragment.setArguments(bundle);
        fragments.add(peopleDetailCommentFragment);
        
        Bundle profilebundle = new Bundle();
        profilebundle.putSerializable("userModel", userModel);
        profilebundle.putBoolean("isTeam", getIntent().getBooleanExtra(KEY_IS_TEAM, false));
        FindMasterProfileFragment peopleDetailFragment = new FindMasterProfileFragment();
        peopleDetailFragment.setArguments(profilebundle);
        fragments.add(peopleDetailFragment);
        
        adapter = new FindMasterTabIndicatorAdapter(getSupportFragmentManager(), titles, fragments);
        pager.setAdapter(adapter);
        // Swipes repeat what the tab click handlers do so the tab row follows the pager; any page
        // index other than 0 or 1 is ignored.
        pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if(arg0 == 0){
					showFragments[0] = true;
					showFragments[1] = false;
					job_show_rb.setChecked(true);
					job_show_view.setVisibility(View.VISIBLE);
					profile_rb.setChecked(false);
					profile_view.setVisibility(View.INVISIBLE);
				}else if(arg0 == 1){
					showFragments[0] = false;
					showFragments[1] = true;
					job_show_rb.setChecked(false);
					job_show_view.setVisibility(View.INVISIBLE);
					profile_rb.setChecked(true);
					profile_view.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
        // The pager opens on the profile page (index 1) rather than on work shows.
        pager.setCurrentItem(1);
	}
	
	/**
	 * EventBus subscriber for Boolean events: whatever value is posted while this activity is
	 * registered becomes the drag layout's touch mode.
	 */
	public void onEvent(Boolean touchMode) {
		dragLayout.getRefreshableView().setTouchMode(touchMode);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration lasts only from onResume to onPause, so Boolean events posted while the
		// activity is paused are not handled here.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	private void requestData(){
		// On success: hide loading, store the model, look up the friend row, fill the header, then
		// build the pages. On failure: show the retry view and toast the text of the display data.
		UserApiClient.getInstance().getDetails(this, getUserID(), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if(isSuccess){
					loadingLayout.hideLoading();
					HttpUserModel userModel = (HttpUserModel)modelBinding.getDisplayData();
					FindMasterDetailActivity.this.userModel = userModel;
					// Friendship is decided by the IM user name here; a null result means not a
					// friend.
					friendModel = friendTable.queryByImUserName(userModel.getImUserName());
					setHeadData();
					initFragmentAdapter(getTitles());
				}else{
					loadingLayout.showClickView();
					ToastUtil.show(FindMasterDetailActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	private void setHeadData(){
		// 头像赋值
		if (!TextUtils.isEmpty(userModel.getUserImgUrl())) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(this, userModel.getUserImgUrl(), headerIV);
		} 
		else {
			headerIV.setImageResource(R.drawable.icon_me_contact_photo);
		} 
		// 姓名赋值
		nameTV.setText(userModel.getUserName());
		
		// 性别赋值
		String sex = userModel.getUserGender();
		// Gender must not be null; any value other than the woman value, including an empty
		// string, shows the man icon.
		if(sex.equals(SexType.WoMan.getValue())){
			iv_sex.setImageResource(R.drawable.shixi_sex_woman_img);
		}else{
			iv_sex.setImageResource(R.drawable.shixi_sex_man_img);
		}
		
		// 动态设置背景图片
		if (!TextUtils.isEmpty(userModel.getUserBgImgUrl())) {
			ImageLoaderUtil.getInstance().displayMediumHeadImage(this, userModel.getUserBgImgUrl(), iv_bg);
		} else {
			iv_bg.setImageResource(R.drawable.icon_find_people_detail_default_bg);
		}
		
		// Replaces the visibility set in initContent: a friend hides the add-friend bar and
		// separator, and a non-friend shows them.
		if(friendModel != null){
			add_friend_ll.setVisibility(View.GONE);
			master_detail_speator.setVisibility(View.GONE);
		}else{
			add_friend_ll.setVisibility(View.VISIBLE);
			master_detail_speator.setVisibility(View.VISIBLE);			
		}
		
		add_friend_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// addFriend lets only one friend request go out per activity instance.
				if(!addFriend){
					applyFriend();					
				}
			}
		});
		
		chat_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toChat();		
			}
		});
		
		String selfUserId = UserConfig.getInstance(this).getUserID();
		// The operator bar is hidden when the loaded profile is the logged-in user's own.
		if(userModel.getUserID().equals(selfUserId)){
			master_opeator_ll.setVisibility(View.GONE);
		}else{
			master_opeator_ll.setVisibility(View.VISIBLE);
		}
		
		// 初始化PopupWindow弹出菜单
		initPopWindow();
	}

	/**
	 *@brief : 申请添加好友
	 */
	private void applyFriend(){
		// The progress dialog stays up until the request callback dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.show(R.string.please_wait_text);

		UserApiClient.getInstance().applyFriend(this, getUserID(), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				progressDialog.dismiss();
				// The button is greyed out and the flag is set on both outcomes, so after a failed
				// request it cannot be tried again from this screen.
				addFriend = true;
				add_friend_tv.setTextColor(getResources().getColor(R.color.app_disable_color));
				add_friend_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_add_friend_disable), null, null, null);
				if(isSuccess){
					ToastUtil.show(FindMasterDetailActivity.this, "好友邀请发送成功");
				}else{
					ToastUtil.show(FindMasterDetailActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	private void toChat(){
		// Nothing happens until a model with a non-empty IM user name has been loaded.
		if(userModel == null || StringUtils.isEmpty(userModel.getImUserName())) return;
		String chatType = getIntent().getStringExtra(KEY_CHAT_TYPE);
		// When this screen was opened from a single chat, it finishes before a new ChatActivity
		// starts; when opened from a group chat, open ChatActivity screens are also finished
		// through AppManager, so the new single chat replaces the group one. Any other or missing
		// value leaves the back stack as it is.
		if(!StringUtils.isEmpty(chatType)){
			if(SMChatType.CHATTYPE_SINGLE.name().equals(chatType)){
				finish();
			}
			else if(SMChatType.CHATTYPE_GROUP.name().equals(chatType)){
				AppManager.getAppManager().finishActivity(ChatActivity.class);
				finish();
			}
		}
		// Always opens a single chat, with the IM user name as the chat ID, plus the user ID, name
		// and avatar URL.
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("chatID", userModel.getImUserName());
		intent.putExtra("chatType", SMChatType.CHATTYPE_SINGLE.name());
		intent.putExtra("userID", userModel.getUserID());
		intent.putExtra("userName", userModel.getUserName());
		intent.putExtra("header", userModel.getUserImgUrl());
		startActivity(intent);
	}

	/**
	 *@brief : 初始化popupWindow弹出菜单
	 */
	private void initPopWindow(){
		// The list is rebuilt on every setHeadData call; it gets only the Friend_Delete entry, and
		// only for friends, and the right title button is shown only in that case.
		models = new ArrayList<RightListPopupWindow.RightListModel>();
		if(friendModel != null){
			titleBarFragment.displayRight(true);
			models.add(new RightListModel(RightListType.Friend_Delete.getTitleRes(), RightListType.Friend_Delete.getImageRes()));
		}else{
			titleBarFragment.displayRight(false);
		}
		
		// The popup, 140 dp wide, is created only on the first call.
		if (popupWindow == null) {
			int popWidth = Tools.dip2px(this, 140);
			popupWindow = new RightListPopupWindow(this, popWidth, models, new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					popupWindow.dismiss();
					RightListModel rightListModel = models.get(position);
					// Items are matched by title resource: share opens shareDialog and delete asks
					// for confirmation first.
					if(rightListModel.getTitleRes() == RightListType.Friend_Share.getTitleRes()){
						shareDialog();
					}else if(rightListModel.getTitleRes() == RightListType.Friend_Delete.getTitleRes()){
						showHintDialog();
					}
				}
			});
		}
	}
	
	private void showPopupWindow(View v) {
		if (popupWindow != null) {
			// Anchored to the title button, shifted by the screen width and by half the button's
			// measured height.
			popupWindow.show(v, -1, Tools.getWindowSize(this).widthPixels, v.getMeasuredHeight() / 2);
		}
	}
	
	private void shareDialog(){
		ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
		ParamBuilder builder = new ParamBuilder();
		builder.setShareTitle("");  // 分享标题为空
		builder.setShareContent(userModel.getUserDescription());    // 使用用户签名作为分享内容
		// The share image is the cached file and the URL of the avatar URL with "-medium"
		// appended.
		builder.setShareImagePath(ImageLoaderUtil.getInstance().getCacheImageFile(userModel.getUserImgUrl() + "-medium").toString());
		builder.setShareImageUrl(userModel.getUserImgUrl() + "-medium");
		builder.setShareUrl("http://www.homepage.example");
		shareDialogFragment.show(getSupportFragmentManager());
	}
	
	private void showHintDialog(){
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
		// Confirming runs deleteFriend; cancelling does nothing.
		hintDialog.show(R.string.team_delete_friend_hint_text, 0, false);
	}
	
	private void deleteFriend(){
		// A single progress fragment is created once and reused for each delete attempt.
		if(dialogFragment == null){
			dialogFragment = new ProgressDialogFragment();
		}
		dialogFragment.show(getSupportFragmentManager(), R.string.team_delete_friend);
		UserApiClient.getInstance().removeFriend(this, userModel.getUserID(), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				dialogFragment.dismiss();
				if(isSuccess){
					// On success, the local row is looked up by user ID, deleted, and a Chat
					// update is broadcast with its IM name. Result 1007 carries that IM name, or
					// userModel's when no local row exists, and then the activity finishes. On
					// failure, a toast is shown and the screen stays open.
					ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(FindMasterDetailActivity.this);
					FriendModel friendModel = friendTable.queryById(userModel.getUserID());
					if(friendModel != null){
						friendTable.delete(friendModel);
						UpdateBroadcastReceiver.sendReceive(FindMasterDetailActivity.this,
								UpdateType.Chat, friendModel.getImUserName());
					}
					
					Intent intent = new Intent();
					intent.putExtra("imUserName", friendModel != null ? friendModel.getImUserName() : userModel.getImUserName());
					setResult(1007, intent);
					finish();
				}else{
					ToastUtil.show(FindMasterDetailActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
}
