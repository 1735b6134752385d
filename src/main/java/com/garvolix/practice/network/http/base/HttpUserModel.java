/*
 * Holds one user's profile as it appears in HTTP replies: private fields, each with a getter and
 * setter that only read or assign it. HttpUserResult carries one instance and HttpUserListResult
 * carries a list of them. The class is Serializable, so an instance and its nested lists are
 * written as one object graph, and every element type inside those lists must be serializable too.
 * Nothing validates or links the fields: role-specific fields are kept whatever userType holds,
 * and fields left unset read as 0, false or null.
 */
package com.garvolix.practice.network.http.base;

import com.garvolix.practice.db.team.TeamChatModel;

import java.io.Serializable;
import java.util.List;

public class HttpUserModel implements Serializable {

    /**
     * Fixed at 1. Java serialization compares this value when reading, so changing it makes
     * previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String key;

    private String userID;

    private String userName;

    private String userImgUrl;

    private String userBgImgUrl;

    /**
     * Held as a String, not a number. Callers must parse it before doing arithmetic, and
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String userLikeCount;

    private String userIdentity;

    private String userGender;

    private String userHomeTown; // 家乡

    private String userLocation; // 工作所在地

    private String userDescription; // 个人简介

    /**
     * An int that defaults to 0. A model whose age was never set therefore cannot be told apart
     * from one with age 0.
     */
    private int userAge;

    /**
     * Whole numbers only. The class applies no unit or conversion to this value.
     */
    private int userDistance;

    /**
     * Stored as a raw long with no unit or conversion applied here. It reads 0 when never set.
     */
    private long updateOn;

    private String userPhone;

    /**
     * An int rather than a boolean. Any value is accepted, and this class attaches no meaning to
     * particular values.
     */
    private int isPhonePrivacy;

    private int mutualFriendCount;

    /**
     * The setters for this list, userTasks, userSkills and teams store the caller's list itself,
     * and the getters return that same list. Changes made through either reference are seen by
     * both, and each list stays null until set.
     */
    private List<HttpUserTagModel> userTags;

    private List<HttpUserTaskModel> userTasks;

    private List<HttpUserSkillModel> userSkills;

    /**
     * Kept as a String while userAge is an int. The class never derives one from the other, so the
     * two values can disagree.
     */
    private String userBirthYear; // 年龄

    private int userActivityCount; // 微秀计数

    private List<TeamChatModel> teams;

    private String userSchool;

    private String userEducation;

    /**
     * Like password below, this is a non-transient field, so it is part of the serialized form
     * exactly like every other field.
     */
    private String chatPassword;

    private String imUserName;

    private int prenticeCount;// 拜师数

    private int followCount;// 关注数

    private String salary;// 工资

    private String password;// 密码

    /**
     * A boolean defaults to false, so a model built without calling setFollow reads as not
     * followed.
     */
    private boolean follow; // true 已关注 ；false未关注

    /**
     * A String like userLikeCount, so it must be parsed before use as a number.
     */
    private String favoritesCount; // 横潮-收藏数量

    /**
     * This code and userLocationCode sit beside the matching name fields. Setting a name never
     * updates its code, or the reverse, so callers must keep each pair in step.
     */
    private String userHomeTownCode; // 家乡-地址代码

    private String userLocationCode; // 工作所在地-地址代码

    /**
     * This count and the team count are plain ints that default to 0. Nothing recomputes them from
     * the teams list or any other field.
     */
    private int userFriendCount; // 好友数

    private int userTeamCount; // 团队数

    /**
     * Stored as a float, which holds about seven significant digits. Near 116 degrees,
     * neighbouring float values are about 0.0000076 apart, so a coordinate such as 116.397128
     * cannot be kept exactly. The same holds for lastLatitude.
     */
    private float lastLongitude; // 最后一次登录的经度

    private float lastLatitude; // 最后一次登录的维度

    /**
     * Defaults to 0, which is none of the three documented values. Code that branches on userType
     * must handle that case.
     */
    private int userType; // 1.学生 2.老师 3.公司老师（创业导师、顾问,）

    // 老师（userType=2）
    private String teacherSchool;

    private String teacherDepartment; // 教师所在系部

    private String teacherPosition; // 教师职位

    // 学生（userType=1）
    private String userDepartment; // 用户所在系部

    private String userProfessional; // 用户专业

    // 创业导师（userType=3）
    private String companyTeacherCompanyName; // 工作单位

    /**
     * The staff number and studentNO are both kept regardless of userType, so a single model may
     * carry either, both or neither.
     */
    private String teacherNO; // 教师工号

    private String studentNO; // 学生学号

    /**
     * Each code field here is independent of its matching name field, for example
     * secondaryCollegeCode and secondaryCollegeName, or classCode and className. Setting one
     * leaves the other unchanged.
     */
    private String collegeCode; // 所属学院code

    private String secondaryCollegeCode; // 二级学院code

