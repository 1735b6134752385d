/*
 * Builds the album list in one pass: a camera cell first, then one cell per image row from the
 * system media store, each with a small thumbnail loaded synchronously.
 */
package com.garvolix.practice.db.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.ui.main.album.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：第一格拍照，其后是系统媒体库里的照片，新的在前
 */
public class AlbumTable extends DefaultTable<AlbumModel> {

	public AlbumTable(Context context) {
		super(context);
	}

	@Override
	public List<AlbumModel> queryByAll() {
		List<AlbumModel> list = new ArrayList<AlbumModel>();
		list.add(new AlbumModel(AlbumAdapter.ViewType.Camara, null, null, 0));
		ContentResolver contentResolver = getContext().getContentResolver();
		// The projection order fixes the column indexes used below: 0 is _ID and 1 is
		// DISPLAY_NAME.
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " desc");
		// A null cursor leaves just the camera cell, so the returned list is never empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// getThumbnail runs once per row on the calling thread, so the time grows with the
				// number of images.
				list.add(new AlbumModel(AlbumAdapter.ViewType.Photo, MediaStore.Images.Thumbnails.getThumbnail(
						contentResolver, cursor.getLong(0), MediaStore.Images.Thumbnails.MINI_KIND, null),
						cursor.getString(1), 0));
			}
			cursor.close();
		}
		return list;
	}
}
