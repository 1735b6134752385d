/*
 * Wraps each practice-related server call in one method. The method builds the request parameters,
 * creates the matching command, attaches a completion handler and starts the command. Each
 * completion handler is a DefaultHttpComplete subclass that receives the response and runs one of
 * two BaseRefreshUIRunnable objects through a Handler. Both runnables pass the binding to the
 * caller's UIListener, with true on the success path and false on the failure path.
 * findExperience, deleteExperience and practiceApplicationApprove send RequestParameters with
 * string values, while the other methods send JsonRequestParameters, which also take ints and
 * lists. The class keeps no per-request state, so one shared instance serves every caller.
 */
package com.garvolix.practice.network.http.practice;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.practice.application.PracticeApplicationCmd;
import com.garvolix.practice.network.http.practice.application.PracticeApplicationComplete;
import com.garvolix.practice.network.http.practice.applicationApprove.PracticeApplicationApproveCmd;
import com.garvolix.practice.network.http.practice.applicationList.PracticeApplicationListCmd;
import com.garvolix.practice.network.http.practice.applicationList.PracticeApplicationListComplete;
import com.garvolix.practice.network.http.practice.deleteExperience.DeleteExperienceCmd;
import com.garvolix.practice.network.http.practice.findExperience.FindExperienceCmd;
import com.garvolix.practice.network.http.practice.findExperience.FindExperienceComplete;
import com.garvolix.practice.network.http.practice.updateExperience.UpdateExperienceCmd;
import com.garvolix.practice.network.http.practice.updateExperience.UpdateExperienceComplete;
import com.garvolix.practice.utils.StringUtils;

import java.util.List;

/**
 * PracticeApiClient
 *
 */
public class PracticeApiClient {

	/**
	 * apiClient
	 */
	private static PracticeApiClient practiceApiClient;
	
	/**
	 * The constructor is private, so instances come only from getInstance.
	 */
	private PracticeApiClient(){
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static PracticeApiClient getInstance() {
		if (null == practiceApiClient) {
			practiceApiClient = new PracticeApiClient();
		}
		return practiceApiClient;
	}

	/**
	 * Requests one page of a user's internship experiences. page and size are sent as decimal
	 * strings because RequestParameters here takes string values; for example, page 2 and size 10
	 * become "2" and "10".
	 */
	public void findExperience(Context context, String userID,int page,int size,UIListener uiListener) {
		RequestParameters parameters = new RequestParameters();
		parameters.put("userID", userID);
		parameters.put("page",String.valueOf(page));
		parameters.put("size", String.valueOf(size));
		// Handler is created with no arguments, so it binds to the calling thread's Looper. This
		// method must therefore run on a thread that has one, such as the main thread. The same
		// holds for every method below.
		final HttpCommand httpCmd = FindExperienceCmd.create(context, parameters);

		// ================================================================
		ICompleteListener completeListener = new FindExperienceComplete(
				context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {
					@Override
					public void run() {
						// getBinding returns the binding that the completion handler set before
						// posting this runnable, and true marks it as the success path.
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
					@Override
					public void run() {
						// This goes to the same listener with the flag false, so the caller can
						// tell a failure from a success.
						uiListener.callBack(getBinding(), false);

					}
				});
		// ================================================================
		httpCmd.setCompleteListener(completeListener);
		// The listener is attached before execute, so it is in place when the response comes back.
		httpCmd.execute();
	}
	/**
	 * 删除实习经历
	 * @param context
	 * @param experienceID
	 * @param uiListener
	 */
	public void deleteExperience(Context context, String experienceID,UIListener uiListener) {
		RequestParameters parameters = new RequestParameters();
		parameters.put("experienceID", experienceID);
 		// The reply is handled by UpdateExperienceComplete, the same handler updateExperience
 		// uses, so a delete reply is turned into a binding the same way as an update reply.
 		final HttpCommand httpCmd = DeleteExperienceCmd.create(context, parameters);

		// ================================================================
		ICompleteListener completeListener = new UpdateExperienceComplete(
				context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {


					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), false);

					}
				});
		// ================================================================
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

