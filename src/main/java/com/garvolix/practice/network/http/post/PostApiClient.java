/*
 * Sends the practice-post HTTP requests and hands each result back to a UI callback. Each public
 * method fills a JsonRequestParameters map and gets an HttpCommand from the static create of the
 * matching command class. It then attaches a completion object and calls execute. The completion
 * object gets a new Handler and two BaseRefreshUIRunnable instances, each of which passes its
 * getBinding() result to the caller's UIListener: the first with true, the second with false. The
 * organisation, linkman, post, instructor and salary calls read their fields from one
 * PracticePostRecord; the search, read and audit calls take plain arguments. Calls share no state
 * except the single instance that getInstance builds lazily.
 */
package com.garvolix.practice.network.http.post;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.post.changeOrgan.ChangeOrganCmd;
import com.garvolix.practice.network.http.post.changePost.ChangePostCmd;
import com.garvolix.practice.network.http.post.createOrgan.CreateOrganCmd;
import com.garvolix.practice.network.http.post.loadByStudentUuid.LoadByStudentUuidCmd;
import com.garvolix.practice.network.http.post.loadByStudentUuid.LoadByStudentUuidComplete;
import com.garvolix.practice.network.http.post.read.ReadCmd;
import com.garvolix.practice.network.http.post.readLast.ReadLastCmd;
import com.garvolix.practice.network.http.post.readLast.ReadLastComplete;
import com.garvolix.practice.network.http.post.searchByName.SearchByNameCmd;
import com.garvolix.practice.network.http.post.searchByName.SearchByNameComplete;
import com.garvolix.practice.network.http.post.searchStudentPracticeStatus.SearchStudentPracticeStatusCmd;
import com.garvolix.practice.network.http.post.searchStudentPracticeStatus.SearchStudentPracticeStatusComplete;
import com.garvolix.practice.network.http.post.updateInstructor.UpdateInstructorCmd;
import com.garvolix.practice.network.http.post.updateLinkman.UpdateLinkmanCmd;
import com.garvolix.practice.network.http.post.updateOrgan.UpdateOrganCmd;
import com.garvolix.practice.network.http.post.updatePost.UpdatePostCmd;
import com.garvolix.practice.network.http.post.updatePostAuditStatus.UpdatePostAuditStatusCmd;
import com.garvolix.practice.network.http.post.updatePostAuditStatus.UpdatePostAuditStatusComplete;
import com.garvolix.practice.network.http.post.updateSalary.UpdateSalaryCmd;
import com.garvolix.practice.utils.StringUtils;

/**
 * Keeps no per-request data in fields, so one object can serve every caller. Each method builds
 * its own parameters, command, Handler and runnables as locals.
 */
public class PostApiClient {

	/**
	 * Null until the first getInstance call; after that it holds the one shared client for as long
	 * as the class stays loaded.
	 */
	private static PostApiClient postApiClient;
	
	/**
	 * Private, so the only way to get an instance is through getInstance.
	 */
	private PostApiClient(){}
	
	public static PostApiClient getInstance(){
		// The first call finds the field null and creates the client. Every later call skips this
		// branch and returns that same object.
		if(null == postApiClient){
			postApiClient = new PostApiClient();
		}
		return postApiClient;
	}

