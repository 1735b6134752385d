/*
 * Turns a user team-list reply into two outputs: a flat list of rows for the "my teams" adapter
 * and a list of TeamChatModel entries with role flags set. The three payload lists are processed
 * in fixed order (created, administered, joined). Each non-empty list gets a text header row
 * followed by one image row per team. The collected chat models then replace the whole team chat
 * table through a LoadAsyncTask, so the table always holds the last list fetched.
 */
package com.garvolix.practice.network.http.team.getByUser;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.ui.main.me.team.MeTeamAdapter.MeTeamModel;
import com.garvolix.practice.ui.main.me.team.MeTeamAdapter.ViewType;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.LoadAsyncTask.OnLoadListener;

import java.util.ArrayList;
import java.util.List;

public class TeamGetByUserBinding implements IModelBinding<List<MeTeamModel>, HttpTeamListResult> {

	/**
	 * Starts as an empty list even when the result is null, so getDisplayData never returns null.
	 */
	private List<MeTeamModel> meTeamModels;
	/**
	 * Stays null when the result is null; otherwise it holds every team from all three lists in
	 * display order.
	 */
	private List<TeamChatModel> teamChatModels;

	public TeamGetByUserBinding(Context context, HttpTeamListResult result) {

		List<TeamChatModel> chatModels = new ArrayList<TeamChatModel>();

		meTeamModels = new ArrayList<MeTeamModel>();

		// This only checks the result itself; result.getResult() is dereferenced directly below,
		// so the payload must not be null.
		if (result != null) {

			List<TeamChatModel> teamCreates = result.getResult().getTeamCreate();

			// An empty or null list adds neither a header nor rows; for example, 2 created, 0
			// administered and 1 joined give 5 rows (header, 2 teams, header, 1 team) and 3 chat
			// models.
			if (teamCreates != null && teamCreates.size() != 0) {

				meTeamModels
						.add(new MeTeamModel(ViewType.Text, R.string.team_create_text));

				for (int i = 0; i < teamCreates.size(); i++) {
					TeamChatModel model = teamCreates.get(i);
					String teamName = model.getTeamName();
					String logoUrl = model.getTeamLogoUrl();
					String teamType = model.getTeamType();
					String teamID = model.getTeamID();
					Boolean isCertified = model.getIsCertified();
					// The final argument is true only for created teams and false in the other two
					// loops.
					meTeamModels.add(new MeTeamModel(ViewType.Image, teamName,
							logoUrl, teamType, null, teamID, isCertified, true));
					// Flags are set on the parsed objects themselves, so the result's lists change
					// too: created means leader, admin and member; administered means admin and
					// member; joined means member only.
					model.setLeader(true);
					model.setAdmin(true);
					model.setMember(true);
					chatModels.add(model);
				}
			}

			List<TeamChatModel> teamAdmins = result.getResult().getTeamAdmin();

			if (teamAdmins != null && teamAdmins.size() != 0) {

				meTeamModels
						.add(new MeTeamModel(ViewType.Text, R.string.team_manager_text));

				for (int i = 0; i < teamAdmins.size(); i++) {
					TeamChatModel model = teamAdmins.get(i);
					String teamName = model.getTeamName();
					String teamID = model.getTeamID();
					String logoUrl = model.getTeamLogoUrl();
					String teamType = model.getTeamType();
					Boolean isCertified = model.getIsCertified();
					meTeamModels.add(new MeTeamModel(ViewType.Image, teamName,
							logoUrl, teamType, null, teamID, isCertified, false));
					model.setLeader(false);
					model.setAdmin(true);
					model.setMember(true);
					chatModels.add(model);
				}
			}

			List<TeamChatModel> teamJoins = result.getResult().getTeamJoin();

			if (teamJoins != null && teamJoins.size() != 0) {

				meTeamModels
						.add(new MeTeamModel(ViewType.Text, R.string.team_join_text));

				for (int i = 0; i < teamJoins.size(); i++) {
					TeamChatModel model = teamJoins.get(i);
					String teamName = model.getTeamName();
					String logoUrl = model.getTeamLogoUrl();
					String teamID = model.getTeamID();
					String teamType = model.getTeamType();
					Boolean isCertified = model.getIsCertified();
					meTeamModels.add(new MeTeamModel(ViewType.Image, teamName,
							logoUrl, teamType, null, teamID, isCertified, false));
					model.setLeader(false);
					model.setAdmin(false);
					model.setMember(true);
					chatModels.add(model);
				}
			}

			// Assigned before the task starts, because onLoading reads this field.
			teamChatModels = chatModels;

			// 存储
			LoadAsyncTask<String> loader = new LoadAsyncTask<String>(
					new OnLoadListener() {

						@Override
						public void onLoading() {
							try {
								// Uses the constructor's context, which must be effectively final
								// to be captured here.
								ITable<TeamChatModel> table = TableFactory
										.getInstance().getTeamChatTable(context);
								// Deleting before inserting replaces the cached teams entirely, so
								// teams missing from this reply are dropped; a team listed in more
								// than one group is inserted once per group.
								table.deleteAll();
								table.insertAll(teamChatModels);
							} catch (Exception e) {
								// Any storage failure is only printed; the display data has
								// already been built and is unaffected.
								e.printStackTrace();
							}
						}

						@Override
						public void onLoaded() {
						}
					});
			// The argument is a dummy; the work happens in the listener's onLoading.
			loader.execute("");
		}
	}

	@Override
	public List<MeTeamModel> getDisplayData() {
		return meTeamModels;
	}

	/**
	 * Returns the flagged chat models, or null if the binding was built from a null result.
	 */
	public List<TeamChatModel> getTeamChatModels() {
		return teamChatModels;
	}
}
