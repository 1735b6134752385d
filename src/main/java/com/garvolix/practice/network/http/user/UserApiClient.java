/*
 * Wraps the app's user-related server calls: login, registration, profile updates, friends,
 * follows, search and logs. Apart from getCurrentUserDetails, which delegates to getDetails, each
 * request method fills a parameter object, has a command class build an HttpCommand from it,
 * attaches a completion handler, and calls execute. Each completion handler gets a new Handler and
 * two BaseRefreshUIRunnable objects. The first runnable passes its binding to the caller's
 * UIListener with true, the second passes its binding with false. Profile-related calls read the
 * stored user from UserConfig. Login-style calls read coordinates from the application's location
 * model. The only shared state is the lazily created singleton.
 */
package com.garvolix.practice.network.http.user;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.network.http.base.UserComplete;
import com.garvolix.practice.network.http.base.UserListComplete;
import com.garvolix.practice.network.http.user.applyFriend.UserApplyFriendCmd;
import com.garvolix.practice.network.http.user.applyFriend.UserApplyFriendComplete;
import com.garvolix.practice.network.http.user.binding.UserBindingCmd;
import com.garvolix.practice.network.http.user.changePassWord.ChangePassWordCmd;
import com.garvolix.practice.network.http.user.changePhone.UserChangePhoneCmd;
import com.garvolix.practice.network.http.user.find.UserFindCmd;
import com.garvolix.practice.network.http.user.find.UserFindComplete;
import com.garvolix.practice.network.http.user.findPassword.FindPasswordCmd;
import com.garvolix.practice.network.http.user.follow.FollowCmd;
import com.garvolix.practice.network.http.user.followCancel.FollowCancelCmd;
import com.garvolix.practice.network.http.user.getBeFollow.UserGetBeFollowCmd;
import com.garvolix.practice.network.http.user.getByActTag.GetByActTagCmd;
import com.garvolix.practice.network.http.user.getByActTag.GetByActTagComplete;
import com.garvolix.practice.network.http.user.getDetails.UserGetDetailsCmd;
import com.garvolix.practice.network.http.user.getDetails.UserGetDetailsComplete;
import com.garvolix.practice.network.http.user.getFollow.UserGetFollowCmd;
import com.garvolix.practice.network.http.user.getFollow.UserGetFollowComplete;
import com.garvolix.practice.network.http.user.getLike.UserGetLikeCmd;
import com.garvolix.practice.network.http.user.getMayKnow.UserGetMayKnowCmd;
import com.garvolix.practice.network.http.user.getMutualFriends.UserGetMutualFriendsCmd;
import com.garvolix.practice.network.http.user.getMyFriends.UserGetMyFriendsCmd;
import com.garvolix.practice.network.http.user.getMyFriends.UserGetMyFriendsComplete;
import com.garvolix.practice.network.http.user.getUserStatistics.GetUserStatisticsCmd;
import com.garvolix.practice.network.http.user.getUserStatistics.GetUserStatisticsComplete;
import com.garvolix.practice.network.http.user.like.UserLikeCmd;
import com.garvolix.practice.network.http.user.login2.Login2Cmd;
import com.garvolix.practice.network.http.user.login2.LoginComplete;
import com.garvolix.practice.network.http.user.loginbyopenid.LoginByOpenidCmd;
import com.garvolix.practice.network.http.user.regist2.Regist2Cmd;
import com.garvolix.practice.network.http.user.removeFriend.UserRemoveFriendCmd;
import com.garvolix.practice.network.http.user.sendLog.UserSendLogCmd;
import com.garvolix.practice.network.http.user.update.UserUpdateCmd;
import com.garvolix.practice.network.http.user.welcome.WelcomeCmd;
import com.garvolix.practice.utils.StringUtils;

/**
 * 个人接口命令
 */
public class UserApiClient {
	/**
	 * Holds the one shared client. It is created lazily by getInstance, and no other code here
	 * writes to this field.
	 */
	private static UserApiClient userApiClient = null;

