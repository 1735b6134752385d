/*
 * Event object carrying a single text tag that subscribers read to decide how to react.
 */
package com.garvolix.practice.ui.main.me.jobshow;

/**
 * 圈子动态变化的事件，tag 为 "create" 时列表刷新
 */
public class MeJobShowEventBus {

    private String tag;

    public MeJobShowEventBus(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
