/*
 * Turns the user-details response into display data and, when the response describes the user
 * already stored in UserConfig, copies its fields into UserConfig. The constructor keeps the
 * response's HttpUserModel for getDisplayData and compares its id with the stored id; bindUserData
 * runs only on a match. bindUserData writes the plain fields and reduces the task, tag and skill
 * lists to their titles. It also replaces the value -10000 in the college, major and class fields
 * with an empty string, then calls the application's saveHistoryNo.
 */
package com.garvolix.practice.network.http.user.getDetails;

import android.content.Context;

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

public class UserGetDetailsBinding implements IModelBinding<HttpUserModel, HttpUserResult> {

	/**
	 * Kept so bindUserData can obtain UserConfig after the constructor has started it.
	 */
	private Context context;

	/**
	 * Stays null when the response or its result is null, and is returned by getDisplayData
	 * whether or not it was written into UserConfig.
	 */
	private HttpUserModel userModel;

	public UserGetDetailsBinding(Context context, HttpUserResult result) {
		this.context = context;
		if (result != null) {
			userModel = result.getResult();

			UserConfig userConfig = UserConfig.getInstance(context);
			String userId = userConfig.getUserID();
			// Details of a different user are still returned for display, but only the stored
			// user's own details overwrite UserConfig.
			if (userModel != null
					&& userModel.getUserID().equals(userId)) {

				bindUserData(userModel);
			}
		}
	}

	@Override
	public HttpUserModel getDisplayData() {
		return userModel;
	}

