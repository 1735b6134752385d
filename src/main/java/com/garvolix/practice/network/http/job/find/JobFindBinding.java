/*
 * Converts a job search result into a list of JobModel entries for display, copying company,
 * title, position, place and uuid from each HttpJobModel in the order received.
 */
package com.garvolix.practice.network.http.job.find;

import android.content.Context;

import com.garvolix.practice.db.find.job.JobModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpJobModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取招聘信息
 */
public class JobFindBinding implements IModelBinding<List<JobModel>, JobFindResult> {

	/**
	 * Starts empty, so a null result yields an empty list rather than null.
	 */
	private List<JobModel> jobModels=new ArrayList<JobModel>();

	public JobFindBinding(Context context, JobFindResult result) {
		if (result != null) {
			// Requires getResult() and getContent() to be non-null whenever the result is; an
			// empty content list gives an empty display list.
			List<HttpJobModel> content=result.getResult().getContent();
			for(HttpJobModel model:content){
				JobModel jobModel=new JobModel();
				jobModel.setCompany(model.getCompany());
				jobModel.setTitle(model.getTitle());
				jobModel.setPosition(model.getPosition());
				jobModel.setPlace(model.getPlace());
				jobModel.setUuid(model.getUuid());
				jobModels.add(jobModel);
			}
		}
	}
	/* (non-Javadoc)
	 * @see com.garvolix.practice.network.getModel.IModelBinding#getDisplayData()
	 */
	@Override
	public List<JobModel> getDisplayData() {
		return jobModels;
	}

}
