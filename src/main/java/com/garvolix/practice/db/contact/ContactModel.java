/*
 * Plain holder for one address-book contact, filled through setters. It has no ORMLite
 * annotations, so it is not stored in the database.
 */
package com.garvolix.practice.db.contact;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 通讯录联系人
 */
public class ContactModel {
	private String contactName;
	/**
	 * Read only through getContactPhone, which exposes just the first entry.
	 */
	private List<String> contactPhones;
	private Bitmap contactPhotoBitmap;
	private String letter;

	/**
	 * 第一个号码，没有号码时为空串
	 */
	public String getContactPhone() {
		return contactPhones == null || contactPhones.isEmpty() ? "" : contactPhones.get(0);
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhones(List<String> contactPhones) {
		this.contactPhones = contactPhones;
	}

	public Bitmap getContactPhotoBitmap() {
		return contactPhotoBitmap;
	}

	public void setContactPhotoBitmap(Bitmap contactPhotoBitmap) {
		this.contactPhotoBitmap = contactPhotoBitmap;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
