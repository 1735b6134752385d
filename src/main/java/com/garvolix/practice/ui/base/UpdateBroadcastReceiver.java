/*
 * Routes in-app refresh broadcasts to whichever screen has set a callback. Senders use sendReceive
 * or sendTeamReceive to build an intent whose action comes from a screen class name and whose type
 * extra is an UpdateType name. onReceive matches each action and type pair and forwards either the
 * value extra or the whole intent to one listener slot. The single instance from getIntance holds
 * every listener, and screens register and unregister it through the register methods with the
 * action they listen to.
 */
package com.garvolix.practice.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garvolix.practice.ui.main.find.master.FindMasterFragment;
import com.garvolix.practice.ui.main.jobshow.JobShowFragment;
import com.garvolix.practice.ui.main.me.message.MeMessageFragment;
import com.garvolix.practice.ui.main.me.team.MeTeamActivity;
import com.garvolix.practice.ui.main.me.team.create.MeTeamShowActivity;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.ui.main.practice.experience.PracticeExperienceActivity;
import com.garvolix.practice.ui.main.schoolshixi.SchoolShixiFragment;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Each constant's name() is written into the type extra by the senders and compared in
	 * onReceive, so renaming a constant stops old broadcasts from matching.
	 */
	public enum UpdateType {
		JobShow, Chat, Master, MeTeam, TeamShow, Practice, Experience,SchoolShixi
	}

	public static final String KEY_TYPE = "type";
	public static final String KEY_VALUE = "value";
	public static final String KEY_PRACTICE_REFRESH_TYPE = "refresh_type";
		
	/**
	 * Some actions use getName (fully qualified) and others getSimpleName; the string passed to
	 * registerReceive must equal the one the sender sets, so keep each pair consistent.
	 */
	public static final String jobAction = JobShowFragment.class.getName();
	public static final String messageAction = MeMessageFragment.class.getName();
	public static final String meTeamAction = MeTeamActivity.class.getSimpleName();
	public static final String teamShowAction = MeTeamShowActivity.class.getSimpleName();
	public static final String practiceAction = PracticementFragment.class.getSimpleName();
	public static final String experienceAction = PracticeExperienceActivity.class.getName();
	public static final String schoolShixiAction = SchoolShixiFragment.class.getSimpleName();
	public static final String MasterAction = FindMasterFragment.class.getName();
	/**
	 * Created lazily by getIntance; the register and unregister methods always act on this shared
	 * object, whatever instance they are called on.
	 */
	private static UpdateBroadcastReceiver updateBroadcastReceiver;

	public interface OnRefreshUpdateListener{
		void callBack(UpdateType updateType, String value);
	}
	public interface OnRefreshTeamUpdateListener{
		void callBack(Intent intent);
	}
	public interface OnRefreshMasterUpdateListener{
		void callBack(Intent intent);
	}

	/**
	 * Each slot holds at most one listener, so setting a new one replaces the old, and a null slot
	 * turns the matching broadcast into a no-op.
	 */
	private OnRefreshUpdateListener onJobRefreshUpdateListener;
	private OnRefreshUpdateListener onMessageRefreshUpdateListener;
	private OnRefreshTeamUpdateListener onRefreshTeamUpdateListener;
	private OnRefreshMasterUpdateListener onRefreshMasterUpdateListener;
	private OnRefreshUpdateListener onTeamShowRefreshUpdateListener;
	private OnRefreshTeamUpdateListener onPracticeRefreshUpdateListener;
	private OnRefreshTeamUpdateListener onExperienceRefreshUpdateListener;

	public void setOnExperienceRefreshUpdateListener(
			OnRefreshTeamUpdateListener onExperienceRefreshUpdateListener) {
		this.onExperienceRefreshUpdateListener = onExperienceRefreshUpdateListener;
	}

	public void setOnPracticeRefreshUpdateListener(
			OnRefreshTeamUpdateListener onPracticeRefreshUpdateListener) {
		this.onPracticeRefreshUpdateListener = onPracticeRefreshUpdateListener;
	}

	public void setOnTeamShowRefreshUpdateListener(
			OnRefreshUpdateListener onTeamShowRefreshUpdateListener) {
		this.onTeamShowRefreshUpdateListener = onTeamShowRefreshUpdateListener;
	}

	public void setOnRefreshTeamUpdateListener(
			OnRefreshTeamUpdateListener onRefreshTeamUpdateListener) {
		this.onRefreshTeamUpdateListener = onRefreshTeamUpdateListener;
	}

	public void setJobOnRefreshUpdateListener(
			OnRefreshUpdateListener onJobRefreshUpdateListener) {
		this.onJobRefreshUpdateListener = onJobRefreshUpdateListener;
	}

	public void setOnMessageRefreshUpdateListener(
			OnRefreshUpdateListener onMessageRefreshUpdateListener) {
		this.onMessageRefreshUpdateListener = onMessageRefreshUpdateListener;
	}

	public void setOnRefreshMasterUpdateListener(
			OnRefreshMasterUpdateListener onRefreshMasterUpdateListener) {
		this.onRefreshMasterUpdateListener = onRefreshMasterUpdateListener;
	}
	
	/**
	 * Creates the instance on first call and returns it afterwards, so a listener set by one
	 * screen is seen by a receiver registered from another.
	 */
	public static UpdateBroadcastReceiver getIntance() {
		if (updateBroadcastReceiver == null) {
			updateBroadcastReceiver = new UpdateBroadcastReceiver();
		}
		return updateBroadcastReceiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Either extra may be null; only type is compared, and value is passed on unchanged.
		String type = intent.getStringExtra(KEY_TYPE);
		String value = intent.getStringExtra(KEY_VALUE);
		String action = intent.getAction();
		// The checks are independent ifs, each pairing one action with one type; for example,
		// action jobAction with type "JobShow" passes the value extra to the job listener.
		if (action.equals(jobAction) && UpdateType.JobShow.name().equals(type)) {
			if(null != onJobRefreshUpdateListener ){
				onJobRefreshUpdateListener.callBack(UpdateType.JobShow, value);
			}
		}
		if (action.equals(messageAction)
				&& UpdateType.Chat.name().equals(type)) {
			if(null != onMessageRefreshUpdateListener ){
				onMessageRefreshUpdateListener.callBack(UpdateType.Chat, value);
			}
		}
		if (action.equals(meTeamAction) && UpdateType.MeTeam.name().equals(type)) {
			if (null != onRefreshTeamUpdateListener) {
				onRefreshTeamUpdateListener.callBack(intent);
			}
		}
		if (action.equals(teamShowAction) && UpdateType.TeamShow.name().equals(type)) {
			if (null != onTeamShowRefreshUpdateListener) {
				onTeamShowRefreshUpdateListener.callBack(UpdateType.TeamShow, value);;
			}
		}
		// Practice and SchoolShixi share one listener, and either action with either type matches.
		// For example, sendTeamReceive(ctx, SchoolShixi, i) sets schoolShixiAction and type
		// "SchoolShixi", so it lands here and the listener can read the type from the intent.
		if ((action.equals(practiceAction)||action.equals(schoolShixiAction))
				&&(UpdateType.Practice.name().equals(type)||UpdateType.SchoolShixi.name().equals(type))) {
			if (null != onPracticeRefreshUpdateListener) {
				onPracticeRefreshUpdateListener.callBack(intent);
			}
		}
		if (action.equals(experienceAction)
				&& UpdateType.Experience.name().equals(type)) {
			if (null != onExperienceRefreshUpdateListener) {
				onExperienceRefreshUpdateListener.callBack(intent);
			}
		}
		if (action.equals(MasterAction)
				&& UpdateType.Master.name().equals(type)) {
			if (null != onRefreshMasterUpdateListener) {
				onRefreshMasterUpdateListener.callBack(intent);
			}
		}
	}
	
	/**
	 * Sets an action only for JobShow, Chat and TeamShow, whose listeners take a plain string
	 * value; a null context sends nothing.
	 */
	public static void sendReceive(Context context, UpdateType type, String value) {
		if(context != null) {
			final Intent intent = new Intent();
			if (type == UpdateType.JobShow) {
				intent.setAction(jobAction);
			} else if (type == UpdateType.Chat) {
				intent.setAction(messageAction);
			}else if (type == UpdateType.TeamShow) {
				intent.setAction(teamShowAction);
			}
			
			intent.putExtra(KEY_TYPE, type.name());
			intent.putExtra(KEY_VALUE, value);
			context.sendBroadcast(intent);
		}
	}
	/**
	 * Adds the type name to the caller's own intent and broadcasts it, so the caller's extras go
	 * along. The action is set for MeTeam, Practice, SchoolShixi and Experience; other types keep
	 * any action the intent already had.
	 */
	public static void sendTeamReceive(Context context, UpdateType type, Intent intent) {
		if(context != null) {
			if (type == UpdateType.MeTeam) {
				intent.setAction(meTeamAction);
			}
			if (type == UpdateType.Practice) {
				intent.setAction(practiceAction);
			}
			if(type == UpdateType.SchoolShixi){
				intent.setAction(schoolShixiAction);
			}
			if (type == UpdateType.Experience) {
				intent.setAction(experienceAction);
			}
			intent.putExtra(KEY_TYPE, type.name());
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * Registers the static shared instance, so getIntance must have run first.
	 */
	public void registerReceive(Context context, String action) {
		context.registerReceiver(updateBroadcastReceiver, new IntentFilter(action));
	}

	/**
	 * Uses the application context, so it must match a registration made on that context; Android
	 * throws IllegalArgumentException for a receiver not registered there.
	 */
	public void unRegisterReceive(Context context) {
		context.getApplicationContext().unregisterReceiver(updateBroadcastReceiver);
	}
	
	public void unCurrentRegisterReceive(Context context) {
		context.unregisterReceiver(updateBroadcastReceiver);
	}
}
