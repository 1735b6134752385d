/*
 * Keeps the signed-in user's profile in one private SharedPreferences file, reached through a
 * lazily created singleton, and sends changes to the server through UserApiClient. Reads go
 * straight to the preferences. Every write goes through one shared editor and is committed at
 * once. put and putSet raise a stored upload flag and bump an in-memory counter, while the typed
 * setters do neither. The two update methods check that flag, send either the whole profile or one
 * key, and lower or raise the flag from the server's callback, so the flag and the counter are the
 * state that ties writes to uploads.
 */
package com.garvolix.practice.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds a single instance of typed getters and setters over string, string-set and int
 * preferences, plus an upload flag that decides whether update talks to the server at all.
 */
@SuppressLint({ "NewApi", "DefaultLocale" }) public class UserConfig {

	// Callback for the update methods; the code here only ever calls onSuccess, and nothing
	// happens when update is skipped because the flag is down.
	public interface OnUpdateListener {
		public void onSuccess();

		public void oneError();
	}

	// 是否需要上传用户信息
	public static final String KEY_IS_UPDATE = "isUpdate";

	// 最后一次更新时间
	public static final String KEY_UPDATEON = "updateOn";

	// 学号
	public static final String KEY_USERNO = "studentNO";

	// 名字
	public static final String KEY_USERNAME = "userName";

	// 用户类型
	public static final String KEY_USERTYPE = "userType";

	// 手机号码
	public static final String KEY_USERPHONE = "userPhone";

	// 谷聊聊天生成的密码
	public static final String KEY_CHAT_PASSWORD = "chatPassword";

	//谷聊用户名
	public static final String KEY_IM_USERNAME = "imUserName";
	
	// 生日
	public static final String KEY_USER_BIRTHDAY = "userBirthday";

	// 年龄
	public static final String KEY_USERAGE = "userAge";

	// 性别
	public static final String KEY_USERGENDER = "userGender";

	// 主页背景图地址
	public static final String KEY_USERBGIMGURL = "userBgImgUrl";
	
	// 头像
	public static final String KEY_USERIMGURL = "userImgUrl";
	
	// 头像BITMAP
	public static final String KEY_USERIMG_BITMAP = "userImgBitmap";

	// 家乡
	public static final String KEY_USERHOMETOWN = "userHomeTown";

	// 个人介绍
	public static final String KEY_USERDESCRIPTION = "userDescription";

	// 标签
	public static final String KEY_USERTAGS = "userTags";

	// 空闲时间
	public static final String KEY_USERTASKS = "userTasks";

	// 技能描述
	public static final String KEY_USERSKILLS = "userSkills";

	// 定位的省
	public static final String KEY_LOCATION_PROVINCE = "LocationProvince";

	// 定位的省的Code
	public static final String KEY_LOCATION_PROVINCE_CODE = "LocationProvinceCode";

	// 定位的市
	public static final String KEY_LOCATION_COUNTRY = "LocationCountry";

	// 定位的市的CODE
	public static final String KEY_LOCATION_COUNTRY_CODE = "LocationCountryCode";

	// 定位的县
	public static final String KEY_LOCATION_COUNTY = "LocationCounty";

	// 定位的县的CODE
	public static final String KEY_LOCATION_COUNTY_CODE = "LocationCountyCode";

	// 家乡的省
	public static final String KEY_HOMETOWN_PROVINCE = "HomeTownProvince";

	// 家乡的省的Code
	public static final String KEY_HOMETOWN_PROVINCE_CODE = "HomeTownProvinceCode";

	// 家乡的市
	public static final String KEY_HOMETOWN_COUNTRY = "HomeTownCountry";

	// 家乡的市的CODE
	public static final String KEY_HOMETOWN_COUNTRY_CODE = "HomeTownCountryCode";

	// 家乡的县
	public static final String KEY_HOMETOWN_COUNTY = "HomeTownCounty";

	// 家乡的县的CODE
	public static final String KEY_HOMETOWN_COUNTY_CODE = "HomeTownCountyCode";

	// 上传凭证
	public static final String KEY_UPLOAD_TOKEN = "uploadToken";

	// 用户ID
	private static final String KEY_USERID = "userID";

	// 用户点赞数
	public static final String KEY_USERLIKECOUNT = "userLikeCount";

	// 用户身份
	public static final String KEY_USERIDENTITY = "userIdentity";

	// 距离你
	public static final String KEY_USERDISTANCE = "userDistance";

