/*
 * Defines the teamChat_table row for one team, mapped by ORMLite through the @DatabaseField
 * annotations with teamID as the primary key. TeamChatTable reads and writes these objects. Its
 * Dao methods persist every annotated field, while its bulk insertAll writes only a subset of
 * columns and fills teamNameFrist itself. The class is Serializable with a fixed serialVersionUID,
 * and its getters and setters hold no logic.
 */
package com.garvolix.practice.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.libs.db.BaseModel;

import java.io.Serializable;

/**
 * The table name must match the teamChat_table literal used in TeamChatTable's raw insert and
 * update SQL.
 */
@DatabaseTable(tableName = "teamChat_table")
public class TeamChatModel extends BaseModel implements Serializable {
	/**
	 * Checked when an instance is deserialized; it must match the value recorded in the stream.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key: Dao update, delete and queryForId locate the row by this value, and a second
	 * row with the same teamID cannot be inserted.
	 */
	@DatabaseField(id = true)
	private String teamID;
	@DatabaseField
	private String teamName;
	@DatabaseField
	private String teamLogoUrl;
	@DatabaseField
	private String teamType;
	/**
	 * Kept as text rather than a number, so any arithmetic on it needs parsing first.
	 */
	@DatabaseField
	private String teamMemberCount;
	/**
	 * Stored as float, so coordinates keep only about seven significant digits; for example,
	 * 116.397128 comes back as roughly 116.39713.
	 */
	@DatabaseField
	private float latitude;
	@DatabaseField
	private float longitude;
	@DatabaseField
	private String teamDescription;
	@DatabaseField
	private String teamNotice;
	@DatabaseField
	private String teamLocation;
	@DatabaseField
	private String teamApplyType;
	/**
	 * Sort key for TeamChatTable.queryByAll, which orders ascending on it. TeamChatTable.insertAll
	 * overwrites it with Cn2Spell.converterToFirst1 of teamName instead of using this field's
	 * value.
	 */
	@DatabaseField
	private String teamNameFrist;
	@DatabaseField
	private String updateOn;
	@DatabaseField
	private String createOn;

	/**
	 * The Boolean flags start as false in new objects. leader, admin and member are auto-unboxed
	 * in TeamChatTable.insertAll, so a null in any of them makes that method throw
	 * NullPointerException.
	 */
	@DatabaseField()
	private Boolean isCertified = false;
	@DatabaseField()
	private Boolean leader = false;
	@DatabaseField()
	private Boolean admin = false;
	@DatabaseField
	private Boolean member = false;
	@DatabaseField
	private Boolean sign = false;

	@DatabaseField()
	private String teamGroupID;

	/**
	 * Changed in place by TeamChatTable.updateTeamNoticeCount through raw SQL, which leaves every
	 * other column of the row untouched.
	 */
	@DatabaseField
	private int teamNoticeCount;
	@DatabaseField
	private String teamLeaderName;
	@DatabaseField
	private String teamLeaderImgUrl;
	/** 更新时间 */
	@DatabaseField
	private long updatTime;
	/**
	 * Not annotated, so it is never stored; an object read back from the table starts with the
	 * empty string.
	 */
	private String tag = "";
	@DatabaseField
	private String collegeCode;
	@DatabaseField
	private String secondaryCollegeCode;
	@DatabaseField
	private String secondaryCollegeName;
	@DatabaseField
	private String majorCode;
	@DatabaseField
	private String majorName;
	@DatabaseField
	private String classCode;
	@DatabaseField
	private String className;
	/**
	 * setSignNum and chatMark are written by insertAll as their decimal text, so an unset value is
	 * stored as "0" rather than NULL.
	 */
	@DatabaseField
	private int setSignNum;
	/**
	 * grade and the two internship fields are not in insertAll's column list, so only the Dao
	 * insert and update methods store them.
	 */
	@DatabaseField
	private String grade;
	@DatabaseField
	private String internshipSchoolYear;
	@DatabaseField
	private String internshipSemester;
	@DatabaseField
	private int chatMark;

	/**
	 * Used by ORMLite to build instances when reading rows; every field keeps its declared default
	 * until the row values are set.
	 */
	public TeamChatModel() {

	}

	/**
	 * Sets only the id, name, logo and group fields; all other fields keep their defaults of null,
	 * 0 or false.
	 */
	public TeamChatModel(String teamID, String teamName, String teamLogoUrl, String teamGroupID) {
		this.teamID = teamID;
		this.teamName = teamName;
		this.teamLogoUrl = teamLogoUrl;
		this.teamGroupID = teamGroupID;
	}

	/**
	 * Same as the four-argument constructor plus teamNameFrist. That value is kept by insert and
	 * update but replaced when the object goes through insertAll.
	 */
	public TeamChatModel(String teamID, String teamName, String teamLogoUrl, String teamGroupID, String teamNameFrist) {
		this.teamID = teamID;
		this.teamName = teamName;
		this.teamLogoUrl = teamLogoUrl;
		this.teamGroupID = teamGroupID;
		this.teamNameFrist = teamNameFrist;
	}

