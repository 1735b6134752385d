/*
 * Builds and drives the "me" tab: a list of rows for the profile header, spacers and menu entries,
 * with taps routed to activities, fragments, a chat screen or an update service. getAdapter
 * creates the MeAdapter once and fills it through setAdapter, which chooses rows from the school
 * role bits and the stored user type. The row models are cached in fields and reused whenever the
 * list is rebuilt. onResume and onProfileChanged copy fresh UserConfig values into those cached
 * models and refresh the list. onPhotoResult uploads a new header background.
 */
package com.garvolix.practice.ui.main.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sm.lib.chat.IMessage.SMChatType;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.ListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.edit.EditActivity;
import com.garvolix.practice.ui.main.jobshow.JobResumeShowActivity;
import com.garvolix.practice.ui.main.me.invitation.InvitationActivity;
import com.garvolix.practice.ui.main.me.job.MeJobAcitvity;
import com.garvolix.practice.ui.main.me.jobshow.MeJobShowActivity;
import com.garvolix.practice.ui.main.me.main.MeAdapter;
import com.garvolix.practice.ui.main.me.main.MeAdapter.OnProfileActionListener;
import com.garvolix.practice.ui.main.me.main.MeAdapter.ViewType;
import com.garvolix.practice.ui.main.me.main.MeModel;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.profile.MeProfileActivity;
import com.garvolix.practice.ui.main.me.score.MeScoreActivity;
import com.garvolix.practice.ui.main.me.setting.SettingFragment;
import com.garvolix.practice.ui.main.practice.post.MyPostActivity;
import com.garvolix.practice.ui.main.practice.post.PostApproveActivity;
import com.garvolix.practice.utils.Base64;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

@SuppressLint("InflateParams")
public class MeFragment extends ListViewFragment<MeModel>{
	/**
	 * Public codes with distinct values 200 to 202; only RESULT_CODE_SALARY is used in this class,
	 * as the request code of the salary editor.
	 */
	public static final int KEY_RESULT_CODE_UPDATE = 200;
	public static final int RESULT_CODE_LABEL = 201;
	public static final int RESULT_CODE_SALARY = 202;
	
