/*
 * Base activity that hosts fragment transactions, keeps app-wide lifecycle hooks and shows the
 * version-update dialogs. Each instance registers with AppManager on create and is removed on
 * destroy, while resume and pause are forwarded to analytics, the message centre and the chat
 * manager. Foreground state is shared through a PreferenceConfig flag: onStop writes it from a
 * delayed check on a worker thread, and onRestart reads it to start the update service once the
 * app returns from the background. showInstallDialog can hand off to showInstallWIFIDialog, and
 * both reset UpdateVersionService.isRunVersion when the user cancels.
 */
package com.garvolix.practice.ui.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.sm.iml.hx.chat.ChatFactory;
import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UMengConfig;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.message.NewMessageCenter;
import com.garvolix.practice.update.NewVersionDownloadTask;
import com.garvolix.practice.update.UpdateDialog;
import com.garvolix.practice.update.UpdateVersionModel;
import com.garvolix.practice.update.UpdateVersionService;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;

import java.util.List;

/**
 * 
 * 基类Activity
 * 
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * 跳转到下一个界面的标志
	 */
	public static final String KEY_TITLE_RES = "titleRes";
	/**
	 * 初始界面加载是缓冲所用的时间。
	 */
	public final int FIRST_RQUEST_DATA_DELAY = 100;
	/**
	 * 设置空白高度
	 */
	public final int DIVIDER_HEIGHT = 0;

	/**
	 * 底部tab
	 */
	private int tabItemCount;
	
	public BaseActivity(){
		// Every subclass starts with three bottom tabs, and no setter exists, so getTabItemCount
		// always returns 3.
		tabItemCount = 3;
	}

	public int getTabItemCount() {
		return tabItemCount;
	}

	/**
	 * The tag is the fragment's simple class name, so while an instance of that class is still
	 * registered the call does nothing and a second one cannot be stacked. The fragment is laid
	 * over android.R.id.content and put on the back stack, so Back pops it.
	 */
	public void startFragment(BaseFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment addFragment = getSupportFragmentManager()
				.findFragmentByTag(fragment.getClass().getSimpleName());
		if (addFragment == null) {
			transaction.add(android.R.id.content, fragment, fragment.getClass()
					.getSimpleName());
			transaction.addToBackStack("");
			transaction.commit();
		}
	}

	/**
	 * popBackStack is only queued, so the count read next still includes the entry being popped.
	 * In a TabBarActivity the entry at index getTaskCount()-1 is also removed, so each pop drops
	 * one task entry.
	 */
	public void finishFragment() {
		getSupportFragmentManager().popBackStack();
		FragmentManager fm = getSupportFragmentManager();
		int entryCount = fm.getBackStackEntryCount();

		final int newCount = entryCount - 1;
		if(this instanceof TabBarActivity){
			TabBarActivity mainActivity = (TabBarActivity)BaseActivity.this;
			mainActivity.remove(mainActivity.getTaskCount()-1);
		}
	}

	/**
	 * The existence check uses fragmenttag, but the fragment is added under its simple class name.
	 * Later lookups by that simple name will therefore find it.
	 */
	public void addTabFragment(int containerId, BaseFragment fragment, String fragmenttag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment addFragment = getSupportFragmentManager()
				.findFragmentByTag(fragmenttag);
		if (addFragment == null) {
			transaction.add(containerId, fragment, fragment.getClass()
					.getSimpleName());
			transaction.addToBackStack("");
			transaction.commit();
		}
	}

	/**
	 * The fragment found is cast to BaseFragment, so a fragment of another type under this tag
	 * throws ClassCastException. An unknown tag leaves the view unchanged.
	 */
	public void showFragment(String fragmenttag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		BaseFragment addFragment = (BaseFragment) getSupportFragmentManager()
				.findFragmentByTag(fragmenttag);
		if (addFragment != null) {
			transaction.show(addFragment);
			transaction.commit();
		}
	}

	/**
	 * This mirrors showFragment. Hiding keeps the fragment and its state alive, so a later
	 * showFragment with the same tag brings it back.
	 */
	public void hideFragment(String fragmenttag) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		BaseFragment addFragment = (BaseFragment) getSupportFragmentManager()
				.findFragmentByTag(fragmenttag);
		if (addFragment != null) {
			transaction.hide(addFragment);
			transaction.commit();
		}
	}

	/**
	 * The fragment is not put on the back stack and gets no tag, so Back cannot restore what was
	 * replaced.
	 */
	public void replaceFragment(int resId, BaseFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(resId, fragment);
		transaction.commit();
	}

	/**
	 * The tag is the fully qualified class name, not the simple name used by startFragment, so
	 * those lookups never match fragments added here. No duplicate check is done.
	 */
	public void addFragment(int resId, BaseFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(resId, fragment, fragment.getClass().getName());
		transaction.addToBackStack("");
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(BaseActivity.class.getSimpleName(),"------onCreate------");
		super.onCreate(savedInstanceState);
		// This pairs with finishActivity in onDestroy, so AppManager holds only activities that
		// have not been destroyed.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(BaseActivity.class.getSimpleName(),"------onDestroy------");
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(BaseActivity.class.getSimpleName(),"------onSaveInstanceState------");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengConfig.getInstance().onResume(this);
		NewMessageCenter.getInstance().setActivity(this);
		// Runs on every resume, so the message centre always refers to the activity most recently
		// brought to the front.
		ChatFactory.getInstance().getDefaultChatEngine(this).getChatManager().activityResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengConfig.getInstance().onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag is false only when the last onStop check found the app in the background.
		// Setting it to true before starting the service means later restarts do not start the
		// service again until another background check clears the flag.
		boolean isRunningForeground = PreferenceConfig.getInstance(
				getApplicationContext()).getCurrentRunningForeground();
		if (!isRunningForeground) {
			PreferenceConfig.getInstance(getApplicationContext())
					.setCurrentRunningForeground(true);
			Intent versionService = new Intent(
					"com.garvolix.practice.UpdateVersionService");
			// setPackage makes the service intent explicit to this app's package.
			versionService.setPackage("com.garvolix.practice");
			startService(versionService);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// The one-second wait happens on a worker thread before the check, giving the next
			// activity time to reach the top of the task. An interruption skips the check and
			// leaves the flag unchanged.
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					// Runs about one second after onStop on the worker thread, and whatever the
					// result is, it overwrites the shared flag.
					boolean isRunningForeground = isRunningForeground();
					PreferenceConfig.getInstance(getApplicationContext())
							.setCurrentRunningForeground(isRunningForeground);
				}
			}.start();
		} catch (Exception e) {

		}
	}

	/**
	 * True only when this process is in the foreground and the top activity's class name starts
	 * with this app's package name. A top activity whose class lies outside that prefix counts as
	 * background.
	 */
	public boolean isRunningForeground() {
		String packageName = getPackageName(this);
		String topActivityClassName = getTopActivityName(this);
		System.out.println("packageName=" + packageName
				+ ",topActivityClassName=" + topActivityClassName);
		// For example, with package com.garvolix.practice and top class
		// com.garvolix.practice.ui.main.TabBarActivity, the prefix matches and the result depends
		// only on process importance.
		if (packageName != null && topActivityClassName != null
				&& topActivityClassName.startsWith(packageName)
				&& isOwnProcessForeground()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The process is found by its pid. A null process list or no matching pid returns false, and
	 * only IMPORTANCE_FOREGROUND counts, so a process that is merely visible reads as background.
	 */
	private boolean isOwnProcessForeground() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager
				.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		int pid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == pid) {
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * getRunningTasks(1) asks for at most one task, the most recent one, and its top activity's
	 * class name is returned. An empty or null list gives null.
	 */
	public String getTopActivityName(Context context) { // 后台检测activity
		String topActivityClassName = null;
		ActivityManager activityManager = (ActivityManager) (context
				.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
			ComponentName f = runningTaskInfos.get(0).topActivity;
			topActivityClassName = f.getClassName();
		}
		return topActivityClassName;
	}

	public String getPackageName(Context context) {
		return context.getPackageName();
	}
	
	/**
	 * The confirm button does nothing when the URL is empty. On Wi-Fi it starts the download at
	 * once; otherwise it first asks for confirmation through showInstallWIFIDialog.
	 */
	public void showInstallDialog(final UpdateVersionModel updateVersionModel){
		final String updateType = updateVersionModel.getUpdateType();
		final String downloadUrl  = updateVersionModel.getDownloadUrl();
		String message = updateVersionModel.getUpdateDescribe();
		final UpdateDialog alertDialog = new UpdateDialog(BaseActivity.this);
		alertDialog.setCancelText(R.string.ignore_text);
		alertDialog.setConfirmText(R.string.update_text);
		alertDialog.setOnConfirmListener(new UpdateDialog.OnConfirmListener() {
			
			@Override
			public void onConfirm() {
				if(!StringUtils.isEmpty(downloadUrl)){
					boolean isWifi = Tools.isWifi(BaseActivity.this);
					if(isWifi){
						NewVersionDownloadTask synctask = new NewVersionDownloadTask(
								BaseActivity.this,updateVersionModel);
						synctask.execute(downloadUrl);
					}else{
						showInstallWIFIDialog(updateVersionModel);
					}
				}
			}
			
			@Override
			public void onCancel() {
				// Clearing isRunVersion when the ignore button is pressed lets the update check
				// run again later.
				UpdateVersionService.isRunVersion = false;
			}
		});
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				// Cancelling the dialog, for example with Back, also clears the flag, and for
				// update type "2" it finishes every activity and ends the process.
				UpdateVersionService.isRunVersion = false;
				if ("2".equals(updateType)) {
					AppManager.getAppManager().finishAllActivity();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
		});
		// Only type "1" shows a cancel button; type "2" and any other value leave hasCancel false.
		boolean hasCancel = false;
		if ("1".equals(updateType)) {
			hasCancel = true;
		} else if ("2".equals(updateType)) {
			hasCancel = false;
		}
		alertDialog.showBtn(message,R.string.update_title, Boolean.valueOf(true), hasCancel);
	}
	
	/**
	 * Confirming here downloads without checking the network again. Both the cancel button and
	 * dismissing the dialog clear isRunVersion, and for type "2" both finish all activities and
	 * end the process.
	 */
	public void showInstallWIFIDialog(final UpdateVersionModel updateVersionModel){
		final String updateType = updateVersionModel.getUpdateType();
		final String downloadUrl  = updateVersionModel.getDownloadUrl();
		boolean forceUpdate = false;
		boolean hasCancel = true;
		final UpdateDialog alertDialog = new UpdateDialog(BaseActivity.this);
		alertDialog.setCancelText(R.string.cancel);
		alertDialog.setConfirmText(R.string.install_continue);
		alertDialog.setOnConfirmListener(new UpdateDialog.OnConfirmListener() {
			
			@Override
			public void onConfirm() {
				NewVersionDownloadTask synctask = new NewVersionDownloadTask(
						BaseActivity.this,updateVersionModel);
				synctask.execute(downloadUrl);
			}
			
			@Override
			public void onCancel() {
				UpdateVersionService.isRunVersion = false;
				if ("2".equals(updateType)) {
					AppManager.getAppManager().finishAllActivity();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
		});
		
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				UpdateVersionService.isRunVersion = false;
				if ("2".equals(updateType)) {
					AppManager.getAppManager().finishAllActivity();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				}
			}
		});
		// This fixed prompt warns that the download will use mobile data. It is shown with
		// forceUpdate false and a cancel button.
		String message = "您当前正在使用移动网络，继续下载将消耗流量";
		alertDialog.showBtn(message,R.string.tips_text,Boolean.valueOf(forceUpdate),hasCancel);
	}
}