	/**
	 * @return the teamID
	 */
	public String getTeamID() {
		return teamID;
	}

	/**
	 * @param teamID
	 *            the teamID to set
	 */
	public void setTeamID(String teamID) {
		this.teamID = teamID;
	}

	/**
	 * @return the teamName
	 */
	public String getTeamName() {
		return teamName;
	}

	/**
	 * @param teamName
	 *            the teamName to set
	 */
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	/**
	 * @return the teamLogoUrl
	 */
	public String getTeamLogoUrl() {
		return teamLogoUrl;
	}

	/**
	 * @param teamLogoUrl
	 *            the teamLogoUrl to set
	 */
	public void setTeamLogoUrl(String teamLogoUrl) {
		this.teamLogoUrl = teamLogoUrl;
	}

	public String getTeamGroupID() {
		return teamGroupID;
	}

	public void setTeamGroupID(String teamGroupID) {
		this.teamGroupID = teamGroupID;
	}

	public String getTeamNameFrist() {
		return teamNameFrist;
	}

	public void setTeamNameFrist(String teamNameFrist) {
		this.teamNameFrist = teamNameFrist;
	}

	public String getTeamDescription() {
		return teamDescription;
	}

	public void setTeamDescription(String teamDescription) {
		this.teamDescription = teamDescription;
	}

	public String getTeamNotice() {
		return teamNotice;
	}

	public void setTeamNotice(String teamNotice) {
		this.teamNotice = teamNotice;
	}

	public String getTeamLocation() {
		return teamLocation;
	}

	public void setTeamLocation(String teamLocation) {
		this.teamLocation = teamLocation;
	}

	public String getTeamType() {
		return teamType;
	}

	public void setTeamType(String teamType) {
		this.teamType = teamType;
	}

	public String getTeamApplyType() {
		return teamApplyType;
	}

	public void setTeamApplyType(String teamApplyType) {
		this.teamApplyType = teamApplyType;
	}

	public String getTeamMemberCount() {
		return teamMemberCount;
	}

	public void setTeamMemberCount(String teamMemberCount) {
		this.teamMemberCount = teamMemberCount;
	}

	/**
	 * Returns the boxed value, which is null only after setIsCertified(null). insertAll does not
	 * write this column.
	 */
	public Boolean getIsCertified() {
		return isCertified;
	}

	public void setIsCertified(Boolean isCertified) {
		this.isCertified = isCertified;
	}

	public Boolean getLeader() {
		return leader;
	}

	public void setLeader(Boolean leader) {
		this.leader = leader;
	}

	public Boolean getAdmin() {
		return admin;
	}

	public void setAdmin(Boolean admin) {
		this.admin = admin;
	}

	public String getUpdateOn() {
		return updateOn;
	}

	public void setUpdateOn(String updateOn) {
		this.updateOn = updateOn;
	}

	public String getCreateOn() {
		return createOn;
	}

	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}

	public Boolean getMember() {
		return member;
	}

	public void setMember(Boolean member) {
		this.member = member;
	}

	public Boolean getSign() {
		return sign;
	}

	public void setSign(Boolean sign) {
		this.sign = sign;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public int getTeamNoticeCount() {
		return teamNoticeCount;
	}

	public void setTeamNoticeCount(int teamNoticeCount) {
		this.teamNoticeCount = teamNoticeCount;
	}

	public String getTeamLeaderName() {
		return teamLeaderName;
	}

	public void setTeamLeaderName(String teamLeaderName) {
		this.teamLeaderName = teamLeaderName;
	}

	public String getTeamLeaderImgUrl() {
		return teamLeaderImgUrl;
	}

	public void setTeamLeaderImgUrl(String teamLeaderImgUrl) {
		this.teamLeaderImgUrl = teamLeaderImgUrl;
	}

	public long getUpdatTime() {
		return updatTime;
	}

	public void setUpdatTime(long updatTime) {
		this.updatTime = updatTime;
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

	public String getInternshipSchoolYear() {
		return internshipSchoolYear;
	}

	public void setInternshipSchoolYear(String internshipSchoolYear) {
		this.internshipSchoolYear = internshipSchoolYear;
	}

	public String getInternshipSemester() {
		return internshipSemester;
	}

	public void setInternshipSemester(String internshipSemester) {
		this.internshipSemester = internshipSemester;
	}

	/**
	 * Setting tag changes only this object in memory, since tag has no column.
	 */
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getSetSignNum() {
		return setSignNum;
	}

	public void setSetSignNum(int setSignNum) {
		this.setSignNum = setSignNum;
	}

	public int getChatMark() {
		return chatMark;
	}

	public void setChatMark(int chatMark) {
		this.chatMark = chatMark;
	}
}
