/*
 * Holds an array of items for a date wheel and hands out each item's toString() text by index, cut
 * down to a fixed number of characters.
 */
package com.garvolix.practice.views.date;

/**
 * WheelView的数组数据
 *
 * @param <T> 条目类型，显示为toString()
 */
public class ArrayWheelAdapter<T> {

	private T[] items;
	private int length;

	/**
	 * @param items  条目
	 * @param length 条目最多显示的字数
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		String text = items[index].toString();
		// Text longer than length is cut from the front, so with length 2 the text "abcd" comes
		// back as "ab". Text that is short enough is returned unchanged.
		return text.length() > length ? text.substring(0, length) : text;
	}
}
