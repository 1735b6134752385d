/*
 * Holds display settings for a bar with a left item, a title and a right item: text, string
 * resources, image resources for four sides of each item, a colour, a background and click
 * listeners. Every setter stores one value and returns this, so a caller can chain all its
 * settings in one expression and then read them back through the matching getters. No value is
 * checked or combined here. A text field and its resource field are stored separately, and this
 * class never chooses between them.
 */
package com.garvolix.practice.ui.main;

import android.view.View.OnClickListener;

public class Builder {

	/**
	 * Plain strings stay null until set, unlike the int resource fields below, which start at 0.
	 */
	private String leftItemText;
	private String titleText;
	private String rightItemText;
	/**
	 * Each item has image resource slots for left, top, right and bottom, plus a text resource;
	 * all of them start at 0 and are stored without checking.
	 */
	private int leftItemTextRes = 0;
	private int leftItemLeftImageRes = 0;
	private int leftItemTopImageRes = 0;
	private int leftItemRightImageRes = 0;
	private int leftItemButtomImageRes = 0;
	private int titleRes = 0;
	/**
	 * Stored apart from titleRes, so a title can carry both a text resource and this second
	 * resource.
	 */
	private int titleRightRes = 0;
	private int rightItemTextRes = 0;
	private int rightItemLeftImageRes = 0;
	private int rightItemTopImageRes = 0;
	private int rightItemRightImageRes = 0;
	private int rightItemButtomImageRes = 0;
	/**
	 * The background image resource applies only to the right item; the left item has no matching
	 * field.
	 */
	private int rightItemBgImageRes = 0;
	/**
	 * 0 is also a valid packed colour value, so it does not differ from a colour that was set to
	 * 0.
	 */
	private int titleColor = 0;
	/**
	 * The three listeners are kept as given and may stay null; one listener object can be shared
	 * by several slots.
	 */
	private OnClickListener titleOnClickListener;
	private OnClickListener leftOnClickListener;
	private OnClickListener rightOnClickListener;
	/**
	 * Has no initializer, so it starts at the Java default of 0, like the explicitly zeroed fields
	 * above.
	 */
	private int backgroundColor;
	/**
	 * The only flag in the class, and the only field that starts as true; it stays true unless
	 * setDisplayRight(false) is called.
	 */
	private boolean displayRight = true;
	
	
	public int getTitleColor() {
		return titleColor;
	}
	/**
	 * Like every setter here, it returns this so calls can be chained, e.g. new
	 * Builder().setTitleText(t).setTitleColor(c).
	 */
	public Builder setTitleColor(int titleColor) {
		this.titleColor = titleColor;
		return this;
	}
	public String getLeftItemText() {
		return leftItemText;
	}
	public Builder setLeftItemText(String leftItemText) {
		this.leftItemText = leftItemText;
		return this;
	}
	public String getRightItemText() {
		return rightItemText;
	}
	public Builder setRightItemText(String rightItemText) {
		this.rightItemText = rightItemText;
		return this;
	}
	public int getLeftItemTextRes() {
		return leftItemTextRes;
	}
	public Builder setLeftItemTextRes(int leftTextRes) {
		this.leftItemTextRes = leftTextRes;
		return this;
	}
	public int getLeftItemLeftImageRes() {
		return leftItemLeftImageRes;
	}
	public Builder setLeftItemLeftImageRes(int leftImageRes) {
		this.leftItemLeftImageRes = leftImageRes;
		return this;
	}
	public int getLeftItemTopImageRes() {
		return leftItemTopImageRes;
	}
	public Builder setLeftItemTopImageRes(int leftItemTopImageRes) {
		this.leftItemTopImageRes = leftItemTopImageRes;
		return this;
	}
	public int getLeftItemRightImageRes() {
		return leftItemRightImageRes;
	}
	public Builder setLeftItemRightImageRes(int leftItemRightImageRes) {
		this.leftItemRightImageRes = leftItemRightImageRes;
		return this;
	}
	public int getLeftItemButtomImageRes() {
		return leftItemButtomImageRes;
	}
	public Builder setLeftItemButtomImageRes(int leftItemButtomImageRes) {
		this.leftItemButtomImageRes = leftItemButtomImageRes;
		return this;
	}
	public int getTitleRes() {
		return titleRes;
	}
	public Builder setTitleRes(int titleRes) {
		this.titleRes = titleRes;
		return this;
	}
	public String getTitleText() {
		return titleText;
	}
	public Builder setTitleText(String titleText) {
		this.titleText = titleText;
		return this;
	}
	public int getTitleRightRes() {
		return titleRightRes;
	}
	public Builder setTitleRightRes(int titleRightRes) {
		this.titleRightRes = titleRightRes;
		return this;
	}
	public int getRightItemTextRes() {
		return rightItemTextRes;
	}
	public Builder setRightItemTextRes(int rightTextRes) {
		this.rightItemTextRes = rightTextRes;
		return this;
	}
	public int getRightItemLeftImageRes() {
		return rightItemLeftImageRes;
	}
	public Builder setRightItemLeftImageRes(int rightItemLeftImageRes) {
		this.rightItemLeftImageRes = rightItemLeftImageRes;
		return this;
	}
	public int getRightItemTopImageRes() {
		return rightItemTopImageRes;
	}
	public Builder setRightItemTopImageRes(int rightItemTopImageRes) {
		this.rightItemTopImageRes = rightItemTopImageRes;
		return this;
	}
	public int getRightItemRightImageRes() {
		return rightItemRightImageRes;
	}
	public Builder setRightItemRightImageRes(int rightItemRightImageRes) {
		this.rightItemRightImageRes = rightItemRightImageRes;
		return this;
	}
	public int getRightItemButtomImageRes() {
		return rightItemButtomImageRes;
	}
	public Builder setRightItemButtomImageRes(int rightItemButtomImageRes) {
		this.rightItemButtomImageRes = rightItemButtomImageRes;
		return this;
	}
	public OnClickListener getTitleOnClickListener() {
		return titleOnClickListener;
	}
	public Builder setTitleOnClickListener(OnClickListener titleOnClickListener) {
		this.titleOnClickListener = titleOnClickListener;
		return this;
	}
	public OnClickListener getLeftOnClickListener() {
		return leftOnClickListener;
	}
	public Builder setLeftOnClickListener(OnClickListener leftOnClickListener) {
		this.leftOnClickListener = leftOnClickListener;
		return this;
	}
	public OnClickListener getRightOnClickListener() {
		return rightOnClickListener;
	}
	public Builder setRightOnClickListener(OnClickListener rightOnClickListener) {
		this.rightOnClickListener = rightOnClickListener;
		return this;
	}
	public int getBackgroundColor() {
		return backgroundColor;
	}
	public Builder setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}
	
	public int getRightItemBgImageRes() {
		return rightItemBgImageRes;
	}
	public Builder setRightItemBgImageRes(int rightItemBgImageRes) {
		this.rightItemBgImageRes = rightItemBgImageRes;
		return this;
	}
	public boolean isDisplayRight() {
		return displayRight;
	}
	/**
	 * A later call overwrites an earlier one, so in a chain the last setDisplayRight value is the
	 * one stored.
	 */
	public Builder setDisplayRight(boolean displayRight) {
		this.displayRight = displayRight;
		return this;
	}
	
	
	
}