    private String secondaryCollegeName; // 二级学院name

    private String majorCode; // 所属专业code

    private String majorName; // 所属专业name

    private String classCode; // 班级

    private String className; // 班级

    private String grade; // 年级

    private String parentsName; // 父母姓名

    private String parentsPhone; // 父母号码

    /**
     * Defaults to 0, which the field comment defines as an ordinary user. A model built without
     * setting it therefore counts as ordinary.
     */
    private int accountType; // 账号属性 0普通用户 1白名单用户

    /**
     * Returns the stored number as it is. isPhonePrivacy is not consulted here, so any hiding of
     * the number has to happen in the caller.
     */
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param userID the userID to set
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the userImgUrl
     */
    public String getUserImgUrl() {
        return userImgUrl;
    }

    /**
     * @param userImgUrl the userImgUrl to set
     */
    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    /**
     * @return the userBgImgUrl
     */
    public String getUserBgImgUrl() {
        return userBgImgUrl;
    }

    /**
     * @param userBgImgUrl the userBgImgUrl to set
     */
    public void setUserBgImgUrl(String userBgImgUrl) {
        this.userBgImgUrl = userBgImgUrl;
    }

    /**
     * @return the userLikeCount
     */
    public String getUserLikeCount() {
        return userLikeCount;
    }

    /**
     * @param userLikeCount the userLikeCount to set
     */
    public void setUserLikeCount(String userLikeCount) {
        this.userLikeCount = userLikeCount;
    }

    /**
     * @return the userIdentity
     */
    public String getUserIdentity() {
        return userIdentity;
    }

    /**
     * @param userIdentity the userIdentity to set
     */
    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * @return the userGender
     */
    public String getUserGender() {
        return userGender;
    }

    /**
     * @param userGender the userGender to set
     */
    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    /**
     * @return the userHomeTown
     */
    public String getUserHomeTown() {
        return userHomeTown;
    }

    /**
     * @param userHomeTown the userHomeTown to set
     */
    public void setUserHomeTown(String userHomeTown) {
        this.userHomeTown = userHomeTown;
    }

    /**
     * @return the userLocation
     */
    public String getUserLocation() {
        return userLocation;
    }

    /**
     * @param userLocation the userLocation to set
     */
    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    /**
     * @return the userDescription
     */
    public String getUserDescription() {
        return userDescription;
    }

    /**
     * @param userDescription the userDescription to set
     */
    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    /**
     * @return the userTags
     */
    public List<HttpUserTagModel> getUserTags() {
        return userTags;
    }

    /**
     * @param userTags the userTags to set
     */
    public void setUserTags(List<HttpUserTagModel> userTags) {
        // Passing null clears the list. getUserTags then returns null, so code that iterates over
        // it must check first.
        this.userTags = userTags;
    }

    /**
     * @return the userAge
     */
    public int getUserAge() {
        return userAge;
    }

    /**
     * @param userAge the userAge to set
     */
    public void setUserAge(int userAge) {
        // Accepts any int, including negative values. No range check is made.
        this.userAge = userAge;
    }

    /**
     * @return the userDistance
     */
    public int getUserDistance() {
        return userDistance;
    }

    /**
     * @param userDistance the userDistance to set
     */
    public void setUserDistance(int userDistance) {
        this.userDistance = userDistance;
    }

    /**
     * @return the updateOn
     */
    public long getUpdateOn() {
        return updateOn;
    }

    /**
     * @param updateOn the updateOn to set
     */
    public void setUpdateOn(long updateOn) {
        this.updateOn = updateOn;
    }

    /**
     * @return the userTasks
     */
    public List<HttpUserTaskModel> getUserTasks() {
        return userTasks;
    }

    /**
     * @param userTasks the userTasks to set
     */
    public void setUserTasks(List<HttpUserTaskModel> userTasks) {
        this.userTasks = userTasks;
    }

    /**
     * @return the userSkills
     */
    public List<HttpUserSkillModel> getUserSkills() {
        return userSkills;
    }

    /**
     * @param userSkills the userSkills to set
     */
    public void setUserSkills(List<HttpUserSkillModel> userSkills) {
        this.userSkills = userSkills;
    }

    /**
     * @return the userBirthYear
     */
    public String getUserBirthYear() {
        return userBirthYear;
    }

    /**
     * @param userBirthYear the userBirthYear to set
     */
    public void setUserBirthYear(String userBirthYear) {
        this.userBirthYear = userBirthYear;
    }

    /**
     * @return the userActivityCount
     */
    public int getUserActivityCount() {
        return userActivityCount;
    }

    /**
     * @param userActivityCount the userActivityCount to set
     */
    public void setUserActivityCount(int userActivityCount) {
        this.userActivityCount = userActivityCount;
    }

    /**
     * @return the teams
     */
    public List<TeamChatModel> getTeams() {
        // Returns the stored list itself, so adding to or removing from it changes this model.
        return teams;
    }