	/**
	 * Writes the user's fields into UserConfig; the call order matters only in that saveHistoryNo
	 * runs last, after every field has been written.
	 */
	private void bindUserData(HttpUserModel httpUserModel) {
		UserConfig userConfig = UserConfig.getInstance(context);
		userConfig.setUpdateOn(String.valueOf(httpUserModel.getUpdateOn()));
		userConfig.setUserAge(String.valueOf(httpUserModel.getUserAge()));
		userConfig.setUserBgImgUrl(httpUserModel.getUserBgImgUrl());
		userConfig.setUserDescription(httpUserModel.getUserDescription());
		userConfig.setUserDistance(String.valueOf(httpUserModel.getUserDistance()));
		userConfig.setUserGender(httpUserModel.getUserGender());
		userConfig.setUserHomeTown(httpUserModel.getUserHomeTown());
        // The id written here always equals the stored one, because the constructor calls this
        // method only on a match.
        userConfig.setUserID(httpUserModel.getUserID());
		userConfig.setUserIdentity(httpUserModel.getUserIdentity());
		userConfig.setUserImgUrl(httpUserModel.getUserImgUrl());
		userConfig.setUserLikeCount(httpUserModel.getUserLikeCount());
		userConfig.setUserLocation(httpUserModel.getUserLocation());
        userConfig.setUserName(httpUserModel.getUserName());
		userConfig.setUserPhone(httpUserModel.getUserPhone());
        userConfig.setUserBirthday(httpUserModel.getUserBirthYear());
        userConfig.setSalary(httpUserModel.getSalary());
        userConfig.setPassword(httpUserModel.getPassword());

//        FIXME 应该修改为tag对象的方式
//---------------------------Tasks------------------------------
        List<HttpUserTaskModel> userTaskModels = httpUserModel.getUserTasks();
        // A null task list leaves the stored tasks as they were, while an empty list stores an
        // empty list; two tasks titled A and B are stored as [A, B]. Tags and skills below follow
        // the same rule.
        if (userTaskModels != null) {
            List<String> userTaskStrings = new ArrayList<String>();
            for (HttpUserTaskModel httpUserTaskModel : userTaskModels) {
                userTaskStrings.add(httpUserTaskModel.getTitle());
            }
			userConfig.setUserTasks(userTaskStrings);
        }
//---------------------------Tags------------------------------
        List<HttpUserTagModel> tagModels = httpUserModel.getUserTags();
        if (tagModels != null) {
            List<String> userTagStrings = new ArrayList<String>();
            for (HttpUserTagModel httpUserTagModel : tagModels) {
                userTagStrings.add(httpUserTagModel.getTitle());
            }
            userConfig.setUserTags(userTagStrings);
        }
//---------------------------Skills------------------------------
        List<HttpUserSkillModel> skillModels = httpUserModel.getUserSkills();
        if (skillModels != null) {
            List<String> userSkillStrings = new ArrayList<String>();
            for (HttpUserSkillModel httpUserSkillModel : skillModels) {
                userSkillStrings.add(httpUserSkillModel.getTitle());
            }
            userConfig.setUserSkills(userSkillStrings);
        }

        userConfig.setUserSchool(httpUserModel.getUserSchool());
        userConfig.setUserEducation(httpUserModel.getUserEducation());
        userConfig.setIsPhonePrivacy(String.valueOf(httpUserModel.getIsPhonePrivacy()));
		userConfig.setChatPassword(httpUserModel.getChatPassword());
		userConfig.setImUserName(httpUserModel.getImUserName());
		userConfig.setFollowCount(String.valueOf(httpUserModel.getFollowCount()));
		userConfig.setFavoritesCount(String.valueOf(httpUserModel.getFavoritesCount()));
		userConfig.setUserType(String.valueOf(httpUserModel.getUserType()));
		userConfig.setTeacherSchool(httpUserModel.getTeacherSchool());
		userConfig.setTeacherDepartment(httpUserModel.getTeacherDepartment());
		userConfig.setTeacherPosition(httpUserModel.getTeacherPosition());
		userConfig.setUserDepartment(httpUserModel.getUserDepartment());
		userConfig.setUserProfessional(httpUserModel.getUserProfessional());

		userConfig.setUserNO(httpUserModel.getStudentNO());
		userConfig.setTeacherNO(httpUserModel.getTeacherNO());

		userConfig.setCollegeCode(httpUserModel.getCollegeCode());

		String secondaryCollegeCode = httpUserModel.getSecondaryCollegeCode();
		// "-10000" is stored as an empty string; any other value, such as "2031", an empty string
		// or null, is passed on unchanged.
		if(!StringUtils.isEmpty(secondaryCollegeCode) && "-10000".equals(secondaryCollegeCode)) {
			userConfig.setSecondaryCollegeCode("");
		} else {
			userConfig.setSecondaryCollegeCode(secondaryCollegeCode);
		}

		// The same -10000-to-empty rule is applied to the college name and to the major and class
		// code and name below.
		String secondaryCollegeName = httpUserModel.getSecondaryCollegeName();
		if(!StringUtils.isEmpty(secondaryCollegeName) && "-10000".equals(secondaryCollegeName)) {
			userConfig.setSecondaryCollegeName("");
		} else {
			userConfig.setSecondaryCollegeName(secondaryCollegeName);
		}

		String majorCode = httpUserModel.getMajorCode();
		if(!StringUtils.isEmpty(majorCode) && "-10000".equals(majorCode)) {
			userConfig.setMajorCode("");
		} else {
			userConfig.setMajorCode(majorCode);
		}

		String majorName = httpUserModel.getMajorName();
		if(!StringUtils.isEmpty(majorName) && "-10000".equals(majorName)) {
			userConfig.setMajorName("");
		} else {
			userConfig.setMajorName(majorName);
		}

		String classCode = httpUserModel.getClassCode();
		if(!StringUtils.isEmpty(classCode) && "-10000".equals(classCode)) {
			userConfig.setClassCode("");
		} else {
			userConfig.setClassCode(classCode);
		}

		String className = httpUserModel.getClassName();
		if(!StringUtils.isEmpty(className) && "-10000".equals(className)) {
			userConfig.setClassName("");
		} else {
			userConfig.setClassName(className);
		}

		userConfig.setGrade(httpUserModel.getGrade());
		userConfig.setParentsName(httpUserModel.getParentsName());
		userConfig.setParentsPhone(httpUserModel.getParentsPhone());
		userConfig.setCompanyTeacherCompanyName(httpUserModel.getCompanyTeacherCompanyName());
		userConfig.setAccountType(httpUserModel.getAccountType());

		// Called after all fields above are in UserConfig.
		SLApplication.getApplication().saveHistoryNo(context);
	}
}
