/*
 * Maps lowercase file suffixes, without the dot, to drawable icon resources. The five picture
 * suffixes share one icon, so getImageRes repeats across constants while getValue is unique to
 * each.
 */
package com.garvolix.practice.network.http.base;

import com.garvolix.practice.R;

/**
 * 根据文件后缀名转换成文件类型对应的值
 * @ClassName: TeamFileType  
 */
public enum TeamFileType {
	
	
	Doc("doc", R.drawable.file_icon_doc),
	Excel("xls", R.drawable.file_icon_excel),
	Png("png", R.drawable.file_icon_picture),
	Bmp("bmp", R.drawable.file_icon_picture),
	Gif("gif", R.drawable.file_icon_picture),
	Jpg("jpg", R.drawable.file_icon_picture),
	Jpeg("jpeg", R.drawable.file_icon_picture),
	Pot("pot", R.drawable.file_icon_pot),
	Psd("psd", R.drawable.file_icon_psd),
	Rar("rar", R.drawable.file_icon_rar),
	Zip("zip", R.drawable.file_icon_zip);
	private String value;
	private int imageRes;
	
	
	TeamFileType(String value, int imageRes) {
		this.value = value;
		this.imageRes = imageRes;
	}
	public String getValue() {
		return value;
	}
	public int getImageRes() {
		return imageRes;
	}
}
