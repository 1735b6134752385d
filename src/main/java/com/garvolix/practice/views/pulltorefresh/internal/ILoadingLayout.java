package com.garvolix.practice.views.pulltorefresh.internal;

/**
 * States and pull offsets for a refresh layout; setState moves it between states and getState
 * reads the current one back.
 */
public interface ILoadingLayout {
    enum State {
        /**
         * When the UI is in a state which means that user is not interacting
         * with the Pull-to-Refresh. 初始状态
         */
        NONE,

        /**
         * 重置
         */
        RESET,

        /**
         * When the PullRefreshBase is in 'Pull To Refresh' state. 下拉进行状态
         */
        PULL_TO_REFRESH,

        /**
         * 释放刷新状态
         */
        RELEASE_TO_REFRESH,

        /**
         * When the PullRefreshBase is in 'Refreshing' state. 刷新状态
         */
        REFRESHING,

        /**
         * Deprecated, so new code should not set this state.
         */
        @Deprecated
        LOADING,

        NO_MORE_DATA
    }

    public State getState();
    
    public void setState(State state);
    
    /**
     * 当滑动时
     * @param dy
     */
    public void onPull(float dy);
    
    /**
     * 高度
     */
    public int  getContentSize(); 
}
