package com.garvolix.practice.ui.base;

/**
 * Fragment返回键事件监听
 *
 */
public interface OnFragmentBackListener {
    /** 是否拦截 **/
    boolean onBack();
}
