/*
 * Shows the user's groups as an alphabetical list with letter section headers, a side letter index
 * and search. Groups come from the local team chat table, or from the team API when the table is
 * empty. Either list becomes interleaved header and team rows, which feed the adapter and a
 * letter-to-position map. The index scrolls through that map, search rebuilds rows and map from
 * the full list, and a click on a team row opens a group chat.
 */
package com.garvolix.practice.ui.main.me.message.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getByUser.TeamGetByUserBinding;
import com.garvolix.practice.ui.base.LetterFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.me.message.MeMessageFragment;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.letter.LetterView;
import com.garvolix.practice.views.search.SearchView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 群组Fragment
 * 
 */
public class MeTeamLetterFragment extends LetterFragment<MeTeamLetterAdapter.MeTeamLetterModel> {
	/**
	 * Maps each header letter to its row index in the rows shown now; a later header with the same
	 * letter overwrites an earlier one.
	 */
	private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();
	private MeTeamLetterAdapter teamLetterAdapter;
	/**
	 * Full header and team row list from the last load; search always filters this list, not the
	 * rows shown now.
	 */
	private List<MeTeamLetterAdapter.MeTeamLetterModel> letterModels;

	@Override
	protected void onLoadData() {
		initData();
	}

	/**
	 * 初始化群组数据
	 */
	private void initData() {
		final ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(getActivity());
		teamChatTable.asyncQueryByAll(new UIListener<List<TeamChatModel>>() {
			@Override
			public void onSuccess(List<TeamChatModel> result) {
				// A null or empty table result falls back to fetching the groups from the server.
				if (null != result && result.size() != 0) {
					refreshTeamLetterData(result);
				} else {
					getTeamList();
				}
			}
		});
	}

