/*
 * Holds the on/off switches for each row of the profile screen; MeProfileActivity fills one
 * through setShixiShow with the user type and hands it to MeProfileContentFramgent, and the
 * is-getters expose each flag. The two presets, setShowAll and setShixiShow, each write only a
 * subset of the flags, so any flag a preset does not touch keeps its earlier value, false on a
 * fresh instance. Most setters return this for chaining, but setShowUserNo, setShowTeacherNo and
 * setShowMajor return void and end a chain.
 */
package com.garvolix.practice.ui.main.me.profile;

public class ProfileBuilder {
    private boolean isShowHeader;
    private boolean isShowUserName;
    private boolean isShowDescription;
    private boolean isShowTag;
    private boolean isShowSex;
    private boolean isShowLocation;
    private boolean isShowHome;
    private boolean isShowBirthday;
    private boolean isShowLive;
    private boolean isShowCertificate;
    private boolean isShowUserPhone;

    /**
     * Turned on by setShowAll and by the student branch of setShixiShow; neither preset turns it
     * off.
     */
    private boolean isShowUserSchool;
    //学生学院
    private boolean isShowUserDepartment;
    //学生专业
    private boolean isShowUserProfessional;
    //学生学号
    private boolean isShowUserNo;
    //家长
    private boolean isShowParentsName;
    /**
     * Turned on only in the student branch of setShixiShow, together with isShowParentsName.
     */
    private boolean isShowParentsPhone;
    //教师学校
    private boolean isShowTeacherSchool;

    //教师教研室
    private boolean isShowTeacherDepartment;

    //教师职称
    private boolean isShowTeacherPosition;
    //教师教工号
    private boolean isShowTeacherNo;
    private boolean isShowEducation;
    /**
     * Both presets set the phone-public and phone-text flags to false, so only their own setters
     * can turn them on.
     */
    private boolean isShowPhonePublic;
    private boolean isShowPhoneText;

    //专业
    private boolean isShowMajor;

    //所在机构
    private boolean isShowCompanyTeacherCompanyName;

    /**
     * Turns on the general rows from header through education plus the student school row, and
     * turns off both phone-visibility flags. The student department, professional and number flags
     * are not written, nor are the parent, teacher, major and company flags. So on a builder first
     * passed through setShixiShow(2), the teacher rows stay on.
     */
    public ProfileBuilder setShowAll() {
        this.isShowHeader = true;
        this.isShowUserName = true;
        this.isShowDescription = true;
        this.isShowTag = true;
        this.isShowSex = true;
        this.isShowLocation = true;
        this.isShowHome = true;
        this.isShowBirthday = true;
        this.isShowLive = true;
        this.isShowCertificate = true;
        this.isShowUserPhone = true;
        this.isShowUserSchool = true;
        this.isShowEducation = true;
        this.isShowPhonePublic = false;
        this.isShowPhoneText = false;
        return this;
    }

    /**
     * Header, user name, sex and phone are on for every user type and the other general rows off.
     * Then 2 selects the teacher rows, 3 the teacher rows plus the company-name row, and any other
     * value, such as 1 or 0, the student school, number and parent rows. Each branch writes only
     * its own group, so calling setShixiShow(1) after setShixiShow(3) on the same builder leaves
     * the teacher and company rows on as well.
     */
    public ProfileBuilder setShixiShow(int userType) {
        this.isShowHeader = true;
        this.isShowUserName = true;
        this.isShowDescription = false;
        this.isShowTag = false;
        this.isShowSex = true;
        this.isShowLocation = false;
        this.isShowHome = false;
        this.isShowBirthday = false;
        this.isShowLive = false;
        this.isShowCertificate = false;
        this.isShowUserPhone = true;
        this.isShowEducation = false;
        this.isShowPhonePublic = false;
        this.isShowPhoneText = false;
        // Types 2 and 3 differ only in the company-name flag; type 2 leaves that flag as it was
        // rather than setting it false.
        if(userType ==2 ){
            //老师
            this.isShowTeacherSchool = true;
            // The teacher department row stays hidden for both teacher types.
            this.isShowTeacherDepartment = false;
            this.isShowTeacherPosition = true;
            this.isShowTeacherNo = true;
        }else if(userType ==3 ){
            //老师
            this.isShowTeacherSchool = true;
            this.isShowTeacherDepartment = false;
            this.isShowTeacherPosition = true;
            this.isShowTeacherNo = true;
            this.isShowCompanyTeacherCompanyName = true;
        }else{
            // The student department and professional rows are both written false here, so only
            // their setters can show them.
            this.isShowUserSchool = true;
            this.isShowUserDepartment = false;
            this.isShowUserProfessional = false;
            this.isShowUserNo = true;
            this.isShowParentsName = true;
            this.isShowParentsPhone = true;
        }
        // Set after the branch so the major row shows whatever the user type.
        this.isShowMajor = true;
        return this;
    }

    public boolean isShowUserPhone() {
        return isShowUserPhone;
    }

    public ProfileBuilder setShowUserPhone(boolean isShowUserPhone) {
        this.isShowUserPhone = isShowUserPhone;
        return this;
    }

    public boolean isShowHeader() {
        return isShowHeader;
    }

    public ProfileBuilder setShowHeader(boolean isShowHeader) {
        this.isShowHeader = isShowHeader;
        return this;
    }

    public boolean isShowUserName() {
        return isShowUserName;
    }

