/*
 * Hands out data-access table objects through one shared factory instance, with each getter
 * returning an ITable typed to its model. The instance lives in a nested holder class, so class
 * initialization creates it once, on the first getInstance call. Every getter builds a new table
 * from the Context it is given and keeps no reference to it. Two calls therefore return two
 * separate objects, and each caller owns what it gets. Most tables here have their own model type,
 * but the district, city, province and top-city getters all share the District model.
 */
package com.garvolix.practice.db;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.db.album.AlbumModel;
import com.garvolix.practice.db.album.AlbumTable;
import com.garvolix.practice.db.college.CollegeModel;
import com.garvolix.practice.db.college.CollegeTable;
import com.garvolix.practice.db.contact.ContactTable;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.db.district.DistrictTable;
import com.garvolix.practice.db.district.city.CityTable;
import com.garvolix.practice.db.district.histoty.city.HistoryCityModel;
import com.garvolix.practice.db.district.histoty.city.HistoryCityTable;
import com.garvolix.practice.db.district.province.ProvinceTable;
import com.garvolix.practice.db.district.top.city.TopCityTable;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.friend.FriendTable;
import com.garvolix.practice.db.jobshow.ActivityModel;
import com.garvolix.practice.db.jobshow.ActivityTable;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.db.jobshow.ActivityUserTable;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.db.jobshow.CommentTable;
import com.garvolix.practice.db.jobshow.TagModel;
import com.garvolix.practice.db.jobshow.TagTable;
import com.garvolix.practice.db.message.MessageModel;
import com.garvolix.practice.db.message.MessageTable;
import com.garvolix.practice.db.news.NewsType;
import com.garvolix.practice.db.news.NewsTypeTable;
import com.garvolix.practice.db.position.PositionTagModel;
import com.garvolix.practice.db.position.PositionTagTable;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.db.team.TeamFileModel;
import com.garvolix.practice.db.team.TeamFileTable;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.db.team.TeamLogTable;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.db.team.TeamNotifyTable;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter;

/**
 * 表索引
 */
public class TableFactory {

	/**
	 * Loading the holder class here triggers construction, so no TableFactory exists until this is
	 * first called.
	 */
	public static TableFactory getInstance() {
		return TableFactoryHolder.INSTANCE;
	}

	/**
	 * This is kept apart from the outer class so the instance is built lazily, and the JVM runs
	 * this static initializer only once.
	 */
	private static class TableFactoryHolder {
		static final TableFactory INSTANCE = new TableFactory();
	}

	/**
	 * 联系人
	 */
	public ITable<ContactAdapter.ViewTypeModel> getContactTable(Context context) {
		// Unlike the other getters, this table reads the device address book and yields adapter
		// rows with letter headers, not stored models.
		return new ContactTable(context);
	}

	/**
	 * 好友
	 */
	public ITable<FriendModel> getFriendTable(Context context) {
		return new FriendTable(context);
	}

	/**
	 * 消息
	 */
	public ITable<MessageModel> getMessageTable(Context context) {
		return new MessageTable(context);
	}

	/**
	 * 地区
	 */
	public ITable<District> getDistrictTable(Context context) {
		return new DistrictTable(context);
	}

	public ITable<District> getCityTable(Context context) {
		// The city, province and district tables share the District type, so any of them can be
		// passed where an ITable<District> is expected.
		return new CityTable(context);
	}

	public ITable<District> getProvinceTable(Context context) {
		return new ProvinceTable(context);
	}

	/**
	 * 地区搜索历史记录
	 */
	public ITable<HistoryCityModel> getHistoryCityTable(Context context) {
		return new HistoryCityTable(context);
	}

	/**
	 * Top cities also come back as District objects rather than a separate model.
	 */
	public ITable<District> getTopCityTable(Context context) {
		return new TopCityTable(context);
	}

	/**
	 * 团队消息列表
	 */
	public ITable<TeamChatModel> getTeamChatTable(Context context) {
		return new TeamChatTable(context);
	}

	/**
	 * 通知点赞
	 */
	public ITable<TeamNotifyModel> getTeamNotifyTable(Context context) {
		return new TeamNotifyTable(context);
	}

	public ITable<TeamLogModel> getTeamLogTable(Context context) {
		// Like every getter here, this constructs a fresh instance on each call.
		return new TeamLogTable(context);
	}

	/**
	 * 说说列表
	 */
	public ITable<ActivityModel> getActivityTable(Context context) {
		return new ActivityTable(context);
	}

	/**
	 * 评论
	 */
	public ITable<CommentModel> getCommentTable(Context context) {
		return new CommentTable(context);
	}

	/**
	 * 标签
	 */
	public ITable<TagModel> getTagTable(Context context) {
		return new TagTable(context);
	}

	/**
	 * 赞
	 */
	public ITable<ActivityUserModel> getActivityUserTable(Context context) {
		return new ActivityUserTable(context);
	}

	/**
	 * 文件
	 */
	public ITable<TeamFileModel> getTeamFileTable(Context context) {
		return new TeamFileTable(context);
	}

	/**
	 * 职位标签
	 */
	public ITable<PositionTagModel> getPositionTagTable(Context context) {
		return new PositionTagTable(context);
	}

	/**
	 * 大学
	 */
	public ITable<CollegeModel> getCollegeTable(Context context) {
		// The concrete CollegeTable adds filters by provinceId and cityId, but the ITable return
		// type does not expose them.
		return new CollegeTable(context);
	}

	/**
	 * 新闻类型
	 */
	public ITable<NewsType> getNewsTypeTable(Context context) {
		return new NewsTypeTable(context);
	}

	/**
	 * 相册
	 */
	public ITable<AlbumModel> getAlbumTable(Context context) {
		return new AlbumTable(context);
	}
}
