/*
 * Shows a screen for publishing a cropped image with a caption, positioned tags, an optional
 * topic, a privacy choice and a free-text value. onInitView builds the title bar and privacy
 * toggle; onLoadData then wires the caption counter, shows the cached cropped bitmap and loads the
 * topic grid. Tapping the title bar's right item runs clickPublish, which encodes the bitmap to
 * Base64 off the main thread and hands it to onPublish. onPublish gathers the tags, the topic
 * chosen through topicIndex and the form fields into one add request. The request's callback
 * re-enables the button, dismisses the shared progress dialog and, on success, notifies other
 * screens and finishes the current activity.
 */
package com.garvolix.practice.ui.main.jobshow.show;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.libs.db.LoadingAsyncTask;
import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.UMengConfig;
import com.garvolix.practice.db.jobshow.TagModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.network.http.base.ActivityTagType;
import com.garvolix.practice.network.http.base.TopicModel;
import com.garvolix.practice.network.http.topic.TopicApiClient;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.jobshow.adapter.TopicsAdapter;
import com.garvolix.practice.ui.main.me.jobshow.MeJobShowEventBus;
import com.garvolix.practice.utils.Base64;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.clip.ClipImageCache;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实习秀图片信息发布
 */
@SuppressLint("NewApi")
public class JobShowPublishFragment extends AnimationFragment {

	private DefaultTitleBarFragment titleBarFragment;

	private EditText contentET;
	/**
	 * Maximum caption length: it sets the input filter and is the denominator of the counter text.
	 */
	private int count = 120;
	private ImageView tagsView;

	private TextView topicTitle;

	private CheckBox privacy;

	private ProgressDialogFragment.ProgressDialog dialogFragment;

	private GridView gridView;

	private TopicsAdapter adapter;
	private List<TopicModel> topics;
	/**
	 * Index into topics of the selected topic, or -1 when none is chosen; only the grid click
	 * handler changes it.
	 */
	private int topicIndex = -1;

	private EditText value;

