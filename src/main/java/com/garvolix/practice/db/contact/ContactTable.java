/*
 * Builds the contact list for the address-book adapter by reading the device's contacts provider
 * rather than any local table. Each contact becomes a ContactModel holding its name, all its phone
 * numbers, its photo and an index letter. The list is sorted and contacts filed under "#" are
 * moved to the end. The result is then flattened into adapter rows, with a Letter header before
 * each run of equal letters.
 */
package com.garvolix.practice.db.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.ComparatorContact;
import com.garvolix.practice.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人
 */
public class ContactTable extends DefaultTable<ContactAdapter.ViewTypeModel> {

	public ContactTable(Context context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public synchronized List<ContactAdapter.ViewTypeModel> queryByAll() {
		List<ContactModel> contactList = new ArrayList<ContactModel>();
		ContentResolver contentResolver = this.getContext().getContentResolver();
		// A null cursor leads to an empty result.
		Cursor cursorContact = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursorContact != null) {
			while (cursorContact.moveToNext()) {
				ContactModel contactModel = new ContactModel();
				List<String> phoneList = new ArrayList<String>();

				int index = cursorContact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				String name = cursorContact.getString(index);
				contactModel.setContactName(name);

				String id = cursorContact.getString(cursorContact.getColumnIndex(ContactsContract.Contacts._ID));

				// A second query for each contact collects every number whose CONTACT_ID matches
				// this contact's id.
				Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

				while (phone.moveToNext()) {
					String phoneNumber = phone
							.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					phoneList.add(phoneNumber);
				}
				phone.close();
				contactModel.setContactPhones(phoneList);

				Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
				// When the contact has no photo, the stream is null and the stored bitmap stays
				// null.
				Bitmap photo = BitmapFactory.decodeStream(input);
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						Log.w(ContactTable.class.getSimpleName(), e);
					}
				}
				contactModel.setContactPhotoBitmap(photo);
				// Contacts without a name are filed under "#", and all others get the letter
				// derived from their name.
				String spallById = "#";
				if (!StringUtils.isEmpty(name)) {
					spallById = Cn2Spell.converterToFirst1(name);
				}
				contactModel.setLetter(spallById);
				contactList.add(contactModel);
			}
			cursorContact.close();
		}

		if (contactList != null && contactList.size() > 0) {
			// 排序
			ComparatorContact cmp = new ComparatorContact();
			Collections.sort(contactList, cmp);
		}

		// #移到最后
		List<ContactModel> replaceList = new ArrayList<ContactModel>();
		for (int i = 0; i < contactList.size(); i++) {
			ContactModel c = contactList.get(i);
			if (c.getLetter() != null && c.getLetter().equals("#")) {
				replaceList.add(c);
				contactList.remove(c);
				// Removing an item shifts the next one into index i, so stepping back keeps it
				// from being skipped; the moved items keep their sorted order when they are
				// appended.
				i--;
			}
		}

		for (ContactModel c : replaceList) {
			contactList.add(c);
		}

		List<ContactAdapter.ViewTypeModel> list = new ArrayList<ContactAdapter.ViewTypeModel>();
		// Example: letters A, A, B, # give the rows Letter A, Text, Text, Letter B, Text, Letter
		// #, Text, while an empty contact list gives an empty result.
		for (int i = 0; i < contactList.size(); i++) {
			ContactModel contactModel = contactList.get(i);
			String letter = contactModel.getLetter();
			Log.d(ContactTable.class.getSimpleName(), letter);
			if (i == 0) {
				list.add(new ContactAdapter.ViewTypeModel(contactModel, letter, ContactAdapter.ViewType.Letter));
			}
			list.add(new ContactAdapter.ViewTypeModel(contactModel, letter, ContactAdapter.ViewType.Text));
			if (i + 1 < contactList.size()) {
				ContactModel next = contactList.get(i + 1);
				String nextLetter = next.getLetter();
				if (letter.compareTo(nextLetter) != 0) {
					// The header is built from the next contact, which is the first one in the new
					// letter group.
					list.add(new ContactAdapter.ViewTypeModel(next, nextLetter, ContactAdapter.ViewType.Letter));
				}
			}
		}

		return list;
	}
}
