/*
 * Builds the model binding for a completed team file-list request, handing the context, handler
 * and UI runnables to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.team.getFileList;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 获取团队文件列表
 */
public class TeamGetFileListComplete extends DefaultHttpComplete {

	public TeamGetFileListComplete(Context context, Handler handler,
			IRefreshUIRunnable successUIRunnable, IRefreshUIRunnable failUIRunnable) {
		super(context, handler, successUIRunnable, failUIRunnable);
	}

	@Override
	protected IModelBinding<?, ?> newSuccessModelBinding(Object result) {

		// The cast relies on TeamGetFileListCmd naming TeamGetFileListResult as its result class;
		// an ok result becomes a TeamGetFileListBinding with the page and page count, any other a
		// DefaultFailModelBinding.
		TeamGetFileListResult teamGetFileListResult= (TeamGetFileListResult) result;
		return teamGetFileListResult.isOk() ? new TeamGetFileListBinding(getContext(),
				(TeamGetFileListResult) result) :
				new DefaultFailModelBinding(getContext(), teamGetFileListResult);
	}

}