    public ProfileBuilder setShowUserName(boolean isShowUserName) {
        this.isShowUserName = isShowUserName;
        return this;
    }

    public boolean isShowDescription() {
        return isShowDescription;
    }

    public ProfileBuilder setShowDescription(boolean isShowDescription) {
        this.isShowDescription = isShowDescription;
        return this;
    }

    public boolean isShowTag() {
        return isShowTag;
    }

    public ProfileBuilder setShowTag(boolean isShowTag) {
        this.isShowTag = isShowTag;
        return this;
    }

    public boolean isShowSex() {
        return isShowSex;
    }

    public ProfileBuilder setShowSex(boolean isShowSex) {
        this.isShowSex = isShowSex;
        return this;
    }

    public boolean isShowLocation() {
        return isShowLocation;
    }

    public ProfileBuilder setShowLocation(boolean isShowLocation) {
        this.isShowLocation = isShowLocation;
        return this;
    }

    public boolean isShowHome() {
        return isShowHome;
    }

    public ProfileBuilder setShowHome(boolean isShowHome) {
        this.isShowHome = isShowHome;
        return this;
    }

    public boolean isShowBirthday() {
        return isShowBirthday;
    }

    public ProfileBuilder setShowBirthday(boolean isShowBirthday) {
        this.isShowBirthday = isShowBirthday;
        return this;
    }

    public boolean isShowLive() {
        return isShowLive;
    }

    public ProfileBuilder setShowLive(boolean isShowLive) {
        this.isShowLive = isShowLive;
        return this;
    }

    public boolean isShowCertificate() {
        return isShowCertificate;
    }

    public ProfileBuilder setShowCertificate(boolean isShowCertificate) {
        this.isShowCertificate = isShowCertificate;
        return this;
    }

    public boolean isShowUserSchool() {
        return isShowUserSchool;
    }

    public ProfileBuilder setShowUserSchool(boolean isShowUserSchool) {
        this.isShowUserSchool = isShowUserSchool;
        return this;
    }

    public boolean isShowEducation() {
        return isShowEducation;
    }

    public ProfileBuilder setShowEducation(boolean isShowEducation) {
        this.isShowEducation = isShowEducation;
        return this;
    }

    public boolean isShowPhonePublic() {
        return isShowPhonePublic;
    }

    public ProfileBuilder setShowPhonePublic(boolean isShowPhonePublic) {
        this.isShowPhonePublic = isShowPhonePublic;
        return this;
    }

    public boolean isShowPhoneText() {
        return isShowPhoneText;
    }

    public ProfileBuilder setShowPhoneText(boolean isShowPhoneText) {
        this.isShowPhoneText = isShowPhoneText;
        return this;
    }

    public boolean isShowUserDepartment() {
        return isShowUserDepartment;
    }

    public ProfileBuilder setShowUserDepartment(boolean isShowUserDepartment) {
        this.isShowUserDepartment = isShowUserDepartment;
        return this;
    }

    public boolean isShowUserProfessional() {
        return isShowUserProfessional;
    }

    public ProfileBuilder setShowUserProfessional(boolean isShowUserProfessional) {
        this.isShowUserProfessional = isShowUserProfessional;
        return this;
    }

    public boolean isShowTeacherSchool() {
        return isShowTeacherSchool;
    }

    public ProfileBuilder setShowTeacherSchool(boolean isShowTeacherSchool) {
        this.isShowTeacherSchool = isShowTeacherSchool;
        return this;

    }

    public boolean isShowTeacherDepartment() {
        return isShowTeacherDepartment;
    }

    public ProfileBuilder setShowTeacherDepartment(boolean isShowTeacherDepartment) {
        this.isShowTeacherDepartment = isShowTeacherDepartment;
        return this;
    }

    public boolean isShowTeacherPosition() {
        return isShowTeacherPosition;
    }

    public ProfileBuilder setShowTeacherPosition(boolean isShowTeacherPosition) {
        this.isShowTeacherPosition = isShowTeacherPosition;
        return this;
    }

	public boolean isShowUserNo() {
		return isShowUserNo;
	}

	public void setShowUserNo(boolean isShowUserNo) {
		this.isShowUserNo = isShowUserNo;
	}

	public boolean isShowTeacherNo() {
		return isShowTeacherNo;
	}

	public void setShowTeacherNo(boolean isShowTeacherNo) {
		this.isShowTeacherNo = isShowTeacherNo;
	}

	public boolean isShowMajor() {
		return isShowMajor;
	}

	public void setShowMajor(boolean isShowMajor) {
		this.isShowMajor = isShowMajor;
	}

    public boolean isShowParentsName() {
        return isShowParentsName;
    }

    public ProfileBuilder setShowParentsName(boolean isShowParentsName) {
        this.isShowParentsName = isShowParentsName;
        return this;
    }

    public boolean isShowParentsPhone() {
        return isShowParentsPhone;
    }

    public ProfileBuilder setShowParentsPhone(boolean isShowParentsPhone) {
        this.isShowParentsPhone = isShowParentsPhone;
        return this;
    }

    /**
     * Only the type-3 branch of setShixiShow turns this flag on, and neither preset clears it.
     */
    public boolean isShowCompanyTeacherCompanyName() {
        return isShowCompanyTeacherCompanyName;
    }

    public ProfileBuilder setShowCompanyTeacherCompanyName(boolean isShowCompanyTeacherCompanyName) {
        this.isShowCompanyTeacherCompanyName = isShowCompanyTeacherCompanyName;
        return this;
    }

}