	/**
	 * Read in onCreate and shown in the check-update row, so onCreate must run before the adapter
	 * is built.
	 */
	private String versionName;
	private MeAdapter meAdapter;
	/**
	 * Row models are created lazily and kept, so a rebuild reuses the same objects and keeps their
	 * red-point and header state.
	 */
	private MeModel meProfileModel,meJobShowModel,meProfileHeadModel;
	private MeModel mePostApplyModel,mePostApproveModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAnimation(false);
		versionName = Tools.getVersionName(getActivity());
	}
	
	@Override
	public void initTitleBar(int viewID, Builder builder) {
		// Ignores the given id and builder and passes 0 and null to the base class instead.
		super.initTitleBar(0, null);
	}
	
	@Override
	public DefaultAdapter<MeModel> getAdapter() {
		// Builds the adapter and fills its rows only on the first call; later calls return the
		// same instance.
		if(null == meAdapter){
			meAdapter = new MeAdapter(getActivity());
			meAdapter.setOnUpdateImageListener(new OnProfileActionListener() {
				
				@Override
				public void showBgPhoto() {
					// The true, 16 and 9 arguments go to the inherited showPhotoBg; its result
					// comes back through onPhotoResult.
					showPhotoBg(true, 16, 9);
					
				}
				
				@Override
				public void headClick() {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MeProfileActivity.class);
					startActivity(intent);
				}
			});
			setAdapter();
		}
		return meAdapter;
	}

	/**
	 * Appends rows in display order, so call it only on an empty adapter, as resetMeFragment does
	 * after clearModel.
	 */
	private void setAdapter() {
		meAdapter.addModel(getProfileModel());
		meAdapter.addModel(new MeModel(ViewType.Line_15dip));
		SchoolHttpModel schoolModel = SLApplication.getApplication().getSchoolHttpModel();
		// A null school model counts as no role. Bit 1 adds the job-show row and bit 32 adds a
		// post row, so role 33 adds both and role 32 adds only the post row.
		if(schoolModel != null?((schoolModel.getRole() & 1) != 0):false){
			meAdapter.addModel(getJobShowModel());
		}
		meAdapter.addModel(getMeProfileModel());
		if(schoolModel != null?((schoolModel.getRole() & 32) != 0):false){
			String userType = UserConfig.getInstance(getActivity()).getUserType();
			// User types "0" and "1" get the post-apply row; any other value, null included, gets
			// the approve row. For example, role 32 with type "2" shows the approve entry.
			if(!"1".equals(userType) && !"0".equals(userType)){
				meAdapter.addModel(getPostApproveModel());
			}else{
				meAdapter.addModel(getPostApplyModel());
			}
		}
		meAdapter.addModel(new MeModel(ViewType.Line_15dip));
		meAdapter.addModel(new MeModel(ViewType.Text, R.drawable.icon_me_setting, R.string.me_setting_text,SettingFragment.class));
		meAdapter.addModel(new MeModel(ViewType.Line_15dip));
		meAdapter.addModel(new MeModel(ViewType.Text, R.drawable.icon_me_freeback, R.string.my_setting_feedback_text));
		// The status text is the prefix joined to versionName.
		meAdapter.addModel(new MeModel(ViewType.CheckUpdate, R.drawable.icon_me_update, R.string.me_about_update_text,"当前版本" + versionName));
		meAdapter.addModel(new MeModel(ViewType.Line_15dip));
	}
	
	private MeModel getProfileModel() {
		// The header model is built from UserConfig only once; later calls keep its fields until
		// onProfileChanged updates them.
		if(null == meProfileHeadModel){
			meProfileHeadModel = new MeModel(ViewType.Header,null, 
					UserConfig.getInstance(getActivity()).getUserName(),
					UserConfig.getInstance(getActivity()).getUserImgUrl(),
					UserConfig.getInstance(getActivity()).getUserAge(),
					UserConfig.getInstance(getActivity()).getUserGender(),
					UserConfig.getInstance(getActivity()).getUserLocation(),
					UserConfig.getInstance(getActivity()).getUserDescription(),
					UserConfig.getInstance(getActivity()).getUserBgImgUrl(),
					UserConfig.getInstance(getActivity()).getFavoritesCount(),
					UserConfig.getInstance(getActivity()).getFollowCount());
		}
		String des = UserConfig.getInstance(getActivity()).getUserDescription();
		// Only an empty description is replaced with the placeholder signature; a stored one is
		// left as set at creation.
		if(TextUtils.isEmpty(des)){
			meProfileHeadModel.setDescription("个性签名：说说你最擅长的事～");
		}
		return meProfileHeadModel;
	}
	
	private MeModel getJobShowModel(){
		if(meJobShowModel == null){
			meJobShowModel = new MeModel( ViewType.Text, R.drawable.icon_me_job_show, R.string.sixi_me_job_show,MeJobShowActivity.class);
		}
		return meJobShowModel;
	}
	
	private MeModel getMeProfileModel(){
		if(meProfileModel == null){
			meProfileModel = new MeModel( ViewType.Text, R.drawable.icon_me_profile, R.string.shixi_me_profile,MeProfileActivity.class);
		}
		// The red point is shown exactly when SLApplication.perfectProfile reports false, and it
		// is checked again on every call and in onResume.
		boolean perfect = SLApplication.perfectProfile(getActivity());
		if(perfect){
			meProfileModel.setShowRedPoint(false);
		}else {
			meProfileModel.setShowRedPoint(true);
		}
		return meProfileModel;
	}
	
	private MeModel getPostApplyModel(){
		if(mePostApplyModel == null){
			mePostApplyModel = new MeModel( ViewType.Text, R.drawable.icon_me_post, R.string.shixi_me_post,MyPostActivity.class);
		}
		return mePostApplyModel;
	}
	
	private MeModel getPostApproveModel(){
		if(mePostApproveModel == null){
			mePostApproveModel = new MeModel( ViewType.Text, R.drawable.icon_me_post_approve, R.string.post_approve_title,PostApproveActivity.class);
		}
		return mePostApproveModel;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		super.onItemClick(parent, view, position, id);
		MeModel model = meAdapter.getItem(position);
		Class<?> clazz = model.getClazz();
		// Rows carrying a class are dispatched by comparing simple class names, and the first
		// matching branch wins.
		if(clazz != null){
			if(clazz.getSimpleName().equals(MeJobShowActivity.class.getSimpleName())){
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeJobShowActivity.class);
				startActivity(intent);
			}
			else if(clazz.getSimpleName().equals(MeProfileActivity.class.getSimpleName())){
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeProfileActivity.class);
				startActivity(intent);
			}
			else if(clazz.getSimpleName().equals(EditActivity.class.getSimpleName())){
				// Opens the shared editor on the salary field, passing the key, result code, title
				// and hint resources, the number 12 as count, and the current salary from
				// UserConfig.
				Intent intent = new Intent();
				intent.putExtra("key", "salary");
				intent.putExtra("resultCode", RESULT_CODE_SALARY);
				intent.putExtra("title", R.string.me_salary_text);
				intent.putExtra("count", 12);
				intent.putExtra("hintRes", R.string.me_salary_hint_text);
				intent.putExtra("value", UserConfig.getInstance(getActivity()).getSalary());
				intent.setClass(getActivity(), clazz);
				// RESULT_CODE_SALARY (202) serves as the request code; onActivityResult only
				// forwards to the superclass.
				startActivityForResult(intent, RESULT_CODE_SALARY);
			}
			else if(clazz.getSimpleName().equals(MeJobAcitvity.class.getSimpleName())){
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeJobAcitvity.class);
				startActivity(intent);
			}
			else if(clazz.getSimpleName().equals(InvitationActivity.class.getSimpleName())){
				startActivity(new Intent(getActivity(), InvitationActivity.class));
			}
			else if(clazz.getSimpleName().equals(MeScoreActivity.class.getSimpleName())){
				startActivity(new Intent(getActivity(), MeScoreActivity.class));
			}else if(clazz.getSimpleName().equals(MyPostActivity.class.getSimpleName())){
				startActivity(new Intent(getActivity(), MyPostActivity.class));
			}else if(clazz.getSimpleName().equals(PostApproveActivity.class.getSimpleName())){
				startActivity(new Intent(getActivity(), PostApproveActivity.class));
			}
			else {
				// Any other class, such as SettingFragment.class on the settings row, is shown
				// through the fragment the model supplies.
				BaseFragment fragment = model.getFragment();
				startFragment(fragment);
			}
		}else{
			// Rows without a class are matched by title resource. The three checks are separate
			// ifs, but each compares against a different id, so at most one of them runs.
			if(model.getTitleRes() == R.string.me_job_resume_text){
				final String userID = UserConfig.getInstance(getActivity()).getUserID();
				Intent intent = new Intent();
				// The resume page address ends with the stored user ID as its userID query value.
				intent.putExtra("url","http://resume.example:8088/resume/index.html?userID=" + userID);
				intent.putExtra("title",getString(R.string.job_resume_show_text));
				intent.setClass(getActivity(), JobResumeShowActivity.class);
				startActivity(intent);
			}
			if(model.getTitleRes() == R.string.my_setting_feedback_text){
				// The feedback row opens a single-type chat with fixed chat and user identifiers,
				// a display name and an avatar address.
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("chatID", "2dfa2c8633537e0e016aa41a168ab2e7");
				intent.putExtra("chatType", SMChatType.CHATTYPE_SINGLE.name());
				intent.putExtra("userID", "7bab5852-5a03-4cc9-8097-e46b97817571");
				intent.putExtra("userName", "客服");
				intent.putExtra("header", "http://cdn.example/user-7bab5852-5a03-4cc9-8097-e46b97817571-1446711862560");
				startActivity(intent);
			}
			if(model.getTitleRes() == R.string.me_about_update_text){
				// getActivity() is null when the fragment is detached, so the update path does
				// nothing in that case.
				if(getActivity() != null && this.isAdded()){
					if(Tools.isNetworkConnected(getActivity())){
						Intent intent = new Intent("com.garvolix.practice.UpdateVersionService"); 
						// Setting the package makes the service intent explicit, which newer
						// Android versions require before startService will accept an action-based
						// intent.
						intent.setPackage("com.garvolix.practice");
						intent.putExtra("startType", 1);
						getActivity().startService(intent);
					}else{
						ToastUtil.show(getActivity(),R.string.network_close);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The models exist only after getAdapter has run, so the null checks skip the refresh
		// before the list is built.
		if(meProfileHeadModel != null){
			onProfileChanged();
		}
		if(meProfileModel != null){
			boolean perfect = SLApplication.perfectProfile(getActivity());
			if(perfect){
				meProfileModel.setShowRedPoint(false);
			}else{
				meProfileModel.setShowRedPoint(true);
			}
			meAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Needs getAdapter to have run first, because meAdapter is used without a null check. The rows
	 * are rebuilt from the current role and user type.
	 */
	public void resetMeFragment() {
		meAdapter.clearModel();
		setAdapter();
		meAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void onProfileChanged(){
		// Each header field is read again from UserConfig, so edits made in other screens show up
		// when this fragment resumes.
		meProfileHeadModel.setTitle(UserConfig.getInstance(getActivity()).getUserName());
		meProfileHeadModel.setDrawableUrl(UserConfig.getInstance(getActivity()).getUserImgUrl());
		meProfileHeadModel.setAge(UserConfig.getInstance(getActivity()).getUserAge());
		meProfileHeadModel.setSex(UserConfig.getInstance(getActivity()).getUserGender());
		meProfileHeadModel.setLocation(UserConfig.getInstance(getActivity()).getUserLocation());
		String des = UserConfig.getInstance(getActivity()).getUserDescription();
		meProfileHeadModel.setDescription(TextUtils.isEmpty(des) ? "个性签名：说说你最擅长的事～" : des);
		meProfileHeadModel.setFavoritesCount(UserConfig.getInstance(getActivity()).getFavoritesCount());
		meProfileHeadModel.setFollowCount(UserConfig.getInstance(getActivity()).getFollowCount());
		meAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPhotoResult(Bitmap bitmap, String imgPath) {
		// A null bitmap means no photo was picked, so no upload is made.
		if(bitmap != null){
			// The bitmap is sent as a Base64 string. On success the callback reads the background
			// URL back from UserConfig, not from the response, and then redraws the list.
			UserApiClient.getInstance().updateBg(getActivity(), Base64.bitmapToBase64(bitmap), new UIListener(){
				@Override
				public void callBack(IModelBinding<?, ?> bindingModel, boolean results) {
					if(results){
						meProfileHeadModel.setBgUrl(UserConfig.getInstance(getActivity()).getUserBgImgUrl());
						meAdapter.notifyDataSetChanged();
						ToastUtil.show(getActivity(), R.string.bgimage_updated_successfully_text); 
					}else{
						ToastUtil.show(getActivity(), R.string.bgimage_updated_failed_text); 
					}
				}
			});
		}
	}
	
}