    /**
     * Saves an internship experience as a JSON body. beginDate and endDate are sent as decimal
     * strings of the given long; for example, 1500 becomes "1500".
     */
    public void updateExperience(Context context, String experienceID, String userID, String organizationCode, String positionName, String practiceContent, String companyName, String companyAddress, long beginDate, long endDate, String contacts, String contactPhone, String master, UIListener uiListener) {
		JsonRequestParameters parameters = new JsonRequestParameters();
		// When StringUtils.isEmpty judges experienceID empty, an empty string is put instead.
		// Either branch puts the key, so the body always contains experienceID.
		if(!StringUtils.isEmpty(experienceID)) {
			parameters.put("experienceID", experienceID);
		} else {
			parameters.put("experienceID", "");
		}
		// The remaining string arguments are put exactly as given, with no check here for null or
		// empty values.
		parameters.put("userID", userID);
		parameters.put("organizationCode", organizationCode);
        parameters.put("positionName", positionName);
        parameters.put("practiceContent", practiceContent);
        parameters.put("companyName", companyName);
        parameters.put("companyAddress", companyAddress);
        parameters.put("beginDate", String.valueOf(beginDate));
        parameters.put("endDate", String.valueOf(endDate));
		parameters.put("contacts", contacts);
		parameters.put("contactPhone", contactPhone);
		parameters.put("master", master);
		final HttpCommand httpCmd = UpdateExperienceCmd.create(context, parameters);

		// ================================================================
		ICompleteListener completeListener = new UpdateExperienceComplete(
				context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);

			}
		});
		// ================================================================
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * 小组长申请实习
	 * @param context
	 * @param teamID
	 * @param reason
	 * @param practiceType
	 * @param companyName
	 * @param job
	 * @param headCount
	 * @param jobDescription
	 * @param interview
	 * @param salary
	 * @param mentor
	 * @param mentorPhone
	 * @param base
	 * @param companyAddress
	 * @param companyLocationId
	 * @param companyLocation
	 * @param serialNumber
	 * @param website
	 * @param contact
	 * @param contactPhone
	 * @param startTime
	 * @param endTime
	 * @param uiListener
	 */
	public void practiceApplication(Context context, String teamID, String reason, int practiceType,
									String companyName, String job,int headCount, String jobDescription,
									int interview, String salary,String mentor, String mentorPhone,
									int base, String companyAddress,String companyLocationId,String companyLocation,
									String serialNumber,String website,String contact,String contactPhone,
									String startTime, String endTime, UIListener uiListener){
		// The keys here are the same literals as PracticeApplicationCmd's KEY_ constants. The ints
		// practiceType, headCount, interview and base go to put as int values rather than being
		// turned into strings as in findExperience.
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put("teamID", teamID);
		parameters.put("reason", reason);
		parameters.put("practiceType", practiceType);
		parameters.put("companyName", companyName);
		parameters.put("job", job);
		parameters.put("headCount", headCount);
		parameters.put("jobDescription",jobDescription);
		parameters.put("interview", interview);
		parameters.put("salary", salary);
		parameters.put("mentor",mentor);
		parameters.put("mentorPhone", mentorPhone);
		parameters.put("base",base);
		parameters.put("companyAddress", companyAddress);
		parameters.put("companyLocationId", companyLocationId);
		parameters.put("companyLocation", companyLocation);
		parameters.put("serialNumber",serialNumber);
		parameters.put("website",website);
		parameters.put("contact", contact);
		parameters.put("contactPhone", contactPhone);
		parameters.put("startTime", startTime);
		parameters.put("endTime",endTime);

		// PracticeApplicationComplete turns a parsed reply whose isOk is true into a
		// PracticeApplicationBinding. Any other reply becomes a DefaultFailModelBinding.
		final HttpCommand httpCmd = PracticeApplicationCmd.create(context, parameters);

		// ================================================================
		ICompleteListener completeListener = new PracticeApplicationComplete(
				context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);

			}
		});
		// ================================================================
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}

	/**
	 * 申请列表
	 * @param context
	 * @param teamId
	 * @param studentIds
	 * @param status
	 * @param page
	 * @param size
	 * @param uiListener
	 */
	public void practiceApplicationList(Context context, String teamId, List<String> studentIds,int status,
										int page, int size, UIListener uiListener){
		// Lists a team's applications by status, one page at a time. status, page and size go into
		// the JSON body as ints.
		JsonRequestParameters parameters = new JsonRequestParameters();
		parameters.put("teamId", teamId);
		// When studentIds is null, the key is left out of the body entirely. An empty list is
		// still sent.
		if(studentIds!=null){
			// The cast to Object makes Java choose the put overload that takes an Object, so the
			// whole list goes in as one value.
			parameters.put("studentIds", (Object) studentIds);
		}
		parameters.put("status", status);
		parameters.put("page", page);
		parameters.put("size", size);
		final HttpCommand httpCmd = PracticeApplicationListCmd.create(context, parameters);

		// ================================================================
		ICompleteListener completeListener = new PracticeApplicationListComplete(
				context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);

			}
		});
		// ================================================================
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();


	}

	/**
	 * 审批申请
	 * @param context
	 * @param flowid
	 * @param flag
	 * @param uiListener
	 */
	public void practiceApplicationApprove(Context context, String flowid,String flag,
		UIListener uiListener){
		// flowid and flag are sent as plain string parameters, and flag is passed through
		// unchanged.
		RequestParameters parameters = new RequestParameters();
		parameters.put("flowid", flowid);
		parameters.put("flag", flag);
		// The reply is handled by PracticeApplicationComplete, the same handler
		// practiceApplication uses.
		final HttpCommand httpCmd = PracticeApplicationApproveCmd.create(context, parameters);

		// ================================================================
		ICompleteListener completeListener = new PracticeApplicationComplete(
				context, new Handler(),
				new BaseRefreshUIRunnable<IModelBinding<?,?>>() {

					@Override
					public void run() {
						uiListener.callBack(getBinding(), true);
					}
				}, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

			@Override
			public void run() {
				uiListener.callBack(getBinding(), false);

			}
		});
		// ================================================================
		httpCmd.setCompleteListener(completeListener);
		httpCmd.execute();
	}
}
