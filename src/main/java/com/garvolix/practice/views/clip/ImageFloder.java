/*
 * A plain holder for an image folder's path, the path of its first image and its image count, with
 * the folder name derived from the path.
 */
package com.garvolix.practice.views.clip;

/**
 * 手机里一个有图片的文件夹
 */
public class ImageFloder {

	private String dir;
	private String firstImagePath;
	private int count;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	/**
	 * 文件夹名，即路径最后一段
	 */
	public String getName() {
		// Requires dir to be set. "/a/b" gives "b"; a path without a slash is returned whole, and
		// one ending in a slash gives an empty name.
		return dir.substring(dir.lastIndexOf('/') + 1);
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
