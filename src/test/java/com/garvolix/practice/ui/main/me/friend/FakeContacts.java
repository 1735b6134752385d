/*
 * Stands in for the contacts provider. It answers three kinds of query by URI: the contact list,
 * one contact's phone number and a contact photo; any other URI gets null. Contact IDs are simply
 * indexes into the static CONTACTS list, which tests clear and fill before registering the
 * provider.
 */
package com.garvolix.practice.ui.main.me.friend;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.garvolix.practice.AppHarness;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The phone's contacts as its contacts provider gives them: a name, a number and a photo each. */
public class FakeContacts extends AppHarness.QueryProvider {

    /** name and phone of each contact */
    public static final List<String[]> CONTACTS = new ArrayList<String[]>();
    /** a 1x1 PNG */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP438AAAAQBAYDFKhhdAAAAAElFTkSuQmCC";

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each contact's _ID is its index in CONTACTS, which is how the phone query below finds
        // the contact again.
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            for (int i = 0; i < CONTACTS.size(); i++) {
                cursor.addRow(new Object[] {i, CONTACTS.get(i)[0]});
            }
            return cursor;
        }
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Strips every non-digit from the selection and reads what is left as the index. For
            // example, "contact_id = 12" becomes 12, giving CONTACTS.get(12)[1]. The ID must
            // therefore be written into the selection text itself.
            cursor.addRow(new Object[] {CONTACTS.get(Integer.parseInt(selection.replaceAll("\\D", "")))[1]});
            return cursor;
        }
        // Matched by path suffix, so the photo URI of any contact ID gets the same picture.
        if (uri.getPath().endsWith("/" + ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) {
            MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts.Photo.PHOTO});
            cursor.addRow(new Object[] {Base64.getDecoder().decode(PHOTO)});
            return cursor;
        }
        return null;
    }
}
