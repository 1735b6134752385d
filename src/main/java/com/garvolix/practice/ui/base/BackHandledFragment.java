package com.garvolix.practice.ui.base;

/**
 * 捕获BackHandledFragment
 *
 */
public interface BackHandledFragment {
    /**
     * 设置Fragment名称
     *
     * @param tag
     */
    void setFragment(String tag);
}