    /**
     * @param teams the teams to set
     */
    public void setTeams(List<TeamChatModel> teams) {
        this.teams = teams;
    }

    /**
     * @return the userSchool
     */
    public String getUserSchool() {
        return userSchool;
    }

    /**
     * @param userSchool the userSchool to set
     */
    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    /**
     * @return the userEducation
     */
    public String getUserEducation() {
        return userEducation;
    }

    /**
     * @param userEducation the userEducation to set
     */
    public void setUserEducation(String userEducation) {
        this.userEducation = userEducation;
    }

    public int getIsPhonePrivacy() {
        return isPhonePrivacy;
    }

    /**
     * Stores the value unchanged. getUserPhone ignores it.
     */
    public void setIsPhonePrivacy(int isPhonePrivacy) {
        this.isPhonePrivacy = isPhonePrivacy;
    }

    public int getMutualFriendCount() {
        return mutualFriendCount;
    }

    public void setMutualFriendCount(int mutualFriendCount) {
        this.mutualFriendCount = mutualFriendCount;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public int getPrenticeCount() {
        return prenticeCount;
    }

    public void setPrenticeCount(int prenticeCount) {
        this.prenticeCount = prenticeCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        // Changes only this object. followCount is left untouched.
        this.follow = follow;
    }

    public String getFavoritesCount() {
        return favoritesCount;
    }

    public void setFavoritesCount(String favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public String getUserHomeTownCode() {
        return userHomeTownCode;
    }

    public void setUserHomeTownCode(String userHomeTownCode) {
        this.userHomeTownCode = userHomeTownCode;
    }

    public String getUserLocationCode() {
        return userLocationCode;
    }

    public void setUserLocationCode(String userLocationCode) {
        this.userLocationCode = userLocationCode;
    }

    public int getUserFriendCount() {
        return userFriendCount;
    }

    public void setUserFriendCount(int userFriendCount) {
        this.userFriendCount = userFriendCount;
    }

    public int getUserTeamCount() {
        return userTeamCount;
    }

    public void setUserTeamCount(int userTeamCount) {
        this.userTeamCount = userTeamCount;
    }

    public float getLastLongitude() {
        return lastLongitude;
    }

    public void setLastLongitude(float lastLongitude) {
        // Accepts any float without a range check. A caller holding a double must narrow it first,
        // losing precision as described on the field.
        this.lastLongitude = lastLongitude;
    }

    public float getLastLatitude() {
        return lastLatitude;
    }

    public void setLastLatitude(float lastLatitude) {
        this.lastLatitude = lastLatitude;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        // Does not clear or fill the role-specific fields. Switching a model from 1 to 2 leaves
        // the student fields in place alongside the teacher ones.
        this.userType = userType;
    }

    public String getTeacherSchool() {
        return teacherSchool;
    }

    public void setTeacherSchool(String teacherSchool) {
        this.teacherSchool = teacherSchool;
    }

    public String getTeacherDepartment() {
        return teacherDepartment;
    }

    public void setTeacherDepartment(String teacherDepartment) {
        this.teacherDepartment = teacherDepartment;
    }

    public String getTeacherPosition() {
        return teacherPosition;
    }

    public void setTeacherPosition(String teacherPosition) {
        this.teacherPosition = teacherPosition;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserProfessional() {
        return userProfessional;
    }

    public void setUserProfessional(String userProfessional) {
        this.userProfessional = userProfessional;
    }

    public String getTeacherNO() {
        return teacherNO;
    }

    public void setTeacherNO(String teacherNO) {
        this.teacherNO = teacherNO;
    }

    public String getStudentNO() {
        return studentNO;
    }

    public void setStudentNO(String studentNO) {
        this.studentNO = studentNO;
    }

    public String getCollegeCode() {
        return collegeCode;
    }

    public void setCollegeCode(String collegeCode) {
        this.collegeCode = collegeCode;
    }

    public String getSecondaryCollegeCode() {
        return secondaryCollegeCode;
    }

    public void setSecondaryCollegeCode(String secondaryCollegeCode) {
        this.secondaryCollegeCode = secondaryCollegeCode;
    }

    public String getSecondaryCollegeName() {
        return secondaryCollegeName;
    }

    public void setSecondaryCollegeName(String secondaryCollegeName) {
        this.secondaryCollegeName = secondaryCollegeName;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public String getParentsPhone() {
        return parentsPhone;
    }

    public void setParentsPhone(String parentsPhone) {
        this.parentsPhone = parentsPhone;
    }

    public String getCompanyTeacherCompanyName() {
        return companyTeacherCompanyName;
    }

    public void setCompanyTeacherCompanyName(String companyTeacherCompanyName) {
        this.companyTeacherCompanyName = companyTeacherCompanyName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        // Accepts any int, not just 0 and 1. Values outside the documented pair are stored
        // unchanged.
        this.accountType = accountType;
    }
}
