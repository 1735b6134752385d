/*
 * Shows one team notice passed in the launching intent: it marks the notice read in the local
 * table, renders its HTML body in a WebView and lists its attachments so they can be downloaded
 * and opened. onCreate runs initTitleBar, initLoadingView, initContentView, getBundleData and
 * initData in that order, because getBundleData fills views found earlier and initData's callbacks
 * use contentModel and the adapter. Downloads run one at a time on a shared single-thread
 * executor. The tasks map, keyed by file URL and guarded by the activity's monitor, is filled by
 * startDownload and emptied by finishTask, stopDownload and onDestroy. Leaving by back returns the
 * updated model with a result code.
 */
package com.garvolix.practice.ui.main.me.team.notity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamNotifyFileModel;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getNoticeFile.TeamGetNoticeFileBinding;
import com.garvolix.practice.network.http.team.noticeReadNum.NoticeCalReadedNumBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.notity.adapter.TeamNotifyFileAdapter;
import com.garvolix.practice.ui.main.me.team.notity.download.NotifyDownloadTask;
import com.garvolix.practice.ui.main.me.team.notity.download.NotifyDownloadTaskListener;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.Md5Utils;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TeamNotityDetailActivity extends BaseActivity {
	private static final int MSG_PRE_DOWNLOAD = 0;
	private static final int MSG_ERROR_DOWNLOAD = 1;
	private LoadingLayout loadingLayout;
	private TextView tv_notify_source, tv_notify_date, title, time,
			tv_notify_read, notify_file_title;
	private WebView content;
	private LinearLayout notify_file_ll;
	private TeamNotifyModel contentModel;
	private TeamNotifyFileAdapter notifyFileAdapter;
	private ListView nofity_file_lv;
	/**
	 * Static, so it is shared by every instance of this activity; downloads queue and run one
	 * after another in submission order.
	 */
	private static Executor pool = Executors.newSingleThreadExecutor();

	// 保存文件地址和下载任务的映射
	private Map<String, NotifyDownloadTask> tasks = new HashMap<String, NotifyDownloadTask>();
	/**
	 * Each callback finds list rows by matching the task's file URL, so a task whose URL has no
	 * row changes nothing on screen.
	 */
	private NotifyDownloadTaskListener downloadTaskListener = new NotifyDownloadTaskListener() {

		@Override
		public void updateProcess(NotifyDownloadTask downloadTask) {
			List<TeamNotifyFileModel> notifyFileModels = notifyFileAdapter
					.getModels();
			String fileUrl = downloadTask.getTeamNotifyFileModel().getFileUrl();
			// Every row with the same URL gets the percentage, so duplicate URLs in the list move
			// together.
			for (int i = 0; i < notifyFileModels.size(); i++) {
				TeamNotifyFileModel notifyFileModel = notifyFileModels.get(i);
				if (fileUrl.equals(notifyFileModel.getFileUrl())) {
					notifyFileModel.setProgress(downloadTask
							.getDownloadPercent());
					notifyFileAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void finishDownload(NotifyDownloadTask downloadTask) {
			List<TeamNotifyFileModel> notifyFileModels = notifyFileAdapter
					.getModels();
			String fileUrl = downloadTask.getTeamNotifyFileModel().getFileUrl();
			for (int i = 0; i < notifyFileModels.size(); i++) {
				TeamNotifyFileModel notifyFileModel = notifyFileModels.get(i);
				if (fileUrl.equals(notifyFileModel.getFileUrl())) {
					// Called once per matching row; finishTask checks for null first, so a second
					// call for a duplicate URL does nothing.
					finishTask(fileUrl);
					notifyFileModel.setProgress(100);
					notifyFileAdapter.notifyDataSetChanged();
					ToastUtil.show(TeamNotityDetailActivity.this,
							notifyFileModel.getOriginalFileName() + "下载完成");
				}
			}
		}

		@Override
		public void preDownload() {
			// These two callbacks post messages and the handler shows the toasts; the progress
			// callbacks above touch the adapter directly.
			handler.sendEmptyMessage(MSG_PRE_DOWNLOAD);
		}

		@Override
		public void errorDownload(int error) {
			handler.sendEmptyMessage(MSG_ERROR_DOWNLOAD);

		}
	};

	/**
	 * The no-argument Handler constructor binds to the looper of the thread creating the activity.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_PRE_DOWNLOAD:
				ToastUtil.show(TeamNotityDetailActivity.this, "准备下载中");
				break;
			case MSG_ERROR_DOWNLOAD:
				ToastUtil.show(TeamNotityDetailActivity.this, "下载失败");
				break;
			}
		}
	};

	// 下载任务完成
	private synchronized void finishTask(String fileUrl) {
		// Only drops the map entry so the URL can be downloaded again; the task is not cancelled
		// here.
		if (tasks.get(fileUrl) != null) {
			NotifyDownloadTask task = tasks.get(fileUrl);
			tasks.remove(fileUrl);
		}
	}

	// 开始下载文件
	private synchronized void startDownload(
			final TeamNotifyFileModel teamNotifyFileModel) {
		String fileUrl = teamNotifyFileModel.getFileUrl();
		try {
			// The task is registered before the runnable is queued, and the runnable reads the map
			// again under the same lock. A stopDownload made while the runnable is still queued
			// therefore removes the entry, and the runnable finds null and skips it. If the
			// constructor throws, nothing new is stored and the runnable sees whatever entry the
			// URL already had.
			tasks.put(fileUrl, new NotifyDownloadTask(
					getApplicationContext(), teamNotifyFileModel,
					downloadTaskListener));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The task's execute() is invoked on the pool thread, not on the calling thread.
		pool.execute(new Runnable() {
			public void run() {
				NotifyDownloadTask task;
				synchronized (TeamNotityDetailActivity.this) {
					task = tasks.get(teamNotifyFileModel.getFileUrl());
				}
				if (task != null) {
					task.execute();
				}
			}
		});
	}

	// 停止下载文件
	private synchronized void stopDownload(
			TeamNotifyFileModel teamNotifyFileModel) {
		String fileUrl = teamNotifyFileModel.getFileUrl();
		if (tasks.get(fileUrl) != null) {
			NotifyDownloadTask task = tasks.get(fileUrl);
			// The task is cancelled before its entry is removed, so no map entry points at a
			// cancelled task.
			task.onCancelled();
			tasks.remove(fileUrl);
		}
	}

	// 停止所有下载任务
	private synchronized void pauseAllDownloading() {
		List<TeamNotifyFileModel> notifyFileModels = notifyFileAdapter
				.getModels();
		// stopDownload is also synchronized; Java monitors are reentrant, so calling it while
		// holding the lock works. Rows with no running task are no-ops.
		for (int i = 0; i < notifyFileModels.size(); i++) {
			TeamNotifyFileModel teamNotifyFileModel = notifyFileModels.get(i);
			stopDownload(teamNotifyFileModel);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(onCreateLayout());
		onInitView();
	}

	private int onCreateLayout() {
		return R.layout.activity_me_team_notify_detail_layout;
	}

	private void onInitView() {
		initTitleBar();
		initLoadingView();
		initContentView();
		getBundleData();
		initData();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_me_team_notify_detail_title,
				DefaultTitleBarFragment.newInstance(new Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Same result as the back key in onKeyDown: the caller receives
								// contentModel under "teamNotifyModel", with isRead "1" and any
								// refreshed read count.
								Intent intent = new Intent();
								intent.putExtra("teamNotifyModel", contentModel);
								setResult(CommonUtil.RESULT_CODE_TEAM_NOTICE, intent);
								TeamNotityDetailActivity.this.finish();
							}
						}).setTitleRes(R.string.team_notify_detail_text)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("teamNotifyModel", contentModel);
			setResult(CommonUtil.RESULT_CODE_TEAM_NOTICE, intent);
			finish();
			// Returns false after finishing, so the key is not reported as handled even though the
			// activity is already closing.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initLoadingView() {
		// The null check wraps the content view only once; the loading state stays until
		// getNotifyFile's callback hides it.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.team_notify_detail_content_ll));
			loadingLayout.showLoading();
		}
	}

	private void initContentView() {
		title = (TextView) findViewById(R.id.textView_notify_title);
		tv_notify_source = (TextView) findViewById(R.id.tv_notify_source);
		tv_notify_date = (TextView) findViewById(R.id.tv_notify_date);

		content = (WebView) findViewById(R.id.textView_notify_content);
		content.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning false lets the default long-click handling run after the synthetic key
				// event.
				emulateShiftHeld(content);
				return false;
			}
		});
		tv_notify_read = (TextView) findViewById(R.id.tv_notify_read);
		notify_file_ll = (LinearLayout) findViewById(R.id.notify_file_ll);
		notify_file_title = (TextView) findViewById(R.id.notify_file_title);
		nofity_file_lv = (ListView) findViewById(R.id.nofity_file_lv);
	}

	// 模拟按下 Shift 键，以便在 WebView 中选择文字
	private void emulateShiftHeld(KeyEvent.Callback view) {
		try {
			// Exceptions from building or dispatching the event are swallowed, so a failed
			// dispatch only loses the selection aid.
			KeyEvent shiftPressEvent = new KeyEvent(0L, 0L, 0, 59, 0, 0);
			shiftPressEvent.dispatch(view);

		} catch (Exception e) {

		}
	}

	private void getBundleData() {
		// The intent must carry a serializable TeamNotifyModel under "content". It is marked read
		// and written back to the table before anything is shown.
		contentModel = (TeamNotifyModel) getIntent().getSerializableExtra(
				"content");
		ITable<TeamNotifyModel> teamNotifyTable = TableFactory.getInstance()
				.getTeamNotifyTable(this);
		contentModel.setIsRead("1");
		teamNotifyTable.update(contentModel);
		title.setText(contentModel.getNoticeTitle());
		String publisher = contentModel.getPublisher();
		// With an empty publisher the source view keeps its layout text.
		if (!StringUtils.isEmpty(publisher)) {
			tv_notify_source.setText("来自：" + publisher);
		}
		// The publish time is parsed by TimesUtils, then formatted as year-month-day hour:minute.
		tv_notify_date.setText(TimesUtils.getDateStr(
				TimesUtils.getDateTime(contentModel.getPublishTime()),
				"yyyy-MM-dd HH:mm"));
		// Shows the cached count first; readNotice later replaces it with the server's value if
		// that request succeeds.
		long readNum = contentModel.getReadedNum();
		tv_notify_read.setText(getString(R.string.shixi_log_read,
				String.valueOf(readNum)));

		content.getSettings().setAllowFileAccess(true);
		content.getSettings().setDefaultTextEncodingName("utf-8");
		// Newlines become <br/> because HTML collapses them; for example "a\nb" renders on two
		// lines. A null base URL is passed.
		content.loadDataWithBaseURL(null,
				contentModel.getNoticeContent().replace("\n", "<br/>"),
				"text/html", "UTF-8", null);

		// Starts from the model's file count; a successful getNotifyFile overwrites it with the
		// real list size.
		notify_file_title.setText(getString(R.string.team_notify_file_title,
				String.valueOf(contentModel.getNoticeFileCount())));
	}

	private void initData() {
		notifyFileAdapter = new TeamNotifyFileAdapter(this);
		notifyFileAdapter
				.setOnActionNotifyFileListener(new TeamNotifyFileAdapter.OnActionNotifyFileListener() {

					@Override
					public void openFile(TeamNotifyFileModel notifyFileModel) {
						lookFile(notifyFileModel);
					}

					@Override
					public void downloadFile(
							TeamNotifyFileModel notifyFileModel) {
						startDownload(notifyFileModel);

					}
				});
		nofity_file_lv.setAdapter(notifyFileAdapter);
		// Both requests are sent back to back, and their callbacks update separate views
		// independently.
		readNotice();
		getNotifyFile();

	}

	private void readNotice() {
		String noticeID = contentModel.getNoticeID();
		String teamID = contentModel.getTeamID();
		TeamApiClient.getInstance().noticeCalReadedNum(this, teamID, noticeID,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						if (isSuccess) {
							NoticeCalReadedNumBinding binding = (NoticeCalReadedNumBinding) modelBinding;
							long readNum = binding.getDisplayData();
							contentModel.setReadedNum(readNum);
							tv_notify_read.setText(getString(
									R.string.shixi_log_read,
									String.valueOf(readNum)));

						}

					}
				});
	}

	private void getNotifyFile() {
		String teamID = contentModel.getTeamID();
		// Attachments are requested by team id and the notice's group id, not by notice id.
		String groupId = Long.toString(contentModel.getGroupId());
		// 获取通知的附件列表
		TeamApiClient.getInstance().getNoticeFile(this, teamID, groupId,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {

						if (isSuccess) {
							// Clearing before adding keeps a repeated callback from duplicating
							// rows.
							notifyFileAdapter.clearModel();
							TeamGetNoticeFileBinding getNoticeFileBinding = (TeamGetNoticeFileBinding) modelBinding;
							List<TeamNotifyFileModel> notifyFileModels = getNoticeFileBinding
									.getDisplayData();
							if (notifyFileModels != null
									&& notifyFileModels.size() > 0) {
								// 显示当前对应的文件个数
								notify_file_title
										.setText(getString(
												R.string.team_notify_file_title,
												String.valueOf(notifyFileModels
														.size())));
								notify_file_ll.setVisibility(View.VISIBLE);

								for (int i = 0; i < notifyFileModels.size(); i++) {
									TeamNotifyFileModel teamNotifyFileModel = notifyFileModels
											.get(i);
									String fileUrl = teamNotifyFileModel
											.getFileUrl();
									// The local path is SD_PATH/practice/file/<md5 of URL>.<ext>,
									// the same name lookFile opens. An existing file marks the row
									// 100 (downloaded), otherwise 0.
									File file = new File(Tools.SD_PATH
											+ "/practice/file/", Md5Utils
											.md5(fileUrl)
											+ "."
											+ teamNotifyFileModel
													.getFileExtName());
									if (file.exists()) {
										teamNotifyFileModel.setProgress(100);
									} else {
										teamNotifyFileModel.setProgress(0);
									}
								}
								// With more than three files the list height is fixed at 135 + 15
								// dp converted to pixels; with three or fewer the layout height is
								// kept.
								if (notifyFileModels.size() > 3) {

									ViewGroup.LayoutParams layoutParams = nofity_file_lv
											.getLayoutParams();
									layoutParams.height = Tools
											.dip2px(
													TeamNotityDetailActivity.this,
													135)
											+ Tools.dip2px(
													TeamNotityDetailActivity.this,
													15);
									nofity_file_lv
											.setLayoutParams(layoutParams);
								}
								notifyFileAdapter.addModels(notifyFileModels);
								notifyFileAdapter.notifyDataSetChanged();
							} else {
								notify_file_ll.setVisibility(View.GONE);
							}
						} else {
							// 获取失败时隐藏附件区域
							notify_file_ll.setVisibility(View.GONE);
						}
						// Reached on success, empty list and failure alike, so the loading state
						// always ends once the attachment request answers.
						loadingLayout.hideLoading();
					}
				});
	}

	private void lookFile(TeamNotifyFileModel teamNotifyFileModel) {

		// Rebuilds the path getNotifyFile checks and opens it with ACTION_VIEW, using the MIME
		// type Tools derives from the file.
		File file = new File(
				Tools.SD_PATH + "/practice/file/",
				Md5Utils.md5(teamNotifyFileModel.getFileUrl()) + "."
						+ teamNotifyFileModel.getFileExtName());
		try {
			Intent intentpdf = new Intent(Intent.ACTION_VIEW);
			intentpdf.addCategory(Intent.CATEGORY_DEFAULT);
			intentpdf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Uri uri = Uri.fromFile(file);
			intentpdf.setDataAndType(uri, Tools.getMIMEType(file));

			startActivity(intentpdf);

		} catch (ActivityNotFoundException e) {
			// Both catch blocks do the same: mark the file for deletion when the VM exits and tell
			// the user opening failed.
			file.deleteOnExit();
			ToastUtil.show(this, "文件打开失败...");
			e.printStackTrace();
		} catch (Exception e) {
			file.deleteOnExit();
			ToastUtil.show(this, "文件打开失败...");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels and removes the task for each URL in the adapter's rows; stopDownload ignores
		// rows with no entry.
		pauseAllDownloading();
	}
}
