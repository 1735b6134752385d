/*
 * Keeps one page of practice post approval records from a search response, along with flags that
 * mark whether this is the first or the last page, so the UI can show the list and handle paging.
 */
package com.garvolix.practice.network.http.post.searchStudentPracticeStatus;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticePostApprove;

import java.util.ArrayList;

public class SearchStudentPracticeStatusBinding implements
		IModelBinding<ArrayList<PracticePostApprove>, SearchStudentPracticeStatusResult>
{

	private ArrayList<PracticePostApprove> postApproves;

	private boolean first;

	private boolean last;

	public boolean isFirst()
	{
		return first;
	}

	public boolean isLast()
	{
		return last;
	}

	public SearchStudentPracticeStatusBinding(Context context,
			SearchStudentPracticeStatusResult result)
	{
		// With a null result the list stays null and both flags stay false; a non-null result must
		// have a non-null getResult(), or this throws.
		if (result != null)
		{
			postApproves = result.getResult().getContent();
			first = result.getResult().isFirst();
			last = result.getResult().isLast();
		}
	}

	@Override
	public ArrayList<PracticePostApprove> getDisplayData()
	{
		return postApproves;
	}

}
