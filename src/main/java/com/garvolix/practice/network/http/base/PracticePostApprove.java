/*
 * Carries one record of a student's practice placement under approval, bundling audit columns,
 * school, teacher, student, post, task and term data in one Serializable object. Every field is
 * private and is exposed only through a getter and setter pair that stores or returns the value
 * unchanged. None of these methods checks for null, range or consistency between related fields.
 * Status codes are plain ints whose meanings are given beside the fields; because Java starts ints
 * at 0, an instance built without setting them already reads as code 0 in each case. Dates and
 * times are kept as strings, so no format or ordering is enforced.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 课程审批信息记录 model
 * 
 */
public class PracticePostApprove implements Serializable {
	/**
	 * Fixed at 1 so Java serialization treats streams as the same class version. After fields are
	 * added or removed, older serialized copies still load, with absent fields left at their
	 * defaults, while changing a field's type would break reading them.
	 */
	private static final long serialVersionUID = 1L;
	private String tag;
	/**
	 * A long, unlike the String UUID fields below, so it reads 0 until set rather than null.
	 */
	private long uuid;
	/**
	 * The create and update audit fields are free strings; nothing here stamps them, so they hold
	 * whatever the caller sets.
	 */
	private String create_time;
	private String create_user_id;
	private String create_user_name;
	private String update_time;
	private String update_user_id;
	private String update_user_name;
	/**
	 * Plain int with no codes given in this class; an unset record reports 0.
	 */
	private int flag;
	
	private String imUserName;// IM 用户名
	/**
	 * Defaults to 0, so a record whose status was never set reads as not approved rather than
	 * approved.
	 */
	private int postAuditStatus;// 0.审核未通过 1.审核通过
	/**
	 * Stored as an int, not a boolean, so values beyond a yes or no state pass through unchecked.
	 */
	private int postFlag;// 是否接收线上投递
	
	public String getImUserName() {
		return imUserName;
	}
	public void setImUserName(String imUserName) {
		this.imUserName = imUserName;
	}
	public int getPostAuditStatus() {
		return postAuditStatus;
	}
	public void setPostAuditStatus(int postAuditStatus) {
		this.postAuditStatus = postAuditStatus;
	}
	public int getPostFlag() {
		return postFlag;
	}
	public void setPostFlag(int postFlag) {
		this.postFlag = postFlag;
	}
	
	/**
	 * The school and department codes here and the student's own department code in studentYxdm
	 * are separate fields; nothing keeps them in agreement.
	 */
	private String userImgUrl;// 头像
	private String studentUUID;// 学生UUID
	private String gxydm;// 院系编号
	private String xxmc;// 学校名称
	private String xxdm;// 学校代码
	
	//教师信息<begin>
	private String teacherUUID;//实训负责老师UUID
	/**
	 * Each teacher field is set on its own, so a record may carry a department code without its
	 * matching name or the reverse.
	 */
	private String teacherBmdm;//实训负责老师部门代码
	private String teacherBmmc;//实训负责老师部门名称
	private String teacherZydm;//实训负责老师专业代码
	private String teacherZymc;//实训负责老师专业名称
	private String teacherBjdm;//实训负责老师班级代码
	private String teacherBjmc;//实训负责老师班级名称
	private String teacherName;//实训负责老师姓名
	private String teacherNo;//实训负责老师工号
	private String teacherPhone;//实训负责老师电话
	//教师信息<end>
	
	//学生信息<begin>
	private String studentBjmc;//学生班级名称
	/**
	 * As with the teacher block, code and name pairs such as class code and class name are stored
	 * independently and never cross-checked.
	 */
	private String studentBjdm;//学生班级代码
	private String studentName;//学生姓名
	private String studentNo;//学生学号
	private String studentPhone;//学生电话
	private String studentYxdm;//院系代码
	private String studentYxmc;//院系名称
	private String studentZydm;//专业代码
	private String studentZymc;//专业名称
	//学生信息<end>
	
	private String nj;
	
	//实践岗位信息<begin>
	private String practicePostUUID;// 实践岗位UUID
	/**
	 * The post and organisation identifiers are strings, so an unset value is null, not 0 as with
	 * uuid above.
	 */
	private String practiceOrganUUID;// 实践岗位所属实践提供方UUID
	private String practiceOrganName;// 实践提供方名称
	private String postName;// 实践职位名称
	private String postLocationId;// 实践岗位工作地点ID
	private String postLocationName;// 实践岗位工作地点名称
	/**
	 * Location id, name and path are three separate strings; none is derived from another here, so
	 * a caller changing the location must update all three.
	 */
	private String postLocationPath;// 实践岗位工作地点路径
	private String postAddress;// 实践岗位工作详细地址
	/**
	 * Defaults to 0, meaning no interview is required, until set to 1.
	 */
	private int interviewFlag;// 实践岗位需要面试0.不需要面试 1.需要面试
	//实践岗位信息<end>
	
