/*
 * Immutable value for one album grid cell; viewType tells the adapter which kind of cell it is.
 * AlbumTable gives the camera cell a null bitmap and name, and every cell it builds gets nameRes
 * 0.
 */
package com.garvolix.practice.db.album;

import android.graphics.Bitmap;
import com.garvolix.practice.ui.main.album.AlbumAdapter;

/**
 * 相册的一格：拍照或一张照片
 */
public class AlbumModel {
	private AlbumAdapter.ViewType viewType;
	private Bitmap bitmap;
	private String name;
	private int nameRes;

	public AlbumModel(AlbumAdapter.ViewType viewType, Bitmap bitmap, String name, int nameRes) {
		this.viewType = viewType;
		this.bitmap = bitmap;
		this.name = name;
		this.nameRes = nameRes;
	}

	public AlbumAdapter.ViewType getViewType() {
		return viewType;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getName() {
		return name;
	}

	public int getNameRes() {
		return nameRes;
	}
}
