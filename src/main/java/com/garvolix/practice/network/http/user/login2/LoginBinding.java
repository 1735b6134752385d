/*
 * Copies a successful login result into the persistent UserConfig store. All work happens in the
 * constructor: it takes the user model out of the result and writes each profile field to the
 * config. It reduces the task, tag and skill lists to their titles, and stores the placeholder
 * "-10000" as an empty string for the school, major and class codes and names. It then logs only
 * whether a session key came back and calls saveHistoryNo once every field is written.
 * getDisplayData has nothing to show.
 */
package com.garvolix.practice.network.http.user.login2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.HttpUserResult;
import com.garvolix.practice.network.http.base.HttpUserSkillModel;
import com.garvolix.practice.network.http.base.HttpUserTagModel;
import com.garvolix.practice.network.http.base.HttpUserTaskModel;
import com.garvolix.practice.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * LoginComplete builds this binding when the server result reports isOk.
 */
public class LoginBinding implements IModelBinding<String, HttpUserResult> {
    private static final String TAG = LoginBinding.class.getSimpleName();

	public LoginBinding(Context context, HttpUserResult httpUserResult) {
		// A null result writes nothing and skips saveHistoryNo, leaving the stored config as it
		// was.
		if(httpUserResult != null) {
			HttpUserModel httpUserModel = httpUserResult.getResult();
			UserConfig config = UserConfig.getInstance(context);
			
			// An empty key from the server does not overwrite one already stored, so the earlier
			// key stays in the config.
			if (!TextUtils.isEmpty(httpUserModel.getKey())) {
			    config.setKey(httpUserModel.getKey());
			}
			// Non-string fields such as this one go through String.valueOf, so the config holds
			// their text form.
			config.setUpdateOn(String.valueOf(httpUserModel.getUpdateOn()));//更新时间
			config.setUserAge(String.valueOf(httpUserModel.getUserAge()));//年龄
			config.setUserBgImgUrl(httpUserModel.getUserBgImgUrl());//用户封面图URL
			config.setUserDescription(httpUserModel.getUserDescription());//个人描述
			config.setUserDistance(String.valueOf(httpUserModel.getUserDistance()));//我与其用户的距离
			config.setUserGender(httpUserModel.getUserGender());//性别
			config.setUserHomeTown(httpUserModel.getUserHomeTown());//故乡
			config.setUserID(httpUserModel.getUserID());//用户ID
			config.setUserIdentity(httpUserModel.getUserIdentity());//角色
			config.setUserImgUrl(httpUserModel.getUserImgUrl());//用户头像
			config.setUserLikeCount(httpUserModel.getUserLikeCount());//用户赞数
			config.setUserLocation(httpUserModel.getUserLocation());//位置
			config.setUserName(httpUserModel.getUserName());//用户名称
			config.setUserPhone(httpUserModel.getUserPhone());//电话
			config.setUserBirthday(httpUserModel.getUserBirthYear());//出生日期
			config.setSalary(httpUserModel.getSalary());//薪金
			config.setPassword(httpUserModel.getPassword());//密码
			List<HttpUserTaskModel> userTaskModels = httpUserModel.getUserTasks();
			// Only task titles are kept. A null list leaves the previously stored tasks untouched,
			// while an empty list overwrites them with an empty list.
			if (userTaskModels != null) {
                List<String> userTasks = new ArrayList<String>();
                for (HttpUserTaskModel httpUserTaskModel : userTaskModels) {
                    userTasks.add(httpUserTaskModel.getTitle());
                }
                config.setUserTasks(userTasks);
			}
			//兴趣列表
            List<HttpUserTagModel> tagModels = httpUserModel.getUserTags();
            // Same rule for tags: null keeps the old stored tags, and otherwise only titles are
            // saved.
            if (tagModels != null) {
                List<String> userTags = new ArrayList<String>();
                for (HttpUserTagModel httpUserTagModel : tagModels) {
                    userTags.add(httpUserTagModel.getTitle());
                }
                config.setUserTags(userTags);
            }
            //技能列表
            List<HttpUserSkillModel> skillModels = httpUserModel.getUserSkills();
            // Same rule for skills: null keeps the old stored skills.
            if (skillModels != null) {
                List<String> userSkills = new ArrayList<String>();
                for (HttpUserSkillModel httpUserSkillModel : skillModels) {
                    userSkills.add(httpUserSkillModel.getTitle());
                }
                config.setUserSkills(userSkills);
            }
			
			config.setUserSchool(httpUserModel.getUserSchool());//学校
			config.setUserEducation(httpUserModel.getUserEducation());//学历
			// Stored as text, like the other numeric fields.
			config.setIsPhonePrivacy(String.valueOf(httpUserModel.getIsPhonePrivacy()));//隐私级别
			config.setChatPassword(httpUserModel.getChatPassword());
			config.setImUserName(httpUserModel.getImUserName());
			config.setFollowCount(String.valueOf(httpUserModel.getFollowCount()));
			config.setFavoritesCount(String.valueOf(httpUserModel.getFavoritesCount()));
			// 用户类型
            config.setUserType(String.valueOf(httpUserModel.getUserType()));
            
            // 老师所在学校
            config.setTeacherSchool(httpUserModel.getTeacherSchool());
            // 老师系部名称
            config.setTeacherDepartment(httpUserModel.getTeacherDepartment());
            // 老师职位
            config.setTeacherPosition(httpUserModel.getTeacherPosition());
            
            // 用户系名称
            config.setUserDepartment(httpUserModel.getUserDepartment());
            // 用户专业名称
            config.setUserProfessional(httpUserModel.getUserProfessional());
            
             // 学生学号
            config.setUserNO(httpUserModel.getStudentNO());
            // 老师工号
            config.setTeacherNO(httpUserModel.getTeacherNO());

            // 学校编号
            config.setCollegeCode(httpUserModel.getCollegeCode());
            // 分校编号，"-10000" 表示无值
            String originalSecondaryCollegeCode = httpUserModel.getSecondaryCollegeCode();
            // "-10000" means no value and is stored as "". Any other value is stored unchanged,
            // including null, because "-10000".equals(null) is false. For example, "-10000"
            // becomes "" and "A01" stays "A01".
            if (!StringUtils.isEmpty(originalSecondaryCollegeCode) && "-10000".equals(originalSecondaryCollegeCode)) {
                config.setSecondaryCollegeCode("");
            } else {
                config.setSecondaryCollegeCode(originalSecondaryCollegeCode);
            }
            // 分校名称
            String originalSecondaryCollegeName = httpUserModel.getSecondaryCollegeName();
            // Same placeholder rule as the branch code above.
            if (!StringUtils.isEmpty(originalSecondaryCollegeName) && "-10000".equals(originalSecondaryCollegeName)) {
                config.setSecondaryCollegeName("");
            } else {
                config.setSecondaryCollegeName(originalSecondaryCollegeName);
            }
            
            // 专业编号
            String originalMajorCode = httpUserModel.getMajorCode();
            // Same "-10000" to "" rule for the major code.
            if (!StringUtils.isEmpty(originalMajorCode) && "-10000".equals(originalMajorCode)) {
                config.setMajorCode("");
            } else {
                config.setMajorCode(originalMajorCode);
            }
            // 专业名称
            String originalMajorName = httpUserModel.getMajorName();
            // Same rule for the major name.
            if (!StringUtils.isEmpty(originalMajorName) && "-10000".equals(originalMajorName)) {
                config.setMajorName("");
            } else {
                config.setMajorName(originalMajorName);
            }
            
            // 班级编号
            String origanlClassCode = httpUserModel.getClassCode();
            // Same rule for the class code.
            if (!StringUtils.isEmpty(origanlClassCode) && "-10000".equals(origanlClassCode)) {
                config.setClassCode("");
            } else {
                config.setClassCode(origanlClassCode);
            }
            // 班级名称
            String originalClassName = httpUserModel.getClassName();
            // Same rule for the class name.
            if (!StringUtils.isEmpty(originalClassName) && "-10000".equals(originalClassName)) {
                config.setClassName("");
            } else {
                config.setClassName(originalClassName);
            }
            
            // 学生年级
            config.setGrade(httpUserModel.getGrade());
            
            // 家长名称
            config.setParentsName(httpUserModel.getParentsName());
            // 家长手机号
            config.setParentsPhone(httpUserModel.getParentsPhone());
            
            // 公司名
            config.setCompanyTeacherCompanyName(httpUserModel.getCompanyTeacherCompanyName());
            
            // 账号类型
            config.setAccountType(httpUserModel.getAccountType());
            
            // Logs only whether the key is empty, never the key itself. It reads the key again
            // from the result rather than from the local model variable.
            Log.i(TAG, "key --- " + (TextUtils.isEmpty(httpUserResult.getResult().getKey()) ? "empty" : "received"));
            
            // Called only after every field above is written, so anything it reads from UserConfig
            // already sees the new login data.
            SLApplication.getApplication().saveHistoryNo(context);
		}
	}
	
	@Override
	public String getDisplayData() {
		// There is no display text; this binding updates the config rather than supplying data for
		// the UI.
		return "";
	}

}
