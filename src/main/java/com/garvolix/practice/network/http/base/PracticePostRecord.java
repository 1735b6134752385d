/*
 * Holds one practice post record as a plain serializable bean, with organisation details, contact
 * person, student fields, the post itself, the instructor, insurance and pay, plus audit and
 * change fields. Every field is private and reached only through a matching getter and setter pair
 * that stores or returns the value unchanged, with no validation, defaults or cross-field logic.
 * No order of calls is required. A new instance starts with null strings and zero numbers and
 * fills in as setters run, so any subset of fields may be set.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * Serializable lets a whole record be written and read back with Java serialization; every field
 * is a String, int or double, so no custom writeObject or readObject is needed.
 */
public class PracticePostRecord implements Serializable{
	/**
	 * A fixed serialVersionUID keeps previously serialized records readable after fields are
	 * added, while removing a field or changing its type still makes old data fail to load.
	 */
	private static final long serialVersionUID = 603005601055067509L;
	/**
	 * Held as text rather than java.util.UUID, so any string is accepted without a format check;
	 * it is null until setUuid runs.
	 */
	private String uuid;//记录UUID
	/**
	 * Plain int with no constants in this class, so an unset record reads as 0 and cannot be told
	 * apart from one whose status really is 0.
	 */
	private int flag;//记录状态 数据库字段属性。
	/**
	 * Create and update fields for user and time; the two times are kept as strings exactly as
	 * given, so comparing or sorting them needs parsing by the reader.
	 */
	private String createUserName;
	private String createUserId;
	private String createTime;
	private String updateTime;
	private String updateUserId;
	private String updateUserName;
	/**
	 * Set separately from organCode and organName below; nothing here keeps the linked uuid and
	 * the copied organisation fields in step.
	 */
	private String practiceOrganUUID;//关联单位uuid
	/**
	 * Another bare int flag, and likewise practiceBaseFlag below; each gets its meaning only from
	 * the values callers store, and unset reads as 0.
	 */
	private int comefromFlag;//院系接收标识
	/**
	 * Organisation location comes as three independent strings (id, name, path), so changing
	 * organLocationId alone leaves the name and path describing the old place.
	 */
	private String organCode;
	private String organName;
	private String organLocationId;
	private String organLocationName;
	private String organLocationPath;
	private String organAddress;
	private String zipcode;
	private String url;
	private String organNo;
	private int  practiceBaseFlag;
	/**
	 * Each id and name pair here (classify, scale, industry) is stored as two separate strings;
	 * setting the id never refreshes the name, so both must be set together.
	 */
	private String classifyId;// 单位类型
	private String classifyName;
	private String scaleId;// 单位规模
	private String scaleName;
	private String industryId;
	private String industryName;
	/**
	 * Contact fields are free text with no format checks on phone, email or QQ, and linkmanId is
	 * not tied to linkmanName.
	 */
	private String linkmanId;
	private String linkmanName;
	private String linkmanDuty;
	private String linkmanMobile;
	private String linkmanTel;
	private String linkmanEmail;
	private String linkmanQQ;
	private String organRemark;
	/**
	 * nj, xn and xq are opaque strings kept as given; nothing here parses or validates them.
	 */
	private String nj;
	private String xn;
	private String xq;
	/**
	 * The paired fields studentYxdm/studentYxmc, studentZydm/studentZymc and
	 * studentBjdm/studentBjmc are each set separately, as are studentUUID and studentNo, so a
	 * mismatch between them is never detected here.
	 */
	private String studentYxdm;
	private String studentYxmc;
	private String studentZydm;
	private String studentZymc;
	private String studentBjdm;
	private String studentBjmc;
	private String studentName;
	private String studentNo;
	private String studentPhone;
	private String studentUUID;
	/**
	 * Post location uses the same id, name and path triple as the organisation location, with
	 * postAddress as free text; none of them is derived from the organisation fields.
	 */
	private String postLocationId;
	private String postName;
	private String postLocationName;
	private String postLocationPath;
	private String postAddress;
	/**
	 * interviewFlag and counterpartFlag, like accommodateFlag and insuranceFlag below, are bare
	 * ints; any value is accepted, negatives included.
	 */
	private int interviewFlag;
	private int counterpartFlag;
	private String practiceDept;
	private String practiceDuty;
	/**
	 * Begin and end times are strings, so nothing checks that the end follows the begin; comparing
	 * them as text orders correctly only with equal zero-padded formats, for example "09" sorts
	 * before "10" but "9" sorts after "10".
	 */
	private String practiceBeginTime;
	private String practiceEndTime;
	/**
	 * Instructor contact fields mirror the linkman ones and are likewise unvalidated free text.
	 */
	private String instructorName;
	private String instructorDuty;
	private String instructorTel;
	private String instructorMobile;
	private String instructorEmail;
	private String instructorQQ;
	private int accommodateFlag;
	private int insuranceFlag;
	/**
	 * insuranceName and insuranceParty are kept whatever insuranceFlag holds; the flag is never
	 * checked against them.
	 */
	private String insuranceName;
	private String insuranceParty;
	/**
	 * Money fields are doubles defaulting to 0.0, so an unset amount reads the same as an amount
	 * of zero; values are stored without rounding.
	 */
	private double insuranceAmount;
	private double salary;
	private double subsidy;
	/**
	 * paymentAmount is independent of salary and subsidy; nothing here adds them, so salary 3000
	 * and subsidy 500 still leave paymentAmount at whatever was last set.
	 */
	private double paymentAmount;
	private String remark;
	/**
	 * Plain string with no link to PracticePostRecordTag in this class; any text, null included,
	 * is accepted, and since those constants are named like Company while getType returns
	 * "company", a comparison must use one form consistently.
	 */
	private String tag;
	
