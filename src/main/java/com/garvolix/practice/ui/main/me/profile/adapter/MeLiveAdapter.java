/*
 * Holds only a nested row model with a title plus edit and checked flags, each exposed through a
 * read-only getter.
 */
package com.garvolix.practice.ui.main.me.profile.adapter;

/**
 * 实习经历列表，编辑状态下每行显示选中标记
 */
public class MeLiveAdapter {

    public static class MeLiveModel {
        private String title;
        private boolean isEdit;
        private boolean isChecked;

        public String getTitle() {
            return title;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public boolean isChecked() {
            return isChecked;
        }
    }
}
