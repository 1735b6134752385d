package com.garvolix.practice.ui.main.me.who;

/**
 * 谁看过我：今天、昨天、更早的分组标题和访客
 */
public class MeWhoAdapter {

    public enum ViewType {
        Title, Item
    }

    public static class MeWhoModel {
        private ViewType viewType;
        private String title;
        private String userID;
        private String imageUrl;

        public MeWhoModel(ViewType viewType, String title) {
            this.viewType = viewType;
            this.title = title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
