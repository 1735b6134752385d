/*
 * Holds the parsed "top/found" reply: a header result whose result field groups four sections, one
 * each for TeamChatModel, HttpUserModel, TopicModel and NewsModel lists. Each section is its own
 * BaseHttpResultData subclass with a single content list. The classes have only getters and
 * setters, and no field gets a default, so every reference stays null until set.
 */
package com.garvolix.practice.network.http.top.found;

import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TopicModel;

import java.io.Serializable;
import java.util.List;

public class TopFoundResult extends BaseHttpHeaderResult implements
		Serializable {

	/**
	 * Fixed at 1 so serialized forms stay compatible while the fields remain unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public TopFoundResultData getResult() {
		return result;
	}

	public void setResult(TopFoundResultData result) {
		this.result = result;
	}

	/**
	 * Stays null until setResult runs, so check getResult before reading any section.
	 */
	private TopFoundResultData result;

	/**
	 * Declared as an inner, non-static class like the four section classes below, so each instance
	 * holds a reference to its enclosing TopFoundResult and direct creation needs an outer
	 * instance, as in outer.new TopFoundResultData().
	 */
	public class TopFoundResultData extends BaseHttpResultData implements
			Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Each of the four sections can be null independently of the others; check each before
		 * calling getContent.
		 */
		private TeamFindResultData teamList;
		private UserFindResultData userList;
		private TopicFindResultData topicList;
		private NewsFindResultData newsList;

		public TeamFindResultData getTeamList() {
			return teamList;
		}

		public void setTeamList(TeamFindResultData teamList) {
			this.teamList = teamList;
		}

		public UserFindResultData getUserList() {
			return userList;
		}

		public void setUserList(UserFindResultData userList) {
			this.userList = userList;
		}

		public TopicFindResultData getTopicList() {
			return topicList;
		}

		public void setTopicList(TopicFindResultData topicList) {
			this.topicList = topicList;
		}

		public NewsFindResultData getNewsList() {
			return newsList;
		}

		public void setNewsList(NewsFindResultData newsList) {
			this.newsList = newsList;
		}

	}

	/**
	 * Section holding the TeamChatModel list.
	 */
	public class TeamFindResultData extends BaseHttpResultData {

		private List<TeamChatModel> content;

		/**
		 * Returns the stored list itself, so changes made to it by a caller show up here too.
		 */
		public List<TeamChatModel> getContent() {
			return content;
		}

		public void setContent(List<TeamChatModel> content) {
			this.content = content;
		}
	}

	/**
	 * Section holding the HttpUserModel list.
	 */
	public class UserFindResultData extends BaseHttpResultData implements
			Serializable {

		private static final long serialVersionUID = 1L;
		private List<HttpUserModel> content;

		public List<HttpUserModel> getContent() {
			return content;
		}

		public void setContent(List<HttpUserModel> content) {
			this.content = content;
		}
	}

	/**
	 * Section holding the TopicModel list.
	 */
	public class TopicFindResultData extends BaseHttpResultData implements
			Serializable {

		private static final long serialVersionUID = 1L;
		private List<TopicModel> content;

		public List<TopicModel> getContent() {
			return content;
		}

		public void setContent(List<TopicModel> content) {
			this.content = content;
		}
	}

	/**
	 * Section holding the NewsModel list.
	 */
	public class NewsFindResultData extends BaseHttpResultData implements
			Serializable {

		private static final long serialVersionUID = 1L;
		private List<NewsModel> content;

		public List<NewsModel> getContent() {
			return content;
		}

		public void setContent(List<NewsModel> content) {
			this.content = content;
		}
	}

}