	// 地点
	public static final String KEY_USERLOCATION = "userLocation";

	// 学校
	public static final String KEY_USERSCHOOL = "userSchool";

	// 系别
	public static final String KEY_USERDEPARTMENT = "userDepartment";

	// 专业
	public static final String KEY_USERPROFESSIONAL = "userProfessional";

	// 教师服务学校
	public static final String KEY_TEACHERSCHOOL = "teacherSchool";

	// 教师服务系别
	public static final String KEY_TEACHERDEPARTMENT = "teacherDepartment";

	// 教师服务岗位
	public static final String KEY_TEACHERPOSITION = "teacherPosition";

	// 教师的教师编号
	public static final String KEY_TEACHERNO = "teacherNO";

	// 是否开启手机隐私
	public static final String KEY_ISPHONEPRIVACY = "isPhonePrivacy";

	// 教育
	public static final String KEY_USEREDUCATION = "userEducation";

	// 薪水
	public static final String KEY_SALARY = "salary";

	// 用户密码
	public static final String KEY_PASSWORD = "password";

	// 关注数量
	public static final String KEY_FOLLOWCOUNT = "followCount";

	// 收藏数量
	public static final String KEY_FAVORITESCOUNT = "favoritesCount";

	// 学院编号
	public static final String KEY_COLLEGECODE = "collegeCode";

	// 二级学院编号
	public static final String KEY_SECONDARYCOLLEGECODE = "secondaryCollegeCode";

	// 二级学院名称
	public static final String KEY_SECONDARYCOLLEGENAME = "secondaryCollegeName";

	// 专业代码
	public static final String KEY_MAJORCODE = "majorCode";

	// 专业名称
	public static final String KEY_MAJORNAME = "majorName";

	// 班级编号
	public static final String KEY_CLASSCODE = "classCode";

	// 班级名称
	public static final String KEY_CLASSNAME = "className";

	// 企业教师的公司名称
	public static final String KEY_COMPANY_TEACHER_COMPANYNAME = "companyTeacherCompanyName";

	// 年级
	public static final String KEY_GRADE = "grade";

	// 账号类型
	public static final String KEY_ACCOUNT_TYPE = "accountType";
	
	//家长姓名
	public static final String KEY_PARENTS_NAME = "parentsName";
	
	//家长手机号
	public static final String KEY_PARENTS_PHONE = "parentsPhone";
	
	// The file name is the simple class name, so renaming the class would open a new, empty
	// preferences file and leave saved profiles behind.
	private static final String SP_NAME = UserConfig.class.getSimpleName();

	// Read side of the store; every getter reads from here, so a value is visible as soon as the
	// editor commits.
	private SharedPreferences mSharePre;

	// One editor is made once and reused by every write; each write commits right away, so no
	// caller has to batch or commit edits.
	private SharedPreferences.Editor mEditor;

	// Counts put and putSet calls, so an upload can tell whether values changed while it ran.
	private int mPutCount = 0;

	// Stored under the plain key "key", apart from the profile constants; setKey writes it without
	// raising the upload flag, and getKey returns an empty string when it is unset.
	private static final String KEY = "key";

	// Opens the private preferences file with the given context; it only runs once, from
	// getInstance.
	private UserConfig(Context contenxt) {
		mSharePre = contenxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		mEditor = mSharePre.edit();
	}

	// Lazily set by getInstance and never reset, so clear empties the data but keeps this object
	// and its counter.
	private static UserConfig mInstance = null;