	// 实践任务信息<begin>
	private int counterpartFlag;// 是否对口 0不对口 1对口
	private String practiceDept;// 专业部门
	private String practiceDuty;// 岗位职责
	/**
	 * Begin and end times are strings with no parsing, so nothing here prevents an end time
	 * earlier than the begin time.
	 */
	private String practiceBeginTime;// 实践开始时间
	private String practiceEndTime;// 实践结束时间
	private String instructorName;// 实践企业导师姓名
	private String instructorMobile;// 实践企业导师手机号
	private String allocationTime; // 分配时间
	/**
	 * Course id and name are kept side by side without lookup; setting one never updates the
	 * other.
	 */
	private String kcUUID; // 课程表课程uuid
	private String kcmc; // 课程名称
	/**
	 * Because 0 means success, a record whose course publish step never ran still reports success
	 * unless the caller sets 1.
	 */
	private int kcStatus;// 发布实践状态 0 成功 1发送失败
	// 实践任务信息<end>
	 
	private String xn;// 学年
	private String xq;// 学期
	
	/**
	 * Unset, this reads 0, which the code table maps to passed, so a freshly built record looks
	 * approved until rejection (1) is set.
	 */
	private int practiceStatus;// 实践状态 0已通过，1 已拒绝
	/**
	 * Kept independent of practiceStatus; an unset record reports reason 0, the first listed code,
	 * whatever its status.
	 */
	private int notAllocationReason ;//  未通过/未分配原因 0以就业 1在外实习 2已有接收单位 3实践岗位任务量不满足

	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * Returns 0 for a record that never had a uuid set, which callers cannot tell apart from a
	 * real id of 0.
	 */
	public long getUuid() {
		return uuid;
	}
	public void setUuid(long uuid) {
		this.uuid = uuid;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreate_user_id() {
		return create_user_id;
	}
	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
	}
	public String getCreate_user_name() {
		return create_user_name;
	}
	public void setCreate_user_name(String create_user_name) {
		this.create_user_name = create_user_name;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getUpdate_user_id() {
		return update_user_id;
	}
	public void setUpdate_user_id(String update_user_id) {
		this.update_user_id = update_user_id;
	}
	public String getUpdate_user_name() {
		return update_user_name;
	}
	public void setUpdate_user_name(String update_user_name) {
		this.update_user_name = update_user_name;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getUserImgUrl() {
		return userImgUrl;
	}
	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}
	public String getGxydm() {
		return gxydm;
	}
	public void setGxydm(String gxydm) {
		this.gxydm = gxydm;
	}
	public String getXxmc() {
		return xxmc;
	}
	public void setXxmc(String xxmc) {
		this.xxmc = xxmc;
	}
	public String getXxdm() {
		return xxdm;
	}
	public void setXxdm(String xxdm) {
		this.xxdm = xxdm;
	}
	public String getTeacherBmdm() {
		return teacherBmdm;
	}
	public void setTeacherBmdm(String teacherBmdm) {
		this.teacherBmdm = teacherBmdm;
	}
	public String getTeacherBmmc() {
		return teacherBmmc;
	}
	public void setTeacherBmmc(String teacherBmmc) {
		this.teacherBmmc = teacherBmmc;
	}
	public String getTeacherZydm() {
		return teacherZydm;
	}
	public void setTeacherZydm(String teacherZydm) {
		this.teacherZydm = teacherZydm;
	}
	public String getTeacherZymc() {
		return teacherZymc;
	}
	public void setTeacherZymc(String teacherZymc) {
		this.teacherZymc = teacherZymc;
	}
	public String getTeacherBjdm() {
		return teacherBjdm;
	}
	public void setTeacherBjdm(String teacherBjdm) {
		this.teacherBjdm = teacherBjdm;
	}
	public String getTeacherBjmc() {
		return teacherBjmc;
	}
	public void setTeacherBjmc(String teacherBjmc) {
		this.teacherBjmc = teacherBjmc;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getTeacherNo() {
		return teacherNo;
	}
	public void setTeacherNo(String teacherNo) {
		this.teacherNo = teacherNo;
	}
	public String getTeacherPhone() {
		return teacherPhone;
	}
	public void setTeacherPhone(String teacherPhone) {
		this.teacherPhone = teacherPhone;
	}
	public String getTeacherUUID() {
		return teacherUUID;
	}
	public void setTeacherUUID(String teacherUUID) {
		this.teacherUUID = teacherUUID;
	}
	public String getNj() {
		return nj;
	}
	public void setNj(String nj) {
		this.nj = nj;
	}
	public String getXn() {
		return xn;
	}
	public void setXn(String xn) {
		this.xn = xn;
	}
	public String getXq() {
		return xq;
	}
	public void setXq(String xq) {
		this.xq = xq;
	}
	public String getStudentYxdm() {
		return studentYxdm;
	}
	public void setStudentYxdm(String studentYxdm) {
		this.studentYxdm = studentYxdm;
	}
	public String getStudentYxmc() {
		return studentYxmc;
	}
	public void setStudentYxmc(String studentYxmc) {
		this.studentYxmc = studentYxmc;
	}
	public String getStudentZydm() {
		return studentZydm;
	}
	public void setStudentZydm(String studentZydm) {
		this.studentZydm = studentZydm;
	}
	public String getStudentZymc() {
		return studentZymc;
	}
	public void setStudentZymc(String studentZymc) {
		this.studentZymc = studentZymc;
	}
	public String getStudentBjdm() {
		return studentBjdm;
	}
	public void setStudentBjdm(String studentBjdm) {
		this.studentBjdm = studentBjdm;
	}
	public String getStudentBjmc() {
		return studentBjmc;
	}
	public void setStudentBjmc(String studentBjmc) {
		this.studentBjmc = studentBjmc;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getStudentNo() {
		return studentNo;
	}
	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}
	public String getStudentPhone() {
		return studentPhone;
	}
	public void setStudentPhone(String studentPhone) {
		this.studentPhone = studentPhone;
	}

	public String getStudentUUID() {
		return studentUUID;
	}
	public void setStudentUUID(String studentUUID) {
		this.studentUUID = studentUUID;
	}
	public String getAllocationTime() {
		return allocationTime;
	}
	public void setAllocationTime(String allocationTime) {
		this.allocationTime = allocationTime;
	}
 
	public String getKcUUID() {
		return kcUUID;
	}
	public void setKcUUID(String kcUUID) {
		this.kcUUID = kcUUID;
	}
	
	/**
	 * @return the kcmc
	 */
	public String getKcmc() {
		return kcmc;
	}
	/**
	 * @param kcmc the kcmc to set
	 */
	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}
	/**
	 * @return the kcStatus
	 */
	public int getKcStatus() {
		return kcStatus;
	}
	/**
	 * @param kcStatus the kcStatus to set
	 */
	public void setKcStatus(int kcStatus) {
		this.kcStatus = kcStatus;
	}
	/**
	 * @return the practiceStatus
	 */
	public int getPracticeStatus() {
		return practiceStatus;
	}
	/**
	 * @param practiceStatus the practiceStatus to set
	 */
	public void setPracticeStatus(int practiceStatus) {
		this.practiceStatus = practiceStatus;
	}
	public int getNotAllocationReason() {
		return notAllocationReason;
	}
	/**
	 * Stores any int, including values outside the four listed reasons.
	 */
	public void setNotAllocationReason(int notAllocationReason) {
		this.notAllocationReason = notAllocationReason;
	}
	public String getPracticePostUUID() {
		return practicePostUUID;
	}
	public void setPracticePostUUID(String practicePostUUID) {
		this.practicePostUUID = practicePostUUID;
	}
	public String getPracticeOrganUUID() {
		return practiceOrganUUID;
	}
	public void setPracticeOrganUUID(String practiceOrganUUID) {
		this.practiceOrganUUID = practiceOrganUUID;
	}
	public String getPracticeOrganName() {
		return practiceOrganName;
	}
	public void setPracticeOrganName(String practiceOrganName) {
		this.practiceOrganName = practiceOrganName;
	}
	public String getPostName() {
		return postName;
	}
	public void setPostName(String postName) {
		this.postName = postName;
	}
	public String getPostLocationId() {
		return postLocationId;
	}
	public void setPostLocationId(String postLocationId) {
		this.postLocationId = postLocationId;
	}
	public String getPostLocationName() {
		return postLocationName;
	}
	public void setPostLocationName(String postLocationName) {
		this.postLocationName = postLocationName;
	}
	public String getPostLocationPath() {
		return postLocationPath;
	}
	public void setPostLocationPath(String postLocationPath) {
		this.postLocationPath = postLocationPath;
	}
	public String getPostAddress() {
		return postAddress;
	}
	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}
	public int getInterviewFlag() {
		return interviewFlag;
	}
	public void setInterviewFlag(int interviewFlag) {
		this.interviewFlag = interviewFlag;
	}
	public int getCounterpartFlag() {
		return counterpartFlag;
	}
	public void setCounterpartFlag(int counterpartFlag) {
		this.counterpartFlag = counterpartFlag;
	}
	public String getPracticeDept() {
		return practiceDept;
	}
	public void setPracticeDept(String practiceDept) {
		this.practiceDept = practiceDept;
	}
	public String getPracticeDuty() {
		return practiceDuty;
	}
	public void setPracticeDuty(String practiceDuty) {
		this.practiceDuty = practiceDuty;
	}
	public String getPracticeBeginTime() {
		return practiceBeginTime;
	}
	public void setPracticeBeginTime(String practiceBeginTime) {
		this.practiceBeginTime = practiceBeginTime;
	}
	public String getPracticeEndTime() {
		return practiceEndTime;
	}
	public void setPracticeEndTime(String practiceEndTime) {
		this.practiceEndTime = practiceEndTime;
	}
	public String getInstructorName() {
		return instructorName;
	}
	public void setInstructorName(String instructorName) {
		this.instructorName = instructorName;
	}
	public String getInstructorMobile() {
		return instructorMobile;
	}
	public void setInstructorMobile(String instructorMobile) {
		// Like every setter in this class, stores the value with no trimming or format check, so
		// an empty or malformed mobile number is kept as given.
		this.instructorMobile = instructorMobile;
	} 
}