	private void getTeamList() {
		TeamApiClient.getInstance().getByUser(getActivity(), "", new com.garvolix.practice.network.http.UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					TeamGetByUserBinding teamBinding = (TeamGetByUserBinding) modelBinding;
					List<TeamChatModel> teamList = teamBinding.getTeamChatModels();

					if (teamList != null) {
						// Sorts by team name with a collator for the Chinese locale before the
						// rows are built, since headers are only inserted where consecutive
						// letters differ.
						Collections.sort(teamList, new Comparator<TeamChatModel>() {
							@Override
							public int compare(TeamChatModel lhs, TeamChatModel rhs) {
								return Collator.getInstance(Locale.CHINESE).compare(lhs.getTeamName(), rhs.getTeamName());
							}
						});
						refreshTeamLetterData(teamList);
					}

					getLoadingLayout().hideLoading();
				} else {
					getLoadingLayout().showClickView();
				}
			}
		});
	}

	/**
	 * Builds rows by comparing each team's letter with the next team's: a header goes before the
	 * first team and wherever the letter changes. For teams Alpha (A), Apex (A), Beta (B) this
	 * gives header A, Alpha, Apex, header B, Beta. Each header carries the team it precedes, which
	 * lets search match headers by team name.
	 */
	private void refreshTeamLetterData(List<TeamChatModel> result) {
		letterModels = new ArrayList<MeTeamLetterAdapter.MeTeamLetterModel>();
		for (int i = 0; i < result.size(); i++) {
			TeamChatModel teamChatModel = result.get(i);
			String teamNameFrist = teamChatModel.getTeamNameFrist();
			String letter;
			// The stored first letter is preferred; only when it is empty is it computed from the
			// team name.
			if (StringUtils.isEmpty(teamNameFrist)) {
				letter = Cn2Spell.converterToFirst1(teamChatModel.getTeamName());
			} else {
				letter = teamNameFrist;
			}
			if (i == 0) {
				letterModels.add(new MeTeamLetterAdapter.MeTeamLetterModel(MeTeamLetterAdapter.ViewType.Letter, teamChatModel, letter));
			}
			letterModels.add(new MeTeamLetterAdapter.MeTeamLetterModel(MeTeamLetterAdapter.ViewType.Team, teamChatModel, letter));
			if (i+1 < result.size()) {
				TeamChatModel teamChatModelNext = result.get(i+1);
				String teamNameFristNext = teamChatModelNext.getTeamNameFrist();
				String nextLetter;
				if (StringUtils.isEmpty(teamNameFristNext)) {
					nextLetter = Cn2Spell.converterToFirst1(teamChatModelNext.getTeamName());
				} else {
					nextLetter = teamNameFristNext;
				}
				if (letter.compareTo(nextLetter) != 0) {
					letterModels.add(new MeTeamLetterAdapter.MeTeamLetterModel(MeTeamLetterAdapter.ViewType.Letter, teamChatModelNext, nextLetter));
				}
			}
		}

		teamLetterAdapter.addModels(letterModels);
		teamLetterAdapter.notifyDataSetChanged();

		// The map is built from the same list handed to the adapter, so its indexes are row
		// positions.
		initLetterPosition(letterModels);

		getLoadingLayout().hideLoading();
	}

	/**
	 * 初始化字母列表索引
	 * @param teamLetterModels
	 */
	private void initLetterPosition(List<MeTeamLetterAdapter.MeTeamLetterModel> teamLetterModels) {
		letterMap.clear();
		if (teamLetterModels != null) {
			for (int i = 0; i < teamLetterModels.size(); i++) {
				MeTeamLetterAdapter.MeTeamLetterModel model = teamLetterModels.get(i);
				if (model.getViewType() == MeTeamLetterAdapter.ViewType.Letter) {
					letterMap.put((model.getLetter()), i);
				}
			}
		} else {
			return;
		}
	}

	@Override
	public void initTitleBar(int viewID, Builder builder) {
		// The given view ID and builder are ignored; this fragment always uses its own container,
		// back icon and group title.
		super.initTitleBar(R.id.fl_me_contact, new Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setTitleRes(R.string.me_team_text));
	}

	@Override
	protected void initSearchBar(SearchView.OnSearchListener onSearchListener, SearchView.OnTextChageedListener onTextChageedListener) {
		// Pressing search and every text change both run the same filter.
		super.initSearchBar(new SearchView.OnSearchListener() {
			@Override
			public void onClickSearch(String content) {
				search(content);
			}
		}, new SearchView.OnTextChageedListener() {
			@Override
			public void onTextChanged(String content) {
				search(content);
			}
		});
	}

	@Override
	protected void initLetterView(OnLetterChangeListener onLetterChangeListener) {
		super.initLetterView(new OnLetterChangeListener() {
			@Override
			public void onLetterChange(LetterView.LetterType letterType) {
				// A letter with no header in the current rows gives null and leaves the scroll
				// position alone; otherwise its header is placed at the top.
				Integer integer = letterMap.get(letterType.getValue());
				if (integer != null) {
					getLetterLV().setSelectionFromTop(integer, 0);
				}
			}
		});
	}

	@Override
	protected void initLoadingView(View.OnClickListener onReloadClickListener, View.OnClickListener onEmptyClickViewListener) {
		// Both listeners are dropped and null is passed instead.
		super.initLoadingView(null, null);
	}

	/**
	 * 搜索
	 * 
	 * @param content
	 *            搜索内容
	 */
	private void search(final String content) {
		// Filled in onLoading and shown in onLoaded; an empty query copies every row, otherwise
		// rows whose team name contains the query as a case-sensitive substring are kept.
		final List<MeTeamLetterAdapter.MeTeamLetterModel> searchModels = new ArrayList<MeTeamLetterAdapter.MeTeamLetterModel>();
		LoadAsyncTask<MeTeamLetterAdapter.MeTeamLetterModel> loadAsyncTask = new LoadAsyncTask<MeTeamLetterAdapter.MeTeamLetterModel>(
				new LoadAsyncTask.OnLoadListener() {
					@Override
					public void onLoading() {
						// 获取所有群组，与搜索条件相比较
						
						if (letterModels != null) {
							for (MeTeamLetterAdapter.MeTeamLetterModel viewTypeModel : letterModels) {
								if (!StringUtils.isEmpty(content)) {
									String userName = viewTypeModel.getTeamChatModel().getTeamName();
									if (userName.indexOf(content) != -1) {
										searchModels.add(viewTypeModel);
									}
								} else {
									searchModels.add(viewTypeModel);
								}
							}

							if (!searchModels.isEmpty()) {
								// 获取列表第一项是否为Letter类型，且补全差缺的Letter项
								MeTeamLetterAdapter.MeTeamLetterModel meTeamLetterModel = searchModels.get(0);
								// If the results start with a team row, a header with that team's
								// stored first letter is put in front; later sections keep only
								// the headers whose own team matched.
								if (meTeamLetterModel.getViewType() == MeTeamLetterAdapter.ViewType.Team) {
									TeamChatModel teamChatModel = meTeamLetterModel.getTeamChatModel();
									searchModels.add(0, new MeTeamLetterAdapter.MeTeamLetterModel(MeTeamLetterAdapter.ViewType.Letter, teamChatModel, teamChatModel.getTeamNameFrist()));
								} else {
									return;
								}
							} else {
								return;
							}
						} else {
							return;
						}
					}

					@Override
					public void onLoaded() {
						// Replaces the shown rows with the results and rebuilds the letter map, so
						// the index jumps within the results.
						teamLetterAdapter.clearModel();
						teamLetterAdapter.addModels(searchModels);
						teamLetterAdapter.notifyDataSetChanged();
						initLetterPosition(searchModels);
					}
				});
		loadAsyncTask.execute("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MeTeamLetterAdapter.MeTeamLetterModel item = teamLetterAdapter.getItem(position);
		// Header rows ignore clicks.
		if (item.getViewType() == MeTeamLetterAdapter.ViewType.Team) {
			// 群聊
			teamChat(item.getTeamChatModel());
		}
	}

	@Override
	public DefaultAdapter<MeTeamLetterAdapter.MeTeamLetterModel> getAdapter() {
		// The adapter field is assigned only here, so loading and search rely on this having run
		// first.
		teamLetterAdapter = new MeTeamLetterAdapter(getActivity());
		return teamLetterAdapter;
	}

	private void teamChat(TeamChatModel teamChatModel) {
		// Without a group ID nothing opens; otherwise the chat screen gets the group ID and the
		// group chat type's name under the chat request code.
		if (!StringUtils.isEmpty(teamChatModel.getTeamGroupID())) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("chatID", teamChatModel.getTeamGroupID());
			intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name());

			startActivityForResult(intent, MeMessageFragment.REQUEST_CODE_CHAT);
		}
	}
}
