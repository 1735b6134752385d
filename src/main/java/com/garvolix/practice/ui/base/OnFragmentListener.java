/*
 * Host-side navigation for BaseFragment screens: start or finish fragments, with or without a tag
 * or request code. It also pops the back stack by tag and adds or replaces a fragment in a
 * container given by view ID.
 */
package com.garvolix.practice.ui.base;

public interface OnFragmentListener {

    /** 启动 **/
    public int startFragment(BaseFragment baseFragment);

    /** 启动 **/
    public int startFragment(String tag, BaseFragment baseFragment);

    /** 结束 **/
    public void finishFragment();

    /** 结束 **/
    public void finishFragment(int requestCode);

    public void popBackStackImmediate(String tag);

    /** 添加 **/
    public void addFragment(int viewID, BaseFragment baseFragment);

    /** 替换 **/
    public void replaceFragment(int viewID, BaseFragment baseFragment);
}
