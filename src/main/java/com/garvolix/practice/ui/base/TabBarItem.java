/*
 * Holds one bottom tab: a label string resource, icon and checked-icon drawable resources, an id,
 * a tag and the fragment shown for it. The three constructors fill different subsets of these, and
 * any field not passed stays 0 or null until its setter is called.
 */
package com.garvolix.practice.ui.base;

/**
 * Bottom tab bar 
 * 
 */
public class TabBarItem {
    private int hintCount;

    // tab bar text
    private int tabBartextRes;

    // tab bar image
    private int tabBarImageRes;
    
    // tab bar checked image
    private int tabBarCheckedImageRes;

    // tab bar id
    private int tabBarId;

    // tag
    private String tag;

    // fragment
    private BaseFragment fragment;

    public TabBarItem() {
    }

    /**
     * The checked icon is not taken here and stays 0.
     */
    public TabBarItem(int tabBartextRes, int tabBarImageRes, int tabBarId, BaseFragment fragment, String tag) {
        this.tabBartextRes = tabBartextRes;
        this.tabBarImageRes = tabBarImageRes;
        this.tabBarId = tabBarId;
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * Only this constructor fills every field it stores, including the checked icon.
     */
    public TabBarItem(int tabBartextRes, int tabBarImageRes, int tabBarCheckedImageRes, int tabBarId, BaseFragment fragment,
            String tag) {
        this.tabBartextRes = tabBartextRes;
        this.tabBarImageRes = tabBarImageRes;
        this.tabBarCheckedImageRes = tabBarCheckedImageRes;
        this.tabBarId = tabBarId;
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * Only label, id and fragment are set; both icon resources stay 0 and the tag stays null.
     */
    public TabBarItem(int tabBartextRes, int tabBarId, BaseFragment fragment) {
        this.tabBartextRes = tabBartextRes;
        this.tabBarId = tabBarId;
        this.fragment = fragment;
    }

    public int getTabBartextRes() {
        return tabBartextRes;
    }

    public void setTabBartextRes(int tabBartextRes) {
        this.tabBartextRes = tabBartextRes;
    }

    public int getTabBarImageRes() {
        return tabBarImageRes;
    }

    public void setTabBarImageRes(int tabBarImageRes) {
        this.tabBarImageRes = tabBarImageRes;
    }

    public int getTabBarId() {
        return tabBarId;
    }

    public void setTabBarId(int tabBarId) {
        this.tabBarId = tabBarId;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public int getTabBarCheckedImageRes() {
        return tabBarCheckedImageRes;
    }

    public void setTabBarCheckedImageRes(int tabBarCheckedImageRes) {
        this.tabBarCheckedImageRes = tabBarCheckedImageRes;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
