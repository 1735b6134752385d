/*
 * Holds the parsed top/recommend response, with header fields from BaseHttpHeaderResult and the
 * payload in result as a TopFoundResultData. That payload groups five sections (teams, users,
 * topics, news and banners), and each section is a small wrapper whose content field holds a list
 * of models. The types here are plain getter and setter holders with no logic, and each field
 * stays null until its setter runs.
 */
package com.garvolix.practice.network.http.top.recommend;

import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.BannerModel;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TopicModel;

import java.util.List;

public class TopRecommendResult extends BaseHttpHeaderResult {
    /**
     * Null until setResult is called, so a reader should check it before reaching into the
     * sections.
     */
    private TopFoundResultData result;
    

    public TopFoundResultData getResult() {
        return result;
    }

    public void setResult(TopFoundResultData result) {
        this.result = result;
    }


    /**
     * A non-static inner class, so building one in code needs an enclosing instance, as in
     * outer.new TopFoundResultData(); the same holds for the five section classes below.
     */
    public class TopFoundResultData extends BaseHttpResultData{
        /**
         * Each section is set on its own: if only setNewsList has been called, the other four
         * getters still return null.
         */
        private TeamFindResultData teamList;
        private UserFindResultData userList;
        private TopicFindResultData topicList;
        private NewsFindResultData newsList;
        private BannerResultData bannerList;


        public TeamFindResultData getTeamList(){
            return teamList;
        }
        public void setTeamList(TeamFindResultData teamList){
            this.teamList = teamList;
        }
        public UserFindResultData getUserList(){
            return userList;
        }
        public void setUserList(UserFindResultData userList){
            this.userList = userList;
        }
        public TopicFindResultData getTopicList(){
            return topicList;
        }
        public void setTopicList(TopicFindResultData topicList){
            this.topicList = topicList;
        }
        public NewsFindResultData getNewsList(){
            return newsList;
        }
        public void setNewsList(NewsFindResultData newsList){
            this.newsList = newsList;
        }

        public BannerResultData getBannerList(){
            return bannerList;
        }
        public void setBannerList(BannerResultData bannerList){
            this.bannerList = bannerList;
        }
    }

    public class TeamFindResultData extends BaseHttpResultData{
        private List<TeamChatModel> content;

        /**
         * The getter returns the stored list itself, so changes made through it are seen by this
         * object too.
         */
        public List<TeamChatModel> getContent(){
            return content;
        }
        public void setContent(List<TeamChatModel> content){
            this.content = content;
        }
    }

    public class UserFindResultData extends BaseHttpResultData{
        private List<HttpUserModel> content;

        public List<HttpUserModel> getContent(){
            return content;
        }
        public void setContent(List<HttpUserModel> content){
            this.content = content;
        }
    }

    public class TopicFindResultData extends BaseHttpResultData{
        private List<TopicModel> content;

        public List<TopicModel> getContent(){
            return content;
        }
        public void setContent(List<TopicModel> content){
            this.content = content;
        }
    }

    public class NewsFindResultData extends BaseHttpResultData{
        private List<NewsModel> content;

        public List<NewsModel> getContent(){
            return content;
        }
        public void setContent(List<NewsModel> content){
            this.content = content;
        }
    }

    /**
     * Banner section, holding BannerModel entries in content like the other four sections.
     */
    public class BannerResultData extends BaseHttpResultData{
        private List<BannerModel> content;

        public List<BannerModel> getContent(){
            return content;
        }
        public void setContent(List<BannerModel> content){
            this.content = content;
        }
    }
}