	/**
	 * Looks organisations up by name. The name goes out under the literal key organName with no
	 * empty or null check, so an empty search string is sent as given.
	 */
	public void searchByName(Context context, String name,
							 final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put("organName", name);
		HttpCommand httpCmd = SearchByNameCmd.create(context, parameters);

		// new Handler() with no Looper argument binds to the calling thread's Looper. Calling this
		// method from a thread without a Looper throws in that constructor, before the command is
		// executed.
		ICompleteListener completeListener = new SearchByNameComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					// uiListener is declared final so these anonymous runnables can capture it.
					// This first runnable reports the binding with true.
					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					// The second runnable differs only in passing false. Which of the two runs for
					// a given response is decided inside the completion object.
					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		// The listener is attached before execute, so it is already in place whenever the command
		// finishes.
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	
	/**
	 * Asks for the latest post record. Nothing is put into the parameter map, so the request
	 * carries an empty map.
	 */
	public void readLast(Context context, final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();

		HttpCommand httpCmd = ReadLastCmd.create(context, parameters);

		// Wired like searchByName: one Handler for the calling thread, then a true-reporting
		// runnable followed by a false-reporting one.
		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					
					@Override
					public void run() {
						uiListener.callBack(getBinding(),true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					
					@Override
					public void run() {
						uiListener.callBack(getBinding(),false);
					}
				});
		
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Builds an organisation-creation request from the organisation fields of the record. The
	 * contact, post, instructor and salary fields of the same record are not read here.
	 */
	public void createOrgan(Context context,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		String practiceOrganUUID = practicePostRecord.getPracticeOrganUUID();
		// The organisation uuid key is added only when StringUtils.isEmpty reports a value. A
		// record with no existing organisation uuid therefore sends the request without that key
		// at all, not with an empty value.
		if(!StringUtils.isEmpty(practiceOrganUUID)){
			parameters.put(CreateOrganCmd.KEY_PRACTICEORGANUUID, practiceOrganUUID);
		}
		// Every field from here down is put unconditionally, so a field that is null on the record
		// is still passed to put under its key.
		parameters.put(CreateOrganCmd.KEY_COMEFROMFLAG, practicePostRecord.getComefromFlag());
		parameters.put(CreateOrganCmd.KEY_ORGANNAME, practicePostRecord.getOrganName());
		parameters.put(CreateOrganCmd.KEY_ORGANCODETYPEID, practicePostRecord.getOrganCodeTypeId());
		parameters.put(CreateOrganCmd.KEY_ORGANCODETYPENAME, practicePostRecord.getOrganCodeTypeName());
		parameters.put(CreateOrganCmd.KEY_ORGANCODE, practicePostRecord.getOrganCode());
		parameters.put(CreateOrganCmd.KEY_ORGANLOCATIONID, practicePostRecord.getOrganLocationId());
		parameters.put(CreateOrganCmd.KEY_ORGANLOCATIONNAME, practicePostRecord.getOrganLocationName());
		parameters.put(CreateOrganCmd.KEY_ORGANLOCATIONPATH, practicePostRecord.getOrganLocationPath());
		parameters.put(CreateOrganCmd.KEY_ORGANADDRESS, practicePostRecord.getOrganAddress());
		parameters.put(CreateOrganCmd.KEY_ZIPCODE, practicePostRecord.getZipcode());
		parameters.put(CreateOrganCmd.KEY_URL, practicePostRecord.getUrl());
		parameters.put(CreateOrganCmd.KEY_ORGANNO, practicePostRecord.getOrganNo());
		parameters.put(CreateOrganCmd.KEY_PRACTICEBASEFLAG, practicePostRecord.getPracticeBaseFlag());
		parameters.put(CreateOrganCmd.KEY_CLASSIFYID, practicePostRecord.getClassifyId());
		parameters.put(CreateOrganCmd.KEY_CLASSIFYNAME, practicePostRecord.getClassifyName());
		parameters.put(CreateOrganCmd.KEY_SCALEID, practicePostRecord.getScaleId());
		parameters.put(CreateOrganCmd.KEY_SCALENAME, practicePostRecord.getScaleName());
		parameters.put(CreateOrganCmd.KEY_INDUSTRYID, practicePostRecord.getIndustryId());
		parameters.put(CreateOrganCmd.KEY_INDUSTRYNAME, practicePostRecord.getIndustryName());
		parameters.put(CreateOrganCmd.KEY_ORGANREMARK, practicePostRecord.getOrganRemark());

		// The command is created after the map is fully filled, so every put above is in place
		// when CreateOrganCmd.create receives it.
		HttpCommand httpCmd = CreateOrganCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	
	/**
	 * Sends the same organisation fields as createOrgan, with the same rule for the organisation
	 * uuid. It also sends the record's own uuid first, under UpdateOrganCmd.KEY_UUID.
	 */
	public void updateOrgan(Context context,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put(UpdateOrganCmd.KEY_UUID, practicePostRecord.getUuid());
		// Left out when empty, as in createOrgan, rather than sent blank.
		String practiceOrganUUID = practicePostRecord.getPracticeOrganUUID();
		if(!StringUtils.isEmpty(practiceOrganUUID)){
			parameters.put(UpdateOrganCmd.KEY_PRACTICEORGANUUID, practiceOrganUUID);
		}
		parameters.put(UpdateOrganCmd.KEY_COMEFROMFLAG, practicePostRecord.getComefromFlag());
		parameters.put(UpdateOrganCmd.KEY_ORGANNAME, practicePostRecord.getOrganName());
		parameters.put(UpdateOrganCmd.KEY_ORGANCODETYPEID, practicePostRecord.getOrganCodeTypeId());
		parameters.put(UpdateOrganCmd.KEY_ORGANCODETYPENAME, practicePostRecord.getOrganCodeTypeName());
		parameters.put(UpdateOrganCmd.KEY_ORGANCODE, practicePostRecord.getOrganCode());
		parameters.put(UpdateOrganCmd.KEY_ORGANLOCATIONID, practicePostRecord.getOrganLocationId());
		parameters.put(UpdateOrganCmd.KEY_ORGANLOCATIONNAME, practicePostRecord.getOrganLocationName());
		parameters.put(UpdateOrganCmd.KEY_ORGANLOCATIONPATH, practicePostRecord.getOrganLocationPath());
		parameters.put(UpdateOrganCmd.KEY_ORGANADDRESS, practicePostRecord.getOrganAddress());
		parameters.put(UpdateOrganCmd.KEY_ZIPCODE, practicePostRecord.getZipcode());
		parameters.put(UpdateOrganCmd.KEY_URL, practicePostRecord.getUrl());
		parameters.put(UpdateOrganCmd.KEY_ORGANNO, practicePostRecord.getOrganNo());
		parameters.put(UpdateOrganCmd.KEY_PRACTICEBASEFLAG, practicePostRecord.getPracticeBaseFlag());
		parameters.put(UpdateOrganCmd.KEY_CLASSIFYID, practicePostRecord.getClassifyId());
		parameters.put(UpdateOrganCmd.KEY_CLASSIFYNAME, practicePostRecord.getClassifyName());
		parameters.put(UpdateOrganCmd.KEY_SCALEID, practicePostRecord.getScaleId());
		parameters.put(UpdateOrganCmd.KEY_SCALENAME, practicePostRecord.getScaleName());
		parameters.put(UpdateOrganCmd.KEY_INDUSTRYID, practicePostRecord.getIndustryId());
		parameters.put(UpdateOrganCmd.KEY_INDUSTRYNAME, practicePostRecord.getIndustryName());
		parameters.put(UpdateOrganCmd.KEY_ORGANREMARK, practicePostRecord.getOrganRemark());

		// As in every method here, a new Handler is created per request, so no Handler is shared
		// between calls.
		HttpCommand httpCmd = UpdateOrganCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Sends the record's uuid and seven linkman values: id, name, duty, mobile, tel, email and QQ.
	 * No other field of the record is read.
	 */
	public void updateLinkman(Context context,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		// The uuid is taken from the record itself, unlike changeOrgan and changePost, which take
		// it from a separate argument.
		parameters.put(UpdateLinkmanCmd.KEY_UUID, practicePostRecord.getUuid());
		parameters.put(UpdateLinkmanCmd.KEY_LINKMANID, practicePostRecord.getLinkmanId());
		parameters.put(UpdateLinkmanCmd.KEY_LINKMANNAME, practicePostRecord.getLinkmanName());
		parameters.put(UpdateLinkmanCmd.KEY_LINKMANDUTY, practicePostRecord.getLinkmanDuty());
		parameters.put(UpdateLinkmanCmd.KEY_LINKMANMOBILE, practicePostRecord.getLinkmanMobile());
		parameters.put(UpdateLinkmanCmd.KEY_LINKMANTEL, practicePostRecord.getLinkmanTel());
		parameters.put(UpdateLinkmanCmd.KEY_LINKMANEMAIL, practicePostRecord.getLinkmanEmail());
		parameters.put(UpdateLinkmanCmd.KEY_LINKMANQQ, practicePostRecord.getLinkmanQQ());

		HttpCommand httpCmd = UpdateLinkmanCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Sends the record's uuid and eleven post fields: name, location id, location name and
	 * location path, address, the interview and counterpart flags, department, duty, and the begin
	 * and end times.
	 */
	public void updatePost(Context context,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put(UpdatePostCmd.KEY_UUID, practicePostRecord.getUuid());
		parameters.put(UpdatePostCmd.KEY_POSTNAME, practicePostRecord.getPostName());
		parameters.put(UpdatePostCmd.KEY_POSTLOCATIONID, practicePostRecord.getPostLocationId());
		parameters.put(UpdatePostCmd.KEY_POSTLOCATIONNAME, practicePostRecord.getPostLocationName());
		parameters.put(UpdatePostCmd.KEY_POSTLOCATIONPATH, practicePostRecord.getPostLocationPath());
		parameters.put(UpdatePostCmd.KEY_POSTADDRESS, practicePostRecord.getPostAddress());
		parameters.put(UpdatePostCmd.KEY_INTERVIEWFLAG, practicePostRecord.getInterviewFlag());
		parameters.put(UpdatePostCmd.KEY_COUNTERPARTFLAG, practicePostRecord.getCounterpartFlag());
		parameters.put(UpdatePostCmd.KEY_PRACTICEDEPT, practicePostRecord.getPracticeDept());
		parameters.put(UpdatePostCmd.KEY_PRACTICEDUTY, practicePostRecord.getPracticeDuty());
		// The begin and end times are passed exactly as the getters return them; no format or
		// ordering check is done here.
		parameters.put(UpdatePostCmd.KEY_PRACTICEBEGINTIME, practicePostRecord.getPracticeBeginTime());
		parameters.put(UpdatePostCmd.KEY_PRACTICEENDTIME, practicePostRecord.getPracticeEndTime());

		HttpCommand httpCmd = UpdatePostCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Sends the record's uuid and six instructor values: name, duty, tel, mobile, email and QQ,
	 * each keyed by an UpdateInstructorCmd constant.
	 */
	public void updateInstructor(Context context,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put(UpdateInstructorCmd.KEY_UUID, practicePostRecord.getUuid());
		parameters.put(UpdateInstructorCmd.KEY_INSTRUCTORNAME, practicePostRecord.getInstructorName());
		parameters.put(UpdateInstructorCmd.KEY_INSTRUCTORDUTY, practicePostRecord.getInstructorDuty());
		parameters.put(UpdateInstructorCmd.KEY_INSTRUCTORTEL, practicePostRecord.getInstructorTel());
		parameters.put(UpdateInstructorCmd.KEY_INSTRUCTORMOBILE, practicePostRecord.getInstructorMobile());
		parameters.put(UpdateInstructorCmd.KEY_INSTRUCTOREMAIL, practicePostRecord.getInstructorEmail());
		parameters.put(UpdateInstructorCmd.KEY_INSTRUCTORQQ, practicePostRecord.getInstructorQQ());

		
		HttpCommand httpCmd = UpdateInstructorCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Sends the record's uuid and eight pay and benefit values: the accommodation flag, the
	 * insurance flag, name, party and amount, the payment amount, salary and subsidy.
	 */
	public void updateSalary(Context context,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put(UpdateSalaryCmd.KEY_UUID, practicePostRecord.getUuid());
		parameters.put(UpdateSalaryCmd.KEY_ACCOMMODATEFLAG, practicePostRecord.getAccommodateFlag());
		parameters.put(UpdateSalaryCmd.KEY_INSURANCEFLAG, practicePostRecord.getInsuranceFlag());
		parameters.put(UpdateSalaryCmd.KEY_INSURANCENAME, practicePostRecord.getInsuranceName());
		parameters.put(UpdateSalaryCmd.KEY_INSURANCEPARTY, practicePostRecord.getInsuranceParty());
		// The amounts are handed to put as the getters return them; this method does no numeric
		// conversion or range check.
		parameters.put(UpdateSalaryCmd.KEY_INSURANCEAMOUNT, practicePostRecord.getInsuranceAmount());
		parameters.put(UpdateSalaryCmd.KEY_PAYMENTAMOUNT, practicePostRecord.getPaymentAmount());
		parameters.put(UpdateSalaryCmd.KEY_SALARY, practicePostRecord.getSalary());
		parameters.put(UpdateSalaryCmd.KEY_SUBSIDY, practicePostRecord.getSubsidy());

		
		HttpCommand httpCmd = UpdateSalaryCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	
	//actualEndTime/changeReason
	public void changeOrgan(Context context,String preUUID,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		
		// The uuid sent here is the preUUID argument, not the record's own uuid. Unlike
		// createOrgan and updateOrgan, the organisation uuid is put even when it is empty or null.
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put(ChangeOrganCmd.KEY_UUID, preUUID);
		parameters.put(ChangeOrganCmd.KEY_PRACTICEORGANUUID, practicePostRecord.getPracticeOrganUUID());
		parameters.put(ChangeOrganCmd.KEY_COMEFROMFLAG, practicePostRecord.getComefromFlag());
		parameters.put(ChangeOrganCmd.KEY_ORGANNAME, practicePostRecord.getOrganName());
		parameters.put(ChangeOrganCmd.KEY_ORGANCODETYPEID, practicePostRecord.getOrganCodeTypeId());
		parameters.put(ChangeOrganCmd.KEY_ORGANCODETYPENAME, practicePostRecord.getOrganCodeTypeName());
		parameters.put(ChangeOrganCmd.KEY_ORGANCODE, practicePostRecord.getOrganCode());
		parameters.put(ChangeOrganCmd.KEY_ORGANLOCATIONID, practicePostRecord.getOrganLocationId());
		parameters.put(ChangeOrganCmd.KEY_ORGANLOCATIONNAME, practicePostRecord.getOrganLocationName());
		parameters.put(ChangeOrganCmd.KEY_ORGANLOCATIONPATH, practicePostRecord.getOrganLocationPath());
		parameters.put(ChangeOrganCmd.KEY_ORGANADDRESS, practicePostRecord.getOrganAddress());
		parameters.put(ChangeOrganCmd.KEY_ZIPCODE, practicePostRecord.getZipcode());
		parameters.put(ChangeOrganCmd.KEY_URL, practicePostRecord.getUrl());
		parameters.put(ChangeOrganCmd.KEY_ORGANNO, practicePostRecord.getOrganNo());
		parameters.put(ChangeOrganCmd.KEY_PRACTICEBASEFLAG, practicePostRecord.getPracticeBaseFlag());
		parameters.put(ChangeOrganCmd.KEY_CLASSIFYID, practicePostRecord.getClassifyId());
		parameters.put(ChangeOrganCmd.KEY_CLASSIFYNAME, practicePostRecord.getClassifyName());
		parameters.put(ChangeOrganCmd.KEY_SCALEID, practicePostRecord.getScaleId());
		parameters.put(ChangeOrganCmd.KEY_SCALENAME, practicePostRecord.getScaleName());
		parameters.put(ChangeOrganCmd.KEY_INDUSTRYID, practicePostRecord.getIndustryId());
		parameters.put(ChangeOrganCmd.KEY_INDUSTRYNAME, practicePostRecord.getIndustryName());
		parameters.put(ChangeOrganCmd.KEY_ORGANREMARK, practicePostRecord.getOrganRemark());
		parameters.put(ChangeOrganCmd.KEY_ACTUALENDTIME, practicePostRecord.getActualEndTime());
		parameters.put(ChangeOrganCmd.KEY_CHANGEREASON, practicePostRecord.getChangeReason());

		
		// The completion wiring below matches the other record-based calls, so the UI listener
		// gets the same true or false signal.
		HttpCommand httpCmd = ChangeOrganCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	//uuid/practiceDept/practiceDuty/practiceBeginTime/practiceEndTime/
	public void changePost(Context context,String preUUID,PracticePostRecord practicePostRecord,final UIListener uiListener) {
		// Sends the same eleven post fields as updatePost and adds the actual end time and change
		// reason. The entry is keyed by preUUID rather than by the record's uuid.
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put(ChangePostCmd.KEY_UUID, preUUID);
		parameters.put(ChangePostCmd.KEY_POSTNAME, practicePostRecord.getPostName());
		parameters.put(ChangePostCmd.KEY_POSTLOCATIONID, practicePostRecord.getPostLocationId());
		parameters.put(ChangePostCmd.KEY_POSTLOCATIONNAME, practicePostRecord.getPostLocationName());
		parameters.put(ChangePostCmd.KEY_POSTLOCATIONPATH, practicePostRecord.getPostLocationPath());
		parameters.put(ChangePostCmd.KEY_POSTADDRESS, practicePostRecord.getPostAddress());
		parameters.put(ChangePostCmd.KEY_INTERVIEWFLAG, practicePostRecord.getInterviewFlag());
		parameters.put(ChangePostCmd.KEY_COUNTERPARTFLAG, practicePostRecord.getCounterpartFlag());
		parameters.put(ChangePostCmd.KEY_PRACTICEDEPT, practicePostRecord.getPracticeDept());
		parameters.put(ChangePostCmd.KEY_PRACTICEDUTY, practicePostRecord.getPracticeDuty());
		parameters.put(ChangePostCmd.KEY_PRACTICEBEGINTIME, practicePostRecord.getPracticeBeginTime());
		parameters.put(ChangePostCmd.KEY_PRACTICEENDTIME, practicePostRecord.getPracticeEndTime());
		// These last two values are the only ones this call adds over updatePost.
		parameters.put(ChangePostCmd.KEY_ACTUALENDTIME, practicePostRecord.getActualEndTime());
		parameters.put(ChangePostCmd.KEY_CHANGEREASON, practicePostRecord.getChangeReason());

		HttpCommand httpCmd = ChangePostCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Reads one post. Its uuid is sent under the literal key uuid rather than through a command
	 * constant.
	 */
	public void readPost(Context context, String uuid,
						  final UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		// No empty or null check is made here, so whatever the caller gives is sent.
		parameters.put("uuid", uuid);

		HttpCommand httpCmd = ReadCmd.create(context, parameters);

		ICompleteListener completeListener = new ReadLastComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * 根据学生uuid加载岗位信息
	 */
	public void loadByStudentUuid(Context context, String uuid,
		final UIListener uiListener) 
	{
		// The argument named uuid is sent under the key studentUuid, so the server receives a
		// student identifier, not a post uuid.
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put("studentUuid", uuid);

		HttpCommand httpCmd = LoadByStudentUuidCmd.create(context, parameters);

		// This call uses its own LoadByStudentUuidComplete, paired with the LoadByStudentUuidCmd
		// created above.
		ICompleteListener completeListener = new LoadByStudentUuidComplete(
				context,
				new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				},
				new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);
					}
				});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Paged query. The page value goes out under the key number, and size and postAuditStatus go
	 * out under their own names. For example, page 2, size 20, status 1 sends number=2, size=20,
	 * postAuditStatus=1.
	 */
	public void searchStudentPracticeStatus(Context context, int page,int size, int postAuditStatus,final UIListener uiListener) 
	{
		JsonRequestParameters parameters = new JsonRequestParameters();
		// No bounds check is made here, so a zero or negative page or size is sent unchanged.
		parameters.put("number", page);
		parameters.put("size", size);
		parameters.put("postAuditStatus", postAuditStatus);

		HttpCommand httpCmd = SearchStudentPracticeStatusCmd.create(context, parameters);
		// SearchStudentPracticeStatusComplete receives the same Handler-and-two-runnables
		// arrangement as the other calls.
		ICompleteListener completeListener = new SearchStudentPracticeStatusComplete(
			context,
			new Handler(),
			new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

				@Override
				public void run() {
					uiListener.callBack(getBinding(), true);
				}
			},
			new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

				@Override
				public void run() {
					uiListener.callBack(getBinding(), false);
				}
			});

		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
	/**
	 * Sends three values: the status-record identifier as a long, the post uuid as a string, and
	 * the new status as an int. None of them is validated here.
	 */
	public void updatePostAuditStatus(Context context, long practiceStudentsStatusUuid, String practicePostUuid, int status,final UIListener uiListener) 
	{
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put("practiceStudentsStatusUuid", practiceStudentsStatusUuid);
		// A null practicePostUuid is passed to put as given; this method does not guard against
		// it.
		parameters.put("practicePostUuid", practicePostUuid);
		parameters.put("status", status);

		HttpCommand httpCmd = UpdatePostAuditStatusCmd.create(context, parameters);
		// UpdatePostAuditStatusComplete decides from the response which runnable to run, so the UI
		// listener gets either true or false.
		ICompleteListener completeListener = new UpdatePostAuditStatusComplete(
			context,
			new Handler(),
			new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

				@Override
				public void run() {
					uiListener.callBack(getBinding(), true);
				}
			},
			new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

				@Override
				public void run() {
					uiListener.callBack(getBinding(), false);
				}
			});

		// As everywhere in this class, the listener is set before execute, so a request that
		// finishes quickly still finds it attached.
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
	
}
