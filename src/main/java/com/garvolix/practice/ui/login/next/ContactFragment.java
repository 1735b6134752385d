/*
 * Shows the contact-upload step of login: a title bar, two HTML-formatted help texts and a grid of
 * users fetched through UserApiClient.find. onInitView wires the views and the loading overlay,
 * while onLoadData sets the texts and requests the users. The find callback fills
 * NearContactAdapter, shows or hides the ll_near block and removes the loading overlay. Tapping a
 * grid item opens FindMasterDetailActivity for that user, and the next button uploads contacts and
 * moves on to TabBarActivity.
 */
package com.garvolix.practice.ui.login.next;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.network.http.user.find.UserFindBinding;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.UploadContactAsyncTask;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

public class ContactFragment extends AnimationFragment {

	private TextView contact_tips_content_text, contact_step_content_text;
	private NearContactAdapter contactAdapter;
	private GridViewForScrollView gv_grid;
	private LinearLayout ll_near;

	private LoadingLayout loadingLayout;
	private ProgressDialogFragment.ProgressDialog progressDialog;

	@Override
	protected void onLoadData() {
		initData();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_login_contact_layout;
	}

	@Override
	public void onInitView(View v) {
		// initContentView creates the adapter and views that the data callback writes to, and
		// initLoadingView sets the loadingLayout that the callback hides, so both must have run
		// before the find reply arrives.
		initTitleBar();
		initContentView(); // 初始化主内容
		initLoadingView(); // 初始化加载时布局
	}

	/**
	 * Builds the title bar with a white back icon on the left and the contact title text, placed
	 * in fl_login_contact_title.
	 */
	private void initTitleBar() {
		DefaultTitleBarFragment titleBarFragment = DefaultTitleBarFragment.newInstance(

		new Builder()

		.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setTitleRes(R.string.login_contact_text)

		);

		replaceFragment(R.id.fl_login_contact_title, titleBarFragment);
	}

	private void initContentView() {
		contact_tips_content_text = (TextView) getLayoutView()
				.findViewById(R.id.contact_tips_content_text);
		contact_step_content_text = (TextView) getLayoutView()
				.findViewById(R.id.contact_setp_content_text);

		ll_near = (LinearLayout) getLayoutView().findViewById(R.id.ll_near);
		gv_grid = (GridViewForScrollView) getLayoutView().findViewById(R.id.gv_grid);

		// The adapter starts empty and is only filled by the find callback in getFindData.
		contactAdapter = new NearContactAdapter(getActivity());
		gv_grid.setAdapter(contactAdapter);

		gv_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The detail screen reads the "userID" extra.
				HttpUserModel model = contactAdapter.getItem(position);

				Intent intent = new Intent();
				intent.setClass(getActivity(), FindMasterDetailActivity.class);
				intent.putExtra("userID", model.getUserID());
				startActivity(intent);
			}
		});

		findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingContact();
			}
		});
		
	}

	private void initLoadingView() {
		// The null check keeps the content from being wrapped twice if onInitView runs again on
		// this instance; loading stays visible until the find callback calls hideLoading.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(R.id.ll_login_contact_content));
			
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The reload click only hides the click view; it does not request the
							// data again.
							loadingLayout.hideClickView();
						}
			});
			
			loadingLayout.showLoading();
		}
	}

	private void initData() {

		// The string resources hold HTML markup, which Html.fromHtml turns into styled text.
		contact_tips_content_text
				.setText(Html.fromHtml(getString(R.string.upload_contact_tips_content_text)));
		contact_step_content_text.setText(Html
				.fromHtml(getString(R.string.upload_contact_step_content_text)));
			
		getFindData();
	}

	private void getFindData(){

		// The current time, formatted by TimesUtils, is passed as the begin timestamp; the other
		// arguments to find are fixed values.
		String beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		UserApiClient.getInstance().find(getActivity(),
				 		"", beginTimeStamp, 1, "4", new UIListener(){

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
						// On success the binding is cast to UserFindBinding, and its user list is
						// handed to the adapter's addModels before the grid is refreshed.
						if(isSuccess){
							UserFindBinding userFindBinding = (UserFindBinding) modelBinding;
							List<HttpUserModel> datas = userFindBinding.getDisplayData();
							contactAdapter.addModels(datas);
							contactAdapter.notifyDataSetChanged();
						} else {
							// On failure the binding's display data is shown as text in a toast.
							ToastUtil.show(
									getActivity(),
									modelBinding.getDisplayData().toString());
						}
						// Runs after either branch: with no users in the adapter the whole nearby
						// block is hidden. For example, a failed first request leaves the count at
						// 0 and hides it.
						if(contactAdapter.getCount() == 0){
							ll_near.setVisibility(View.GONE);
						} else {
						    ll_near.setVisibility(View.VISIBLE);
						}
						// The overlay is hidden on success and on failure alike.
						loadingLayout.hideLoading();
					}
				 		
				 	});
	}


	/**
	 * 上传通讯录后进入主界面
	 */
	private void loadingContact() {
        // The dialog is created on the first tap and reused on later taps.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
        }
        progressDialog.show(R.string.uploading_contacts_text);
		// AsyncTask.execute starts the upload in the background and returns at once, so the lines
		// below run without waiting for it to finish.
		UploadContactAsyncTask uploadContactAsyncTask = new UploadContactAsyncTask(getActivity());
		uploadContactAsyncTask.execute();
		progressDialog.dismiss();
		// Any open TabBarActivity is closed through AppManager before a fresh one is started, then
		// the host activity finishes and leaves the back stack.
		AppManager.getAppManager().finishActivity(TabBarActivity.class);
		startActivity(new Intent(getActivity(), TabBarActivity.class));
		getActivity().finish();
	}

}