	// The first caller's context opens the store, and later calls return the same object whatever
	// context they pass.
	public static UserConfig getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UserConfig(context);
		}
		return mInstance;
	}

	//存放SharePref数据，并标记需要上传
	public void put(String key, String value) {
		// Commits synchronously before counting, so by the time the counter moves the value is
		// already on disk; the counter is what update compares to tell whether a put happened
		// while its request was running.
		mEditor.putString(key, value);
		mEditor.commit();
		mPutCount++;
		setUpdate(true);
	}

	//存放SharePref集合数据，并标记需要上传
	public void putSet(String key, List<String> value) {
		// A null list stores null for the key, and a list is copied into a HashSet, so duplicates
		// collapse and order is lost; for example ["a","b","a"] is saved as the two values a and
		// b.
		if (value == null) {
			mEditor.putStringSet(key, null);
		} else {
			mEditor.putStringSet(key, new HashSet<String>(value));
		}
		mEditor.commit();
		mPutCount++;
		setUpdate(true);
	}

	//获得SharePref集合数据
	public List<String> getSet(String key) {
		// Returns a fresh ArrayList built from the stored set, so changing it does not touch the
		// preferences; its order follows the set, not the order passed to putSet, and an unset key
		// gives null.
		Set<String> set = mSharePre.getStringSet(key, null);
		if (set != null) {
			return new ArrayList<String>(set);
		} else {
			return null;
		}
	}

	//获得SharePref数据
	public String get(String key) {
		// Returns null for an unset key; a key written with putSet or setAccountType holds a set
		// or an int, and reading it here as a string makes SharedPreferences throw
		// ClassCastException.
		return mSharePre.getString(key, null);
	}

	// 获得Key
	public String getKey() {
		return mSharePre.getString(KEY, "");
	}

	// 设置Key
	public void setKey(String key) {
		mEditor.putString(KEY, key);
		mEditor.commit();
	}

	//用户ID
	public String getUserID() {
		// KEY_USERID is private, so the user ID is reachable only through this getter and
		// setUserID, not through get or put.
		return mSharePre.getString(KEY_USERID, null);
	}

	// 设置用户id
	public void setUserID(String userID) {
		// Like the other typed setters below, this does not raise the upload flag or move the
		// counter, so update will not send the change unless something else marks the profile as
		// changed.
		mEditor.putString(KEY_USERID, userID);
		mEditor.commit();
	}

	//用户名称
	public String getUserName() {
		return mSharePre.getString(KEY_USERNAME, null);
	}

	// 设置用户名称
	public void setUserName(String userName) {
		mEditor.putString(KEY_USERNAME, userName);
		mEditor.commit();
	}

	//用户电话
	public String getUserPhone() {
		return mSharePre.getString(KEY_USERPHONE, null);
	}

	// 设置用户电话
	public void setUserPhone(String userPhone) {
		mEditor.putString(KEY_USERPHONE, userPhone);
		mEditor.commit();
	}

	//用户谷聊密码
	public String getChatPassword() {
		return mSharePre.getString(KEY_CHAT_PASSWORD, null);
	}
	
	//设置用户谷聊账号
	public void setImUserName(String imUserName){
		mEditor.putString(KEY_IM_USERNAME, imUserName);
		mEditor.commit();
	}
	
	//获得用户谷聊账号
	public String getImUserName(){
		return mSharePre.getString(KEY_IM_USERNAME, null);
	}

	//用户谷聊密码
	public void setChatPassword(String chatPassword) {
		mEditor.putString(KEY_CHAT_PASSWORD, chatPassword);
		mEditor.commit();
	}



	// 用户头像地址
	public String getUserImgUrl() {
		return mSharePre.getString(KEY_USERIMGURL, null);
	}

	// 设置用户头像
	public void setUserImgUrl(String userImgUrl) {
		mEditor.putString(KEY_USERIMGURL, userImgUrl);
		mEditor.commit();
	}

	// 主页背景图地址
	public String getUserBgImgUrl() {
		return mSharePre.getString(KEY_USERBGIMGURL, null);
	}

	// 设置主页背景图地址
	public void setUserBgImgUrl(String userBgImgUrl) {
		mEditor.putString(KEY_USERBGIMGURL, userBgImgUrl);
		mEditor.commit();
	}

	// 用户被点赞总数
	public String getUserLikeCount() {
		return mSharePre.getString(KEY_USERLIKECOUNT, null);
	}

	// 设置用户被点赞总数
	public void setUserLikeCount(String userLikeCount) {
		mEditor.putString(KEY_USERLIKECOUNT, userLikeCount);
		mEditor.commit();
	}

	// 用户身份
	public String getUserIdentity() {
		return mSharePre.getString(KEY_USERIDENTITY, null);
	}

	// 设置用户身份
	public void setUserIdentity(String userIdentity) {
		mEditor.putString(KEY_USERIDENTITY, userIdentity);
		mEditor.commit();
	}

	// 用户年龄
	public String getUserAge() {
		return mSharePre.getString(KEY_USERAGE, null);
	}

	// 设置用户年龄
	public void setUserAge(String userAge) {
		mEditor.putString(KEY_USERAGE, userAge);
		mEditor.commit();
	}

	// 用户性别，未保存时返回 ""
	public String getUserGender() {
		// Missing gender gives an empty string rather than null; a stored value is returned as it
		// was saved, since the loop only swaps in a SexType value that equals it.
		String gender = mSharePre.getString(KEY_USERGENDER, null);
		if (gender != null) {
			for (SexType type : SexType.values()) {
				if (type.getValue().equals(gender)) {
					gender = type.getValue();
					break;
				}
			}
			return gender;
		}
		return "";
	}

	// 设置用户性别
	public void setUserGender(String userGender) {
		// The value is stored as passed whether or not it matches a SexType value, and null is
		// stored as given.
		for (SexType type : SexType.values()) {
			if (type.getValue().equals(userGender)) {
				userGender = type.getValue();
				break;
			}
		}
		mEditor.putString(KEY_USERGENDER, userGender);
		mEditor.commit();
	}

	// 用户家乡
	public String getUserHomeTown() {
		// Returns null when the home province is null or empty; otherwise it joins province and
		// county with one space, so province "P" with no saved county gives "P null" through Java
		// string concatenation.
		if (TextUtils.isEmpty(getHomeTownProvince())) {
			return null;
		}
		return (getHomeTownProvince() + " " + getHomeTownCounty());
	}

	// 设置用户家乡，格式为 "省 县"
	public void setUserHomeTown(String userHomeTown) {
		// Input must be non-empty and contain a space, or nothing is written. Only the first two
		// pieces are used: "A B C" saves province A and county B, and "A " saves province A and an
		// empty county. The city fields are never touched.
		if (!TextUtils.isEmpty(userHomeTown) && userHomeTown.indexOf(" ") != -1) {
			String[] str = userHomeTown.split(" ", -1);
			setHomeTownProvince(str[0]);
			setHomeTownCounty(str[1]);
		}
	}

	// 用户现地点
	public String getUserLocation() {
		// Same rule as getUserHomeTown, applied to the located province and county: null when the
		// province is empty, otherwise "province county".
		if (TextUtils.isEmpty(getLocationProvince())) {
			return null;
		}
		return (getLocationProvince() + " " + getLocationCounty());
	}

	// 设置用户现地点，格式为 "省 县"
	public void setUserLocation(String userLocation) {
		// Same parsing as setUserHomeTown: text without a space is ignored, and only the first two
		// space-separated pieces are saved, as province and county.
		if (!TextUtils.isEmpty(userLocation) && userLocation.indexOf(" ") != -1) {
			String[] str = userLocation.split(" ", -1);
			setLocationProvince(str[0]);
			setLocationCounty(str[1]);
		}
	}

	// 用户个人介绍
	public String getUserDescription() {
		return mSharePre.getString(KEY_USERDESCRIPTION, null);
	}

	// 设置用户个人介绍
	public void setUserDescription(String userDescription) {
		mEditor.putString(KEY_USERDESCRIPTION, userDescription);
		mEditor.commit();
	}

	// 用户距离你的距离
	public String getUserDistance() {
		return mSharePre.getString(KEY_USERDISTANCE, null);
	}

	// 设置用户描述的距离
	public void setUserDistance(String userDistance) {
		mEditor.putString(KEY_USERDISTANCE, userDistance);
		mEditor.commit();
	}

	// 最后一次更新时间
	public String getUpdateOn() {
		return mSharePre.getString(KEY_UPDATEON, null);
	}

	// 设置最后一次更新时间
	public void setUpdateOn(String updateOn) {
		mEditor.putString(KEY_UPDATEON, updateOn);
		mEditor.commit();
	}

	// 获得定位的省
	public String getLocationProvince() {
		return mSharePre.getString(KEY_LOCATION_PROVINCE, null);
	}

	// 设置定位的省
	public void setLocationProvince(String province) {
		mEditor.putString(KEY_LOCATION_PROVINCE, province);
		mEditor.commit();
	}

	// 获得定位省的CODE
	public String getLocationProvinceCode() {
		return mSharePre.getString(KEY_LOCATION_PROVINCE_CODE, null);
	}

	// 设置定位省的Code
	public void setLocationProvinceCode(String provinceCode) {
		mEditor.putString(KEY_LOCATION_PROVINCE_CODE, provinceCode);
		mEditor.commit();
	}

	// 获得定位的市
	public String getLocationCountry() {
		return mSharePre.getString(KEY_LOCATION_COUNTRY, null);
	}

	// 设置定位的市
	public void setLocationCountry(String cityCode) {
		mEditor.putString(KEY_LOCATION_COUNTRY, cityCode);
		mEditor.commit();
	}

	// 获得定位的市CODE
	public String getLocationCountryCode() {
		return mSharePre.getString(KEY_LOCATION_COUNTRY_CODE, null);
	}

	// 设置定位的市Code
	public void setLocationCountryCode(String countryCode) {
		mEditor.putString(KEY_LOCATION_COUNTRY_CODE, countryCode);
		mEditor.commit();
	}

	// 获得定位的县
	public String getLocationCounty() {
		return mSharePre.getString(KEY_LOCATION_COUNTY, null);
	}

	// 设置定位的县
	public void setLocationCounty(String county) {
		mEditor.putString(KEY_LOCATION_COUNTY, county);
		mEditor.commit();
	}

	// 获得定位的县的CODE
	public String getLocationCountyCode() {
		return mSharePre.getString(KEY_LOCATION_COUNTY_CODE, null);
	}

	// 设置定位的县Code
	public void setLocationCountyCode(String countyCode) {
		mEditor.putString(KEY_LOCATION_COUNTY_CODE, countyCode);
		mEditor.commit();
	}

	// 获得家乡的省
	public String getHomeTownProvince() {
		return mSharePre.getString(KEY_HOMETOWN_PROVINCE, null);
	}

	// 设置家乡的省
	public void setHomeTownProvince(String province) {
		mEditor.putString(KEY_HOMETOWN_PROVINCE, province);
		mEditor.commit();
	}

	// 获得家乡省的CODE
	public String getHomeTownProvinceCode() {
		return mSharePre.getString(KEY_HOMETOWN_PROVINCE_CODE, null);
	}

	// 设置家乡省的Code
	public void setHomeTownProvinceCode(String provinceCode) {
		mEditor.putString(KEY_HOMETOWN_PROVINCE_CODE, provinceCode);
		mEditor.commit();
	}

	// 获得家乡的市
	public String getHomeTownCountry() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTRY, null);
	}

	// 设置家乡的市
	public void setHomeTownCountry(String cityCode) {
		mEditor.putString(KEY_HOMETOWN_COUNTRY, cityCode);
		mEditor.commit();
	}

	// 获得家乡的市CODE
	public String getHomeTownCountryCode() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTRY_CODE, null);
	}

	// 设置家乡的市Code
	public void setHomeTownCountryCode(String countryCode) {
		mEditor.putString(KEY_HOMETOWN_COUNTRY_CODE, countryCode);
		mEditor.commit();
	}

	// 获得家乡的县
	public String getHomeTownCounty() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTY, null);
	}

	// 设置家乡的县
	public void setHomeTownCounty(String county) {
		mEditor.putString(KEY_HOMETOWN_COUNTY, county);
		mEditor.commit();
	}

	// 获得家乡的县的CODE
	public String getHomeTownCountyCode() {
		return mSharePre.getString(KEY_HOMETOWN_COUNTY_CODE, null);
	}

	// 设置家乡的县Code
	public void setHomeTownCountyCode(String countyCode) {
		mEditor.putString(KEY_HOMETOWN_COUNTY_CODE, countyCode);
		mEditor.commit();
	}

	// 获得上传凭证
	public String getUploadToken() {
		return mSharePre.getString(KEY_UPLOAD_TOKEN, null);
	}

	// 设置上传凭证
	public void setUploadToken(String uploadToken) {
		mEditor.putString(KEY_UPLOAD_TOKEN, uploadToken);
		mEditor.commit();
	}

	// 获取标签列表
	public List<String> getUserTags() {
		// Same copy-to-list rule as getSet: order follows the stored set, and null means no tags
		// have ever been saved.
		Set<String> set = mSharePre.getStringSet(KEY_USERTAGS, null);
		if (set != null) {
			return new ArrayList<String>(set);
		} else {
			return null;
		}
	}

	// 设置标签列表
	public void setUserTags(List<String> tags) {
		// Writes the same kind of set as putSet but skips the counter and the upload flag, so tags
		// saved here are not marked for upload.
		if (tags == null) {
			mEditor.putStringSet(KEY_USERTAGS, null);
		} else {
			mEditor.putStringSet(KEY_USERTAGS, new HashSet<String>(tags));
		}
		mEditor.commit();
	}

	// 获得空闲时间列表
	public List<String> getUserTasks() {
		Set<String> set = mSharePre.getStringSet(KEY_USERTASKS, null);
		if (set != null) {
			return new ArrayList<String>(set);
		} else {
			return null;
		}
	}

	// 设置空闲时间列表
	public void setUserTasks(List<String> tasks) {
		if (tasks == null) {
			mEditor.putStringSet(KEY_USERTASKS, null);
		} else {
			mEditor.putStringSet(KEY_USERTASKS, new HashSet<String>(tasks));
		}
		mEditor.commit();
	}

	// 获得技能描述列表
	public List<String> getUserSkills() {
		Set<String> set = mSharePre.getStringSet(KEY_USERSKILLS, null);
		if (set != null) {
			return new ArrayList<String>(set);
		} else {
			return null;
		}
	}

	// 设置技能描述列表
	public void setUserSkills(List<String> skills) {
		if (skills == null) {
			mEditor.putStringSet(KEY_USERSKILLS, null);
		} else {
			mEditor.putStringSet(KEY_USERSKILLS, new HashSet<String>(skills));
		}
		mEditor.commit();
	}

	// 设置是否更新
	public void setUpdate(boolean isUpdate) {
		// Writes the flag that both update methods check first; it is stored, so a pending upload
		// survives an app restart.
		mEditor.putBoolean(KEY_IS_UPDATE, isUpdate);
		mEditor.commit();
	}

	// 是否更新
	public boolean isUpdate() {
		// False by default, so a new or cleared store has nothing to upload until put, putSet or
		// setUpdate(true) raises the flag.
		return mSharePre.getBoolean(KEY_IS_UPDATE, false);
	}

	/***
	 * 获得用户生日信息
	 */
	public String getUserBirthday(){
		return mSharePre.getString(KEY_USER_BIRTHDAY,null);
	}
	
	public void setUserBirthday(String birthday){
		mEditor.putString(KEY_USER_BIRTHDAY, birthday);
		mEditor.commit();
	}

	// 设置学校
	public void setUserSchool(String userSchool) {
		mEditor.putString(KEY_USERSCHOOL, userSchool);
		mEditor.commit();
	}

	// 获得学校
	public String getUserSchool() {
		return mSharePre.getString(KEY_USERSCHOOL, null);
	}

	// 设置企业教师服务学校
	public void setTeacherSchool(String TeacherSchool) {
		mEditor.putString(KEY_TEACHERSCHOOL, TeacherSchool);
		mEditor.commit();
	}

	// 获得企业教师服务学校
	public String getTeacherSchool() {
		return mSharePre.getString(KEY_TEACHERSCHOOL, null);
	}

	// 设置系别
	public void setUserDepartment(String userDepartment) {
		mEditor.putString(KEY_USERDEPARTMENT, userDepartment);
		mEditor.commit();
	}

	// 获得系别
	public String getUserDepartment() {
		return mSharePre.getString(KEY_USERDEPARTMENT, null);
	}

	// 设置企业教师服务系别
	public void setTeacherDepartment(String teacherDepartment) {
		mEditor.putString(KEY_TEACHERDEPARTMENT, teacherDepartment);
		mEditor.commit();
	}

	// 获得企业教师服务系别
	public String getTeacherDepartment() {
		return mSharePre.getString(KEY_TEACHERDEPARTMENT, null);
	}

	// 设置专业
	public void setUserProfessional(String userProfessional) {
		mEditor.putString(KEY_USERPROFESSIONAL, userProfessional);
		mEditor.commit();
	}

	// 获得专业
	public String getUserProfessional() {
		return mSharePre.getString(KEY_USERPROFESSIONAL, null);
	}

	// 设置企业教师服务岗位
	public void setTeacherPosition(String teacherPosition) {
		mEditor.putString(KEY_TEACHERPOSITION, teacherPosition);
		mEditor.commit();
	}

	// 获得企业教师服务岗位
	public String getTeacherPosition() {
		return mSharePre.getString(KEY_TEACHERPOSITION, null);
	}

	// 设置教师的教师编号
	public void setTeacherNO(String teacherNO) {
		mEditor.putString(KEY_TEACHERNO, teacherNO);
		mEditor.commit();
	}

	// 获得教师的教师编号
	public String getTeacherNO() {
		return mSharePre.getString(KEY_TEACHERNO, null);
	}

	// 设置学号
	public void setUserNO(String userNO) {
		mEditor.putString(KEY_USERNO, userNO);
		mEditor.commit();
	}

	// 获得学号
	public String getUserNO() {
		return mSharePre.getString(KEY_USERNO, null);
	}

	// 设置用户类型
	public void setUserType(String userType) {
		mEditor.putString(KEY_USERTYPE, userType);
		mEditor.commit();
	}

	// 获得用户类型
	public String getUserType() {
		// Unlike most getters, an unset user type reads as "0" rather than null.
		return mSharePre.getString(KEY_USERTYPE, "0");
	}

	// 设置学历
	public void setUserEducation(String userEducation) {
		mEditor.putString(KEY_USEREDUCATION, userEducation);
		mEditor.commit();
	}

	// 获得学历
	public String getUserEducation() {
		return mSharePre.getString(KEY_USEREDUCATION, null);
	}

	// 设置是否开启手机号码隐私
	public void setIsPhonePrivacy(String isPhonePrivacy) {
		mEditor.putString(KEY_ISPHONEPRIVACY, isPhonePrivacy);
		mEditor.commit();
	}

	// 获得是否开启手机号码隐私
	public String getIsPhonePrivacy() {
		// An unset privacy setting reads as "1", not null.
		return mSharePre.getString(KEY_ISPHONEPRIVACY, "1");
	}

	// 设置薪水
	public void setSalary(String salary) {
		mEditor.putString(KEY_SALARY, salary);
		mEditor.commit();
	}

	// 获得薪水
	public String getSalary() {
		return mSharePre.getString(KEY_SALARY, null);
	}

	// 设置密码
	public void setPassword(String password) {
		mEditor.putString(KEY_PASSWORD, password);
		mEditor.commit();
	}

	// 获得密码
	public String getPassword() {
		return mSharePre.getString(KEY_PASSWORD, null);
	}

	// 设置关注数
	public void setFollowCount(String followCount){
		mEditor.putString(KEY_FOLLOWCOUNT, followCount);
		mEditor.commit();
	}
	
	// 获得关注数
	public String getFollowCount(){
		return mSharePre.getString(KEY_FOLLOWCOUNT, null);
	}
	
	// 设置收藏数
	public void setFavoritesCount(String favoritesCount){
		mEditor.putString(KEY_FAVORITESCOUNT, favoritesCount);
		mEditor.commit();
	}
	
	// 获得收藏数
	public String getFavoritesCount(){
		return mSharePre.getString(KEY_FAVORITESCOUNT, null);
	}
	
	// 设置学院编号
	public void setCollegeCode(String collegeCode){
		mEditor.putString(KEY_COLLEGECODE, collegeCode);
		mEditor.commit();
	}
	
	// 获得学院编号
	public String getCollegeCode(){
		return mSharePre.getString(KEY_COLLEGECODE, null);
	}
	
	// 设置二级学院编号
	public void setSecondaryCollegeCode(String secondaryCollegeCode) {
		mEditor.putString(KEY_SECONDARYCOLLEGECODE, secondaryCollegeCode);
		mEditor.commit();
	}

	// 获得二级学院编号
	public String getSecondaryCollegeCode() {
		// From here on, several getters default to an empty string, so callers get "" instead of
		// null when the value was never saved.
		return mSharePre.getString(KEY_SECONDARYCOLLEGECODE, "");
	}
	
	// 设置二级学院名称
	public void setSecondaryCollegeName(String secondaryCollegeName) {
		mEditor.putString(KEY_SECONDARYCOLLEGENAME, secondaryCollegeName);
		mEditor.commit();
	}

	// 获得二级学院名称
	public String getSecondaryCollegeName() {
		return mSharePre.getString(KEY_SECONDARYCOLLEGENAME, "");
	}
	
	// 设置专业编号
	public void setMajorCode(String majorCode) {
		mEditor.putString(KEY_MAJORCODE, majorCode);
		mEditor.commit();
	}

	// 获得专业编号
	public String getMajorCode() {
		return mSharePre.getString(KEY_MAJORCODE, "");
	}
	
	// 设置专业名称
	public void setMajorName(String majorName) {
		mEditor.putString(KEY_MAJORNAME, majorName);
		mEditor.commit();
	}

	// 获得专业名称
	public String getMajorName() {
		return mSharePre.getString(KEY_MAJORNAME, "");
	}
	
	// 设置班级编号
	public void setClassCode(String classCode) {
		mEditor.putString(KEY_CLASSCODE, classCode);
		mEditor.commit();
	}

	// 获得班级编号
	public String getClassCode() {
		return mSharePre.getString(KEY_CLASSCODE, "");
	}
		
	// 设置班级名称
	public void setClassName(String className) {
		mEditor.putString(KEY_CLASSNAME, className);
		mEditor.commit();
	}

	// 获得班级名称
	public String getClassName() {
		return mSharePre.getString(KEY_CLASSNAME, "");
	}
		
	//设置年级
	public void setGrade(String grade){
		mEditor.putString(KEY_GRADE, grade);
		mEditor.commit();
	}
	
	//获得年级
	public String getGrade(){
		return mSharePre.getString(KEY_GRADE,"");
	}
	
	//设置家长姓名
	public void setParentsName(String parentsName){
		// Chains the commit onto the editor returned by putString; it is the same shared editor,
		// so the effect equals the two-line form used elsewhere.
		mEditor.putString(KEY_PARENTS_NAME,parentsName).commit();
	}
	
	//获得家长姓名
	public String getParentsName(){
		return mSharePre.getString(KEY_PARENTS_NAME,"");
	}
	
	//设置家长手机号
	public void setParentsPhone(String parentsPhone){
		mEditor.putString(KEY_PARENTS_PHONE,parentsPhone).commit();
	}
	
	//获得家长手机号
	public String getParentsPhone(){
		return mSharePre.getString(KEY_PARENTS_PHONE,"");
	}
	
	//设置所属公司
	public void setCompanyTeacherCompanyName(String companyName){
		mEditor.putString(KEY_COMPANY_TEACHER_COMPANYNAME, companyName).commit();
	}
	
	//获得所属公司
	public String getCompanyTeacherCompanyName(){
		return mSharePre.getString(KEY_COMPANY_TEACHER_COMPANYNAME, "");
	}
	
	//设置账号类型
	public void setAccountType(int accountType){
		// Stored as an int, unlike every other profile field, so it must be read with
		// getAccountType and not with get.
		mEditor.putInt(KEY_ACCOUNT_TYPE, accountType).commit();
	}
	
	//获得账号类型
	public int getAccountType(){
		// Returns 0 when no account type has been saved.
		return mSharePre.getInt(KEY_ACCOUNT_TYPE, 0);
	}

	// Deletes every key in the file, including the upload flag, the user ID and the value under
	// "key", then commits; the in-memory counter and the singleton are kept.
	public void clear( ) {
		mEditor.clear( );
		mEditor.commit( );
	}

	/**
	 * 通过httpapi上传用户信息
	 */
	public void update(final Context context, final OnUpdateListener onUpdateListener) {
		// With the flag down, no request is sent and the listener is never called.
		if (isUpdate()) {
			// Counter snapshot taken before the request starts; for example, if it is 5 and a put
			// during the request makes it 6, the flag stays raised after success.
			final int putCount = mPutCount;
			// Sends the whole profile; what is read and sent is decided inside UserApiClient, and
			// this class only reacts to the callback.
			UserApiClient.getInstance().update(context, new UIListener() {
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
					if (isSuccess) {
						// Cleared only after the server reports success, so a failed or
						// interrupted upload stays pending for the next call. A put made while the
						// request ran keeps the flag raised.
						if (putCount == mPutCount) {
							setUpdate(false);
						}
						if (onUpdateListener != null) {
							onUpdateListener.onSuccess();
						}
					} else {
						// Keeps the upload pending and shows the server's display data as a toast;
						// the listener is not told about the failure.
						setUpdate(true);
						ToastUtil.show(context, modelBinding.getDisplayData().toString());
					}
				}
			});
		}
	}

	// Sends one key together with its current string value, read through the same singleton; the
	// key must hold a string, not a set or an int.
	public void update(final Context context, final String key, final OnUpdateListener onUpdateListener) {
		// The flag is the same single flag used by the full update, so this call runs whenever any
		// change is pending, not only a change to this key.
		if (isUpdate()) {
			UserApiClient.getInstance().update(context, key, getInstance(context).get(key), new UIListener() {
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
					if (isSuccess) {
						// Lowers the flag on success without checking the counter, so puts to
						// other keys, or puts made during this request, are no longer marked as
						// pending.
						setUpdate(false);
						if (onUpdateListener != null) {
							onUpdateListener.onSuccess();
						}
					} else {
						// On failure the flag is raised again and the server's display data is
						// shown as a toast; onUpdateListener gets no call.
						setUpdate(true);
						ToastUtil.show(context, modelBinding.getDisplayData().toString());
					}
				}
			});
		}
	}
}