	/**
	 * Builds the client on the first call and returns that same object afterwards, because the
	 * field is written only while it is still null. The client keeps no per-request fields, so one
	 * instance can serve several requests in flight.
	 */
	public static UserApiClient getInstance() {
		if (userApiClient == null) {
			userApiClient = new UserApiClient();
		}
		return userApiClient;
	}

	/**
	 * Private, so callers obtain the client only through getInstance.
	 */
	private UserApiClient() {
	}

	/**
	 * 欢迎页接口
	 * 
	 * @param context
	 * @param listener
	 */
	public void welcome(Context context, final UIListener listener) {
		// The welcome request carries an empty parameter set, so everything it asks for is decided
		// by WelcomeCmd.
		RequestParameters params = new RequestParameters();
		HttpCommand http = WelcomeCmd.create(context, params);
		// The no-argument Android Handler binds to the calling thread's Looper, so this method and
		// its siblings must be called on a thread that has one, normally the main thread. The
		// listener can tell the two outcomes apart only by the boolean: true comes from the first
		// runnable, false from the second.
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		// The completion listener is attached before execute, so it is already in place when the
		// command starts.
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 * @param phone
	 * @param password
	 * @param listener
	 */
	public void login2(Context context, String phone, String password,
			String shareSDKVersion, String platFormCode, String machineType,
			String systemVersion, String imei, String collegeName,
			final UIListener listener) {
		// Login parameters are sent as plain key/value text. The caller passes the device fields
		// in; this method does not read them from the system.
		RequestParameters params = new RequestParameters();
		// Phone and password are put exactly as given; this method does no trimming or empty
		// check.
		params.put("phone", phone);
		params.put("password", password);
		params.put("shareSDKVersion", shareSDKVersion);
		params.put("platFormCode", platFormCode);
		params.put("machineType", machineType);
		params.put("systemVersion", systemVersion);
		params.put("imei", imei);
		// Coordinates are read from the application at call time and turned into text with
		// String.valueOf, so a longitude of 116.4 is sent as "116.4". Unlike find, this code reads
		// the model directly, so getLocation must return a model whenever a login is made.
		params.put("longitude", String.valueOf(SLApplication.getApplication().getLocation().getLongitude()));
		params.put("latitude", String.valueOf(SLApplication.getApplication().getLocation().getLatitude()));
		params.put("collegeName", collegeName);
		HttpCommand http = Login2Cmd.create(context, params);
		// The reply goes to LoginComplete rather than DefaultHttpComplete. The same handler type
		// also serves loginByOpenid, regist, binding2 and changePhone.
		ICompleteListener completeListener = new LoginComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 社会化平台登陆
	 * 
	 * @param context
	 * @param openid
	 * @param nickName
	 * @param gender
	 * @param imgUrl
	 * @param type
	 * @param listener
	 */
	public void loginByOpenid(Context context, String openid, String nickName,
			String gender, String imgUrl, String type, final UIListener listener) {
		// Third-party login sends the platform's openid, profile fields and a type string instead
		// of phone and password. No device or college fields are included.
		RequestParameters params = new RequestParameters();
		params.put("openid", openid);
		params.put("nickName", nickName);
		params.put("gender", gender);
		params.put("imgUrl", imgUrl);
		params.put("type", type);
		// Same location rule as login2: the model is read without a guard, so a location model
		// must be available.
		params.put("longitude", String.valueOf(SLApplication.getApplication().getLocation().getLongitude()));
		params.put("latitude", String.valueOf(SLApplication.getApplication().getLocation().getLatitude()));
		HttpCommand http = LoginByOpenidCmd.create(context, params);
		ICompleteListener completeListener = new LoginComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 注册
	 * 
	 * @param phone
	 * @param password
	 * @param smsVerifyCode
	 * @param listener
	 */
	public void regist(Context context, String phone, String password,
			String smsVerifyCode, String shareSDKVersion, String platFormCode,
			String machineType, String systemVersion, String imei,
			final UIListener listener) {
		// Registration sends the login2 fields plus smsVerifyCode but without collegeName, and it
		// ends in LoginComplete like a login.
		RequestParameters params = new RequestParameters();
		params.put("phone", phone);
		params.put("password", password);
		params.put("smsVerifyCode", smsVerifyCode);
		params.put("shareSDKVersion", shareSDKVersion);
		params.put("platFormCode", platFormCode);
		params.put("machineType", machineType);
		params.put("systemVersion", systemVersion);
		params.put("imei", imei);
		// Coordinates use lowercase keys here, as in the login methods. find uses capitalised
		// keys.
		params.put("longitude", String.valueOf(SLApplication.getApplication().getLocation().getLongitude()));
		params.put("latitude", String.valueOf(SLApplication.getApplication().getLocation().getLatitude()));
		HttpCommand http = Regist2Cmd.create(context, params);
		ICompleteListener completeListener = new LoginComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 获取任务点赞用户
	 * 
	 * @param context
	 * @param taskID
	 * @param listener
	 */
	public void getLike(Context context, String taskID, final UIListener listener) {
		// The only filter is the task ID. Each call returns the users for one task.
		RequestParameters params = new RequestParameters();
		params.put("taskID", taskID);
		HttpCommand http = UserGetLikeCmd.create(context, params);
		// UserListComplete also handles getMayKnow and getMutualFriends. Here the success runnable
		// is typed IModelBinding<?, ?> while the failure one keeps a String first type argument.
		ICompleteListener completeListener = new UserListComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 个人点赞
	 * 
	 * @param context
	 * @param userID
	 * @param listener
	 */
	public void like(Context context, String userID, final UIListener listener) {
		// Sends the target user's ID. The result only reaches the listener through the true or
		// false flag.
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		HttpCommand http = UserLikeCmd.create(context, params);
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * Friend request: the target userID goes to UserApplyFriendCmd, and its own
	 * UserApplyFriendComplete handles the reply.
	 */
	public void applyFriend(Context context, String userID,
			final UIListener listener) {
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		HttpCommand http = UserApplyFriendCmd.create(context, params);
		ICompleteListener completeListener = new UserApplyFriendComplete(
				context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 我可能认识的
	 */
	public void getMayKnow(Context context, final UIListener listener) {
		// No parameters are sent, so the server decides who the suggestions are for.
		RequestParameters params = new RequestParameters();
		HttpCommand http = UserGetMayKnowCmd.create(context, params);
		ICompleteListener completeListener = new UserListComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 获取共同的好友
	 * 
	 * @param context
	 * @param friendUserID
	 */
	public void getMutualFriends(Context context, String friendUserID,
			final UIListener listener) {
		RequestParameters params = new RequestParameters();
		// The method argument is named friendUserID, but it is sent under the key "userID".
		params.put("userID", friendUserID);
		HttpCommand http = UserGetMutualFriendsCmd.create(context, params);
		ICompleteListener completeListener = new UserListComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 获取我的好友
	 * 
	 * @param context
	 * @param listener
	 */
	public void getMyFriends(Context context, final UIListener listener) {
		// An empty parameter set is sent, and the reply is handled by the dedicated
		// UserGetMyFriendsComplete.
		RequestParameters params = new RequestParameters();
		HttpCommand http = UserGetMyFriendsCmd.create(context, params);
		ICompleteListener completeListener = new UserGetMyFriendsComplete(
				context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 更新背景图片
	 * 
	 * @param context
	 * @param userBgImgBase64
	 * @param listener
	 */
	public void updateBg(final Context context, String userBgImgBase64,
			final UIListener listener) {
		// The stored user record supplies the userID and userType, so the update always targets
		// the locally saved user.
		UserConfig model = UserConfig.getInstance(context);
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("userID", model.getUserID());
		// The image is added only when it is non-null. A null argument still sends an update,
		// holding just userID and, if known, userType.
		if (userBgImgBase64 != null)
			params.put("userBgBase64", userBgImgBase64);
		// userType is sent only when UserConfig has one stored.
		if (model.getUserType() != null)
			params.put("userType", model.getUserType());
		// This uses the same UserUpdateCmd and UserComplete as the other update methods. Only the
		// image key differs: userBgBase64 here, userImgBase64 for the avatar.
		HttpCommand http = UserUpdateCmd.create(context, params);
		ICompleteListener completeListener = new UserComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 更新头像
	 * 
	 * @param context
	 * @param userImgBase64
	 * @param listener
	 */
	public void update(final Context context, String userImgBase64,
			final UIListener listener) {
		// Same flow as updateBg but for the avatar image, with the same null-skipping rules for
		// the image and userType.
		UserConfig model = UserConfig.getInstance(context);
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("userID", model.getUserID());
		if (userImgBase64 != null)
			params.put("userImgBase64", userImgBase64);
		if (model.getUserType() != null)
			params.put("userType", model.getUserType());
		HttpCommand http = UserUpdateCmd.create(context, params);
		ICompleteListener completeListener = new UserComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 更新手机号码
	 * 
	 * @param context
	 * @param userPhone
	 * @param password
	 * @param type
	 * @param listener
	 */
	public void updatePhone(final Context context, String userPhone,
			String password, String type, final UIListener listener) {
		// Unlike the other UserUpdateCmd calls, no userID or userType is read from UserConfig.
		// Only the three given values are sent.
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("userPhone", userPhone);
		params.put("password", password);
		params.put("type", type);
		HttpCommand http = UserUpdateCmd.create(context, params);
		ICompleteListener completeListener = new UserComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 更新个人信息
	 * 
	 * @param context
	 * @param listener
	 */
	public void update(final Context context, String updateKey,
			String updateValue, final UIListener listener) {
		// Updates one field of the caller's choosing. For example, ("userName", "Lee") sends
		// userID, userName=Lee and, if stored, userType.
		UserConfig model = UserConfig.getInstance(context);
		JsonRequestParameters params = new JsonRequestParameters();
		params.put("userID", model.getUserID());
		// updateKey is used verbatim as a parameter name, so it must match a field the update
		// command accepts.
		params.put(updateKey, updateValue);
		if (model.getUserType() != null)
			params.put("userType", model.getUserType());
		HttpCommand http = UserUpdateCmd.create(context, params);
		ICompleteListener completeListener = new UserComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 更新个人信息
	 * 
	 * @param context
	 * @param listener
	 */
	public void update(final Context context, final UIListener listener) {
		// Sends the whole stored profile in one update, built field by field from UserConfig.
		UserConfig model = UserConfig.getInstance(context);
		JsonRequestParameters params = new JsonRequestParameters();

		// userID is always included, even if the stored value is null.
		params.put("userID", model.getUserID());
		// These optional fields are skipped only when null. An empty string is still sent.
		if (model.getUserName() != null)
			params.put("userName", model.getUserName());
		if (model.getUserAge() != null)
			params.put("userAge", model.getUserAge());
		// The stored birthday is sent under the key userBirthYear.
		if (model.getUserBirthday() != null)
			params.put("userBirthYear", model.getUserBirthday());
		if (model.getUserDescription() != null)
			params.put("userDescription", model.getUserDescription());
		if (model.getUserDistance() != null)
			params.put("userDistance", model.getUserDistance());
		// Gender falls back to SexType.Man when the stored value is null or the empty string, so
		// the request always carries userGender.
		if (model.getUserGender() != null && !"".equals(model.getUserGender()))
			params.put("userGender", model.getUserGender());
		else
			params.put("userGender", SexType.Man.getValue());
		if (model.getUserHomeTown() != null)
			params.put("userHomeTown", model.getUserHomeTown());
		if (model.getUserIdentity() != null)
			params.put("userIdentity", model.getUserIdentity());
		if (model.getUserLikeCount() != null)
			params.put("userLikeCount", model.getUserLikeCount());
		if (model.getUserLocation() != null)
			params.put("userLocation", model.getUserLocation());
		// The cast to Object makes the compiler pick the put(String, Object) overload for these
		// values.
		if (model.getUserTags() != null)
			params.put("userTags", (Object) model.getUserTags());
		if (model.getUserTasks() != null)
			params.put("userTasks", (Object) model.getUserTasks());
		if (model.getUserSkills() != null)
			params.put("userSkills", (Object) model.getUserSkills());
		if (model.getUserSchool() != null)
			params.put("userSchool", model.getUserSchool());
		if (model.getTeacherSchool() != null)
			params.put("teacherSchool", model.getTeacherSchool());
		if (model.getUserDepartment() != null)
			params.put("userDepartment", model.getUserDepartment());
		// Teacher fields are sent next to the student ones. Each is included on its own null
		// check, so a record can carry both kinds.
		if (model.getTeacherDepartment() != null)
            params.put("teacherDepartment", model.getTeacherDepartment());
		if (model.getUserProfessional() != null)
			params.put("userProfessional", model.getUserProfessional());
		if (model.getTeacherPosition() != null)
            params.put("teacherPosition", model.getTeacherPosition());
		if (model.getUserType() != null)
			params.put("userType", model.getUserType());
		if (model.getUserEducation() != null)
			params.put("userEducation", model.getUserEducation());
		if (model.getIsPhonePrivacy() != null)
			params.put("isPhonePrivacy", model.getIsPhonePrivacy());
		if (model.getSalary() != null)
			params.put("salary", model.getSalary());
        // The stored userNO is sent under the key studentNO. teacherNO keeps its own name.
        if (model.getUserNO() != null)
            params.put("studentNO", model.getUserNO());
        if (model.getTeacherNO() != null)
            params.put("teacherNO", model.getTeacherNO());
		// From here on, values go into a local first and are filtered with StringUtils.isEmpty
		// rather than a plain null check. Each getter is therefore called once per field.
		String collegeCode = model.getCollegeCode();
		if (!StringUtils.isEmpty(collegeCode)) {
			params.put("collegeCode", collegeCode);
		}
		String secondaryCollegeCode = model.getSecondaryCollegeCode();
		if (!StringUtils.isEmpty(secondaryCollegeCode)) {
			params.put("secondaryCollegeCode", secondaryCollegeCode);
		}
		String secondaryCollegeName = model.getSecondaryCollegeName();
		if (!StringUtils.isEmpty(secondaryCollegeName)) {
			params.put("secondaryCollegeName", secondaryCollegeName);
		}
		String majorCode = model.getMajorCode();
		if (!StringUtils.isEmpty(majorCode)) {
			params.put("majorCode", majorCode);
		}
		String majorName = model.getMajorName();
		if (!StringUtils.isEmpty(majorName)) {
			params.put("majorName", majorName);
		}
		String classCode = model.getClassCode();
		if (!StringUtils.isEmpty(classCode)) {
			params.put("classCode", classCode);
		}
		String className = model.getClassName();
		if (!StringUtils.isEmpty(className)) {
			params.put("className", className);
		}
		String grade = model.getGrade();
		if (!StringUtils.isEmpty(grade)) {
			params.put("grade", grade);
		}
		String parentsName = model.getParentsName();
		if (!StringUtils.isEmpty(parentsName)) {
			params.put("parentsName", parentsName);
		}
		String parentsPhone = model.getParentsPhone();
		if (!StringUtils.isEmpty(parentsPhone)) {
			params.put("parentsPhone", parentsPhone);
		}
		String companyTeacherCompanyName = model.getCompanyTeacherCompanyName();
		if (!StringUtils.isEmpty(companyTeacherCompanyName)) {
			params.put("companyTeacherCompanyName", companyTeacherCompanyName);
		}
		// The same command class serves all the update methods. The completion handler is
		// UserComplete, as in the other update methods.
		HttpCommand http = UserUpdateCmd.create(context, params);
		ICompleteListener completeListener = new UserComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 获取详细资料
	 * 
	 * @param context
	 * @param userID
	 * @param listener
	 */
	public void getDetails(Context context, String userID,
			final UIListener listener) {
		// Requests one user's details by ID, with UserGetDetailsComplete handling the reply.
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		HttpCommand http = UserGetDetailsCmd.create(context, params);
		ICompleteListener completeListener = new UserGetDetailsComplete(
				context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 获取当前用户详细资料
	 * 
	 * @param context
	 * @param listener
	 */
	public void getCurrentUserDetails(Context context,
			final UIListener listener) {
		// Makes no request of its own. It reads the stored userID and reuses getDetails, so the
		// listener sees exactly what getDetails delivers.
		UserConfig model = UserConfig.getInstance(context);
		getDetails(context, model.getUserID(), listener);
	}

	/**
	 * 查找人
	 * 
	 * @param context
	 * @param keyword
	 * @param beginTimeStamp
	 * @param page
	 * @param size
	 * @param listener
	 */
	public void find(Context context, String keyword, String beginTimeStamp,
			int page, String size, final UIListener listener) {
		// city is sent as an empty string on every search.
		RequestParameters params = new RequestParameters();
		params.put("city", "");
		// A null keyword becomes "", so the key is always present.
		params.put("keyword", (keyword == null) ? "" : keyword);
		// The location model is fetched once into a local and checked. Latitude and Longitude use
		// capitalised keys, unlike the login methods.
		LocationModel mLocationModel = SLApplication.getApplication().getLocation();
		// Without a location model, the search is sent with no coordinates at all.
		if(mLocationModel != null){	
			params.put("Latitude", String.valueOf(mLocationModel.getLatitude()));
			params.put("Longitude", String.valueOf(mLocationModel.getLongitude()));
		}
		// The int page is sent as text, so page 3 becomes "3". size and beginTimeStamp are passed
		// through as given strings.
		params.put("page", String.valueOf(page));
		params.put("size", size);
		params.put("beginTimeStamp", beginTimeStamp);
		HttpCommand http = UserFindCmd.create(context, params);
		ICompleteListener completeListener = new UserFindComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 删除好友接口
	 * 
	 * @param context
	 * @param userID
	 * @param listener
	 */
	public void removeFriend(Context context, String userID,
			final UIListener listener) {
		// Sends the friend's ID. DefaultHttpComplete handles the reply, as for other calls that
		// need no special parsing.
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		HttpCommand http = UserRemoveFriendCmd.create(context, params);
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 发送日志接口
	 * 
	 * @param context
	 * @param logJsonContent
	 * @param logType
	 * @param listener
	 */
	public void sendLog(Context context, String logJsonContent, String logType,
			final UIListener listener) {
		// The log body is passed in as an already formed JSON string and sent with the log type as
		// ordinary parameters.
		RequestParameters params = new RequestParameters();
		params.put("logJsonContent", logJsonContent);
		params.put("logType", logType);
		HttpCommand http = UserSendLogCmd.create(context, params);
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 个人关注接口
	 * 
	 * @param context
	 * @param userID
	 * @param listener
	 */
	public void follow(Context context, String userID, final UIListener listener) {
		// Follows the given user. DefaultHttpComplete handles the reply.
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		HttpCommand http = FollowCmd.create(context, params);
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 个人关注取消接口
	 * 
	 * @param context
	 * @param userID
	 * @param listener
	 */
	public void followCancel(Context context, String userID,
			final UIListener listener) {
		// The reverse of follow, with the same single userID parameter and completion type.
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		HttpCommand http = FollowCancelCmd.create(context, params);
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 获取关注人
	 * 
	 * @param context
	 * @param page
	 * @param beginTimeStamp
	 * @param userID
	 * @param listener
	 */
	public void getFollow(Context context, int page, String beginTimeStamp,
			String userID, final UIListener listener) {
		// Paging uses the page number plus beginTimeStamp. size always comes from HttpConfig, so a
		// configured page size of 20 is sent as "20".
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
		params.put("beginTimeStamp", beginTimeStamp);
		HttpCommand http = UserGetFollowCmd.create(context, params);
		ICompleteListener completeListener = new UserGetFollowComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 获取被关注人
	 * 
	 * @param context
	 * @param page
	 * @param beginTimeStamp
	 * @param userID
	 * @param listener
	 */
	public void getBeFollow(Context context, int page, String beginTimeStamp,
			String userID, final UIListener listener) {
		// Same parameters and paging as getFollow, but sent to a different command.
		RequestParameters params = new RequestParameters();
		params.put("userID", userID);
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
		params.put("beginTimeStamp", beginTimeStamp);
		HttpCommand http = UserGetBeFollowCmd.create(context, params);
		// The reply is handled by UserGetFollowComplete, the same type getFollow uses, so both
		// lists reach the listener the same way.
		ICompleteListener completeListener = new UserGetFollowComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 忘记密码接口
	 * 
	 * @param context
	 * @param userPhone
	 * @param password
	 * @param listener
	 */
	public void findPassword(final Context context, String userPhone,
			String password, final UIListener listener) {
		// The phone and the new password are sent through JsonRequestParameters rather than
		// RequestParameters.
		JsonRequestParameters jsonRequestParameters = new JsonRequestParameters();
		jsonRequestParameters.put("userPhone",
				userPhone);
		jsonRequestParameters.put("password",
				password);
		HttpCommand http = FindPasswordCmd.create(context, jsonRequestParameters);
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 用户统计接口
	 * 
	 * @param context
	 * @param listener
	 */
	public void getUserStatistics(Context context, final UIListener listener) {
		// The parameter object is created inline and left empty. GetUserStatisticsComplete handles
		// the reply.
		HttpCommand http = GetUserStatisticsCmd.create(context, new RequestParameters());
		ICompleteListener completeListener = new GetUserStatisticsComplete(
				context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}

	/**
	 * 根据活动标签获取用户接口
	 * 
	 * @param context
	 * @param ActTag
	 * @param listener
	 */
	public void getByActTag(Context context, String ActTag,
			String beginTimeStamp, int page, String size,
			final UIListener listener) {
		// The activity tag goes under the key "tag". page is converted from int, while size and
		// beginTimeStamp stay as strings.
		RequestParameters params = new RequestParameters();
		params.put("tag", ActTag);
		params.put("page", String.valueOf(page));
		params.put("size", size);
		params.put("beginTimeStamp", beginTimeStamp);
		HttpCommand http = GetByActTagCmd.create(context, params);
		ICompleteListener completeListener = new GetByActTagComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
					@Override
					public void run() {
						IModelBinding<?, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}
	
	/**
	 * 绑定接口
	 * @param context
	 * @param listener
	 */
	public void binding2(Context context, String userPhone, String smsVerifyCode, String shareSDKVersion, String platFormCode, String normalBind, final UIListener listener) {
		// Key names come from constants on UserBindingCmd, so they stay in step with that command
		// class.
		JsonRequestParameters params = new JsonRequestParameters();
		params.put(UserBindingCmd.KEY_USERPHONE, userPhone);
		params.put(UserBindingCmd.KEY_SMSVERIFYCODE, smsVerifyCode);
		params.put(UserBindingCmd.KEY_SHARESDKVERSION, shareSDKVersion);
		params.put(UserBindingCmd.KEY_PLATFORMCODE, platFormCode);
		params.put(UserBindingCmd.KEY_NORMALBIND, normalBind);
		HttpCommand http = UserBindingCmd.create(context, params);
		// The reply goes through LoginComplete, the same handler the login and register calls use.
		ICompleteListener completeListener = new LoginComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}
	
	/**
	 * 修改密码
	 * @param context
	 * @param oldPass
	 * @param newPass
	 * @param listener
	 */
	public void changePassWord(Context context, String oldPass, String newPass, final UIListener listener){
		// The old password is sent as "password" and the new one as "newPassword". Both runnables
		// are typed IModelBinding<String, ?>.
		RequestParameters params = new RequestParameters();
		params.put("password", oldPass);
		params.put("newPassword", newPass);
		HttpCommand http = ChangePassWordCmd.create(context, params);
		ICompleteListener completeListener = new DefaultHttpComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}
	/**
	 * 修改手机号
	 * @param context
	 * @param userPhone
	 * @param listener
	 */
	public void changePhone(Context context, String userPhone, final UIListener listener){
		// The key comes from UserChangePhoneCmd's constant, and only the new phone is sent. The
		// reply is handled by LoginComplete.
		JsonRequestParameters params = new JsonRequestParameters();
		params.put(UserChangePhoneCmd.KEY_USERPHONE, userPhone);
		HttpCommand http = UserChangePhoneCmd.create(context, params);
		ICompleteListener completeListener = new LoginComplete(context,
				new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						IModelBinding<String, ?> model = getBinding();
						listener.callBack(model, false);
					}
				});
		http.setCompleteListener(completeListener);
		http.execute();
	}
}
