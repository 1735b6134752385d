/*
 * Holds the data for one MeAdapter row: the view type that picks the row view, plus whatever that
 * row shows, such as a title string or resource IDs, an icon flag, a target class, profile
 * strings, a switch state or a red-dot flag. Each constructor fills only the fields one kind of
 * row uses and leaves the rest at their defaults, so readers of a row must cope with nulls and
 * zeros. getFragment turns the stored class into a fresh fragment instance by reflection.
 */
package com.garvolix.practice.ui.main.me.main;

import android.graphics.Bitmap;

import com.garvolix.practice.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeModel {

	private int titleRes;
	private int drawableRes;
	/**
	 * Defaults to true, so constructors without a showIcon argument leave the icon shown.
	 */
	private boolean isShowIcon = true;

	private String content;
	private MeAdapter.ViewType viewType;
	/**
	 * Class that getFragment instantiates for this row; null when no constructor or setter gave
	 * one.
	 */
	private Class<?> clazz;
	private boolean isShowArrow;

	private String drawableUrl;
	private String title;
	private String age;
	private String bgUrl;
	private String sex;
	private String location;
	private String description;
	private Bitmap bgBitmap;
	/**
	 * Starts as an empty list, so getUserTags is non-null unless setUserTags is given null; no
	 * constructor fills it.
	 */
	private List<String> userTags = new ArrayList<String>();
	private String followCount;// 关注
	private String favoritesCount;// 赞

	/**
	 * Leaves viewType null, so setViewType must be called before MeAdapter shows this model.
	 */
	public MeModel() {
		super();
	}

	/**
	 * 初始化标题
	 * 
	 * @param viewType
	 * @param showIcon
	 * @param title
	 * @param clazz
	 */
	public MeModel(MeAdapter.ViewType viewType, boolean showIcon, String title, Class<?> clazz) {
		this.viewType = viewType;
		this.isShowIcon = showIcon;
		this.title = title;
		this.clazz = clazz;

	}

	public MeModel(MeAdapter.ViewType viewType) {
		super();
		this.viewType = viewType;
	}

	public MeModel(MeAdapter.ViewType viewType, int drawableRes, int titleRes) {
		super();
		this.viewType = viewType;
		this.drawableRes = drawableRes;
		this.titleRes = titleRes;
	}

	public MeModel(MeAdapter.ViewType viewType, int titleRes) {
		super();
		this.viewType = viewType;
		this.titleRes = titleRes;
	}

	public MeModel(MeAdapter.ViewType viewType, boolean isShowIcon, int titleRes) {
		super();
		this.viewType = viewType;
		this.isShowIcon = isShowIcon;
		this.titleRes = titleRes;
	}

	public MeModel(MeAdapter.ViewType viewType, int drawableRes, int titleRes, String content) {
		this.viewType = viewType;
		this.drawableRes = drawableRes;
		this.titleRes = titleRes;
		this.content = content;
	}

	public MeModel(MeAdapter.ViewType viewType, int drawableRes, int titleRes, Class<?> clazz) {
		this.viewType = viewType;
		this.drawableRes = drawableRes;
		this.titleRes = titleRes;
		this.clazz = clazz;
	}

	public MeModel(MeAdapter.ViewType viewType, boolean isShowIcon, int drawableRes, int titleRes, Class<?> clazz) {
		this.viewType = viewType;
		this.isShowIcon = isShowIcon;
		this.drawableRes = drawableRes;
		this.titleRes = titleRes;
		this.clazz = clazz;
	}

	public MeModel(MeAdapter.ViewType viewType, boolean isShowIcon, int titleRes, Class<?> clazz) {
		this.viewType = viewType;
		this.isShowIcon = isShowIcon;
		this.titleRes = titleRes;
		this.clazz = clazz;
	}

	/**
	 * type is stored as soundType and flag as isOpen.
	 */
	public MeModel(MeAdapter.ViewType viewType, boolean isShowIcon, int titleRes, int type, boolean flag) {
		this.viewType = viewType;
		this.isShowIcon = isShowIcon;
		this.titleRes = titleRes;
		this.soundType = type;
		this.isOpen = flag;
	}

	/**
	 * favoritesCount comes before followCount and age before sex in the argument list, which
	 * differs from the field order, so callers must follow the parameter order. The background
	 * bitmap and tags are not set here.
	 */
	public MeModel(MeAdapter.ViewType viewType, Class<?> clazz, String title_str, String drawableUrl, String age,
			String sex, String location, String description, String bgUrl, String favoritesCount, String followCount) {
		this.viewType = viewType;
		this.clazz = clazz;
		this.title = title_str;
		this.drawableUrl = drawableUrl;
		this.sex = sex;
		this.age = age;
		this.location = location;
		this.description = description;
		this.bgUrl = bgUrl;
		this.favoritesCount = favoritesCount;
		this.followCount = followCount;

	}

	public MeAdapter.ViewType getViewType() {
		return viewType;
	}

	public void setViewType(MeAdapter.ViewType viewType) {
		this.viewType = viewType;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public int getDrawableRes() {
		return drawableRes;
	}

	public void setDrawableRes(int drawableRes) {
		this.drawableRes = drawableRes;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 是否显示箭头
	 */
	public boolean isShowArrow() {
		return isShowArrow;
	}

	public void setShowArrow(boolean isShowArrow) {
		this.isShowArrow = isShowArrow;
	}

	public String getDrawableUrl() {
		return drawableUrl;
	}

	public void setDrawableUrl(String drawableUrl) {
		this.drawableUrl = drawableUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShowIcon() {
		return isShowIcon;
	}

	public void setShowIcon(boolean isShowIcon) {
		this.isShowIcon = isShowIcon;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public Bitmap getBgBitmap() {
		return bgBitmap;
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it change this model.
	 */
	public List<String> getUserTags() {
		return userTags;
	}

	public void setUserTags(List<String> userTags) {
		this.userTags = userTags;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public String getFavoritesCount() {
		return favoritesCount;
	}

	public void setFavoritesCount(String favoritesCount) {
		this.favoritesCount = favoritesCount;
	}

	// 返回Fragment的方法
	public BaseFragment getFragment() {
		// A new instance is made on every call, so a caller that needs the same fragment again
		// must keep the result.
		Class<?> clazz = getClazz();
		if (clazz != null) {
			try {
				// Needs an accessible no-argument constructor. A class that is not a BaseFragment,
				// or any exception during creation, ends in null.
				Object fragment = clazz.newInstance();
				if (fragment instanceof BaseFragment) {
					return (BaseFragment) fragment;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/** 消息通知 */
	private int soundType;
	private boolean isOpen;// 是否响铃，震动

	/**
	 * soundType and isOpen stay 0 and false unless the constructor taking type and flag, or the
	 * setters, give them values.
	 */
	public int getSoundType() {
		return soundType;
	}

	public void setSoundType(int soundType) {
		this.soundType = soundType;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	/** 是否显示小红点 */
	private boolean isShowRedPoint;

	/**
	 * Defaults to false; no constructor sets it, only setShowRedPoint.
	 */
	public boolean isShowRedPoint() {
		return isShowRedPoint;
	}

	public void setShowRedPoint(boolean showRedPoint) {
		isShowRedPoint = showRedPoint;
	}
}