	/**
	 * Returns null when there are no arguments, the "tagInfo" key is absent or its value is not a
	 * List; the cast is unchecked, so elements are assumed to be TagInfo.
	 */
	private List<TagInfo> getTagInfos() {
		List<TagInfo> tagInfos = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			Serializable sreializable = bundle.getSerializable("tagInfo");
			if (sreializable != null) {
				if (sreializable instanceof List<?>) {
					tagInfos = (List<TagInfo>) sreializable;
				}
			}
		}
		return tagInfos;
	}

	@Override
	protected void onLoadData() {
		initContentView();
		initTopics();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_job_show_publish_layout;
	}

	@Override
	public void onInitView(View container) {
		initTitleBar();
		// Its trimmed text is sent as the money field when publishing.
		value = (EditText) container.findViewById(R.id.editText_value);

		privacy = (CheckBox) container
				.findViewById(R.id.checkBox_privacy_select);
		// The checkbox label and a toast show which visibility the current state means.
		privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					buttonView.setText("部分可见");
					ToastUtil.show(getActivity(), " 仅好友或团队成员可见");
				} else {
					buttonView.setText("公开");
					ToastUtil.show(getActivity(), " 所有用户可见");
				}
			}
		});

	}

	/**
	 * 初始标题栏
	 */
	private void initTitleBar() {
		Builder builder = new Builder();
		builder.setLeftItemLeftImageRes(R.drawable.icon_back_black);
		builder.setTitleRes(R.string.me_publish_live_text);
		builder.setRightItemTextRes(R.string.publish_text);
		builder.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickPublish();
			}
		});
		titleBarFragment = DefaultTitleBarFragment.newInstance(builder);
		replaceFragment(R.id.fl_job_show_publish_title, titleBarFragment);
	}

	private void initContentView() {
		final TextView countTV = (TextView) findViewById(R.id.tv_count);
		contentET = (EditText) findViewById(R.id.et_content);
		contentET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				count) });
		// Seeds the counter before any typing, e.g. an empty field shows "0/120".
		countTV.setText(new StringBuilder(String.valueOf(contentET.getText()
				.toString().length())).append("/").append(count).toString());
		contentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The outer field is qualified because the callback's own count parameter shadows
				// it.
				countTV.setText(new StringBuilder(String.valueOf(contentET
						.getText().toString().length())).append("/")
						.append(JobShowPublishFragment.this.count).toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tagsView = (ImageView) findViewById(R.id.image);
		// The same cached bitmap is what clickPublish encodes and uploads.
		tagsView.setImageBitmap(ClipImageCache.getInstance().getBitmap());
	}

	/**
	 * 点击发布按钮
	 */
	private void clickPublish() {
		// Disables the publish button so repeated taps cannot start a second upload. The add
		// callback turns it back on, or it is turned back on at once when there is no cropped image.
		titleBarFragment.resetRightClickable(false);
		// Without a cropped bitmap there is nothing to upload, so only the button is restored.
		if (ClipImageCache.getInstance().getBitmap() != null) {

			// Created once and reused on later taps; the add callback dismisses this same
			// instance.
			if (dialogFragment == null) {
				dialogFragment = new ProgressDialogFragment.ProgressDialog(getActivity());
			}
			dialogFragment.show(R.string.please_wait_text);

			LoadingAsyncTask<String> asyncTask = new LoadingAsyncTask<String>(
					new LoadingAsyncTask.OnLoadingListener<String>() {
						@Override
						public String doInBackground() {
							// Encoding runs in the background so a large bitmap does not block the
							// UI thread.
							return Base64.bitmapToBase64(ClipImageCache
									.getInstance().getBitmap());
						}

						@Override
						public void onPostExecute(String result) {
							onPublish(result);
						}

					});

			// The argument is not used, because doInBackground takes no parameters.
			asyncTask.execute("");

		} else {
			titleBarFragment.resetRightClickable(true);
		}
	}

	private void onPublish(final String content) {

		List<TagModel> actTags = new ArrayList<TagModel>();
		List<TagInfo> tagInfos = getTagInfos();
		if (tagInfos != null) {
			Bundle bundle = getArguments();
			// Tag positions are sent as fractions of the image size, e.g. a leftMargin of 150 on a
			// width of 600 gives an x of 0.25.
			float height = bundle.getFloat("imageHeight", 0.0f);
			float width = bundle.getFloat("imageWidth", 0.0f);
			for (TagInfo tagInfo : tagInfos) {
				TagModel model = new TagModel();
				model.setTitle(tagInfo.bname);
				model.setX((tagInfo.leftMargin * 1.0f) / (width * 1.0f));
				model.setY((tagInfo.topMargin * 1.0f) / (height * 1.0f));
				model.setType(ActivityTagType.Custom.getVlaue());
				// A right-pointing tag is sent as 1; every other direction is sent as 0.
				if (tagInfo.direct == TagInfo.Direction.Right) {
					model.setDirection(1);
				} else {
					model.setDirection(0);
				}
				actTags.add(model);
			}
		}
		String topicID;
		// With no topic selected, an empty topic ID is sent.
		if (topicIndex >= 0) {
			topicID = topics.get(topicIndex).getTopicID();
		} else {
			topicID = "";
		}
		int isPrivate = 0;
		if (privacy.isChecked()) {
			isPrivate = 1;
		} else {
			isPrivate = 0;
		}

		String valueStr = value.getText().toString().trim();
		final String money = new StringBuilder(valueStr).toString();

		// The Base64 image and the caption text go out together with the tags, topic, privacy flag
		// and value.
		ActivityApiClient.getInstance().add(getActivity(), content,	contentET.getText().toString(), actTags, topicID,
				isPrivate, money, new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> binding,
							boolean isSuccess) {
						// The button and dialog are reset on both success and failure, so a failed
						// publish can be retried.
						titleBarFragment.resetRightClickable(true);
						dialogFragment.dismiss();
						if (isSuccess) {
							// The fragment may be detached by the time the response arrives; in
							// that case the success actions are skipped.
							if (getActivity() != null) {
								ToastUtil.show(getActivity(), "实习秀发布成功");

								// Broadcasts ask both the job-show and team-show lists to refresh
								// so they include the new post.
								UpdateBroadcastReceiver.sendReceive(
										getActivity(),
										UpdateBroadcastReceiver.UpdateType.JobShow, "");
								UpdateBroadcastReceiver.sendReceive(
										getActivity(),
										UpdateBroadcastReceiver.UpdateType.TeamShow, "");

								// Tells listeners for this user's own posts that one was created.
								EventBus.getDefault().post(new MeJobShowEventBus("create"));

								// Closes whichever activity the app manager reports as current,
								// leaving the publish screen.
								AppManager.getAppManager().currentActivity()
										.finish();
							}
						} else {
							// On failure, the binding's display data is shown as the error text.
							ToastUtil.show(getActivity(), binding
									.getDisplayData().toString());
						}
					}

				});
	}

	private void initTopics() {
		gridView = (GridView) findViewById(R.id.gridView_topics);
		topicTitle = (TextView) findViewById(R.id.tv_topic);

		TopicApiClient.getInstance().getAll(getActivity(), new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> binding, boolean isSuccess) {
				if (isSuccess) {
					// Replaces the topic list with the server result; the cast assumes the display
					// data is a List of TopicModel.
					topics = (List<TopicModel>) binding.getDisplayData();
					adapter = new TopicsAdapter(getActivity(), 1, topics);
					gridView.setAdapter(adapter);
				}
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the selected topic again clears the choice, and tapping another topic
				// selects it. For example, tapping 2 then 2 again ends with topicIndex -1 and the
				// placeholder title.
				if (topicIndex == position) {
					adapter.setSelectedIndex(-1);
					adapter.notifyDataSetChanged();
					topicTitle.setText("#话题#");
					topicIndex = -1;
				} else {
					adapter.setSelectedIndex(position);
					adapter.notifyDataSetChanged();
					topicTitle.setText("#"
							+ adapter.getItem(position)
									.getTopicTitle() + "#");
					topicIndex = position;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-start and page-end tracking in onResume and onPause use the same page name so they
		// pair up.
		UMengConfig.getInstance().onPageStart("秀一个");

	}

	@Override
	public void onPause() {
		super.onPause();
		UMengConfig.getInstance().onPageEnd("秀一个");
	}

}