	/**
	 * organCodeTypeId and organCodeTypeName form another independent id and name pair; nothing
	 * keeps them consistent.
	 */
	private String organCodeTypeId;//机构信用代码
	private String organCodeTypeName;//机构信用代码
	/**
	 * Separate from practiceEndTime; setting one leaves the other untouched, so the two may
	 * differ.
	 */
	private String actualEndTime; //实际结束时间
	/**
	 * changeType is an int with no constants here and changeReason is free text; neither is
	 * required when the other is set.
	 */
	private int changeType; //变更类型
	private String changeReason; //变更原因
	/**
	 * postFlag, auditStatus and currentFlag are ints with no defined values in this class, and
	 * each starts at 0 until set.
	 */
	private int postFlag;
	private int auditStatus;
	private int currentFlag;
    
    /**
     * Returns the stored string, or null if setUuid was never called; no fallback is generated.
     */
    public String getUuid() {
        return uuid;
    }
    
    /**
     * Overwrites any earlier value, null included; the a-prefixed parameter avoids shadowing,
     * while the later setters use this. instead, and both forms assign the field.
     */
    public void setUuid(String aUuid) {
        this.uuid = aUuid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int aFlag) {
        this.flag = aFlag;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String aCreateUserName) {
        this.createUserName = aCreateUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Stores the time text verbatim, so a value that cannot be parsed only shows up when something
     * reads it later.
     */
    public void setCreateTime(String aCreateTime) {
        this.createTime = aCreateTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String aCreateUserId) {
        this.createUserId = aCreateUserId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String aUpdateUserName) {
        this.updateUserName = aUpdateUserName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String aUpdateTime) {
        this.updateTime = aUpdateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String aUpdateUserId) {
        this.updateUserId = aUpdateUserId;
    }

    public String getPracticeOrganUUID() {
        return practiceOrganUUID;
    }

    public void setPracticeOrganUUID(String aPracticeOrganUUID) {
        this.practiceOrganUUID = aPracticeOrganUUID;
    }

    public int getComefromFlag() {
        return comefromFlag;
    }

    public void setComefromFlag(int aComefromFlag) {
        this.comefromFlag = aComefromFlag;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String aOrganName) {
        this.organName = aOrganName;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String aOrganCode) {
        this.organCode = aOrganCode;
    }

    public String getOrganLocationId() {
        return organLocationId;
    }

    public void setOrganLocationId(String aOrganLocationId) {
        this.organLocationId = aOrganLocationId;
    }

    public String getOrganLocationName() {
        return organLocationName;
    }

    public void setOrganLocationName(String aOrganLocationName) {
        this.organLocationName = aOrganLocationName;
    }

    public String getOrganLocationPath() {
        return organLocationPath;
    }

    public void setOrganLocationPath(String aOrganLocationPath) {
        this.organLocationPath = aOrganLocationPath;
    }

    public String getOrganAddress() {
        return organAddress;
    }

    public void setOrganAddress(String aOrganAddress) {
        this.organAddress = aOrganAddress;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String aZipcode) {
        this.zipcode = aZipcode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String aUrl) {
        this.url = aUrl;
    }

    public String getOrganNo() {
        return organNo;
    }

    public void setOrganNo(String aOrganNo) {
        this.organNo = aOrganNo;
    }

    public int getPracticeBaseFlag() {
        return practiceBaseFlag;
    }

    public void setPracticeBaseFlag(int aPracticeBaseFlag) {
        this.practiceBaseFlag = aPracticeBaseFlag;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String aClassifyId) {
        this.classifyId = aClassifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String aClassifyName) {
        this.classifyName = aClassifyName;
    }

    public String getScaleId() {
        return scaleId;
    }

    public void setScaleId(String aScaleId) {
        this.scaleId = aScaleId;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String aScaleName) {
        this.scaleName = aScaleName;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String aIndustryId) {
        this.industryId = aIndustryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String aIndustryName) {
        this.industryName = aIndustryName;
    }

    public String getLinkmanId() {
        return linkmanId;
    }

    public void setLinkmanId(String aLinkmanId) {
        this.linkmanId = aLinkmanId;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public void setLinkmanName(String aLinkmanName) {
        this.linkmanName = aLinkmanName;
    }

    public String getLinkmanDuty() {
        return linkmanDuty;
    }

    public void setLinkmanDuty(String aLinkmanDuty) {
        this.linkmanDuty = aLinkmanDuty;
    }

    public String getLinkmanMobile() {
        return linkmanMobile;
    }

    public void setLinkmanMobile(String aLinkmanMobile) {
        this.linkmanMobile = aLinkmanMobile;
    }

    public String getLinkmanTel() {
        return linkmanTel;
    }

    public void setLinkmanTel(String aLinkmanTel) {
        this.linkmanTel = aLinkmanTel;
    }

    public String getLinkmanEmail() {
        return linkmanEmail;
    }

    public void setLinkmanEmail(String aLinkmanEmail) {
        this.linkmanEmail = aLinkmanEmail;
    }

    public String getLinkmanQQ() {
        return linkmanQQ;
    }

    public void setLinkmanQQ(String aLinkmanQQ) {
        this.linkmanQQ = aLinkmanQQ;
    }

    public String getOrganRemark() {
        return organRemark;
    }

    public void setOrganRemark(String aOrganRemark) {
        this.organRemark = aOrganRemark;
    }

    public String getNj() {
        return nj;
    }

    public void setNj(String aNj) {
        this.nj = aNj;
    }

    public String getXn() {
        return xn;
    }

    public void setXn(String aXn) {
        this.xn = aXn;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String aXq) {
        this.xq = aXq;
    }

    public String getStudentYxdm() {
        return studentYxdm;
    }

    public void setStudentYxdm(String aStudentYxdm) {
        this.studentYxdm = aStudentYxdm;
    }

    public String getStudentYxmc() {
        return studentYxmc;
    }

    public void setStudentYxmc(String aStudentYxmc) {
        this.studentYxmc = aStudentYxmc;
    }

    public String getStudentZydm() {
        return studentZydm;
    }

    public void setStudentZydm(String aStudentZydm) {
        this.studentZydm = aStudentZydm;
    }

    public String getStudentZymc() {
        return studentZymc;
    }

    public void setStudentZymc(String aStudentZymc) {
        this.studentZymc = aStudentZymc;
    }

    public String getStudentBjdm() {
        return studentBjdm;
    }

    public void setStudentBjdm(String aStudentBjdm) {
        this.studentBjdm = aStudentBjdm;
    }

    public String getStudentBjmc() {
        return studentBjmc;
    }

    public void setStudentBjmc(String aStudentBjmc) {
        this.studentBjmc = aStudentBjmc;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String aStudentName) {
        this.studentName = aStudentName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String aStudentNo) {
        this.studentNo = aStudentNo;
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    public void setStudentPhone(String aStudentPhone) {
        this.studentPhone = aStudentPhone;
    }

    public String getStudentUUID() {
        return studentUUID;
    }

    public void setStudentUUID(String aStudentUUID) {
        this.studentUUID = aStudentUUID;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String aPostName) {
        this.postName = aPostName;
    }

    public String getPostLocationId() {
        return postLocationId;
    }

    public void setPostLocationId(String aPostLocationId) {
        this.postLocationId = aPostLocationId;
    }

    public String getPostLocationName() {
        return postLocationName;
    }

    public void setPostLocationName(String aPostLocationName) {
        this.postLocationName = aPostLocationName;
    }

    public String getPostLocationPath() {
        return postLocationPath;
    }

    public void setPostLocationPath(String aPostLocationPath) {
        this.postLocationPath = aPostLocationPath;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String aPostAddress) {
        this.postAddress = aPostAddress;
    }

    public int getInterviewFlag() {
        return interviewFlag;
    }

    public void setInterviewFlag(int aInterviewFlag) {
        this.interviewFlag = aInterviewFlag;
    }

    public int getCounterpartFlag() {
        return counterpartFlag;
    }

    public void setCounterpartFlag(int aCounterpartFlag) {
        this.counterpartFlag = aCounterpartFlag;
    }

    public String getPracticeDept() {
        return practiceDept;
    }

    public void setPracticeDept(String aPracticeDept) {
        this.practiceDept = aPracticeDept;
    }

    public String getPracticeDuty() {
        return practiceDuty;
    }

    public void setPracticeDuty(String aPracticeDuty) {
        this.practiceDuty = aPracticeDuty;
    }

    public String getPracticeBeginTime() {
        return practiceBeginTime;
    }

    public void setPracticeBeginTime(String aPracticeBeginTime) {
        this.practiceBeginTime = aPracticeBeginTime;
    }

    public String getPracticeEndTime() {
        return practiceEndTime;
    }

    public void setPracticeEndTime(String aPracticeEndTime) {
        this.practiceEndTime = aPracticeEndTime;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public void setInstructorName(String aInstructorName) {
        this.instructorName = aInstructorName;
    }

    public String getInstructorDuty() {
        return instructorDuty;
    }

    public void setInstructorDuty(String aInstructorDuty) {
        this.instructorDuty = aInstructorDuty;
    }

    public String getInstructorTel() {
        return instructorTel;
    }

    public void setInstructorTel(String aInstructorTel) {
        this.instructorTel = aInstructorTel;
    }

    public String getInstructorMobile() {
        return instructorMobile;
    }

    public void setInstructorMobile(String aInstructorMobile) {
        this.instructorMobile = aInstructorMobile;
    }

    public String getInstructorEmail() {
        return instructorEmail;
    }

    public void setInstructorEmail(String aInstructorEmail) {
        this.instructorEmail = aInstructorEmail;
    }

    public String getInstructorQQ() {
        return instructorQQ;
    }

    public void setInstructorQQ(String aInstructorQQ) {
        this.instructorQQ = aInstructorQQ;
    }

    public int getAccommodateFlag() {
        return accommodateFlag;
    }

    public void setAccommodateFlag(int aAccommodateFlag) {
        this.accommodateFlag = aAccommodateFlag;
    }

    public int getInsuranceFlag() {
        return insuranceFlag;
    }

    public void setInsuranceFlag(int aInsuranceFlag) {
        this.insuranceFlag = aInsuranceFlag;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String aInsuranceName) {
        this.insuranceName = aInsuranceName;
    }

    public String getInsuranceParty() {
        return insuranceParty;
    }

    public void setInsuranceParty(String aInsuranceParty) {
        this.insuranceParty = aInsuranceParty;
    }

    public double getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(double aInsuranceAmount) {
        this.insuranceAmount = aInsuranceAmount;
    }

    public double getSalary() {
        return salary;
    }

    public void setSalary(double aSalary) {
        this.salary = aSalary;
    }

    public double getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(double aSubsidy) {
        this.subsidy = aSubsidy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String aRemark) {
        this.remark = aRemark;
    }

	public String getTag() {
		return tag;
	}

	/**
	 * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
	 * field; without it the parameter would be assigned to itself and the field would stay
	 * unchanged.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getOrganCodeTypeId() {
		return organCodeTypeId;
	}

	public void setOrganCodeTypeId(String organCodeTypeId) {
		this.organCodeTypeId = organCodeTypeId;
	}

	public String getOrganCodeTypeName() {
		return organCodeTypeName;
	}

	public void setOrganCodeTypeName(String organCodeTypeName) {
		this.organCodeTypeName = organCodeTypeName;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	/**
	 * Overwrites the stored total directly; it is not recomputed from salary or subsidy.
	 */
	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getActualEndTime() {
		return actualEndTime;
	}

	public void setActualEndTime(String actualEndTime) {
		this.actualEndTime = actualEndTime;
	}

	public int getChangeType() {
		return changeType;
	}

	public void setChangeType(int changeType) {
		this.changeType = changeType;
	}

	public String getChangeReason() {
		return changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	public int getPostFlag() {
		return postFlag;
	}

	public void setPostFlag(int postFlag) {
		this.postFlag = postFlag;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public int getCurrentFlag() {
		return currentFlag;
	}

	public void setCurrentFlag(int currentFlag) {
		this.currentFlag = currentFlag;
	}

}
