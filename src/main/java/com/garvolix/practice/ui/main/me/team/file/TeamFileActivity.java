/*
 * Shows a team's shared files in a paged, pull-to-refresh list where each file can be downloaded,
 * paused, resumed and opened, and uploads a file picked from the system chooser. Each page from
 * the server is merged with the local file table so saved progress and download state carry over
 * between visits, and every row is written back to that table. Downloads run as DownloadTask
 * objects kept in a map keyed by file ID, and every method that changes that map is synchronized
 * on the activity. The download listener moves adapter rows to each task's progress and marks a
 * file downloaded when its task finishes.
 */
package com.garvolix.practice.ui.main.me.team.file;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamFileModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpTeamFileModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getFileList.TeamGetFileListBinding;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.file.download.DownloadTask;
import com.garvolix.practice.ui.main.me.team.file.download.DownloadTaskListener;
import com.garvolix.practice.utils.FileUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class TeamFileActivity extends
		RefreshListViewActivity<TeamFileAdapter.MeTeamFileModel> {

	private LoadingLayout loadingLayout;
	private TeamFileAdapter fileAdapter;

	// Read from the "teamID" intent extra in initData, sent with every list request and upload,
	// and stamped on each stored row.
	private String teamID = "";

	private ITable<TeamFileModel> teamFileTable;

	// Captured when page 1 is requested and reused for the later pages, so all pages of one
	// listing are asked for with the same start time.
	private String beginTimeStamp;
	private ProgressDialogFragment.ProgressDialog progressDialog;
	private static final int CHOOSE_FILE_REQUEST_CODE = 101;
	// 下载任务集合

	private Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	// Shared by every instance of the activity; being single-threaded, it makes the execute()
	// calls for tasks queued by startDownload one at a time, off the main thread.
	private static Executor pool = Executors.newSingleThreadExecutor();
	// Message codes that the download listener posts to handler.
	private static final int MSG_PRE_DOWNLOAD = 0;
	private static final int MSG_ERROR_DOWNLOAD = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_team_file_layout);
		// initData must run first so teamFileTable and teamID are set before any list request, and
		// initLoadingLayout must run before onInitView, which is handed the wrapped layout.
		initData();
		initTitleBar();
		initLoadingLayout();
		onInitView(loadingLayout);
	}

	public void initData() {
		teamFileTable = TableFactory.getInstance().getTeamFileTable(this);
		teamID = getIntent().getStringExtra("teamID");
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		Builder builder = new Builder();
		replaceFragment(
				R.id.fl_me_team_file_title,
				DefaultTitleBarFragment.newInstance(builder
						.setTitleRes(R.string.team_file_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								finish();
							}
						})
						.setRightItemTextRes(R.string.team_file_upload_text)
						.setRightOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The upload button opens a chooser for an openable file, and the
								// pick comes back to onActivityResult under
								// CHOOSE_FILE_REQUEST_CODE.
								Intent intent = new Intent(
										Intent.ACTION_GET_CONTENT);
								intent.setType("file/*");
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								try {
									startActivityForResult(
											Intent.createChooser(intent,
													"请选择一个要上传的文件"),
											CHOOSE_FILE_REQUEST_CODE);
								} catch (Exception e) {
									// If the chooser cannot be started, a toast is shown instead
									// of throwing.
									Toast.makeText(TeamFileActivity.this,
											"无文件浏览器", 0).show();
								}
							}
						})));

	}

	/**
	 * 打开文件
	 * 
	 * @param teamFileModel
	 *            文件数据
	 */
	private void lookFile(TeamFileModel teamFileModel) {
		// The local path uses only the last segment of the file name, the same sanitized form that
		// callBack stores.
		File file = new File(Tools.SD_PATH + "/practice/file/"
				+ toLocalFileName(teamFileModel.getFileName()));
		try {
			Intent intentpdf = new Intent(Intent.ACTION_VIEW);

			intentpdf.addCategory(Intent.CATEGORY_DEFAULT);
			intentpdf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(file);
			String type = Tools.getMIMEType(file);
			intentpdf.setDataAndType(uri, type);
			startActivity(intentpdf);
		} catch (ActivityNotFoundException e) {
			// If the file cannot be opened, it is marked for deletion when the VM exits and the
			// user sees a toast.
			file.deleteOnExit();

			ToastUtil.show(this, "文件打开失败...");
			e.printStackTrace();
		} catch (Exception e) {
			file.deleteOnExit();

			ToastUtil.show(this, "文件打开失败...");
			e.printStackTrace();
		}
	}

	/**
	 * 取文件名最后一段，去掉其中的目录部分
	 */
	private static String toLocalFileName(String name) {
		// A null name gives null.
		if (name == null) {
			return null;
		}
		// Keeps the text after the last '/' or '\', so "docs/a/report.pdf" becomes "report.pdf";
		// with neither separator the index is -1 and the whole name is kept.
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(index + 1);
		// A bare "." or ".." gets a "_" prefix so it cannot name the current or parent directory.
		if (base.equals(".") || base.equals("..")) {
			return "_" + base;
		}
		return base;
	}

	/**
	 * 初始化loadingView
	 */
	private void initLoadingLayout() {
		// The wrapper and its listeners are created only once.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
					.wrap(findViewById(R.id.ll_me_team_file_content));
			// Both the reload view and the empty view restart loading from page 1.
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					setPage(1);
					requestData(true);
				}
			});
			loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					setPage(1);
					requestData(true);
				}
			});
			loadingLayout.showLoading();
		}
	}

	@Override
	public DefaultAdapter<TeamFileAdapter.MeTeamFileModel> getAdapter() {
		if (fileAdapter == null) {
			fileAdapter = new TeamFileAdapter(this);
			fileAdapter
					.setOnDownloadItemClickListener(new TeamFileAdapter.OnDownloadItemClickListener() {
						@Override
						public void onDownloadItemClick(
								TeamFileModel teamFileModel) {
							// A click moves the row through its states: UNDOWNLOAD starts a new
							// task, DOWNLOADING flips the pause flag and either pauses (cancels
							// and drops the task) or resumes (creates a fresh task), and
							// DOWNLOADED opens the file.
							int isDowload = teamFileModel.getIsDowload();
							if (isDowload == TeamFileModel.UNDOWNLOAD) {
								teamFileModel
										.setIsDowload(TeamFileModel.DOWNLOADING);
								startDownload(teamFileModel);
							} else if (isDowload == TeamFileModel.DOWNLOADING) {
								teamFileModel
										.setIsDowload(TeamFileModel.DOWNLOADING);
								if (teamFileModel.isPause()) {
									teamFileModel.setPause(false);
									continueDownload(teamFileModel);
								} else {
									teamFileModel.setPause(true);
									pauseDownload(teamFileModel);
								}
							} else if (isDowload == TeamFileModel.DOWNLOADED) {
								// 下载成功 ，查看文件
								lookFile(teamFileModel);
							}
							// Redraws the list whatever branch ran, so the button shows the new
							// state.
							fileAdapter.notifyDataSetChanged();
						}
					});
		}
		return fileAdapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// Only a page-1 request takes a new timestamp; later pages reuse it.
		if (getPage() == 1) {
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		// This activity is passed as the listener, so the result arrives in callBack.
		TeamApiClient.getInstance().getFileList(this, teamID, beginTimeStamp,
				getPage(), this);
	}

	/**
	 * 数据更新
	 */
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			TeamGetFileListBinding getFileListBinding = (TeamGetFileListBinding) modelBinding;
			ArrayList<HttpTeamFileModel> displayData = getFileListBinding
					.getDisplayData();
			ArrayList<TeamFileAdapter.MeTeamFileModel> teamFileModels = new ArrayList<TeamFileAdapter.MeTeamFileModel>();
			for (int i = 0; i < displayData.size(); i++) {
				HttpTeamFileModel httpTeamFileModel = displayData.get(i);
				long completeSize = 0;

				TeamFileAdapter.MeTeamFileModel modle = new TeamFileAdapter.MeTeamFileModel(
						TeamFileAdapter.ViewType.Item);
				TeamFileModel teamFileModel = new TeamFileModel();
				teamFileModel.setFileID(httpTeamFileModel.getFileUUID());
				teamFileModel.setFilePath(httpTeamFileModel.getQiNiuFilePath());
				teamFileModel.setFileType(httpTeamFileModel.getFileExtName());
				teamFileModel.setFileName(toLocalFileName(httpTeamFileModel
						.getOriginalFilename()));
				// Integer.parseInt throws if the server's size is not a decimal integer that fits
				// in an int.
				teamFileModel.setFileSize(Integer.parseInt(httpTeamFileModel
						.getFileSize()));
				teamFileModel
						.setFileSource(httpTeamFileModel.getUploadUserName());
				teamFileModel.setFileTime(httpTeamFileModel.getUploadTime());
				teamFileModel.setTeamID(teamID);

				// Looks up the stored row by file UUID so local download state can be merged with
				// the fresh server data.
				TeamFileModel queryById = teamFileTable.queryById(httpTeamFileModel
						.getFileUUID());

				if (queryById != null) {
					// Progress is completeSize*100/fileSize computed in long, using the stored
					// size: 300 of 1200 bytes gives 25; a stored size of 0 gives 0 and avoids
					// dividing by zero.
					completeSize = queryById.getCompleteSize();
					teamFileModel.setCompleteSize(completeSize);
					teamFileModel.setIsDowload(queryById.getIsDowload());
					long fileSize = queryById.getFileSize();
					if (fileSize == 0) {
						teamFileModel.setPause(false);
						modle.setProgressCount(0);
					} else {
						// A partial download is marked paused, so the next click on a DOWNLOADING
						// row resumes it instead of pausing it.
						if (completeSize == fileSize) {
							teamFileModel.setPause(false);
						} else {
							teamFileModel.setPause(true);
						}
						modle.setProgressCount((int) ((completeSize * 100) / fileSize));
					}

					// Writes the merged row back, with the server's metadata replacing the stored
					// metadata.
					teamFileTable.update(teamFileModel);
				} else {

					teamFileModel.setCompleteSize(0);
					teamFileModel.setIsDowload(TeamFileModel.UNDOWNLOAD);
					teamFileModel.setPause(false);
					modle.setProgressCount(0);

					// A file not seen before is stored as not downloaded, unpaused, with zero
					// progress.
					teamFileTable.insert(teamFileModel);
				}
				modle.setTeamFileModel(teamFileModel);
				teamFileModels.add(modle);
			}

			// The new rows are appended to the adapter's current models.
			fileAdapter.addModels(teamFileModels);
			fileAdapter.notifyDataSetChanged();
			int totalPages = getFileListBinding.getTotalPages();
			// The page counter advances only while more pages remain, so the next requestData asks
			// for the following page; on the last page hasMoreData becomes false.
			if (getPage() < totalPages) {
				setPage(getPage() + 1);
				setHasMoreData(true);
			} else {
				setHasMoreData(false);
			}

			resetLoadingView();
		}
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// Tapping a row opens the file only when its state is DOWNLOADED; other rows respond only
		// through their download button.
		getRefreshListView().getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TeamFileAdapter.MeTeamFileModel item = fileAdapter
								.getItem(position);
						TeamFileModel teamFileModel = item.getTeamFileModel();
						if (teamFileModel != null
								&& teamFileModel.getIsDowload() == TeamFileModel.DOWNLOADED) {
							// 下载成功 ，查看文件
							lookFile(teamFileModel);
						}
					}
				});
	}

	/**
	 * 下载监听
	 */
	private DownloadTaskListener downloadTaskListener = new DownloadTaskListener() {

		@Override
		public void updateProcess(DownloadTask downloadTask) {
			// Every row whose file ID matches the task gets the task's percent, and the scan
			// continues to the end of the list.
			List<TeamFileAdapter.MeTeamFileModel> models = fileAdapter
					.getModels();
			String fileID = downloadTask.getTeamFileModel().getFileID();
			for (int i = 0; i < models.size(); i++) {
				TeamFileAdapter.MeTeamFileModel model = models.get(i);
				TeamFileModel fileModel = model.getTeamFileModel();
				if (fileModel != null) {
					String modelfileID = fileModel.getFileID();
					if (fileID.equals(modelfileID)) {
						model.setProgressCount(downloadTask
								.getDownloadPercent());
						fileAdapter.notifyDataSetChanged();
					}
				}
			}

		}

		@Override
		public void finishDownload(DownloadTask downloadTask) {
			// Only the first matching row is marked DOWNLOADED, stored, set to 100% and announced;
			// its task is removed from the map and the scan stops.
			List<TeamFileAdapter.MeTeamFileModel> models = fileAdapter
					.getModels();
			String fileID = downloadTask.getTeamFileModel().getFileID();
			for (int i = 0; i < models.size(); i++) {
				TeamFileAdapter.MeTeamFileModel model = models.get(i);
				TeamFileModel temp = model.getTeamFileModel();
				if (temp == null) {
					continue;
				}
				if (fileID.equals(temp.getFileID())) {

					temp.setIsDowload(TeamFileModel.DOWNLOADED);
					teamFileTable.insertOrUpdate(temp);
					finishTask(fileID);
					model.setProgressCount(100);
					fileAdapter.notifyDataSetChanged();

					ToastUtil.show(TeamFileActivity.this,
							temp.getFileName() + "下载完成");
					break;
				}
			}

		}

		@Override
		public void preDownload() {
			// Both callbacks go through handler, which was created on the main thread with the
			// activity, so its work runs on that thread.
			handler.sendEmptyMessage(MSG_PRE_DOWNLOAD);
		}

		@Override
		public void errorDownload(int error) {
			handler.sendEmptyMessage(MSG_ERROR_DOWNLOAD);
		}

	};

	/**
	 * 用来处理不在主线程的UI更新
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// MSG_PRE_DOWNLOAD does nothing, and MSG_ERROR_DOWNLOAD shows a toast.
			switch (msg.what) {
			case MSG_PRE_DOWNLOAD:
				break;
			case MSG_ERROR_DOWNLOAD:
				ToastUtil.show(TeamFileActivity.this, "下载失败");
				break;

			}
		}
	};

	/**
	 * 监听BACK键
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Downloading tasks are paused first, and the key is then passed on to the default
		// handling, so back still works as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {// 按返回键
			pauseAllDownloading();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 暂停所有正在下载的任务
	 */
	private synchronized void pauseAllDownloading() {
		// Only rows in the DOWNLOADING state are sent to pauseDownload.
		List<TeamFileAdapter.MeTeamFileModel> models = fileAdapter.getModels();
		for (int i = 0; i < models.size(); i++) {
			TeamFileAdapter.MeTeamFileModel meTeamFileModel = models.get(i);
			TeamFileModel teamFileModel = meTeamFileModel.getTeamFileModel();
			if (teamFileModel != null
					&& teamFileModel.getIsDowload() == TeamFileModel.DOWNLOADING) {
				pauseDownload(teamFileModel);
			}
		}
	}

	/**
	 * 开始下载
	 * 
	 * @param teamFileModel
	 *            下载的实体类对象
	 */
	private synchronized void startDownload(final TeamFileModel teamFileModel) {
		// The model is set to DOWNLOADING before its task exists; if the DownloadTask constructor
		// throws MalformedURLException, nothing is stored or queued.
		teamFileModel.setIsDowload(TeamFileModel.DOWNLOADING);
		if (teamFileModel != null) {
			final String fileID = teamFileModel.getFileID();
			final DownloadTask task;
			try {
				// 创建一个异步任务
				task = new DownloadTask(getApplicationContext(),
						teamFileModel, downloadTaskListener);
				// The task is registered before it is queued, so pause or stop can find it and
				// remove it while it waits.
				tasks.put(fileID, task);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			}
			pool.execute(new Runnable() {
				@Override
				public void run() {
					// Under the same lock the map methods use, the queued run checks that the map
					// still holds this exact task; a task that was paused, finished or replaced
					// before the pool reached it is never executed.
					synchronized (TeamFileActivity.this) {
						if (tasks.get(fileID) != task) {
							return;
						}
					}
					task.execute();
				}
			});
		}
	}

	/**
	 * 下载完成 清除任务
	 * 
	 * @param fileId
	 */
	private synchronized void finishTask(String fileId) {
		// Drops the finished task from the map without cancelling it; an unknown ID changes
		// nothing.
		if (tasks.get(fileId) != null) {
			DownloadTask task = tasks.get(fileId);
			tasks.remove(fileId);
		}
	}

	/**
	 * 暂停下载
	 * 
	 * @param teamFileModel
	 */
	private synchronized void pauseDownload(final TeamFileModel teamFileModel) {
		// Pausing and stopping do the same thing: the task is cancelled and removed, and resuming
		// later builds a new task.
		stopDownload(teamFileModel);
	}

	/**
	 * 停止下载
	 * 
	 * @param teamFileModel
	 */
	private synchronized void stopDownload(TeamFileModel teamFileModel) {
		if (teamFileModel != null) {
			String fileID = teamFileModel.getFileID();
			if (tasks.get(fileID) != null) {
				DownloadTask task = tasks.get(fileID);
				// Because the task is removed after its cancel call, a later finishDownload for
				// this file finds no entry and finishTask changes nothing.
				task.onCancelled();
				tasks.remove(fileID);
			}
		}
	}

	/**
	 * 继续下载
	 * 
	 * @param teamFileModel
	 */
	private synchronized void continueDownload(TeamFileModel teamFileModel) {
		if (teamFileModel != null) {
			// Any existing entry is replaced by the new task, which is executed at once on the
			// calling thread without going through the pool.
			String fileID = teamFileModel.getFileID();
			try {
				// 创建一个异步任务
				tasks.put(fileID, new DownloadTask(getApplicationContext(),
						teamFileModel, downloadTaskListener));
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			}
			tasks.get(fileID).execute();
		}
	}

	/**
	 * 文件选择回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An upload starts only when the result is RESULT_OK and has CHOOSE_FILE_REQUEST_CODE;
		// FileUtils.getPath turns the picked URI into a file path, and super is called in every
		// case.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
			case CHOOSE_FILE_REQUEST_CODE:
				uri = data.getData();
				String file = FileUtils.getPath(this, uri);
				String userID = UserConfig.getInstance(this).getUserID();
				// 文件上传
				upload(userID, teamID, file);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void upload(String userID, String teamID, String file) {
		// A wait dialog covers the upload and is dismissed on both outcomes.
		progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		progressDialog.show(R.string.please_wait_text);
		TeamApiClient.getInstance().upload(this, teamID, file,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						progressDialog.dismiss();
						if (isSuccess) {
							// After a successful upload, the list reloads from page 1 after 1000
							// ms.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									setPage(1);
									requestData(true);
								}
							}, 1000);
							// On both outcomes the binding's display data is shown as a toast.
							ToastUtil.show(TeamFileActivity.this, modelBinding
									.getDisplayData().toString());
						} else {
							ToastUtil.show(TeamFileActivity.this, modelBinding
									.getDisplayData().toString());
						}
					}

				});
	}
}
